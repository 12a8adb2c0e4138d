/*
 * Binds the goods-address fragment's address list into GoodsAddressFragment and sends clicks on
 * the confirm-payment layout to its onClickView. unbind reverses both and may run only once.
 */
package com.raldafen.ui.pay;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class GoodsAddressFragment_ViewBinding implements Unbinder {
  private GoodsAddressFragment target;

  private View viewSurePay;

  @UiThread
  public GoodsAddressFragment_ViewBinding(final GoodsAddressFragment target, View source) {
    this.target = target;

    View view;
    target.rv_addressList = Utils.findRequiredViewAsType(source, R.id.rv_addressList, "field 'rv_addressList'", RecyclerView.class);
    // This lookup is required, so a layout lacking this id makes the constructor throw with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.ll_surePay, "method 'onClickView'");
    viewSurePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_addressList = null;

    // Detaching the listener drops its reference to the fragment once the fragment's fields are
    // null.
    viewSurePay.setOnClickListener(null);
    viewSurePay = null;
  }
}

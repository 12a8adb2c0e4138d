/*
 * Finds the address list and the create-address row in a root view, stores the list on the
 * fragment and forwards create-address taps to onClickView. unbind undoes this once.
 */
package com.raldafen.ui.me.address;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  private View viewCreateAddress;

  @UiThread
  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // This id is taken from com.raldafen.R, while rv_list above uses the imported
    // com.raldafen.qimeng.R.
    view = Utils.findRequiredView(source, com.raldafen.R.id.ll_createAddress, "method 'onClickView'");
    viewCreateAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    // Removing the listener drops the anonymous listener that holds the fragment, so the view no
    // longer references the fragment after unbinding.
    viewCreateAddress.setOnClickListener(null);
    viewCreateAddress = null;
  }
}

/*
 * Binds the recharge payment screen by storing the goods image, the name, two price texts and the
 * payment list in the activity's fields. The confirm-pay button forwards its taps to onClickView.
 * Either constructor may be used, and the one-argument form searches the window's decor view.
 * unbind clears every field and the listener, and throws if it is repeated.
 */
package com.raldafen.ui.me.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class RechargePayActivity_ViewBinding implements Unbinder {
  private RechargePayActivity target;

  private View viewSurePay;

  @UiThread
  public RechargePayActivity_ViewBinding(RechargePayActivity target) {
    // Uses the whole window decor view as the search root, so it must run after the activity's
    // content view is set, or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePayActivity_ViewBinding(final RechargePayActivity target, View source) {
    this.target = target;

    View view;
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rv_pay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rv_pay'", RecyclerView.class);
    target.tv_priceT = Utils.findRequiredViewAsType(source, R.id.tv_priceT, "field 'tv_priceT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_surePay, "method 'onClickView'");
    viewSurePay = view;
    // The listener captures the final target, which is why unbind also removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goodsName = null;
    target.tv_price = null;
    target.rv_pay = null;
    target.tv_priceT = null;

    viewSurePay.setOnClickListener(null);
    viewSurePay = null;
  }
}

/*
 * Binds the join-member payment screen's views into JoinMemberActivity: goods image, name, prices
 * and the payment-method list. Clicks on the confirm-payment text go to onClickView. By default
 * views are looked up in the window's decor view, otherwise in a given root. unbind clears all
 * five fields and the listener, and may run only once.
 */
package com.raldafen.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class JoinMemberActivity_ViewBinding implements Unbinder {
  private JoinMemberActivity target;

  private View viewSurePay;

  @UiThread
  public JoinMemberActivity_ViewBinding(JoinMemberActivity target) {
    // Requires the content view to be set already, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinMemberActivity_ViewBinding(final JoinMemberActivity target, View source) {
    this.target = target;

    View view;
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rv_pay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rv_pay'", RecyclerView.class);
    target.tv_priceT = Utils.findRequiredViewAsType(source, R.id.tv_priceT, "field 'tv_priceT'", TextView.class);
    // Only a click target, so the view is held in viewSurePay rather than in an activity field.
    view = Utils.findRequiredView(source, R.id.tv_surePay, "method 'onClickView'");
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
    JoinMemberActivity target = this.target;
    // A second unbind throws here instead of silently passing.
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

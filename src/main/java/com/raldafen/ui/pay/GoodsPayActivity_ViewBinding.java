/*
 * Binds the goods-payment screen's views into GoodsPayActivity: goods image, name and prices, the
 * payment-method list, the contact name, phone and detail texts, and a no-address text. It also
 * wires two click targets, the address block and the confirm-payment text, and both send clicks to
 * onClickView. The activity can bind through its window's decor view or through an explicit root.
 * unbind nulls every field, detaches both listeners, and throws if run twice.
 */
package com.raldafen.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class GoodsPayActivity_ViewBinding implements Unbinder {
  private GoodsPayActivity target;

  /**
   * Held only so unbind can remove the address block's listener.
   */
  private View viewAddress;

  private View viewSurePay;

  @UiThread
  public GoodsPayActivity_ViewBinding(GoodsPayActivity target) {
    // Uses the decor view, so setContentView must have run first or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsPayActivity_ViewBinding(final GoodsPayActivity target, View source) {
    this.target = target;

    View view;
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rv_pay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rv_pay'", RecyclerView.class);
    target.tv_priceT = Utils.findRequiredViewAsType(source, R.id.tv_priceT, "field 'tv_priceT'", TextView.class);
    // The address block is both a field and a click target, and castView checks that it is a
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cl_address, "field 'cl_address' and method 'onClickView'");
    target.cl_address = Utils.castView(view, R.id.cl_address, "field 'cl_address'", ConstraintLayout.class);
    viewAddress = view;
    // Both listeners call the same onClickView, which receives the clicked view so the two targets
    // can be told apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_contactName = Utils.findRequiredViewAsType(source, R.id.tv_contactName, "field 'tv_contactName'", TextView.class);
    target.tv_contactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contactPhone, "field 'tv_contactPhone'", TextView.class);
    target.tv_contactDetail = Utils.findRequiredViewAsType(source, R.id.tv_contactDetail, "field 'tv_contactDetail'", TextView.class);
    target.tv_noAddress = Utils.findRequiredViewAsType(source, R.id.tv_noAddress, "field 'tv_noAddress'", TextView.class);
    // The confirm-payment text has no field, so only viewSurePay keeps it.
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
    GoodsPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_goodsName = null;
    target.tv_price = null;
    target.rv_pay = null;
    target.tv_priceT = null;
    target.cl_address = null;
    target.tv_contactName = null;
    target.tv_contactPhone = null;
    target.tv_contactDetail = null;
    target.tv_noAddress = null;

    // Removing both listeners releases their references to the activity.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSurePay.setOnClickListener(null);
    viewSurePay = null;
  }
}

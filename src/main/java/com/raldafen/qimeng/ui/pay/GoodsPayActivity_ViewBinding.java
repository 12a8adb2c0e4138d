/*
 * Connects GoodsPayActivity to its layout. Ten view fields are filled from the root, and two
 * views, the address block and the confirm-pay text, send debounced clicks to the activity's
 * single onClickView, which receives the clicked view. unbind nulls all ten fields, detaches both
 * listeners and can only run once.
 */
package com.raldafen.qimeng.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class GoodsPayActivity_ViewBinding implements Unbinder {
    private GoodsPayActivity target;

    private View clAddressView;
    private View tvSurePayView;

    @UiThread
    public GoodsPayActivity_ViewBinding(GoodsPayActivity target) {
        // Looks views up under the window's decor view, which requires the activity's content to
        // be attached beforehand.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsPayActivity_ViewBinding(final GoodsPayActivity target, View source) {
        // Each required lookup throws IllegalStateException if the id is absent from source or the
        // view is not of the requested class.
        this.target = target;

        View view;
        target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
        target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.rv_pay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rv_pay'", RecyclerView.class);
        target.tv_priceT = Utils.findRequiredViewAsType(source, R.id.tv_priceT, "field 'tv_priceT'", TextView.class);
        // cl_address is both a field and a click target. It is found once as a plain View and cast
        // to ConstraintLayout for the field, and the uncast reference is kept in clAddressView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.cl_address, "field 'cl_address' and method 'onClickView'");
        target.cl_address = Utils.castView(view, R.id.cl_address, "field 'cl_address'", ConstraintLayout.class);
        clAddressView = view;
        // The debouncing listener filters rapid repeat taps before onClickView is called.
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
        view = Utils.findRequiredView(source, R.id.tv_surePay, "method 'onClickView'");
        tvSurePayView = view;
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

        // Both listeners are removed so neither view keeps a path back to the activity through its
        // anonymous class.
        clAddressView.setOnClickListener(null);
        clAddressView = null;

        tvSurePayView.setOnClickListener(null);
        tvSurePayView = null;
    }
}

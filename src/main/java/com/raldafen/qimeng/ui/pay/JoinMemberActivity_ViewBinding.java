/*
 * Binds JoinMemberActivity. Five view fields, iv_goods through tv_priceT, are looked up by id, and
 * taps on the confirm-pay text are passed, debounced, to onClickView. unbind clears the fields and
 * the listener and throws on a repeat call.
 */
package com.raldafen.qimeng.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class JoinMemberActivity_ViewBinding implements Unbinder {
    private JoinMemberActivity target;

    private View tvSurePayView;

    @UiThread
    public JoinMemberActivity_ViewBinding(JoinMemberActivity target) {
        // The window's decor view is the search root here, so the activity's content must already
        // be attached.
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
        // No field receives this view; tvSurePayView holds it only so unbind can clear its
        // listener.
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
        JoinMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind hits the check above instead of
        // touching the views again.
        this.target = null;

        target.iv_goods = null;
        target.tv_goodsName = null;
        target.tv_price = null;
        target.rv_pay = null;
        target.tv_priceT = null;

        tvSurePayView.setOnClickListener(null);
        tvSurePayView = null;
    }
}

/*
 * Binds GoodsAddressFragment's address list field from the given root and forwards clicks on the
 * confirm-pay container to onClickView; unbind undoes both and refuses a second call.
 */
package com.raldafen.qimeng.ui.pay;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class GoodsAddressFragment_ViewBinding implements Unbinder {
    private GoodsAddressFragment target;

    private View llSurePayView;

    @UiThread
    public GoodsAddressFragment_ViewBinding(final GoodsAddressFragment target, View source) {
        this.target = target;

        View view;
        target.rv_addressList = Utils.findRequiredViewAsType(source, R.id.rv_addressList, "field 'rv_addressList'", RecyclerView.class);
        // The confirm-pay view has no fragment field; only llSurePayView keeps it, which is what
        // lets unbind remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_surePay, "method 'onClickView'");
        llSurePayView = view;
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
        // Clearing target first makes any later unbind fail at the null check above.
        this.target = null;

        target.rv_addressList = null;

        llSurePayView.setOnClickListener(null);
        llSurePayView = null;
    }
}

/*
 * Binds BuyPictureBookFragment's views from a given root. Seven fields are filled by id lookups,
 * and a click on the go-to-pay-album view is passed, debounced, to the fragment's onClickView.
 * unbind clears those fields and the listener, and throws if it is called again.
 */
package com.raldafen.qimeng.ui.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.zhpan.bannerview.BannerViewPager;

public final class BuyPictureBookFragment_ViewBinding implements Unbinder {
    private BuyPictureBookFragment target;

    private View tvGoToPayAlbumView;

    @UiThread
    public BuyPictureBookFragment_ViewBinding(final BuyPictureBookFragment target, View source) {
        // source is the fragment's inflated root. Every lookup is required, so a missing id or a
        // view of the wrong class throws IllegalStateException naming the field given in the
        // quoted description.
        this.target = target;

        View view;
        target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
        target.tv_bookIntro = Utils.findRequiredViewAsType(source, R.id.tv_bookIntro, "field 'tv_bookIntro'", TextView.class);
        target.tv_realPrice = Utils.findRequiredViewAsType(source, R.id.tv_realPrice, "field 'tv_realPrice'", TextView.class);
        target.tv_originPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tv_originPrice'", TextView.class);
        target.tv_buyedTotal = Utils.findRequiredViewAsType(source, R.id.tv_buyedTotal, "field 'tv_buyedTotal'", TextView.class);
        target.layout_go_to_pay = Utils.findRequiredView(source, R.id.layout_go_to_pay, "field 'layout_go_to_pay'");
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerViewPager.class);
        // This view feeds only the click handler and has no field on the fragment, so the binding
        // keeps its own reference in tvGoToPayAlbumView.
        view = Utils.findRequiredView(source, R.id.tv_goToPayAlbum, "method 'onClickView'");
        tvGoToPayAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        BuyPictureBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_goodsName = null;
        target.tv_bookIntro = null;
        target.tv_realPrice = null;
        target.tv_originPrice = null;
        target.tv_buyedTotal = null;
        target.layout_go_to_pay = null;
        target.bannerView = null;

        // Removing the listener drops the anonymous class's hold on the fragment, which the view
        // could otherwise keep alive.
        tvGoToPayAlbumView.setOnClickListener(null);
        tvGoToPayAlbumView = null;
    }
}

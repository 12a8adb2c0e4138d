/*
 * Binds the picture-book purchase fragment's views into BuyPictureBookFragment fields: name,
 * intro, prices, purchase count, pay layout and banner. Clicks on the go-to-pay-album view go to
 * onClickView. There is no window-based constructor, so the fragment passes its inflated root as
 * source. unbind must follow exactly once, after which the fields are null and the listener is
 * removed.
 */
package com.raldafen.ui.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.zhouwei.mzbanner.MZBannerView;

public final class BuyPictureBookFragment_ViewBinding implements Unbinder {
  private BuyPictureBookFragment target;

  private View viewGoToPayAlbum;

  @UiThread
  public BuyPictureBookFragment_ViewBinding(final BuyPictureBookFragment target, View source) {
    this.target = target;

    View view;
    target.tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'tv_goodsName'", TextView.class);
    target.tv_bookIntro = Utils.findRequiredViewAsType(source, R.id.tv_bookIntro, "field 'tv_bookIntro'", TextView.class);
    target.tv_realPrice = Utils.findRequiredViewAsType(source, R.id.tv_realPrice, "field 'tv_realPrice'", TextView.class);
    target.tv_originPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tv_originPrice'", TextView.class);
    target.tv_buyedTotal = Utils.findRequiredViewAsType(source, R.id.tv_buyedTotal, "field 'tv_buyedTotal'", TextView.class);
    // Bound as a plain View, so no type cast is checked for it.
    target.layout_go_to_pay = Utils.findRequiredView(source, R.id.layout_go_to_pay, "field 'layout_go_to_pay'");
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", MZBannerView.class);
    // This view is only a click target, not a field, so it is kept in viewGoToPayAlbum for unbind
    // to detach.
    view = Utils.findRequiredView(source, R.id.tv_goToPayAlbum, "method 'onClickView'");
    viewGoToPayAlbum = view;
    // The debouncing listener ignores repeat clicks in quick succession before calling doClick.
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goodsName = null;
    target.tv_bookIntro = null;
    target.tv_realPrice = null;
    target.tv_originPrice = null;
    target.tv_buyedTotal = null;
    target.layout_go_to_pay = null;
    target.bannerView = null;

    viewGoToPayAlbum.setOnClickListener(null);
    viewGoToPayAlbum = null;
  }
}

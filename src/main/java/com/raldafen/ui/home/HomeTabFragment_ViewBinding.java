/*
 * Binds the home tab's banner, device row, five recycler lists and a divider. It routes six
 * clickable views (device text, history, fm, streamer, type and the search icon) to
 * target.onClick. Only tv_device is both a fragment field and a click source; the other five
 * clickables live only in this binding's fields. unbind reverses the work once: first the fragment
 * fields, then the listeners.
 */
package com.raldafen.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.zhouwei.mzbanner.MZBannerView;

public final class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  /**
   * This is the same object as target.tv_device. It is kept separately so unbind can still detach
   * the listener after target.tv_device has been nulled.
   */
  private View deviceView;

  /**
   * historyView through searchView have no matching fragment field. These are the only references
   * unbind can use to remove their listeners.
   */
  private View historyView;

  private View fmView;

  private View streamerView;

  private View typeView;

  private View searchView;

  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view is not an MZBannerView. A layout mismatch therefore fails here at bind time, not
    // later with a null.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", MZBannerView.class);
    // The view is looked up once as a plain View and then cast. The same instance serves both the
    // tv_device field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tv_device' and method 'onClick'");
    target.tv_device = Utils.castView(view, R.id.tv_device, "field 'tv_device'", TextView.class);
    deviceView = view;
    // Each listener captures the final target parameter. All six views call the same onClick,
    // which receives v so it can tell which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_device = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'iv_device'", ImageView.class);
    target.rv_simpleAlbumList = Utils.findRequiredViewAsType(source, R.id.rv_simpleAlbumList, "field 'rv_simpleAlbumList'", RecyclerView.class);
    target.rv_albumRecommend = Utils.findRequiredViewAsType(source, R.id.rv_albumRecommend, "field 'rv_albumRecommend'", RecyclerView.class);
    target.rv_albumCommon = Utils.findRequiredViewAsType(source, R.id.rv_albumCommon, "field 'rv_albumCommon'", RecyclerView.class);
    target.rv_listenPlan = Utils.findRequiredViewAsType(source, R.id.rv_listenPlan, "field 'rv_listenPlan'", RecyclerView.class);
    target.rv_streamer = Utils.findRequiredViewAsType(source, R.id.rv_streamer, "field 'rv_streamer'", RecyclerView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fm, "method 'onClick'");
    fmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_streamer, "method 'onClick'");
    streamerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "method 'onClick'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field, so a second unbind fails at the guard instead of
    // repeating the work.
    this.target = null;

    target.bannerView = null;
    target.tv_device = null;
    target.iv_device = null;
    target.rv_simpleAlbumList = null;
    target.rv_albumRecommend = null;
    target.rv_albumCommon = null;
    target.rv_listenPlan = null;
    target.rv_streamer = null;
    target.view_line = null;

    deviceView.setOnClickListener(null);
    deviceView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    fmView.setOnClickListener(null);
    fmView = null;
    streamerView.setOnClickListener(null);
    streamerView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

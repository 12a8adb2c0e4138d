/*
 * Binds an album home activity to eight fields (audio list, cover image, album and owner names,
 * collect label, play-all area, app bar and title) and nine click sources, all routed to the
 * activity's onClickView. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any given root. tv_owner and tv_collect serve as both field
 * and click source, while the other seven click views are held only by this binding. unbind clears
 * fields and listeners once.
 */
package com.raldafen.qimeng.ui.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.raldafen.qimeng.R;

public final class AlbumHomeActivity_ViewBinding implements Unbinder {
  private AlbumHomeActivity target;

  /**
   * Each View field here mirrors one click source so unbind can remove its listener; ownerNameView
   * and collectView point at the same views as the activity's tvNickName and tvCollect.
   */
  private View desView;

  private View ownerNameView;

  private View desIconView;

  private View collectView;

  private View shareView;

  private View bindKeyView;

  private View addToPlanView;

  private View ownerIconView;

  private View backView;

  @UiThread
  public AlbumHomeActivity_ViewBinding(AlbumHomeActivity target) {
    // Searching the decor view means the activity's content must already be set; before that, the
    // required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumHomeActivity_ViewBinding(final AlbumHomeActivity target, View source) {
    this.target = target;

    View view;
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    // The id iv_photo differs from the field name ivPhoto; the quoted string names the field, so a
    // failure message points at ivPhoto.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tvAlbumName, "field 'tvAlbumName'", TextView.class);
    // tv_owner feeds the field named tvNickName, and the description lists both that field and
    // onClickView because this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_owner, "field 'tvNickName' and method 'onClickView'");
    target.tvNickName = Utils.castView(view, R.id.tv_owner, "field 'tvNickName'", TextView.class);
    ownerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClickView'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // layout_playAll is stored as a plain View, so any view type under that id is accepted.
    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
    // AppBarLayout comes from the Material Components library, and a view of another type under
    // appBarLayout fails the cast here.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_des and iv_des both forward to onClickView, so the description text and its icon reach
    // the same handler, each passing itself as clickedView.
    view = Utils.findRequiredView(source, R.id.tv_des, "method 'onClickView'");
    desView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_des, "method 'onClickView'");
    desIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addToPlan, "method 'onClickView'");
    addToPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bindKey, "method 'onClickView'");
    bindKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickView'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // The back icon only forwards to onClickView; this binding itself does not close the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // iv_owner and tv_owner both forward to onClickView, so the owner icon and the owner name
    // reach one handler with different views.
    view = Utils.findRequiredView(source, R.id.iv_owner, "method 'onClickView'");
    ownerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumHomeActivity target = this.target;
    // A second unbind throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;
    target.ivPhoto = null;
    target.tvAlbumName = null;
    target.tvNickName = null;
    target.tvCollect = null;
    target.layout_playAll = null;
    target.appBarLayout = null;
    target.tv_title = null;

    // Every stored click view is detached before its reference is dropped; otherwise the listener,
    // which captures the activity, would keep it reachable from the view.
    ownerNameView.setOnClickListener(null);
    ownerNameView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    desView.setOnClickListener(null);
    desView = null;
    desIconView.setOnClickListener(null);
    desIconView = null;
    addToPlanView.setOnClickListener(null);
    addToPlanView = null;
    bindKeyView.setOnClickListener(null);
    bindKeyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
    ownerIconView.setOnClickListener(null);
    ownerIconView = null;
  }
}

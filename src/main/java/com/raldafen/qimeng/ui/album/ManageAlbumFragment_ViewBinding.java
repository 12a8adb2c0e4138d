/*
 * Binds an album management fragment by making the album RecyclerView and an empty-state view into
 * fields. Delete, open and private views route their clicks to the fragment's onClickView. unbind
 * nulls the two fields, detaches all three listeners, and throws if called a second time.
 */
package com.raldafen.qimeng.ui.album;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class ManageAlbumFragment_ViewBinding implements Unbinder {
  private ManageAlbumFragment target;

  /**
   * These three fields are the only references kept to the action views, since the fragment has no
   * fields for them.
   */
  private View deleteAlbumView;

  private View openAlbumView;

  private View privateAlbumView;

  @UiThread
  public ManageAlbumFragment_ViewBinding(final ManageAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
    // tv_emptyView is stored as a plain View, so no TextView cast is made despite its prefix.
    target.tv_emptyView = Utils.findRequiredView(source, R.id.tv_emptyView, "field 'tv_emptyView'");
    // A layout lacking any action id makes construction throw at that lookup, with fields assigned
    // earlier already set on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_deleteAlbum, "method 'onClickView'");
    deleteAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_openAlbum, "method 'onClickView'");
    openAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privateAlbum, "method 'onClickView'");
    privateAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ManageAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_albumList = null;
    target.tv_emptyView = null;

    // Each listener captures the fragment, so detaching it before dropping the view reference
    // stops the view from keeping the fragment alive.
    deleteAlbumView.setOnClickListener(null);
    deleteAlbumView = null;
    openAlbumView.setOnClickListener(null);
    openAlbumView = null;
    privateAlbumView.setOnClickListener(null);
    privateAlbumView = null;
  }
}

/*
 * Looks up the album list RecyclerView and the create-album view in a fragment's inflated layout.
 * It stores the list on the fragment and routes create-album clicks to the fragment's onClickView,
 * and unbind undoes both exactly once.
 */
package com.raldafen.qimeng.ui.album;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class AddToPersonalAlbumFragment_ViewBinding implements Unbinder {
  private AddToPersonalAlbumFragment target;

  private View createAlbumView;

  @UiThread
  public AddToPersonalAlbumFragment_ViewBinding(final AddToPersonalAlbumFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
    // fl_createAlbum is required even though no fragment field holds it, so a layout without that
    // id makes construction throw.
    view = Utils.findRequiredView(source, R.id.fl_createAlbum, "method 'onClickView'");
    createAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddToPersonalAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_albumList = null;

    // The listener comes off before the reference is dropped, since the listener keeps the
    // fragment reachable from the view.
    createAlbumView.setOnClickListener(null);
    createAlbumView = null;
  }
}

/*
 * Looks up the album list and the create-album control in the fragment's layout, stores the list
 * on the fragment and sends create-album clicks to its onClickView; unbind undoes both, once only.
 */
package com.raldafen.ui.album;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class AddToPersonalAlbumFragment_ViewBinding implements Unbinder {
  private AddToPersonalAlbumFragment target;

  /**
   * Kept so unbind can detach the listener, since the fragment has no field for this view.
   */
  private View viewCreateAlbum;

  @UiThread
  public AddToPersonalAlbumFragment_ViewBinding(final AddToPersonalAlbumFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_createAlbum, "method 'onClickView'");
    viewCreateAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddToPersonalAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_albumList = null;

    // Removing the listener drops the reference from the view to the anonymous listener, and
    // through it to the fragment.
    viewCreateAlbum.setOnClickListener(null);
    viewCreateAlbum = null;
  }
}

/*
 * Binds the purchased-album list and its empty-state label onto the fragment. The list id comes
 * from com.raldafen.R and the label id from another package's R, so both must be in the same
 * layout. unbind runs once and releases both views.
 */
package com.raldafen.ui.album.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class BuyedAlbumFragment_ViewBinding implements Unbinder {
  private BuyedAlbumFragment target;

  @UiThread
  public BuyedAlbumFragment_ViewBinding(BuyedAlbumFragment target, View source) {
    this.target = target;

    target.rv_buyedAlbum = Utils.findRequiredViewAsType(source, R.id.rv_buyedAlbum, "field 'rv_buyedAlbum'", RecyclerView.class);
    // This id comes from com.raldafen.qimeng.R, not the imported com.raldafen.R, so the layout
    // must define that package's tv_emptyView.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyedAlbumFragment target = this.target;
    // Nulling target before the fields makes any later unbind throw, which catches a double
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_buyedAlbum = null;
    target.tv_emptyView = null;
  }
}

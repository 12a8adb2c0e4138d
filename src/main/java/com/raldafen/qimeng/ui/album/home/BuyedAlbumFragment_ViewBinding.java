/*
 * Fills a BuyedAlbumFragment's RecyclerView and EmptyView fields from source, without any click
 * handlers, and clears them again in unbind.
 */
package com.raldafen.qimeng.ui.album.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.EmptyView;

public final class BuyedAlbumFragment_ViewBinding implements Unbinder {
  private BuyedAlbumFragment target;

  @UiThread
  public BuyedAlbumFragment_ViewBinding(BuyedAlbumFragment target, View source) {
    this.target = target;

    target.rv_buyedAlbum = Utils.findRequiredViewAsType(source, R.id.rv_buyedAlbum, "field 'rv_buyedAlbum'", RecyclerView.class);
    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tv_emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    BuyedAlbumFragment target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_buyedAlbum = null;
    target.tv_emptyView = null;
  }
}

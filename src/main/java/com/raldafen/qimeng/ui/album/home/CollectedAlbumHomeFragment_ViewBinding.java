/*
 * Looks up the collected-album RecyclerView and the EmptyView in source and assigns them to the
 * matching CollectedAlbumHomeFragment fields. unbind nulls those same fields, and it may run only
 * once.
 */
package com.raldafen.qimeng.ui.album.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;
import com.raldafen.qimeng.widget.customeview.EmptyView;

public final class CollectedAlbumHomeFragment_ViewBinding implements Unbinder {
  private CollectedAlbumHomeFragment target;

  @UiThread
  public CollectedAlbumHomeFragment_ViewBinding(CollectedAlbumHomeFragment target, View source) {
    this.target = target;

    // Both ids must exist in source with these exact types, otherwise the constructor throws
    // before unbind can ever be called.
    target.rv_collectedAlbum = Utils.findRequiredViewAsType(source, R.id.rv_collectedAlbum, "field 'rv_collectedAlbum'", RecyclerView.class);
    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tv_emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    CollectedAlbumHomeFragment target = this.target;
    // A null target here means unbind already ran, so the call is rejected rather than repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_collectedAlbum = null;
    target.tv_emptyView = null;
  }
}

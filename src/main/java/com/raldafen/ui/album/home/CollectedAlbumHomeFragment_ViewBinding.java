/*
 * Binds the collected-album list and its empty-state label onto the fragment from the inflated
 * layout. A missing id or wrong view type throws at construction. unbind clears both references so
 * the fragment keeps nothing from a destroyed view.
 */
package com.raldafen.ui.album.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class CollectedAlbumHomeFragment_ViewBinding implements Unbinder {
  private CollectedAlbumHomeFragment target;

  @UiThread
  public CollectedAlbumHomeFragment_ViewBinding(CollectedAlbumHomeFragment target, View source) {
    this.target = target;

    target.rv_collectedAlbum = Utils.findRequiredViewAsType(source, R.id.rv_collectedAlbum, "field 'rv_collectedAlbum'", RecyclerView.class);
    // Resolved through com.raldafen.qimeng.R rather than the imported com.raldafen.R, so the
    // layout needs that package's id.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectedAlbumHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Reached only on the first unbind, because target was set to null just above.
    target.rv_collectedAlbum = null;
    target.tv_emptyView = null;
  }
}

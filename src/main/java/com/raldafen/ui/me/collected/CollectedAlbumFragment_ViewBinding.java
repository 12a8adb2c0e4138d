/*
 * Stores the fragment's empty-state text view, found under the given root, and clears it on
 * unbind. There are no click bindings.
 */
package com.raldafen.ui.me.collected;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class CollectedAlbumFragment_ViewBinding implements Unbinder {
  private CollectedAlbumFragment target;

  @UiThread
  public CollectedAlbumFragment_ViewBinding(CollectedAlbumFragment target, View source) {
    this.target = target;

    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectedAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw here rather than nulling the field again.
    this.target = null;

    target.tv_emptyView = null;
  }
}

/*
 * Looks up the RecyclerView with id rv_albumList in a root view and stores it in the fragment's
 * field. unbind clears that field and may be called only once.
 */
package com.raldafen.ui.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class AlbumSelectInnerFragment_ViewBinding implements Unbinder {
  private AlbumSelectInnerFragment target;

  @UiThread
  public AlbumSelectInnerFragment_ViewBinding(AlbumSelectInnerFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView.
    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumSelectInnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_albumList = null;
  }
}

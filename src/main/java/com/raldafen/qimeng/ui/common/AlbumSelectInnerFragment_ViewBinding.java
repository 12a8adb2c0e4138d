/*
 * Copies an AlbumSelectInnerFragment's RecyclerView from the root view into the fragment's field.
 * unbind clears that field again, so the fragment no longer holds the old layout.
 */
package com.raldafen.qimeng.ui.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class AlbumSelectInnerFragment_ViewBinding implements Unbinder {
  private AlbumSelectInnerFragment target;

  @UiThread
  public AlbumSelectInnerFragment_ViewBinding(AlbumSelectInnerFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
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

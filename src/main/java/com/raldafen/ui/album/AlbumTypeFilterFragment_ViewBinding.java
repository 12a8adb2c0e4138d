/*
 * Binds the main-type list and tag list recycler views onto the filter fragment and nulls them in
 * unbind, which may run only once; no click listeners are installed.
 */
package com.raldafen.ui.album;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class AlbumTypeFilterFragment_ViewBinding implements Unbinder {
  private AlbumTypeFilterFragment target;

  /**
   * target is not final here because no anonymous listener captures it; either missing id throws
   * IllegalStateException.
   */
  @UiThread
  public AlbumTypeFilterFragment_ViewBinding(AlbumTypeFilterFragment target, View source) {
    this.target = target;

    target.rv_mainTypeList = Utils.findRequiredViewAsType(source, R.id.rv_mainTypeList, "field 'rv_mainTypeList'", RecyclerView.class);
    target.rv_tagList = Utils.findRequiredViewAsType(source, R.id.rv_tagList, "field 'rv_tagList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumTypeFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first is what makes a second unbind throw.
    this.target = null;

    target.rv_mainTypeList = null;
    target.rv_tagList = null;
  }
}

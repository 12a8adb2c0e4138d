/*
 * Binds FmAudioListFragment's play-all layout and its list into the fragment's fields and nulls
 * both on unbind.
 */
package com.raldafen.qimeng.ui.fm;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class FmAudioListFragment_ViewBinding implements Unbinder {
  private FmAudioListFragment target;

  @UiThread
  public FmAudioListFragment_ViewBinding(FmAudioListFragment target, View source) {
    this.target = target;

    // Taken as a plain View with no cast, so any view type under this id is accepted; only its
    // presence is required.
    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmAudioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target makes unbind single-use.
    this.target = null;

    target.layout_playAll = null;
    target.rv_list = null;
  }
}

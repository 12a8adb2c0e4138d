/*
 * Binds FmAudioListFragment's play-all layout and list from a supplied root view and clears them
 * on unbind.
 */
package com.raldafen.ui.fm;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class FmAudioListFragment_ViewBinding implements Unbinder {
  private FmAudioListFragment target;

  @UiThread
  public FmAudioListFragment_ViewBinding(FmAudioListFragment target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
    // Its id comes from the com.raldafen.qimeng R class, not the imported com.raldafen R.
    target.rv_list = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmAudioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_playAll = null;
    target.rv_list = null;
  }
}

/*
 * Binds AudioHistoryFragment's list and play-all container. rvList is looked up under R.id.rvList,
 * not rv_list as in the other history bindings. layout_playAll is stored as a plain View with no
 * type cast. Unbind nulls both fields and throws if the binding was already cleared.
 */
package com.raldafen.ui.history;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class AudioHistoryFragment_ViewBinding implements Unbinder {
  private AudioHistoryFragment target;

  @UiThread
  public AudioHistoryFragment_ViewBinding(AudioHistoryFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
  }

  @Override
  public void unbind() {
    AudioHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.layout_playAll = null;
  }
}

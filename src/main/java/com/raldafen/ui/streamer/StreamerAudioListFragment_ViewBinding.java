/*
 * Binds three view fields of a StreamerAudioListFragment (the list, the play-all layout and the
 * empty label) and clears them in unbind. No listeners are attached.
 */
package com.raldafen.ui.streamer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class StreamerAudioListFragment_ViewBinding implements Unbinder {
  private StreamerAudioListFragment target;

  @UiThread
  public StreamerAudioListFragment_ViewBinding(StreamerAudioListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // Fetched as a plain View with no cast, so any view type at layout_playAll is accepted.
    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null.
    StreamerAudioListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.layout_playAll = null;
    target.tv_empty = null;
  }
}

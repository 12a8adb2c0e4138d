/*
 * Binds the streamer RecyclerView of a StreamerListFragment and routes clicks on the search icon
 * to onClickView. unbind clears the field and the listener.
 */
package com.raldafen.ui.streamer;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class StreamerListFragment_ViewBinding implements Unbinder {
  private StreamerListFragment target;

  private View viewIvSearch;

  @UiThread
  public StreamerListFragment_ViewBinding(final StreamerListFragment target, View source) {
    this.target = target;

    View view;
    target.rv_allStreamer = Utils.findRequiredViewAsType(source, R.id.rv_allStreamer, "field 'rv_allStreamer'", RecyclerView.class);
    // iv_search is required but not stored on the fragment, so a missing id throws
    // IllegalStateException during binding.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    StreamerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_allStreamer = null;

    // The listener captures the fragment, so it is detached here to drop that reference.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}

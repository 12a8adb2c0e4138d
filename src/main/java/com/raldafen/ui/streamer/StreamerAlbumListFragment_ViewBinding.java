/*
 * Binds the list, the empty-state layout and the create-navigation view of a
 * StreamerAlbumListFragment, routes clicks on the last one to onClick, and reverses this in
 * unbind.
 */
package com.raldafen.ui.streamer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class StreamerAlbumListFragment_ViewBinding implements Unbinder {
  private StreamerAlbumListFragment target;

  private View viewTvNavToCreate;

  @UiThread
  public StreamerAlbumListFragment_ViewBinding(final StreamerAlbumListFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.ll_emptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_emptyLayout, "field 'll_emptyLayout'", LinearLayout.class);
    // tv_navToCreate gets no fragment field. Only viewTvNavToCreate keeps it, so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_navToCreate, "method 'onClick'");
    viewTvNavToCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StreamerAlbumListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ll_emptyLayout = null;

    // Clears the listener, which holds the fragment, so the view no longer references it after
    // unbinding.
    viewTvNavToCreate.setOnClickListener(null);
    viewTvNavToCreate = null;
  }
}

/*
 * Connects PlayListDeviceDialog to its inflated layout: the constructor fills rv_audioList and
 * tv_playIndex on the dialog and routes tv_cancel clicks to onClickView, and unbind reverses this
 * once.
 */
package com.raldafen.dialog.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class PlayListDeviceDialog_ViewBinding implements Unbinder {
  private PlayListDeviceDialog target;

  private View cancelView;

  @UiThread
  public PlayListDeviceDialog_ViewBinding(final PlayListDeviceDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of another type throws, so the layout must provide
    // rv_audioList and tv_playIndex.
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    target.tv_playIndex = Utils.findRequiredViewAsType(source, R.id.tv_playIndex, "field 'tv_playIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickView'");
    cancelView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap on cancel calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayListDeviceDialog target = this.target;
    // Calling unbind twice throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;
    target.tv_playIndex = null;

    // The listener holds the dialog, so detaching it removes the cancel view's link back to the
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Connects PlayListDeviceDialog to its inflated layout. The constructor assigns the audio list and
 * play-index views and sends cancel taps to onClickView through a debouncing listener. unbind sets
 * the dialog's view fields back to null and detaches the cancel listener, and it can succeed only
 * once.
 */
package com.raldafen.qimeng.dialog.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class PlayListDeviceDialog_ViewBinding implements Unbinder {
  private PlayListDeviceDialog target;

  private View cancelView;

  @UiThread
  public PlayListDeviceDialog_ViewBinding(final PlayListDeviceDialog target, View source) {
    this.target = target;

    View view;
    // If either required view is missing or has an unexpected type, the lookup throws and the
    // constructor fails.
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    target.tv_playIndex = Utils.findRequiredViewAsType(source, R.id.tv_playIndex, "field 'tv_playIndex'", TextView.class);
    // The cancel view has no field on the dialog. It is looked up only to carry the click handler,
    // and cancelView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickView'");
    cancelView = view;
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
    // target is set to null on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;
    target.tv_playIndex = null;

    // Removing the listener breaks the link from the cancel view back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

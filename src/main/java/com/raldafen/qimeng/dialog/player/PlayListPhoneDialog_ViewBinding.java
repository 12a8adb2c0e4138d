/*
 * Connects PlayListPhoneDialog to its inflated layout. The constructor assigns the audio list and
 * play-index views and sends cancel taps to onClickView through a debouncing listener. unbind sets
 * those dialog fields back to null and detaches the cancel listener, and it can succeed only once.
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

public final class PlayListPhoneDialog_ViewBinding implements Unbinder {
  private PlayListPhoneDialog target;

  private View cancelView;

  @UiThread
  public PlayListPhoneDialog_ViewBinding(final PlayListPhoneDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the requested class.
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    target.tv_playIndex = Utils.findRequiredViewAsType(source, R.id.tv_playIndex, "field 'tv_playIndex'", TextView.class);
    // The cancel view is not assigned to any dialog field. cancelView keeps it only so unbind can
    // remove its listener.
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
    PlayListPhoneDialog target = this.target;
    // Because target is set to null on the first call, a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;
    target.tv_playIndex = null;

    // Detaching the listener stops the cancel view from holding a reference to the dialog after
    // unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

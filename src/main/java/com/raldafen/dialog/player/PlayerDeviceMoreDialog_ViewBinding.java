/*
 * Connects PlayerDeviceMoreDialog to its inflated layout. The constructor fills tv_AudioName,
 * tv_streamer and tv_album on the dialog and sends clicks on tv_streamer, tv_album, tv_share and
 * tv_exit to the same method, onClickView, which gets the clicked view as its argument. unbind
 * clears the three fields and detaches all four listeners, and may run only once.
 */
package com.raldafen.dialog.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class PlayerDeviceMoreDialog_ViewBinding implements Unbinder {
  private PlayerDeviceMoreDialog target;

  private View streamerView;

  private View albumView;

  private View shareView;

  private View exitView;

  @UiThread
  public PlayerDeviceMoreDialog_ViewBinding(final PlayerDeviceMoreDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a TextView.
    target.tv_AudioName = Utils.findRequiredViewAsType(source, R.id.tv_AudioName, "field 'tv_AudioName'", TextView.class);
    // tv_streamer is both a field and a click target, so the view is looked up once, cast for the
    // field, and reused for the listener; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_streamer, "field 'tv_streamer' and method 'onClickView'");
    target.tv_streamer = Utils.castView(view, R.id.tv_streamer, "field 'tv_streamer'", TextView.class);
    streamerView = view;
    // The debouncing listener drops further clicks until the current one is handled, so a double
    // tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tv_album' and method 'onClickView'");
    target.tv_album = Utils.castView(view, R.id.tv_album, "field 'tv_album'", TextView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tv_share has no field on the dialog, and neither does tv_exit; only this binding keeps them,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickView'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClickView'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerDeviceMoreDialog target = this.target;
    // A second unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_AudioName = null;
    target.tv_streamer = null;
    target.tv_album = null;

    // All four click views are detached, including tv_share and tv_exit, which the dialog never
    // held, since each listener captures the dialog.
    streamerView.setOnClickListener(null);
    streamerView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

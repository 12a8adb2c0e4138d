/*
 * Connects PlayerPhoneMoreDialog to its inflated layout. The constructor assigns three TextView
 * fields and attaches a debouncing click listener to each of four views, all calling onClickView.
 * onClickView has to tell these views apart by their ids. unbind sets the three fields back to
 * null and removes all four listeners, and it can succeed only once.
 */
package com.raldafen.qimeng.dialog.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class PlayerPhoneMoreDialog_ViewBinding implements Unbinder {
  private PlayerPhoneMoreDialog target;

  /**
   * These references exist only so unbind can detach the click listeners. Share and exit have no
   * matching field on the dialog.
   */
  private View streamerView;

  private View albumView;

  private View shareView;

  private View exitView;

  @UiThread
  public PlayerPhoneMoreDialog_ViewBinding(final PlayerPhoneMoreDialog target, View source) {
    this.target = target;

    View view;
    target.tv_AudioName = Utils.findRequiredViewAsType(source, R.id.tv_AudioName, "field 'tv_AudioName'", TextView.class);
    // The same view is used both as the dialog field and as the click source. castView throws if
    // it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_streamer, "field 'tv_streamer' and method 'onClickView'");
    target.tv_streamer = Utils.castView(view, R.id.tv_streamer, "field 'tv_streamer'", TextView.class);
    streamerView = view;
    // The debouncing listener filters rapid repeated taps before forwarding them to onClickView.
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
    // The share view takes part only in click handling, so the dialog gets no field for it.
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
    PlayerPhoneMoreDialog target = this.target;
    // After the first unbind, target is null, so any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_AudioName = null;
    target.tv_streamer = null;
    target.tv_album = null;

    // Every listener is removed and every stored view is dropped, so no bound view keeps a
    // reference to the dialog.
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

/*
 * Connects PlayListPhoneDialog to its inflated layout: the constructor sets rv_audioList and
 * tv_playIndex on the dialog and sends tv_cancel clicks to onClickView, and unbind clears these,
 * once only.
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

public final class PlayListPhoneDialog_ViewBinding implements Unbinder {
  private PlayListPhoneDialog target;

  private View cancelView;

  @UiThread
  public PlayListPhoneDialog_ViewBinding(final PlayListPhoneDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source or the view is not a RecyclerView; the same holds
    // for tv_playIndex as a TextView.
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    target.tv_playIndex = Utils.findRequiredViewAsType(source, R.id.tv_playIndex, "field 'tv_playIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickView'");
    cancelView = view;
    // Clicks arriving before the current one has been handled are dropped, so one burst of taps on
    // cancel reaches onClickView once.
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
    // A second unbind throws; the local copy lets the fields be cleared after target itself is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;
    target.tv_playIndex = null;

    // The listener captures the dialog, so it is removed to cut the cancel view's reference to it.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Connects PlayerTimerDialog to its inflated layout: the constructor fills rv_list and tv_title
 * and routes tv_exit clicks to onClickView, and unbind clears them, once.
 */
package com.raldafen.dialog.player;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public class PlayerTimerDialog_ViewBinding implements Unbinder {
  private PlayerTimerDialog target;

  private View exitView;

  @UiThread
  public PlayerTimerDialog_ViewBinding(final PlayerTimerDialog target, View source) {
    this.target = target;

    View view;
    // The id for rv_list comes from com.raldafen.qimeng.R, while tv_title and tv_exit use
    // com.raldafen.R. Each id must exist in the source layout.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Throws if the view is missing or not a TextView, naming the field in the error message.
    target.tv_title = Utils.findRequiredViewAsType(source, com.raldafen.R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, com.raldafen.R.id.tv_exit, "method 'onClickView'");
    exitView = view;
    // The debouncing listener drops clicks that arrive before the current one is handled, so a
    // double tap on exit calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerTimerDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_title = null;

    // The listener captures the dialog, so detaching it removes the exit view's reference to it.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

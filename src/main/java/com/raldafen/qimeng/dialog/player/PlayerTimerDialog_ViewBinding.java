/*
 * Connects PlayerTimerDialog to its inflated layout. The constructor assigns the list and title
 * views and sends exit taps to onClickView through a debouncing listener. unbind sets those dialog
 * fields back to null and detaches the exit listener, and it throws if it is called again.
 */
package com.raldafen.qimeng.dialog.player;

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
    // These required lookups throw if rv_list or tv_title is missing from the layout or has an
    // unexpected type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The exit view is not assigned to the dialog. exitView keeps it only so unbind can remove its
    // listener.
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
  @CallSuper
  public void unbind() {
    PlayerTimerDialog target = this.target;
    // target is set to null on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_title = null;

    // Removing the listener stops the exit view from keeping a reference to the dialog.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

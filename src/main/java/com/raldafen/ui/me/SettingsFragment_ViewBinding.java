/*
 * Looks up the settings screen's list and logout views inside the given root view, stores the list
 * on the fragment and sends logout taps to the fragment's onClickView. unbind later undoes both
 * and may run only once.
 */
package com.raldafen.ui.me;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View viewLogout;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming 'rv_list' if the root has no such id or the view is not a
    // RecyclerView. This id comes from the imported com.raldafen.qimeng.R, while the next lookup
    // uses com.raldafen.R.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.raldafen.R.id.tv_logout, "method 'onClickView'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}

/*
 * Puts a debounced click listener on the tv_reconnect view that calls the fragment's onClickView.
 * The fragment receives no view fields. unbind only clears target and detaches the listener.
 */
package com.raldafen.ui.device.bind.origin;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class BindDeviceFailedFragment_ViewBinding implements Unbinder {
  private BindDeviceFailedFragment target;

  private View tvReconnectView;

  @UiThread
  public BindDeviceFailedFragment_ViewBinding(final BindDeviceFailedFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reconnect, "method 'onClickView'");
    tvReconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields need nulling here, so target is cleared directly. A second unbind still
    // throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    tvReconnectView.setOnClickListener(null);
    tvReconnectView = null;
  }
}

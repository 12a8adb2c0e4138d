/*
 * Sends clicks on a BindDeviceFailedFragment's reconnect view to onClickView without storing any
 * view in the fragment. unbind therefore only clears the guard and the listener.
 */
package com.raldafen.qimeng.ui.device.bind.origin;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class BindDeviceFailedFragment_ViewBinding implements Unbinder {
  private BindDeviceFailedFragment target;

  private View tvReconnectView;

  @UiThread
  public BindDeviceFailedFragment_ViewBinding(final BindDeviceFailedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reconnect, "method 'onClickView'");
    tvReconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields need clearing, so the field is checked and nulled directly. A repeated
    // unbind throws here, before it would dereference the already nulled tvReconnectView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvReconnectView.setOnClickListener(null);
    tvReconnectView = null;
  }
}

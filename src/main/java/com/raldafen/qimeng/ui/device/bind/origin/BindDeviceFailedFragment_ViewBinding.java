package com.raldafen.qimeng.ui.device.bind.origin;

import android.view.View;

import androidx.annotation.u0;

import butterknife.Unbinder;
import butterknife.internal.c_2;
import butterknife.internal.f_2;

import com.raldafen.qimeng.R;

public final class BindDeviceFailedFragment_ViewBinding implements Unbinder {
  private BindDeviceFailedFragment target;

  /**
   * The only binding here is the click listener; this field lets unbind remove it.
   */
  private View tvReconnectView;

  @u0
  public BindDeviceFailedFragment_ViewBinding(final BindDeviceFailedFragment target, View source) {
    this.target = target;

    View view;
    view = f_2.a(source, R.id.tv_reconnect, "method 'onClickView'");
    tvReconnectView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Checks the field directly and nulls it before the listener is detached; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvReconnectView.setOnClickListener(null);
    tvReconnectView = null;
  }
}

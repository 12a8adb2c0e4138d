package com.raldafen.qimeng.ui.device.bind.origin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.u0;

import butterknife.Unbinder;
import butterknife.internal.c_2;
import butterknife.internal.f_2;

import com.raldafen.qimeng.R;

public final class BindDeviceActionFragment_ViewBinding implements Unbinder {
  private BindDeviceActionFragment target;

  /**
   * Kept so unbind can detach the listener from tv_connectSucc.
   */
  private View tvConnectSuccView;

  @u0
  public BindDeviceActionFragment_ViewBinding(final BindDeviceActionFragment target, View source) {
    this.target = target;

    View view;
    target.tvConnectingHint = f_2.c(source, R.id.tvConnectingHint, "field 'tvConnectingHint'", TextView.class);
    target.ivConnecting = f_2.c(source, R.id.ivConnecting, "field 'ivConnecting'", ImageView.class);
    target.tvConnectedHint = f_2.c(source, R.id.tvConnectedHint, "field 'tvConnectedHint'", TextView.class);
    target.ivConnected = f_2.c(source, R.id.ivConnected, "field 'ivConnected'", ImageView.class);
    // One lookup serves both the tv_connectSucc field and its click listener.
    view = f_2.a(source, R.id.tv_connectSucc, "field 'tv_connectSucc' and method 'onClickView'");
    target.tv_connectSucc = f_2.a(view, R.id.tv_connectSucc, "field 'tv_connectSucc'", TextView.class);
    tvConnectSuccView = view;
    // The listener captures target, so it must be cleared in unbind to release the fragment.
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_log = f_2.c(source, R.id.tv_log, "field 'tv_log'", TextView.class);
    target.logView = f_2.a(source, R.id.logView, "field 'logView'");
  }

  @Override
  public void unbind() {
    BindDeviceActionFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectingHint = null;
    target.ivConnecting = null;
    target.tvConnectedHint = null;
    target.ivConnected = null;
    target.tv_connectSucc = null;
    target.tv_log = null;
    target.logView = null;

    // Uses the stored view, since target.tv_connectSucc was already nulled above.
    tvConnectSuccView.setOnClickListener(null);
    tvConnectSuccView = null;
  }
}

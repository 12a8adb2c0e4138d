/*
 * Connects a BindDeviceActionFragment to its layout. Connecting and connected hint labels with
 * their icons, a success view, a log text and a log container are found and stored in the
 * fragment. Clicks on the success view go to onClickView. unbind nulls all seven stored views,
 * removes the listener, and throws if it is called again.
 */
package com.raldafen.qimeng.ui.device.bind.origin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class BindDeviceActionFragment_ViewBinding implements Unbinder {
  private BindDeviceActionFragment target;

  /**
   * This is the same view as target.tv_connectSucc, held separately so unbind can still remove the
   * listener after the fragment field has been nulled.
   */
  private View tvConnectSuccView;

  @UiThread
  public BindDeviceActionFragment_ViewBinding(final BindDeviceActionFragment target, View source) {
    this.target = target;

    View view;
    target.tvConnectingHint = Utils.findRequiredViewAsType(source, R.id.tvConnectingHint, "field 'tvConnectingHint'", TextView.class);
    target.ivConnecting = Utils.findRequiredViewAsType(source, R.id.ivConnecting, "field 'ivConnecting'", ImageView.class);
    target.tvConnectedHint = Utils.findRequiredViewAsType(source, R.id.tvConnectedHint, "field 'tvConnectedHint'", TextView.class);
    target.ivConnected = Utils.findRequiredViewAsType(source, R.id.ivConnected, "field 'ivConnected'", ImageView.class);
    // Found once as a plain View and then cast, so one lookup serves both the field and the
    // listener. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_connectSucc, "field 'tv_connectSucc' and method 'onClickView'");
    target.tv_connectSucc = Utils.castView(view, R.id.tv_connectSucc, "field 'tv_connectSucc'", TextView.class);
    tvConnectSuccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_log = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tv_log'", TextView.class);
    // Stored as a plain View with no type check, so any view type with this id is accepted.
    target.logView = Utils.findRequiredView(source, R.id.logView, "field 'logView'");
  }

  @Override
  public void unbind() {
    BindDeviceActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectingHint = null;
    target.ivConnecting = null;
    target.tvConnectedHint = null;
    target.ivConnected = null;
    target.tv_connectSucc = null;
    target.tv_log = null;
    target.logView = null;

    tvConnectSuccView.setOnClickListener(null);
    tvConnectSuccView = null;
  }
}

/*
 * Stores the fragment's two hint texts, two images, log text and log container from a root view
 * into its fields, and sends taps on tv_connectSucc to onClickView. unbind nulls all seven fields
 * and detaches that listener, so the fragment must not use these views afterward.
 */
package com.raldafen.ui.device.bind.origin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class BindDeviceActionFragment_ViewBinding implements Unbinder {
  private BindDeviceActionFragment target;

  /**
   * Holds the clickable view separately so unbind can still reach it after the fragment's field is
   * nulled.
   */
  private View tvConnectSuccView;

  @UiThread
  public BindDeviceActionFragment_ViewBinding(final BindDeviceActionFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvConnectingHint = Utils.findRequiredViewAsType(source, R.id.tvConnectingHint, "field 'tvConnectingHint'", TextView.class);
    target.ivConnecting = Utils.findRequiredViewAsType(source, R.id.ivConnecting, "field 'ivConnecting'", ImageView.class);
    target.tvConnectedHint = Utils.findRequiredViewAsType(source, R.id.tvConnectedHint, "field 'tvConnectedHint'", TextView.class);
    target.ivConnected = Utils.findRequiredViewAsType(source, R.id.ivConnected, "field 'ivConnected'", ImageView.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view is a TextView before storing it.
    view = Utils.findRequiredView(source, R.id.tv_connectSucc, "field 'tv_connectSucc' and method 'onClickView'");
    target.tv_connectSucc = Utils.castView(view, R.id.tv_connectSucc, "field 'tv_connectSucc'", TextView.class);
    tvConnectSuccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_log = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tv_log'", TextView.class);
    // logView is kept as a plain View, so it gets no type check beyond being present.
    target.logView = Utils.findRequiredView(source, R.id.logView, "field 'logView'");
  }

  @Override
  public void unbind() {
    BindDeviceActionFragment target = this.target;
    // A repeated unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConnectingHint = null;
    target.ivConnecting = null;
    target.tvConnectedHint = null;
    target.ivConnected = null;
    target.tv_connectSucc = null;
    target.tv_log = null;
    target.logView = null;

    // The listener is removed after the fields are nulled, so the view no longer holds the
    // fragment.
    tvConnectSuccView.setOnClickListener(null);
    tvConnectSuccView = null;
  }
}

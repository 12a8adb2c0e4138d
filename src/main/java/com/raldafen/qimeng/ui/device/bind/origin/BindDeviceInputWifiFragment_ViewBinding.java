/*
 * Binds a BindDeviceInputWifiFragment's Wi-Fi form into the fragment: name and password inputs, a
 * password icon, a checkbox and a next-step view. Three views (the icon, the next step and the
 * password label) all send clicks to onClickView, which receives the clicked view as its argument.
 * unbind nulls the five fields and removes all three listeners.
 */
package com.raldafen.qimeng.ui.device.bind.origin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class BindDeviceInputWifiFragment_ViewBinding implements Unbinder {
  private BindDeviceInputWifiFragment target;

  private View ivPwdView;

  private View tvNextStepView;

  /**
   * The password label is clickable but not stored in the fragment, so this is the only reference
   * unbind has for removing its listener.
   */
  private View tvPasswordView;

  @UiThread
  public BindDeviceInputWifiFragment_ViewBinding(final BindDeviceInputWifiFragment target,
      View source) {
    this.target = target;

    View view;
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.etWifiName, "field 'etWifiName'", EditText.class);
    target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.etWifiPwd, "field 'etWifiPwd'", EditText.class);
    // One lookup is shared by the ivPwd field and its listener. castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.ivPwd, "field 'ivPwd' and method 'onClickView'");
    target.ivPwd = Utils.castView(view, R.id.ivPwd, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The checkbox is only stored; no listener is attached to it here.
    target.cb_password = Utils.findRequiredViewAsType(source, R.id.cb_password, "field 'cb_password'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'tv_nextStep' and method 'onClickView'");
    target.tv_nextStep = Utils.castView(view, R.id.tv_nextStep, "field 'tv_nextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password, "method 'onClickView'");
    tvPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindDeviceInputWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWifiName = null;
    target.etWifiPwd = null;
    target.ivPwd = null;
    target.cb_password = null;
    target.tv_nextStep = null;

    // Listeners are removed through the private copies, because target.ivPwd and
    // target.tv_nextStep are already null at this point.
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvPasswordView.setOnClickListener(null);
    tvPasswordView = null;
  }
}

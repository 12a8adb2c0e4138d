/*
 * Stores the Wi-Fi name and password inputs, the ivPwd image, a checkbox and the next-step button
 * into the fragment. Clicks on three views, ivPwd, tv_nextStep and tv_password, go to one shared
 * onClickView, which must tell them apart by the view it receives. unbind nulls five fields and
 * removes all three listeners, and it throws if called a second time.
 */
package com.raldafen.ui.device.bind.origin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class BindDeviceInputWifiFragment_ViewBinding implements Unbinder {
  private BindDeviceInputWifiFragment target;

  /**
   * Each of these three view fields exists only so unbind can detach the matching listener.
   */
  private View ivPwdView;

  private View tvNextStepView;

  private View tvPasswordView;

  @UiThread
  public BindDeviceInputWifiFragment_ViewBinding(final BindDeviceInputWifiFragment target,
      View source) {
    this.target = target;

    View view;
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.etWifiName, "field 'etWifiName'", EditText.class);
    target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.etWifiPwd, "field 'etWifiPwd'", EditText.class);
    // The same view instance becomes both the typed field and the click source. castView throws if
    // it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivPwd, "field 'ivPwd' and method 'onClickView'");
    target.ivPwd = Utils.castView(view, R.id.ivPwd, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.cb_password = Utils.findRequiredViewAsType(source, R.id.cb_password, "field 'cb_password'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'tv_nextStep' and method 'onClickView'");
    target.tv_nextStep = Utils.castView(view, R.id.tv_nextStep, "field 'tv_nextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tv_password is clickable but has no fragment field, so tvPasswordView is the only handle
    // left for unbinding it.
    view = Utils.findRequiredView(source, R.id.tv_password, "method 'onClickView'");
    tvPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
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

    // All three listeners are removed, including the one on tv_password, whose view the fragment
    // never stored.
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvPasswordView.setOnClickListener(null);
    tvPasswordView = null;
  }
}

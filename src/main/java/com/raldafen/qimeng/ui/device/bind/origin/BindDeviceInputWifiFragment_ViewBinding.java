package com.raldafen.qimeng.ui.device.bind.origin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.u0;

import butterknife.Unbinder;
import butterknife.internal.c_2;
import butterknife.internal.f_2;

import com.raldafen.qimeng.R;

public final class BindDeviceInputWifiFragment_ViewBinding implements Unbinder {
  private BindDeviceInputWifiFragment target;

  private View ivPwdView;

  private View tvNextStepView;

  /**
   * tv_password has no fragment field; this reference exists only for unbind.
   */
  private View tvPasswordView;

  @u0
  public BindDeviceInputWifiFragment_ViewBinding(final BindDeviceInputWifiFragment target,
      View source) {
    this.target = target;

    // Reused for three lookups; each result is stored in its own field before the next
    // reassignment, or unbind could not reach it.
    View view;
    target.etWifiName = f_2.c(source, R.id.etWifiName, "field 'etWifiName'", EditText.class);
    target.etWifiPwd = f_2.c(source, R.id.etWifiPwd, "field 'etWifiPwd'", EditText.class);
    view = f_2.a(source, R.id.ivPwd, "field 'ivPwd' and method 'onClickView'");
    target.ivPwd = f_2.a(view, R.id.ivPwd, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    // All three listeners call the same onClickView; the passed view is its only clue to which was
    // clicked.
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cb_password = f_2.c(source, R.id.cb_password, "field 'cb_password'", CheckBox.class);
    view = f_2.a(source, R.id.tv_nextStep, "field 'tv_nextStep' and method 'onClickView'");
    target.tv_nextStep = f_2.a(view, R.id.tv_nextStep, "field 'tv_nextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = f_2.a(source, R.id.tv_password, "method 'onClickView'");
    tvPasswordView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindDeviceInputWifiFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWifiName = null;
    target.etWifiPwd = null;
    target.ivPwd = null;
    target.cb_password = null;
    target.tv_nextStep = null;

    // The listeners hold target, so each must be detached to release the fragment.
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvPasswordView.setOnClickListener(null);
    tvPasswordView = null;
  }
}

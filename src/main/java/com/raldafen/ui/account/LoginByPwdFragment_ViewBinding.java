/*
 * Binds the password-login screen. The name and password inputs, the login button and a tip label
 * become fields, and the register, reset-password, SMS-login and top-bar back views only take
 * clicks. All five clickable views send the tapped view to the fragment's onClickView, and unbind
 * clears the four fields and detaches the five listeners.
 */
package com.raldafen.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

/**
 * 用户登录界面的视图绑定
 */
public final class LoginByPwdFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the one allowed unbind.
   */
  private LoginByPwdFragment target;

  /**
   * view1 is tv_login; view2 to view5 are the click-only views in bind order, kept so unbind can
   * detach them.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public LoginByPwdFragment_ViewBinding(LoginByPwdFragment target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // tv_login is found once and used both as the field and as the click source, so castView
    // checks that the same view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClickView'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // No field is assigned here, so the register view can be reached only through view2.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClickView'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetPwd, "method 'onClickView'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginBySms, "method 'onClickView'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topBarBack, "method 'onClickView'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginByPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_pwd = null;
    target.tv_login = null;
    target.tv_tip = null;

    // Listeners are removed in bind order; one left in place would still call onClickView on a
    // fragment whose view fields are now null.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}

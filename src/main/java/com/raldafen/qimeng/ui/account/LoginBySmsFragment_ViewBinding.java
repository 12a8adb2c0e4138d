/*
 * Binds LoginBySmsFragment's two EditTexts, its login and get-code views and its tip text from a
 * root view. Clicks on the login, get-code, register, password-login and top-bar back views go to
 * one onClickView handler, which has to branch on the view id. Every lookup is required and throws
 * on a missing id or a wrong view type. unbind nulls the fragment's fields and detaches all five
 * listeners, and may run only once.
 */
package com.raldafen.qimeng.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class LoginBySmsFragment_ViewBinding implements Unbinder {
  private LoginBySmsFragment target;

  private View tvLoginClickView;

  private View tvGetCodeClickView;

  private View tvRegisterClickView;

  private View tvLoginByPwdClickView;

  private View ivTopBarBackClickView;

  @UiThread
  public LoginBySmsFragment_ViewBinding(final LoginBySmsFragment target, View view) {
    this.target = target;

    View view2;
    target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // tv_login and, below, tv_getCode are each looked up once and cast, so the same view is both a
    // field and a click source.
    view2 = Utils.findRequiredView(view, R.id.tv_login, "field 'tv_login' and method 'onClickView'");
    target.tv_login = Utils.castView(view2, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginClickView = view2;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled after
    // the previous one. That guard is shared by all its instances, so a fast second tap on login
    // or get-code is dropped.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_getCode, "field 'tv_getCode' and method 'onClickView'");
    target.tv_getCode = Utils.castView(view2, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    tvGetCodeClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // The next three views are click-only: the binding's own field is the single reference unbind
    // uses to clear each listener.
    view2 = Utils.findRequiredView(view, R.id.tv_register, "method 'onClickView'");
    tvRegisterClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_loginByPwd, "method 'onClickView'");
    tvLoginByPwdClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.iv_topBarBack, "method 'onClickView'");
    ivTopBarBackClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginBySmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeat call into the exception above.
    this.target = null;

    target.et_name = null;
    target.et_pwd = null;
    target.tv_login = null;
    target.tv_getCode = null;
    target.tv_tip = null;

    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    tvLoginByPwdClickView.setOnClickListener(null);
    tvLoginByPwdClickView = null;
    ivTopBarBackClickView.setOnClickListener(null);
    ivTopBarBackClickView = null;
  }
}

/*
 * Binds LoginByPwdFragment's name and password inputs, login button and tip text. It routes clicks
 * on the login, register, reset-password, SMS-login and top-bar back views to the fragment's
 * onClickView. Only login has both a field and a listener; the last four views exist on the
 * fragment only as click targets. Required lookups throw on a missing id or a wrong type, and
 * unbind clears fields and listeners and throws if called twice.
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

public final class LoginByPwdFragment_ViewBinding implements Unbinder {
  private LoginByPwdFragment target;

  private View tvLoginClickView;

  private View tvRegisterClickView;

  private View tvResetPwdClickView;

  private View tvLoginBySmsClickView;

  private View ivTopBarBackClickView;

  @UiThread
  public LoginByPwdFragment_ViewBinding(final LoginByPwdFragment target, View view) {
    this.target = target;

    View view2;
    // The two EditTexts get no listener, so unbind only nulls their fields.
    target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // Looked up once and then cast, because the same view serves as the tv_login field and as a
    // click source.
    view2 = Utils.findRequiredView(view, R.id.tv_login, "field 'tv_login' and method 'onClickView'");
    target.tv_login = Utils.castView(view2, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // Views bound with a method only are stored here and nowhere else, so unbind can still find
    // them to remove their listeners.
    view2 = Utils.findRequiredView(view, R.id.tv_register, "method 'onClickView'");
    tvRegisterClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_resetPwd, "method 'onClickView'");
    tvResetPwdClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_loginBySms, "method 'onClickView'");
    tvLoginBySmsClickView = view2;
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
    LoginByPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat unbind throws before touching fields that are already nulled.
    this.target = null;

    target.et_name = null;
    target.et_pwd = null;
    target.tv_login = null;
    target.tv_tip = null;

    // Removing the listeners ends the views' hold on the fragment through the anonymous listener
    // classes.
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    tvResetPwdClickView.setOnClickListener(null);
    tvResetPwdClickView = null;
    tvLoginBySmsClickView.setOnClickListener(null);
    tvLoginBySmsClickView = null;
    ivTopBarBackClickView.setOnClickListener(null);
    ivTopBarBackClickView = null;
  }
}

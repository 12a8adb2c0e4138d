/*
 * Binds the reset-password fragment's three input fields and three clickable text views from an
 * inflated layout, and sends every click to the fragment's single onClickView handler. The
 * constructor fills the fragment's fields and installs the listeners. unbind reverses both and can
 * run only once per instance.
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

public final class ResetPasswordWithLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private ResetPasswordWithLoginFragment target;

  private View viewGetCode;

  private View viewNextStep;

  /**
   * Held only here: the login view has no matching fragment field, so unbind reaches it through
   * this reference alone.
   */
  private View viewLogin;

  /**
   * Each lookup throws IllegalStateException, quoting its description string, when the id is
   * absent from source or the view has the wrong type, so a layout that lacks any of these ids
   * fails at bind time rather than at first use.
   */
  @UiThread
  public ResetPasswordWithLoginFragment_ViewBinding(
      final ResetPasswordWithLoginFragment target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because this one
    // view feeds both a typed field and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'tv_nextStep' and method 'onClickView'");
    target.tv_nextStep = Utils.castView(view, R.id.tv_nextStep, "field 'tv_nextStep'", TextView.class);
    viewNextStep = view;
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable has run on the main thread, so a quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClickView'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickView'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * The fragment fields are nulled so the fragment holds no views after its layout is gone, and
   * the listeners are removed so the views stop referencing the fragment.
   */
  @Override
  public void unbind() {
    ResetPasswordWithLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_code = null;
    target.et_pwd = null;
    target.tv_nextStep = null;
    target.tv_getCode = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}

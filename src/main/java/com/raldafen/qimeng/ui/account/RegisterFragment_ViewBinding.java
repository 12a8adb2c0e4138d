/*
 * Binds RegisterFragment's name, code and password inputs, its next-step and get-code views and
 * its tip text from a root view. Clicks on the next-step, get-code, login and top-bar back views
 * go to the fragment's onClickView. A missing id or a wrong view type throws during construction.
 * unbind nulls the six fields, removes the four listeners and throws if called again.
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

public final class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View tvNextStepClickView;

  private View tvGetCodeClickView;

  private View tvLoginClickView;

  private View ivTopBarBackClickView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View view) {
    this.target = target;

    View view2;
    // The three inputs are only looked up, and each must be an EditText or the lookup throws.
    target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(view, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // tv_nextStep is found once and cast, since it is both a field and a click source; the same
    // holds for tv_getCode.
    view2 = Utils.findRequiredView(view, R.id.tv_nextStep, "field 'tv_nextStep' and method 'onClickView'");
    target.tv_nextStep = Utils.castView(view2, R.id.tv_nextStep, "field 'tv_nextStep'", TextView.class);
    tvNextStepClickView = view2;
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
    // tv_login and the back arrow have no field on the fragment. Only this binding keeps them, so
    // that unbind can detach their listeners.
    view2 = Utils.findRequiredView(view, R.id.tv_login, "method 'onClickView'");
    tvLoginClickView = view2;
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
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of calling setOnClickListener on views that
    // are already nulled.
    this.target = null;

    target.et_name = null;
    target.et_code = null;
    target.et_pwd = null;
    target.tv_nextStep = null;
    target.tv_getCode = null;
    target.tv_tip = null;

    // Detaching the listeners drops the inner classes' references to the fragment.
    tvNextStepClickView.setOnClickListener(null);
    tvNextStepClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;
    ivTopBarBackClickView.setOnClickListener(null);
    ivTopBarBackClickView = null;
  }
}

/*
 * Binds ResetPasswordFragment's name, code and password inputs and its next-step and get-code
 * views from a root view. Clicks on the latter two go to the fragment's onClickView, which must
 * branch on the view id. Unlike the register screen, it has no tip text and no click-only views,
 * so every listener view is also a fragment field. unbind throws if called twice.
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

public final class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View tvNextStepClickView;

  private View tvGetCodeClickView;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View view) {
    this.target = target;

    View view2;
    target.et_name = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(view, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // Looked up once and then cast, because the view is both the tv_nextStep field and a click
    // source.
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
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw before it reaches the listener views
    // nulled below.
    this.target = null;

    target.et_name = null;
    target.et_code = null;
    target.et_pwd = null;
    target.tv_nextStep = null;
    target.tv_getCode = null;

    // Clearing the listeners removes the views' references to the fragment.
    tvNextStepClickView.setOnClickListener(null);
    tvNextStepClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
  }
}

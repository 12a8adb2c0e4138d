/*
 * Binds the reset-password fragment's three input fields and two text buttons from an inflated
 * layout onto the fragment, and sends clicks on those buttons and on a login view to the
 * fragment's onClickView. The constructor does every lookup and attaches every listener at once.
 * unbind reverses this by nulling the fragment's fields and detaching each listener, and it may
 * run only once per binding.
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

public final class ResetPasswordWithLoginFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fragment's fields can be cleared; null afterwards marks the binding
   * as spent.
   */
  private ResetPasswordWithLoginFragment target;

  /**
   * Kept apart from the fragment's tv_nextStep field so unbind can still detach the listener after
   * that field is nulled.
   */
  private View nextStepView;

  private View getCodeView;

  private View loginView;

  @UiThread
  public ResetPasswordWithLoginFragment_ViewBinding(final ResetPasswordWithLoginFragment target,
      View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "field 'tv_nextStep' and method 'onClickView'");
    target.tv_nextStep = Utils.castView(view, R.id.tv_nextStep, "field 'tv_nextStep'", TextView.class);
    nextStepView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread runs its
    // re-enable post, so a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClickView'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // tv_login has no field on the fragment; it is looked up only to attach the handler, and
    // loginView holds its only reference here.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickView'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordWithLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the cleanup makes a second unbind call throw instead of repeating
    // the work.
    this.target = null;

    target.et_name = null;
    target.et_code = null;
    target.et_pwd = null;
    target.tv_nextStep = null;
    target.tv_getCode = null;

    // Each anonymous listener captures the fragment, so a view that outlives the fragment would
    // keep it reachable until the listener is removed.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}

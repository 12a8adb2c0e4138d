/*
 * Stores the tv_reason text view in the fragment and routes taps on tv_completed to onClickView
 * through a debounced listener. unbind clears the field and the listener, and allows only one
 * call.
 */
package com.raldafen.ui.device.bind.origin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class BindDeviceFailedWithReasonFragment_ViewBinding implements Unbinder {
  private BindDeviceFailedWithReasonFragment target;

  private View tvCompletedView;

  @UiThread
  public BindDeviceFailedWithReasonFragment_ViewBinding(
      final BindDeviceFailedWithReasonFragment target, View source) {
    this.target = target;

    View view;
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    // tv_completed has a handler but no fragment field, so tvCompletedView is the only reference
    // to it for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_completed, "method 'onClickView'");
    tvCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindDeviceFailedWithReasonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only tv_reason is a fragment field. The completed button is cleared separately below.
    target.tv_reason = null;

    tvCompletedView.setOnClickListener(null);
    tvCompletedView = null;
  }
}

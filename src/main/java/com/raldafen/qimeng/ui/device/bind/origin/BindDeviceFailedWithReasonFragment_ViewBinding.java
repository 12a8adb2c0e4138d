/*
 * Binds a BindDeviceFailedWithReasonFragment to its layout. The reason label goes into tv_reason,
 * and the completed view forwards clicks to onClickView. unbind clears both and throws if it is
 * run twice.
 */
package com.raldafen.qimeng.ui.device.bind.origin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class BindDeviceFailedWithReasonFragment_ViewBinding implements Unbinder {
  private BindDeviceFailedWithReasonFragment target;

  private View tvCompletedView;

  @UiThread
  public BindDeviceFailedWithReasonFragment_ViewBinding(final BindDeviceFailedWithReasonFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    // The completed view gets a listener but no fragment field, so tvCompletedView is the only
    // reference unbind can use to remove it.
    view = Utils.findRequiredView(source, R.id.tv_completed, "method 'onClickView'");
    tvCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindDeviceFailedWithReasonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reason = null;

    tvCompletedView.setOnClickListener(null);
    tvCompletedView = null;
  }
}

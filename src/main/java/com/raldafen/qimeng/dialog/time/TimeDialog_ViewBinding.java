/*
 * Finds the hour and minute WheelViews under a given root view, stores them on the TimeDialog, and
 * sends clicks on the cancel and confirm views to its onClickView. unbind undoes this and throws
 * if called twice.
 */
package com.raldafen.qimeng.dialog.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.raldafen.qimeng.R;

public class TimeDialog_ViewBinding implements Unbinder {
  private TimeDialog target;

  private View cancelView;

  private View sureView;

  @UiThread
  public TimeDialog_ViewBinding(TimeDialog target, View view) {
    this.target = target;

    target.wheelViewHour = Utils.findRequiredViewAsType(view, R.id.wheelViewHour, "field 'wheelViewHour'", WheelView.class);
    target.wheelViewMinute = Utils.findRequiredViewAsType(view, R.id.wheelViewMinute, "field 'wheelViewMinute'", WheelView.class);
    View view2;
    // Both buttons go to one handler, which must tell them apart by view id. They have no field on
    // the dialog, so unbind can reach them only through this binding.
    view2 = Utils.findRequiredView(view, R.id.tv_cancel, "method 'onClickView'");
    cancelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_sure, "method 'onClickView'");
    sureView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelViewHour = null;
    target.wheelViewMinute = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}

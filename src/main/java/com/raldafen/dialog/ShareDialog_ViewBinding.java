/*
 * Routes five entries of ShareDialog's layout, exit plus four share targets, to the dialog's
 * onClickView, without setting any view fields on the dialog. Each view is kept in a field only so
 * that unbind can detach its listener. unbind may run once: after it, target is null and a second
 * call throws.
 */
package com.raldafen.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View exitView;

  private View weiXinView;

  private View weiXinCircleView;

  private View qqView;

  private View qqZoneView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClickView'");
    exitView = view;
    // Every listener here is debouncing, so a second tap that arrives before the first has been
    // handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weiXin, "method 'onClickView'");
    weiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weiXinCircle, "method 'onClickView'");
    weiXinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClickView'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qqZone, "method 'onClickView'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this field does not reach the listeners, which hold the constructor's parameter.
    // They stop calling the dialog only when they are removed below.
    target = null;

    exitView.setOnClickListener(null);
    exitView = null;
    weiXinView.setOnClickListener(null);
    weiXinView = null;
    weiXinCircleView.setOnClickListener(null);
    weiXinCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
  }
}

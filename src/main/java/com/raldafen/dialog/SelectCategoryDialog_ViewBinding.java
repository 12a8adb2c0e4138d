/*
 * Attaches SelectCategoryDialog to its layout. The wheel is stored in the dialog's loopView field,
 * and the cancel and confirm views both call onClickView through debouncing listeners. unbind
 * nulls the wheel field and removes both listeners, and it throws if called a second time.
 */
package com.raldafen.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.raldafen.R;

public class SelectCategoryDialog_ViewBinding implements Unbinder {
  private SelectCategoryDialog target;

  private View cancelView;

  private View sureView;

  @UiThread
  public SelectCategoryDialog_ViewBinding(SelectCategoryDialog target, View source) {
    this.target = target;

    View view;
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", WheelView.class);
    // A click target only, so the dialog keeps no field for it. findRequiredView throws if the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClickView'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickView'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views are released, so a repeated call fails at the check above.
    this.target = null;

    target.loopView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}

/*
 * Connects CommonListDialog to its inflated layout: the constructor stores rv_itemList on the
 * dialog and routes clicks on tv_exit to onClickView, and unbind undoes both, once.
 */
package com.raldafen.dialog.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public class CommonListDialog_ViewBinding implements Unbinder {
  private CommonListDialog target;

  private View exitView;

  @UiThread
  public CommonListDialog_ViewBinding(final CommonListDialog target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or the view is not a RecyclerView, so the layout
    // must contain it.
    target.rv_itemList = Utils.findRequiredViewAsType(source, R.id.rv_itemList, "field 'rv_itemList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClickView'");
    exitView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap on exit calls onClickView once.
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
    CommonListDialog target = this.target;
    // A second unbind throws; target is cleared first and the rest works on the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_itemList = null;

    // The listener holds the dialog, so detaching it drops the view's link back to the dialog.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

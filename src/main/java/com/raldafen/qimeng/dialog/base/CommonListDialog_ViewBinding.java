/*
 * Connects CommonListDialog to its inflated layout. The constructor finds the required list view
 * and exit view, and sends exit taps to onClickView through a debouncing listener. unbind clears
 * those references and can succeed only once.
 */
package com.raldafen.qimeng.dialog.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public class CommonListDialog_ViewBinding implements Unbinder {
  private CommonListDialog target;

  private View exitView;

  @UiThread
  public CommonListDialog_ViewBinding(final CommonListDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.rv_itemList = Utils.findRequiredViewAsType(source, R.id.rv_itemList, "field 'rv_itemList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClickView'");
    exitView = view;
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
    // target is set to null on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_itemList = null;

    // Removing the listener stops the exit view from keeping a reference to the dialog.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

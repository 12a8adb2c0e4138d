/*
 * Connects CommonListIconDialog to its inflated layout. The constructor assigns the title TextView
 * and the list RecyclerView, and sends exit taps to onClickView through a debouncing listener.
 * unbind clears these references and throws if it is called again.
 */
package com.raldafen.qimeng.dialog.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public class CommonListIconDialog_ViewBinding implements Unbinder {
  private CommonListIconDialog target;

  private View exitView;

  @UiThread
  public CommonListIconDialog_ViewBinding(final CommonListIconDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain tv_Title, rv_itemList and tv_exit.
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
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
    CommonListIconDialog target = this.target;
    // The first unbind sets target to null, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Title = null;
    target.rv_itemList = null;

    // The exit view is not a field on the dialog. It is kept here only so its listener can be
    // removed.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

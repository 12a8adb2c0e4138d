/*
 * Connects CommonListIconDialog to its inflated layout: the constructor fills tv_Title and
 * rv_itemList and sends tv_exit clicks to onClickView, and unbind clears all of these again,
 * allowed only once.
 */
package com.raldafen.dialog.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public class CommonListIconDialog_ViewBinding implements Unbinder {
  private CommonListIconDialog target;

  private View exitView;

  @UiThread
  public CommonListIconDialog_ViewBinding(final CommonListIconDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view has another type, so all
    // three ids must be in the layout.
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.rv_itemList = Utils.findRequiredViewAsType(source, R.id.rv_itemList, "field 'rv_itemList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClickView'");
    exitView = view;
    // Repeated clicks are dropped until the current one has been handled, so a burst of taps on
    // exit runs onClickView once.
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
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Title = null;
    target.rv_itemList = null;

    // The anonymous listener captures the dialog, so removing it drops the view's reference to the
    // dialog.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

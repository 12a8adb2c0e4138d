/*
 * Binds the key-sort screen's two clickable text views and its key list to KeyBindSortActivity.
 * Clicks on both text views go to the same onClickView, which receives the clicked view and must
 * tell the two apart by it. Each clickable view is held in its own field, so unbind can detach its
 * listener after clearing the activity's fields.
 */
package com.raldafen.qimeng.ui.device.key;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class KeyBindSortActivity_ViewBinding implements Unbinder {
  private KeyBindSortActivity target;

  private View sortView;

  private View sortSureView;

  @UiThread
  public KeyBindSortActivity_ViewBinding(KeyBindSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyBindSortActivity_ViewBinding(final KeyBindSortActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, so the same instance serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'onClickView'");
    target.tv_sort = Utils.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The view variable is reused; sortView already holds the first reference, so reassigning it
    // here loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_sortSure, "field 'tv_sortSure' and method 'onClickView'");
    target.tv_sortSure = Utils.castView(view, R.id.tv_sortSure, "field 'tv_sortSure'", TextView.class);
    sortSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rv_keyList = Utils.findRequiredViewAsType(source, R.id.rv_keyList, "field 'rv_keyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KeyBindSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sort = null;
    target.tv_sortSure = null;
    target.rv_keyList = null;

    sortView.setOnClickListener(null);
    sortView = null;
    sortSureView.setOnClickListener(null);
    sortSureView = null;
  }
}

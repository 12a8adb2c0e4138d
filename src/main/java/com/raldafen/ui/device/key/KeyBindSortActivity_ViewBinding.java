/*
 * Binds a KeyBindSortActivity's two text views and key list, and routes clicks on both text views
 * to the same onClickView, which must tell them apart by the view it receives. unbind clears the
 * fields and removes both listeners, and may run only once.
 */
package com.raldafen.ui.device.key;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class KeyBindSortActivity_ViewBinding implements Unbinder {
  private KeyBindSortActivity target;

  /**
   * Holds the clicked views apart from the activity's fields so unbind can still reach them to
   * remove the listeners.
   */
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
    // One lookup serves both the field and the listener; castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'onClickView'");
    target.tv_sort = Utils.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sortSure, "field 'tv_sortSure' and method 'onClickView'");
    target.tv_sortSure = Utils.castView(view, R.id.tv_sortSure, "field 'tv_sortSure'", TextView.class);
    sortSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Looked up after the listeners are set, so a missing rv_keyList throws with both click
    // handlers already attached.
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

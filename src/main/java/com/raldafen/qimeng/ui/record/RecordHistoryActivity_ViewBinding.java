/*
 * Finds the single required RecyclerView rv_list in a RecordHistoryActivity's window, assigns it
 * to the activity, and clears it again on unbind.
 */
package com.raldafen.qimeng.ui.record;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class RecordHistoryActivity_ViewBinding implements Unbinder {
  private RecordHistoryActivity target;

  @UiThread
  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordHistoryActivity target = this.target;
    // A second unbind throws here because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}

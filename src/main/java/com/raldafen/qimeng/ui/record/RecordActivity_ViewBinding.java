/*
 * Looks up four required views in a RecordActivity's window and stores them straight into the
 * activity's fields; unbind sets those fields back to null and may run only once.
 */
package com.raldafen.qimeng.ui.record;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * Searches the window's decor view, so it only succeeds after the activity's content view has
   * been set; otherwise the first lookup throws.
   */
  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.rv_photoList = Utils.findRequiredViewAsType(source, R.id.rv_photoList, "field 'rv_photoList'", RecyclerView.class);
    // layout_record_action is kept as a plain View, so any view type under that id is accepted.
    target.layout_record_action = Utils.findRequiredView(source, R.id.layout_record_action, "field 'layout_record_action'");
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.tv_limit = null;
    target.rv_photoList = null;
    target.layout_record_action = null;
  }
}

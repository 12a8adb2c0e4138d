/*
 * Finds the RecyclerView with id rv_list in the fragment's view, stores it in FmHomeFragment's
 * field, and nulls it on unbind. A missing view or a non-RecyclerView match throws at
 * construction.
 */
package com.raldafen.qimeng.ui.fm;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class FmHomeFragment_ViewBinding implements Unbinder {
  private FmHomeFragment target;

  @UiThread
  public FmHomeFragment_ViewBinding(FmHomeFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind is rejected by the check above.
    this.target = null;

    target.rv_list = null;
  }
}

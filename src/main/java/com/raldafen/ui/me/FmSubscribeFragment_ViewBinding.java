/*
 * Binds only FmSubscribeFragment's empty-state label. It resolves tv_emptyView through
 * com.raldafen.qimeng.R and casts it to TextView. unbind nulls the label and throws if the binding
 * was already cleared.
 */
package com.raldafen.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class FmSubscribeFragment_ViewBinding implements Unbinder {
  private FmSubscribeFragment target;

  @UiThread
  public FmSubscribeFragment_ViewBinding(FmSubscribeFragment target, View source) {
    this.target = target;

    // This throws at bind time if the layout has no such id or the view is not a TextView.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FmSubscribeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_emptyView = null;
  }
}

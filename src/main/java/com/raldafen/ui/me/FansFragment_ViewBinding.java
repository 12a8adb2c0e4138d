/*
 * Binds FansFragment's fans list and empty-state label. rv_fans resolves through the imported
 * com.raldafen.R. unbind nulls both fields and rejects a second call.
 */
package com.raldafen.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class FansFragment_ViewBinding implements Unbinder {
  private FansFragment target;

  @UiThread
  public FansFragment_ViewBinding(FansFragment target, View source) {
    this.target = target;

    target.rv_fans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'rv_fans'", RecyclerView.class);
    // tv_emptyView is resolved through com.raldafen.qimeng.R rather than the imported R, so the id
    // has to exist in that resource class.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FansFragment target = this.target;
    // Nulling target first makes a repeated unbind throw IllegalStateException instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_fans = null;
    target.tv_emptyView = null;
  }
}

/*
 * Binds an AlbumHistoryFragment to its layout. The constructor looks up the RecyclerView with id
 * rv_list, taken from com.raldafen.qimeng.R, and stores it in target.rvList; unbind clears that
 * field.
 */
package com.raldafen.ui.history;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class AlbumHistoryFragment_ViewBinding implements Unbinder {
  private AlbumHistoryFragment target;

  @UiThread
  public AlbumHistoryFragment_ViewBinding(AlbumHistoryFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumHistoryFragment target = this.target;
    // target is nulled before the field is cleared, so a second unbind finds null and throws. Each
    // binding can therefore be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}

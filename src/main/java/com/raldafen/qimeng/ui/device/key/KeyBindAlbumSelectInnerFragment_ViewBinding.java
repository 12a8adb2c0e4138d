/*
 * Assigns the album RecyclerView found in the supplied view to KeyBindAlbumSelectInnerFragment and
 * nulls it again on unbind. The lookup throws if the id is absent or is not a RecyclerView.
 */
package com.raldafen.qimeng.ui.device.key;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class KeyBindAlbumSelectInnerFragment_ViewBinding implements Unbinder {
  private KeyBindAlbumSelectInnerFragment target;

  @UiThread
  public KeyBindAlbumSelectInnerFragment_ViewBinding(KeyBindAlbumSelectInnerFragment target,
      View source) {
    this.target = target;

    target.rv_albumList = Utils.findRequiredViewAsType(source, R.id.rv_albumList, "field 'rv_albumList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KeyBindAlbumSelectInnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so a repeated call is rejected by the check above.
    this.target = null;

    target.rv_albumList = null;
  }
}

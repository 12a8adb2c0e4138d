/*
 * Binds the single RecyclerView rv_albumList of a KeyBindAlbumSelectInnerFragment from a supplied
 * root view and nulls it again on unbind, with no listeners.
 */
package com.raldafen.ui.device.key;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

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
    // A null target means unbind already ran, so calling it twice throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_albumList = null;
  }
}

/*
 * Fills the album-name editor's text field and limit label from the inflated layout. Both lookups
 * throw if an id is missing or has the wrong type, and unbind clears both fields.
 */
package com.raldafen.ui.album.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class EditAlbumNameFragment_ViewBinding implements Unbinder {
  private EditAlbumNameFragment target;

  @UiThread
  public EditAlbumNameFragment_ViewBinding(EditAlbumNameFragment target, View source) {
    this.target = target;

    target.et_albumName = Utils.findRequiredViewAsType(source, R.id.et_albumName, "field 'et_albumName'", EditText.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
  }

  @Override
  public void unbind() {
    EditAlbumNameFragment target = this.target;
    // Only one unbind is allowed per binding; target is cleared first, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_albumName = null;
    target.tv_limit = null;
  }
}

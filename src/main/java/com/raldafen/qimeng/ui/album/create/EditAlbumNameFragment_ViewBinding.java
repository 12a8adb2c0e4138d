/*
 * Binds the album-name EditText and the tv_limit TextView from source into an
 * EditAlbumNameFragment, throwing if either id is missing or has another type. unbind nulls both
 * fields and may run only once, because a second call finds target null and throws.
 */
package com.raldafen.qimeng.ui.album.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_albumName = null;
    target.tv_limit = null;
  }
}

/*
 * Stores an EditText and a TextView from the root view into the fragment's fields and clears both
 * on unbind.
 */
package com.raldafen.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class InputDescFragment_ViewBinding implements Unbinder {
  private InputDescFragment target;

  @UiThread
  public InputDescFragment_ViewBinding(InputDescFragment target, View source) {
    this.target = target;

    // The field et_originDesc is filled from the view with id et_albumDesc. Renaming the field or
    // the id must keep this mapping intact.
    target.et_originDesc = Utils.findRequiredViewAsType(source, R.id.et_albumDesc, "field 'et_originDesc'", EditText.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
  }

  @Override
  public void unbind() {
    InputDescFragment target = this.target;
    // Guards against a repeated unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_originDesc = null;
    target.tv_limit = null;
  }
}

/*
 * Stores an InputDescFragment's text input and limit label from the inflated layout into its
 * fields, and clears both on unbind. There are no click listeners to remove.
 */
package com.raldafen.qimeng.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class InputDescFragment_ViewBinding implements Unbinder {
  private InputDescFragment target;

  @UiThread
  public InputDescFragment_ViewBinding(InputDescFragment target, View source) {
    this.target = target;

    // The field and the layout id have different names here: et_originDesc is filled from the view
    // whose id is et_albumDesc.
    target.et_originDesc = Utils.findRequiredViewAsType(source, R.id.et_albumDesc, "field 'et_originDesc'", EditText.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
  }

  @Override
  public void unbind() {
    InputDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_originDesc = null;
    target.tv_limit = null;
  }
}

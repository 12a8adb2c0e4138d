package com.raldafen.qimeng.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.u0;

import butterknife.Unbinder;
import butterknife.internal.f_2;

import com.raldafen.qimeng.R;

public final class InputDescFragment_ViewBinding implements Unbinder {
  private InputDescFragment target;

  @u0
  public InputDescFragment_ViewBinding(InputDescFragment target, View source) {
    this.target = target;

    // The layout ID is et_albumDesc while the field is et_originDesc; renaming either needs this
    // line updated.
    target.et_originDesc = f_2.c(source, R.id.et_albumDesc, "field 'et_originDesc'", EditText.class);
    target.tv_limit = f_2.c(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
  }

  @Override
  public void unbind() {
    InputDescFragment target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_originDesc = null;
    target.tv_limit = null;
  }
}

package com.raldafen.qimeng.ui.plan.official;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.u0;

import butterknife.Unbinder;
import butterknife.internal.f_2;

import com.raldafen.qimeng.R;

/**
 * Binds only tv_desc. Unbind resets it to null, so the fragment must not read it afterwards.
 */
public final class OfficialPlanDetailDescFragment_ViewBinding implements Unbinder {
  private OfficialPlanDetailDescFragment target;

  @u0
  public OfficialPlanDetailDescFragment_ViewBinding(OfficialPlanDetailDescFragment target,
      View source) {
    this.target = target;

    target.tv_desc = f_2.c(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficialPlanDetailDescFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
  }
}

/*
 * Binds the single tv_desc TextView of OfficialPlanDetailDescFragment and clears it in unbind.
 */
package com.raldafen.qimeng.ui.plan.official;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class OfficialPlanDetailDescFragment_ViewBinding implements Unbinder {
  private OfficialPlanDetailDescFragment target;

  @UiThread
  public OfficialPlanDetailDescFragment_ViewBinding(OfficialPlanDetailDescFragment target,
      View source) {
    this.target = target;

    // Throws IllegalStateException when tv_desc is missing or is not a TextView, so binding fails
    // fast on a mismatched layout.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficialPlanDetailDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for clearing tv_desc after the field is nulled.
    this.target = null;

    target.tv_desc = null;
  }
}

/*
 * Assigns layout_playAll, kept as a plain View, and the rv_list RecyclerView of
 * OfficialPlanDetailAudioFragment, and nulls both in unbind. It sets no click listeners, so any
 * click handling on layout_playAll is done by the fragment itself.
 */
package com.raldafen.qimeng.ui.plan.official;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class OfficialPlanDetailAudioFragment_ViewBinding implements Unbinder {
  private OfficialPlanDetailAudioFragment target;

  @UiThread
  public OfficialPlanDetailAudioFragment_ViewBinding(OfficialPlanDetailAudioFragment target,
      View source) {
    this.target = target;

    // layout_playAll is untyped, so no cast check is done and a view of any type with that id is
    // accepted.
    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfficialPlanDetailAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_playAll = null;
    target.rv_list = null;
  }
}

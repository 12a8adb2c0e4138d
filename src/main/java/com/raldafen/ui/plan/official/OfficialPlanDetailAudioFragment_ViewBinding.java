/*
 * Binds the audio tab fragment's play-all view and its list to fields, with no click handling
 * here; unbind clears both once and throws on a second call.
 */
package com.raldafen.ui.plan.official;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class OfficialPlanDetailAudioFragment_ViewBinding implements Unbinder {
  private OfficialPlanDetailAudioFragment target;

  @UiThread
  public OfficialPlanDetailAudioFragment_ViewBinding(OfficialPlanDetailAudioFragment target,
      View source) {
    this.target = target;

    target.layout_playAll = Utils.findRequiredView(source, R.id.layout_playAll, "field 'layout_playAll'");
    // The id comes from the com.raldafen.qimeng R class named in full, not the imported R, so
    // rv_list must be declared under that class.
    target.rv_list = Utils.findRequiredViewAsType(source, com.raldafen.qimeng.R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfficialPlanDetailAudioFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_playAll = null;
    target.rv_list = null;
  }
}

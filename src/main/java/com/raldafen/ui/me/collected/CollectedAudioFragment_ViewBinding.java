/*
 * Finds the empty-state text view under the given root and assigns it to the fragment. unbind sets
 * it back to null and allows only one call.
 */
package com.raldafen.ui.me.collected;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class CollectedAudioFragment_ViewBinding implements Unbinder {
  private CollectedAudioFragment target;

  @UiThread
  public CollectedAudioFragment_ViewBinding(CollectedAudioFragment target, View source) {
    this.target = target;

    // Throws with a message naming 'tv_emptyView' when the id is absent or the view is not a
    // TextView.
    target.tv_emptyView = Utils.findRequiredViewAsType(source, R.id.tv_emptyView, "field 'tv_emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectedAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_emptyView = null;
  }
}

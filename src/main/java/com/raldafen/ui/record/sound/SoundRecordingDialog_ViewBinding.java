/*
 * Binds a SoundRecordingDialog's root FrameLayout and sends clicks on its cancel view to
 * onClickView, undoing both in unbind. The cancel view has no field on the dialog, so this class
 * alone holds it for later listener removal.
 */
package com.raldafen.ui.record.sound;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class SoundRecordingDialog_ViewBinding implements Unbinder {
  private SoundRecordingDialog target;

  private View viewTvCancel;

  @UiThread
  public SoundRecordingDialog_ViewBinding(final SoundRecordingDialog target, View source) {
    this.target = target;

    View view;
    target.fl_rootLayout = Utils.findRequiredViewAsType(source, R.id.fl_rootLayout, "field 'fl_rootLayout'", FrameLayout.class);
    // Required even though no field receives it, so a missing tv_cancel throws here.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickView'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SoundRecordingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_rootLayout = null;

    // The anonymous listener captures the dialog, so removing it drops that reference from the
    // view.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

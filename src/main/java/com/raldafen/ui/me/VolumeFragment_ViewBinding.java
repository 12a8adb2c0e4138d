/*
 * Binds the volume screen by storing the current-volume text and the seek bar on the fragment.
 * Taps on the reduce icon and the add icon both go to the same onClickView, which must tell them
 * apart by the view it receives. unbind clears the fields and both listeners, and throws if it is
 * called a second time.
 */
package com.raldafen.ui.me;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class VolumeFragment_ViewBinding implements Unbinder {
  private VolumeFragment target;

  private View viewReduceVolume;

  private View viewAddVolume;

  @UiThread
  public VolumeFragment_ViewBinding(final VolumeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_currentVolume = Utils.findRequiredViewAsType(source, R.id.tv_currentVolume, "field 'tv_currentVolume'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_reduceVolume, "method 'onClickView'");
    viewReduceVolume = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so rapid tapping
    // on a volume icon can yield fewer onClickView calls than taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addVolume, "method 'onClickView'");
    viewAddVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    VolumeFragment target = this.target;
    // Nulling target before anything else makes a second unbind fail here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_currentVolume = null;
    target.seekBar = null;

    viewReduceVolume.setOnClickListener(null);
    viewReduceVolume = null;
    viewAddVolume.setOnClickListener(null);
    viewAddVolume = null;
  }
}

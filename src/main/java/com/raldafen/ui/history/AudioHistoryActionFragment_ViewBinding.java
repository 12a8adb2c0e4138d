/*
 * Binds AudioHistoryActionFragment's audio list and two clickable text views, tv_collectAudio and
 * tv_addToAlbum, both routed to target.onClickView. The fragment has no field for either clickable
 * view. This binding keeps them in its own fields so unbind can later detach their listeners.
 */
package com.raldafen.ui.history;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class AudioHistoryActionFragment_ViewBinding implements Unbinder {
  private AudioHistoryActionFragment target;

  /**
   * This is the only reference to tv_addToAlbum; unbind uses it to remove the listener.
   */
  private View addToAlbumView;

  private View collectAudioView;

  @UiThread
  public AudioHistoryActionFragment_ViewBinding(final AudioHistoryActionFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    // findRequiredView throws instead of returning null when the id is missing from source. The
    // description string names the handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_collectAudio, "method 'onClickView'");
    collectAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addToAlbum, "method 'onClickView'");
    addToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioHistoryActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;

    // Setting the listener to null drops the anonymous listener that captures target, so the view
    // no longer references the fragment.
    collectAudioView.setOnClickListener(null);
    collectAudioView = null;
    addToAlbumView.setOnClickListener(null);
    addToAlbumView = null;
  }
}

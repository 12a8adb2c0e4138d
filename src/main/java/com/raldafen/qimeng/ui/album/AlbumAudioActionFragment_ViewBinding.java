/*
 * Binds an album audio action fragment by putting the audio list RecyclerView into the fragment's
 * rv_audioList field. The collect and add-to-album views are looked up only to route their
 * debounced clicks to the fragment's onClickView. unbind clears the field and removes both
 * listeners, and fails if run twice.
 */
package com.raldafen.qimeng.ui.album;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class AlbumAudioActionFragment_ViewBinding implements Unbinder {
  private AlbumAudioActionFragment target;

  /**
   * This binding keeps the only stored reference to these click-only views, so unbind can reach
   * them later.
   */
  private View collectAudioView;

  private View addToAlbumView;

  @UiThread
  public AlbumAudioActionFragment_ViewBinding(final AlbumAudioActionFragment target, View source) {
    this.target = target;

    View view;
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_collectAudio, "method 'onClickView'");
    collectAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // Reusing the same local view variable is fine because each view is copied into its own field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.tv_addToAlbum, "method 'onClickView'");
    addToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumAudioActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;

    // Listeners are removed before the references are dropped; clearing only the references would
    // leave the fragment reachable through the views.
    collectAudioView.setOnClickListener(null);
    collectAudioView = null;
    addToAlbumView.setOnClickListener(null);
    addToAlbumView = null;
  }
}

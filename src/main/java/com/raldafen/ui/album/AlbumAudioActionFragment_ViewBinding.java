/*
 * Binds the fragment's audio list and two action text views, collect and add-to-album. Clicks on
 * either action go to the same onClickView, which receives the clicked view as its argument; that
 * argument is how the two actions can be told apart. unbind nulls the list field and detaches both
 * listeners, and throws if the bindings are already cleared.
 */
package com.raldafen.ui.album;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;

public final class AlbumAudioActionFragment_ViewBinding implements Unbinder {
  private AlbumAudioActionFragment target;

  private View viewCollectAudio;

  private View viewAddToAlbum;

  /**
   * A missing rv_audioList, one that is not a RecyclerView, or a missing action id makes the
   * lookup throw IllegalStateException here, before any listener is installed on the views that
   * follow.
   */
  @UiThread
  public AlbumAudioActionFragment_ViewBinding(final AlbumAudioActionFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv_audioList = Utils.findRequiredViewAsType(source, R.id.rv_audioList, "field 'rv_audioList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_collectAudio, "method 'onClickView'");
    viewCollectAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addToAlbum, "method 'onClickView'");
    viewAddToAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumAudioActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_audioList = null;

    // Both action views are reached only through this object's fields, because the fragment keeps
    // no reference to them.
    viewCollectAudio.setOnClickListener(null);
    viewCollectAudio = null;
    viewAddToAlbum.setOnClickListener(null);
    viewAddToAlbum = null;
  }
}

/*
 * Wires the click handling of a PlayerDeviceFragment's layout. The constructor finds fourteen
 * required views under the given root, keeps each in a private field and gives each a debouncing
 * listener that forwards the click to the fragment's one onClickView method. Nothing is written
 * into the fragment's own fields, so onClickView is its only link to these controls. unbind must
 * run exactly once; it detaches every listener and drops the fragment and view references.
 */
package com.raldafen.qimeng.ui.player;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class PlayerDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already released.
   */
  private PlayerDeviceFragment target;

  /**
   * These view fields are kept only so unbind can reach each view again to remove its listener.
   */
  private View ivBackView;

  private View ivMoreView;

  private View ivPlayModeView;

  private View ivPreviousMusicView;

  private View ivPlayMusicView;

  private View ivNextMusicView;

  private View ivPlayListView;

  private View tvSoundAddView;

  private View ivSoundReduceView;

  private View tvAudioLyricsView;

  private View ivAudioLogoView;

  private View ivAddToAlbumView;

  private View llCollectSateView;

  private View ivPlayerTimerView;

  /**
   * Call on the main thread with a root whose subtree holds every id below; each listener captures
   * target, so the views refer back to the fragment until unbind.
   */
  @UiThread
  public PlayerDeviceFragment_ViewBinding(final PlayerDeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, quoting the
    // text given here, so a layout lacking any of these ids fails at construction.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    // DebouncingOnClickListener ignores any click on a debounced view until a runnable it posts
    // after the previous click has run, so a quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same method, so the passed view is the only thing
        // telling, say, iv_back from iv_playerTimer.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClickView'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playMode, "method 'onClickView'");
    ivPlayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previousMusic, "method 'onClickView'");
    ivPreviousMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playMusic, "method 'onClickView'");
    ivPlayMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nextMusic, "method 'onClickView'");
    ivNextMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playList, "method 'onClickView'");
    ivPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // tv_soundAdd and iv_soundReduce appear only in this binding; the phone player binding has
    // iv_pushToDevice in their place.
    view = Utils.findRequiredView(source, R.id.tv_soundAdd, "method 'onClickView'");
    tvSoundAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_soundReduce, "method 'onClickView'");
    ivSoundReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audioLyrics, "method 'onClickView'");
    tvAudioLyricsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audioLogo, "method 'onClickView'");
    ivAudioLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addToAlbum, "method 'onClickView'");
    ivAddToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collectSate, "method 'onClickView'");
    llCollectSateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playerTimer, "method 'onClickView'");
    ivPlayerTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Without this check a second call would pass the target assignment and then throw
    // NullPointerException on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the closure that captured target, so the view no longer keeps
    // the fragment reachable; nulling the field then releases the view from this binding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivPlayModeView.setOnClickListener(null);
    ivPlayModeView = null;
    ivPreviousMusicView.setOnClickListener(null);
    ivPreviousMusicView = null;
    ivPlayMusicView.setOnClickListener(null);
    ivPlayMusicView = null;
    ivNextMusicView.setOnClickListener(null);
    ivNextMusicView = null;
    ivPlayListView.setOnClickListener(null);
    ivPlayListView = null;
    tvSoundAddView.setOnClickListener(null);
    tvSoundAddView = null;
    ivSoundReduceView.setOnClickListener(null);
    ivSoundReduceView = null;
    tvAudioLyricsView.setOnClickListener(null);
    tvAudioLyricsView = null;
    ivAudioLogoView.setOnClickListener(null);
    ivAudioLogoView = null;
    ivAddToAlbumView.setOnClickListener(null);
    ivAddToAlbumView = null;
    llCollectSateView.setOnClickListener(null);
    llCollectSateView = null;
    ivPlayerTimerView.setOnClickListener(null);
    ivPlayerTimerView = null;
  }
}

/*
 * Connects thirteen controls of a PlayerPhoneFragment's layout to its onClickView handler. Each
 * view is found under the root passed in, remembered in a private field, and given a debouncing
 * listener that passes the clicked view on. The fragment's own fields are left untouched. A single
 * unbind call reverses the wiring by clearing each listener and every reference this object holds;
 * calling it again throws.
 */
package com.raldafen.qimeng.ui.player;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.qimeng.R;

public final class PlayerPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so its null state doubles as the
   * already-unbound flag.
   */
  private PlayerPhoneFragment target;

  /**
   * Private copies of the bound views, needed because the fragment never receives them and unbind
   * must still reach each one.
   */
  private View ivBackView;

  private View ivMoreView;

  private View ivPlayModeView;

  private View ivPreviousMusicView;

  private View ivPlayMusicView;

  private View ivNextMusicView;

  private View ivPlayListView;

  private View ivPushToDeviceView;

  private View tvAudioLyricsView;

  private View ivAudioLogoView;

  private View ivAddToAlbumView;

  private View llCollectSateView;

  private View ivPlayerTimerView;

  /**
   * Runs on the main thread; source must contain all thirteen ids, and target stays referenced by
   * every listener created here until unbind clears them.
   */
  @UiThread
  public PlayerPhoneFragment_ViewBinding(final PlayerPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description at the first id not
    // found under source, by which point the earlier views already have their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    // The debouncing base class blocks further clicks on any debounced view until its posted
    // re-enable step runs, so doClick is not entered twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickView gets the tapped view itself; with thirteen views sharing one handler, its id
        // is how a press of iv_pushToDevice differs from one of iv_playList.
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
    // iv_pushToDevice is bound here in place of the tv_soundAdd and iv_soundReduce pair found in
    // the device player binding.
    view = Utils.findRequiredView(source, R.id.iv_pushToDevice, "method 'onClickView'");
    ivPushToDeviceView = view;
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
    // Guards against a repeated call, which would otherwise reach the nulled view fields below and
    // fail with NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, since the field is this class's only
    // handle to the view; the removed closure was also holding target.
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
    ivPushToDeviceView.setOnClickListener(null);
    ivPushToDeviceView = null;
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

/*
 * Binds the phone player layout's views to PlayerPhoneFragment and sends their clicks to its
 * onClickView. Construction finds each id inside the given root view, fills twelve fragment fields
 * and puts a debounced click listener on fourteen views, keeping a private reference to each of
 * those clickable views. unbind uses these references to remove the listeners and clears the
 * fragment's fields, and it may run once per instance.
 */
package com.raldafen.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.raldafen.core.widget.view.PlayerCircleImageView;

public final class PlayerPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns any later unbind call into an IllegalStateException. The
   * listeners do not depend on this field, because they capture the constructor parameter.
   */
  private PlayerPhoneFragment target;

  /**
   * Each View field here mirrors one clickable view and exists so unbind can detach that view's
   * listener.
   */
  private View playModeView;

  private View playMusicView;

  private View audioLogoView;

  private View audioLyricsView;

  private View backView;

  private View moreView;

  private View previousMusicView;

  private View nextMusicView;

  private View playListView;

  /**
   * Only the phone binding has a push-to-device control; it has no volume, battery or sound group
   * bindings.
   */
  private View pushToDeviceView;

  private View playerTypeView;

  private View addToAlbumView;

  private View collectSateLayoutView;

  private View playerTimerView;

  @UiThread
  public PlayerPhoneFragment_ViewBinding(PlayerPhoneFragment target, View source) {
    this.target = target;

    // Reused for every view that gets a listener, both those also stored in a fragment field and
    // those bound for clicks alone.
    View view;
    target.tv_musicName = Utils.findRequiredViewAsType(source, R.id.tv_musicName, "field 'tv_musicName'", TextView.class);
    target.tv_currentProgress = Utils.findRequiredViewAsType(source, R.id.tv_currentProgress, "field 'tv_currentProgress'", TextView.class);
    target.sb_musicProgress = Utils.findRequiredViewAsType(source, R.id.sb_musicProgress, "field 'sb_musicProgress'", SeekBar.class);
    target.tv_musicDuration = Utils.findRequiredViewAsType(source, R.id.tv_musicDuration, "field 'tv_musicDuration'", TextView.class);
    // Looked up untyped so the same view can be both cast into the fragment field and given a
    // listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_playMode, "field 'iv_playMode' and method 'onClickView'");
    target.iv_playMode = Utils.castView(view, R.id.iv_playMode, "field 'iv_playMode'", ImageView.class);
    playModeView = view;
    // Debounced so a second tap landing before the listener's posted re-enable is ignored; the
    // clicked view is handed to onClickView, which serves all fourteen controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playMusic, "field 'iv_playMusic' and method 'onClickView'");
    target.iv_playMusic = Utils.castView(view, R.id.iv_playMusic, "field 'iv_playMusic'", ImageView.class);
    playMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audioLogo, "field 'iv_audioLogo' and method 'onClickView'");
    target.iv_audioLogo = Utils.castView(view, R.id.iv_audioLogo, "field 'iv_audioLogo'", PlayerCircleImageView.class);
    audioLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The scroll container is only stored as a field, while the lyrics text inside it is also
    // clickable.
    target.nvs_audioLyrics = Utils.findRequiredViewAsType(source, R.id.nvs_audioLyrics, "field 'nvs_audioLyrics'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_audioLyrics, "field 'tv_audioLyrics' and method 'onClickView'");
    target.tv_audioLyrics = Utils.castView(view, R.id.tv_audioLyrics, "field 'tv_audioLyrics'", TextView.class);
    audioLyricsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.iv_pocketStory = Utils.findRequiredViewAsType(source, R.id.iv_pocketStory, "field 'iv_pocketStory'", ImageView.class);
    target.tv_collectSate = Utils.findRequiredViewAsType(source, R.id.tv_collectSate, "field 'tv_collectSate'", TextView.class);
    target.iv_collectSate = Utils.findRequiredViewAsType(source, R.id.iv_collectSate, "field 'iv_collectSate'", ImageView.class);
    // Views from here on are bound for clicks only, so this binding holds the sole reference used
    // to clear each listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClickView'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previousMusic, "method 'onClickView'");
    previousMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nextMusic, "method 'onClickView'");
    nextMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playList, "method 'onClickView'");
    playListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Push-to-device is wired exactly like the other click-only views, through the same shared
    // onClickView.
    view = Utils.findRequiredView(source, R.id.iv_pushToDevice, "method 'onClickView'");
    pushToDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playerType, "method 'onClickView'");
    playerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addToAlbum, "method 'onClickView'");
    addToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The ll_collectSate container takes the click, while its text and image were bound above as
    // plain fields.
    view = Utils.findRequiredView(source, R.id.ll_collectSate, "method 'onClickView'");
    collectSateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playerTimer, "method 'onClickView'");
    playerTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayerPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view fields leaves it holding no references into this layout after
    // unbinding.
    target.tv_musicName = null;
    target.tv_currentProgress = null;
    target.sb_musicProgress = null;
    target.tv_musicDuration = null;
    target.iv_playMode = null;
    target.iv_playMusic = null;
    target.iv_audioLogo = null;
    target.nvs_audioLyrics = null;
    target.tv_audioLyrics = null;
    target.iv_pocketStory = null;
    target.tv_collectSate = null;
    target.iv_collectSate = null;

    // Removing each listener is required because the listeners captured the fragment directly;
    // without it, clicks on these views would still call onClickView after unbind.
    playModeView.setOnClickListener(null);
    playModeView = null;
    playMusicView.setOnClickListener(null);
    playMusicView = null;
    audioLogoView.setOnClickListener(null);
    audioLogoView = null;
    audioLyricsView.setOnClickListener(null);
    audioLyricsView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    previousMusicView.setOnClickListener(null);
    previousMusicView = null;
    nextMusicView.setOnClickListener(null);
    nextMusicView = null;
    playListView.setOnClickListener(null);
    playListView = null;
    pushToDeviceView.setOnClickListener(null);
    pushToDeviceView = null;
    playerTypeView.setOnClickListener(null);
    playerTypeView = null;
    addToAlbumView.setOnClickListener(null);
    addToAlbumView = null;
    collectSateLayoutView.setOnClickListener(null);
    collectSateLayoutView = null;
    playerTimerView.setOnClickListener(null);
    playerTimerView = null;
  }
}

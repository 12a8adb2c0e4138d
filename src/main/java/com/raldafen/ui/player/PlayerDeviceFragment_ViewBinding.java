/*
 * Binds the views of the device player layout to PlayerDeviceFragment and routes their clicks to
 * it. The constructor looks up each view by resource id inside the given root, writes fifteen of
 * them into the fragment's fields and attaches a debounced click listener to fifteen views, all
 * calling the fragment's onClickView. A reference to every clickable view is kept here so unbind
 * can detach those listeners later. The fragment must create this object once its layout exists
 * and call unbind only once when those views are discarded, because a second call throws.
 */
package com.raldafen.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldafen.R;
import com.raldafen.core.widget.view.PlayerCircleImageView;

public final class PlayerDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null in unbind, which is how a repeated unbind is
   * detected. The click listeners never read this field, since they capture the constructor
   * parameter instead.
   */
  private PlayerDeviceFragment target;

  /**
   * This and each View field below hold one clickable view solely so unbind can clear its
   * listener, including views the fragment has no field for.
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

  private View playerTypeView;

  private View soundAddView;

  private View soundReduceView;

  private View addToAlbumView;

  private View collectSateLayoutView;

  private View playerTimerView;

  @UiThread
  public PlayerDeviceFragment_ViewBinding(PlayerDeviceFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs a listener, whether or not it also gets a
    // fragment field.
    View view;
    target.tv_musicName = Utils.findRequiredViewAsType(source, R.id.tv_musicName, "field 'tv_musicName'", TextView.class);
    target.tv_currentProgress = Utils.findRequiredViewAsType(source, R.id.tv_currentProgress, "field 'tv_currentProgress'", TextView.class);
    target.sb_musicProgress = Utils.findRequiredViewAsType(source, R.id.sb_musicProgress, "field 'sb_musicProgress'", SeekBar.class);
    target.tv_musicDuration = Utils.findRequiredViewAsType(source, R.id.tv_musicDuration, "field 'tv_musicDuration'", TextView.class);
    // Found untyped first because the same view gets both a typed field and a listener; the
    // description names both uses so a lookup failure message points at each.
    view = Utils.findRequiredView(source, R.id.iv_playMode, "field 'iv_playMode' and method 'onClickView'");
    target.iv_playMode = Utils.castView(view, R.id.iv_playMode, "field 'iv_playMode'", ImageView.class);
    playModeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts after
    // an earlier click, so a rapid double tap reaches onClickView once. The clicked view itself is
    // passed on, which lets one handler serve every control.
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
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tv_battery'", TextView.class);
    // Cast to ProgressBar, so the fragment field must be able to hold a ProgressBar, not only a
    // SeekBar.
    target.seekBar_volume = Utils.findRequiredViewAsType(source, R.id.seekBar_volume, "field 'seekBar_volume'", ProgressBar.class);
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
    // The sound group, battery text, volume bar and the sound add and reduce controls are bound
    // here but not in the phone player binding.
    target.group_sound = Utils.findRequiredViewAsType(source, R.id.group_sound, "field 'group_sound'", Group.class);
    target.iv_pocketStory = Utils.findRequiredViewAsType(source, R.id.iv_pocketStory, "field 'iv_pocketStory'", ImageView.class);
    target.tv_collectSate = Utils.findRequiredViewAsType(source, R.id.tv_collectSate, "field 'tv_collectSate'", TextView.class);
    target.iv_collectSate = Utils.findRequiredViewAsType(source, R.id.iv_collectSate, "field 'iv_collectSate'", ImageView.class);
    // From here on views are bound for clicks only; the fragment gets no field for them, so the
    // binding's own reference is the only handle unbind has to them.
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
    view = Utils.findRequiredView(source, R.id.tv_playerType, "method 'onClickView'");
    playerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tv_soundAdd and iv_soundReduce are looked up only as View, so their concrete widget types do
    // not matter to this binding.
    view = Utils.findRequiredView(source, R.id.tv_soundAdd, "method 'onClickView'");
    soundAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_soundReduce, "method 'onClickView'");
    soundReduceView = view;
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
    // The click goes to the ll_collectSate container, while the text and image inside it were
    // bound as plain fields above.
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
    PlayerDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer holds references to this layout's
    // views once unbinding finishes.
    target.tv_musicName = null;
    target.tv_currentProgress = null;
    target.sb_musicProgress = null;
    target.tv_musicDuration = null;
    target.iv_playMode = null;
    target.iv_playMusic = null;
    target.iv_audioLogo = null;
    target.tv_battery = null;
    target.seekBar_volume = null;
    target.nvs_audioLyrics = null;
    target.tv_audioLyrics = null;
    target.group_sound = null;
    target.iv_pocketStory = null;
    target.tv_collectSate = null;
    target.iv_collectSate = null;

    // Each listener captured the fragment through the constructor parameter, so clearing
    // this.target does not cut it off; removing the listener is what stops later clicks from
    // reaching onClickView.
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
    playerTypeView.setOnClickListener(null);
    playerTypeView = null;
    soundAddView.setOnClickListener(null);
    soundAddView = null;
    soundReduceView.setOnClickListener(null);
    soundReduceView = null;
    addToAlbumView.setOnClickListener(null);
    addToAlbumView = null;
    collectSateLayoutView.setOnClickListener(null);
    collectSateLayoutView = null;
    playerTimerView.setOnClickListener(null);
    playerTimerView = null;
  }
}

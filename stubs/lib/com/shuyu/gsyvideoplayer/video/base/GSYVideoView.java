// Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer.video.base), which Maven Central does
// not serve (the real one drives ijkplayer's native libraries): a FrameLayout player view whose playback
// hands on to android.media.MediaPlayer (data source with headers, prepareAsync, start/pause/seekTo);
// completion goes to onAutoCompletion(), errors to the ERROR state, and a progress timer feeds the
// progress bars and the GSYVideoProgressListener.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Playback starts in startPlayLogic, which ends any other view's session through onCompletion,
 * puts a new MediaPlayer into the shared GSYVideoManager with this view as listener, and prepares
 * asynchronously. onPrepared then applies any pending seek and starts playback unless the view was
 * paused meanwhile. Every state change goes through setStateAndUi, which starts the 500 ms
 * progress task on PLAYING and stops it on NORMAL, AUTO_COMPLETE and ERROR. Pause, resume, seek
 * and the time getters reach the player only while this view is the manager's listener, so a view
 * that lost the player sees none.
 */
public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected ViewGroup mTextureViewContainer;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected int mBufferPoint;
    protected boolean mHadPrepared;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mReleaseWhenLossAudio = true;
    protected long mCurrentPosition;
    protected long mSeekOnStart;
    protected long mSaveChangeViewTIme;

    private GSYVideoProgressListener progressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!isInPlayingState()) return; // stops once playback ended or failed
            int position = getCurrentPositionWhenPlaying();
            int duration = getDuration();
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(mBufferPoint);
            mBottomProgressBar.setProgress(progress);
            mCurrentTimeTextView.setText(formatTime(position));
            mTotalTimeTextView.setText(formatTime(duration));
            if (progressListener != null) progressListener.onProgress(progress, mBufferPoint, position, duration);
            handler.postDelayed(this, 500);
        }
    };
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS && mReleaseWhenLossAudio) {
            release();
        } else if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onVideoPause();
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        mContext = context;
        // Nothing is ever added to this container and the MediaPlayer is given no display or
        // surface, so only sound plays; the real view puts its render view here and shows the
        // picture.
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        mCurrentTimeTextView = new TextView(context);
        mProgressBar = new SeekBar(context);
        mTotalTimeTextView = new TextView(context);
        bottom.addView(mCurrentTimeTextView);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mTotalTimeTextView);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cancelProgressTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo((long) getDuration() * seekBar.getProgress() / 100);
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) startProgressTimer();
            }
        });
    }

    protected Context getActivityContext() {
        return mContext;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    /** MediaPlayer streams without a local cache, so cacheWithPlay and cachePath are not used. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mOriginUrl = url;
        mMapHeadData = mapHeadData;
        mTitle = title;
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager manager = getGSYVideoManager();
        GSYVideoView previous = manager.listener();
        if (previous != null && previous != this) previous.onCompletion();
        manager.releaseMediaPlayer();
        manager.setListener(this);
        mHadPrepared = false;
        mBufferPoint = 0;
        mCurrentPosition = 0;
        MediaPlayer player = new MediaPlayer();
        manager.setPlayer(player);
        player.setOnPreparedListener(mp -> {
            mHadPrepared = true;
            if (mSeekOnStart > 0) seek(mp, mSeekOnStart);
            mSeekOnStart = 0;
            if (mCurrentState != CURRENT_STATE_PAUSE) {
                mp.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(mp -> onAutoCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            Debuger.printfLog("MediaPlayer error " + what + " " + extra + " for " + mOriginUrl);
            setStateAndUi(CURRENT_STATE_ERROR);
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> mBufferPoint = percent);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            manager.setCurrentVideoWidth(width);
            manager.setCurrentVideoHeight(height);
        });
        try {
            player.setDataSource(getActivityContext(), Uri.parse(mOriginUrl), mMapHeadData);
            setStateAndUi(CURRENT_STATE_PREPAREING);
            player.prepareAsync();
            audioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            Debuger.printfLog("cannot play " + mOriginUrl + ": " + e);
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private MediaPlayer currentPlayer() {
        return isCurrentMediaListener() ? getGSYVideoManager().getPlayer() : null;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_PLAYING) startProgressTimer();
        if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) cancelProgressTimer();
        resolveUIState(state);
    }

    /** The screen stays on while sound is playing. */
    protected void resolveUIState(int state) {
        setKeepScreenOn(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START);
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
    }

    /** Another view took the player over, or this one is released. */
    public void onCompletion() {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().releaseMediaPlayer();
            getGSYVideoManager().setListener(null);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_PLAYING
                && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            return;
        }
        MediaPlayer player = currentPlayer();
        if (mHadPrepared && player != null) {
            mCurrentPosition = player.getCurrentPosition();
            player.pause();
        }
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** seek: go back to the position saved when pausing. */
    public void onVideoResume(boolean seek) {
        MediaPlayer player = currentPlayer();
        if (mCurrentState != CURRENT_STATE_PAUSE || player == null) return;
        if (!mHadPrepared) {
            setStateAndUi(CURRENT_STATE_PREPAREING); // onPrepared starts it
            return;
        }
        if (seek && mCurrentPosition > 0) seek(player, mCurrentPosition);
        player.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void seekTo(long position) {
        MediaPlayer player = currentPlayer();
        if (mHadPrepared && player != null) {
            seek(player, position);
        } else {
            mSeekOnStart = position;
        }
    }

    private void seek(MediaPlayer player, long position) {
        boolean accurate = false;
        for (VideoOptionModel option : getGSYVideoManager().getOptionModelList()) {
            if ("enable-accurate-seek".equals(option.getName())) accurate = option.getValueInt() == 1;
        }
        // SEEK_CLOSEST exists only from API 26, so on older devices the option has no effect and
        // seekTo(int) may land on a sync frame, whereas ijkplayer's enable-accurate-seek works on
        // any Android version.
        if (accurate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            player.seekTo((int) position);
        }
    }

    public void release() {
        if (isCurrentMediaListener()) onCompletion();
        cancelProgressTimer();
        audioManager().abandonAudioFocus(focusListener);
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Milliseconds. */
    public int getCurrentPositionWhenPlaying() {
        MediaPlayer player = currentPlayer();
        return mHadPrepared && player != null && isInPlayingState() ? player.getCurrentPosition() : (int) mCurrentPosition;
    }

    /** Milliseconds; 0 before the media is prepared. */
    public int getDuration() {
        MediaPlayer player = currentPlayer();
        return mHadPrepared && player != null ? player.getDuration() : 0;
    }

    protected void startProgressTimer() {
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    protected void cancelProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    protected void resetProgressAndTime() {
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mBottomProgressBar.setProgress(0);
        mCurrentTimeTextView.setText(formatTime(0));
        mTotalTimeTextView.setText(formatTime(0));
    }

    /** No pause cover (a frame grabbed on pause) is kept for MediaPlayer, so there is none to free. */
    protected void releasePauseCover() {
    }

    /** No network-change listener is registered here, so there is none to stop. */
    protected void releaseNetWorkState() {
    }

    private static String formatTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}

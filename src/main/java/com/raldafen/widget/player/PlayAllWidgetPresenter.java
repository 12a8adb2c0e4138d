/*
 * Wires three controls in a player layout to one click handler that forwards each tap to a
 * PlayListener, and lets the owner update the play-all label and hide two of the controls. The
 * root passed in must contain all three views, since the constructor sets listeners on them
 * straight away. The listener can be set or changed at any time, since it is read on each click.
 */
package com.raldafen.widget.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldafen.R;

import java.text.MessageFormat;

/**
 * 用于在player处理音频列表，设备播放的逻辑
 */
public class PlayAllWidgetPresenter {
    //音频列表ImageView
    private ImageView audioListView;
    //设备播放TextView
    private TextView devicePlayView;
    //全部播放TextView
    private TextView playAllCountView;
    /**
     * Read on every click, so taps before setPlayListener is called are dropped.
     */
    private PlayListener playListener;
    
    /**
     * One shared listener dispatches on the clicked view's id, so each view maps to exactly one
     * callback.
     */
    public PlayAllWidgetPresenter(View root) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id){
                    // The audio list icon triggers multipleSelection, not a playlist action.
                    case R.id.iv_audiList:
                        //播放列表
                        if (playListener!=null){
                            playListener.multipleSelection();
                        }
                        break;
                    case R.id.tv_devicePlay:
                        //设备播放
                        if (playListener!=null){
                            playListener.devicePlay();
                        }
                        break;
                    case R.id.tv_playAllCount:
                        //全部播放
                        if (playListener!=null){
                            playListener.playAll();
                        }
                        break;
                }
            }
        };

        audioListView = root.findViewById(R.id.iv_audiList);
        audioListView.setOnClickListener(listener);
        devicePlayView = root.findViewById(R.id.tv_devicePlay);
        playAllCountView = root.findViewById(R.id.tv_playAllCount);
        devicePlayView.setOnClickListener(listener);
        playAllCountView.setOnClickListener(listener);
        // Starts with the label without a count until the owner sets one.
        setAudioCount(0);
    }
    
    /**
     * A count of zero or less shows the plain label with no number.
     */
    public void setAudioCount(int count){
        if (playAllCountView!=null){
            if (count>0){
                // String.valueOf keeps the digits raw; count 1234 shows as 全部播放(1234), whereas
                // passing the int would let MessageFormat group it as 1,234.
                playAllCountView.setText(MessageFormat.format("全部播放({0})",String.valueOf(count)));
            }else{
                playAllCountView.setText("全部播放");
            }
        }
    }

    public void setAudioListGone(){
        if (this.audioListView!=null){
            // GONE also frees the view's layout space, unlike INVISIBLE.
            audioListView.setVisibility(View.GONE);
        }
    }

    public void setDevicePlayGone(){
        if (devicePlayView!=null){
            devicePlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the three controls, called on the main thread from view clicks.
     */
    public interface PlayListener{
        /**
         * 设备播放
         */
        void devicePlay();
        /**
         * 全部播放
         */
        void playAll();

        /**
         * 多选
         */
        void multipleSelection();
    }

    /**
     * Passing null turns the three controls into no-ops.
     */
    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }
}

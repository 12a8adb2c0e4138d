/*
 * Lets the user pick a maximum volume level with a seek bar and minus/plus buttons, and hands it
 * to the device view model only after a pause. The seek bar's progress runs from 0 to 19, and each
 * position stands for the level one higher. Every change removes any queued message and posts a
 * new 700 ms delayed MSG_SET_VOLUME, so only the last value in a burst reaches applyMaxVolume.
 * When the view is torn down, a send that is still pending happens at once.
 */
package com.raldafen.ui.me

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.DeviceCommonViewModel
import com.raldafen.core.widget.linstener.OnSeekBarChangeSimpleListener
import com.raldafen.ui.base.BaseFragment

/**
 * 设置最大音量界面
 * UI的音量为1~20级，设备缓存中的音量为UI音量级别的5倍。
 */
class VolumeFragment : BaseFragment() {

    @BindView(R.id.seekBar)
    lateinit var seekBar: SeekBar
    @BindView(R.id.tv_currentVolume)
    lateinit var tv_currentVolume: TextView

    private lateinit var deviceCommonViewModel: DeviceCommonViewModel

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment; it acts only on MSG_SET_VOLUME.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SET_VOLUME) {
                applyMaxVolume()
            }
        }
    }

    private fun applyMaxVolume() {
        // Turns progress back into a level: progress 9 sends 10, and progress 19 sends 20.
        deviceCommonViewModel.setMaxVolume(seekBar.progress + 1)
    }

    override fun initViewModel(): BaseViewModel? {
        deviceCommonViewModel = getViewModel(this, DeviceCommonViewModel::class.java)
        return deviceCommonViewModel
    }

    @OnClick(R.id.iv_reduceVolume, R.id.iv_addVolume)
    fun onClickView(view: View) {
        when (view.id) {
            // These buttons change progress from code, so onProgressChanged sees fromUser as false
            // and schedules the send by itself.
            R.id.iv_reduceVolume -> {
                //减少播放音量
                seekBar.progress --
            }
            R.id.iv_addVolume -> {
                seekBar.progress ++
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_volume, container, false)
    }

    override fun onDestroyView() {
        // Sends a pending change now, while seekBar is still bound, so applyMaxVolume never
        // reads seekBar after the view is gone.
        if (handler.hasMessages(MSG_SET_VOLUME)) {
            applyMaxVolume()
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarPop("最大音量")
        // A max of 19 gives the twenty positions 0 to 19.
        seekBar.max = VOLUME_LEVELS - 1
        // For example, a cached 50 gives 50 / 5 - 1 = 9, which is shown as 10.
        seekBar.progress = DeviceCache.maxVolume / 5 - 1
        tv_currentVolume.text = (seekBar.progress + 1).toString()
        seekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeSimpleListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tv_currentVolume.text = (progress + 1).toString()
                // Drags are sent from onStopTrackingTouch once the finger lifts, so only changes
                // made in code are scheduled here.
                if (!fromUser) {
                    handler.removeCallbacksAndMessages(null)
                    handler.sendEmptyMessageDelayed(MSG_SET_VOLUME, 700)
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(MSG_SET_VOLUME, 700)
            }
        })
    }

    companion object {
        private const val VOLUME_LEVELS = 20
        private const val MSG_SET_VOLUME = 10

        fun newInstance(): VolumeFragment {
            val fragment = VolumeFragment()
            return fragment
        }
    }
}

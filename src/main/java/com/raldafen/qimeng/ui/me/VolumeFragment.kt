/*
 * Lets the user pick a maximum volume from 1 to 20 on a seek bar and sends it to the device
 * through DeviceCommonViewModel once input settles. The bar holds a zero-based step from 0 to 19,
 * and both the label and the sent value are that step plus one. Button taps and drags reschedule a
 * single delayed message on the handler, so only the last value within 700 ms reaches setVolume.
 * Pending messages are dropped when the view is destroyed.
 */
package com.raldafen.qimeng.ui.me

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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.DeviceCommonViewModel
import com.raldafen.core.widget.seekbar.SimpleSeekBarChangeListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import app.device.data.config.DeviceProductConfig

class VolumeFragment : BaseFragment(){

    @BindView(R.id.tv_currentVolume)
    lateinit var tv_currentVolume : TextView
    @BindView(R.id.seekBar)
    lateinit var seekBar : SeekBar

    private lateinit var deviceCommonViewModel: DeviceCommonViewModel

    companion object {

        /**
         * This is the number of selectable levels; the bar's max is one less because progress
         * starts at 0.
         */
        private const val MAX_VOLUME = 20
        private const val CODE_VOLUME_ALTER = 10
        fun newInstance() = VolumeFragment()

    }

    /**
     * Only CODE_VOLUME_ALTER messages lead to a volume write, so each reschedule replaces the
     * earlier one.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == CODE_VOLUME_ALTER) {
                alterAlbum()
            }
        }
    }

    private fun alterAlbum() {
        // Converts the zero-based step back to a 1..20 level; for example, progress 9 sends 10.
        deviceCommonViewModel.setVolume(seekBar.progress + 1)
    }

    override fun initViewModel(): BaseViewModel? {
        deviceCommonViewModel = getViewModel(this, DeviceCommonViewModel::class.java)
        return deviceCommonViewModel
    }

    @OnClick(R.id.iv_addVolume,R.id.iv_reduceVolume)
    fun onClickView(view: View){
        when(view.id){
            R.id.iv_addVolume ->{
                // A change made in code fires onProgressChanged with fromUser false, which
                // schedules the write; SeekBar clamps values outside 0..max, so taps at either end
                // change nothing.
                seekBar.progress = seekBar.progress + 1
            }

            R.id.iv_reduceVolume ->{
                seekBar.progress = seekBar.progress - 1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending write so it cannot run after the views it reads are gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_volume,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarPop("最大音量")
        seekBar.max = MAX_VOLUME - 1
        // Divides the stored value by 5 to get a step; for example, 50 gives 10 - 1 = 9, shown as
        // 10. This runs before the listener is attached, so it schedules no write.
        seekBar.progress = DeviceProductConfig.getMaxVolume() / 5 -1
        tv_currentVolume.text = (seekBar.progress + 1).toString()
        seekBar.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener(){
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tv_currentVolume.text = (progress + 1).toString()
                // Drags are not sent on every tick; they wait for onStopTrackingTouch.
                if (!fromUser){
                    handler.removeCallbacksAndMessages(null)
                    handler.sendEmptyMessageDelayed(CODE_VOLUME_ALTER,700)
                }
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(CODE_VOLUME_ALTER,700)
            }
        })
    }
}

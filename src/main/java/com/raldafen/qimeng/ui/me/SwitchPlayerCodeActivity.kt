/*
 * Lets the user choose the video player type stored in PlayerCache.playerType. onCreate first
 * checks the radio button that matches the stored value. It then attaches a listener that saves
 * each new choice and asks whether to restart the app now, because the dialog text says the change
 * takes effect only after a restart.
 */
package com.raldafen.qimeng.ui.me

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import com.raldafen.R
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.handler.CrashHandler
import com.raldafen.ui.base.BaseActivity

/**
 * Describe:切换播放器内核
 */
class SwitchPlayerCodeActivity:BaseActivity() {
    private fun showTip(){
        MessageDialog().apply {
            title = "稍后重启"
            positiveText = "马上重启"
            content = "切换播放器内核将在重启应用后生效，是否马上重启？"
            setOnPositiveClickListener(object :OnDialogClickListener{
                override fun onClick() {
                    // Only the positive button restarts the app. The new type is already saved
                    // either way, so without a restart it waits for the next launch.
                    CrashHandler.restartApp(this@SwitchPlayerCodeActivity)
                }
            })
            showDialog(this)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_player_code)
        initTopBarFinish("切换播放器内核")
        // player types: 1 = ijk, 2 = exo, 3 = system
        when(PlayerCache.playerType){
            3->{
                findViewById<RadioButton>(R.id.rb_systemPlayer).isChecked=true
            }
            1->{
                findViewById<RadioButton>(R.id.rb_ijkPlayer).isChecked=true
            }
            2->{
                findViewById<RadioButton>(R.id.rb_exoPlayer).isChecked=true
            }
            else->{
                // Any other stored value, such as 0, shows the ijk button as checked but leaves
                // playerType unchanged.
                findViewById<RadioButton>(R.id.rb_ijkPlayer).isChecked=true
            }
        }
        // The listener is attached only after the initial check, so restoring the saved choice
        // neither rewrites the cache nor opens the dialog.
        findViewById<RadioGroup>(R.id.rg_player).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId){
                    R.id.rb_exoPlayer->{
                        PlayerCache.playerType = 2
                    }
                    R.id.rb_systemPlayer->{
                        PlayerCache.playerType = 3
                    }
                    R.id.rb_ijkPlayer->{
                        PlayerCache.playerType = 1
                    }
                }
                // This runs on every change, including an id that none of the branches above
                // matches, which leaves playerType as it was.
                showTip()
            }

        })
    }
}

/*
 * Hosts the player screen and sends each launch to either the phone player or the device player
 * fragment. The companion's goFrom methods pack a source type, an object id, the starting audio as
 * JSON and a start index into the intent; dispatchIntent reads them back on creation. For
 * list-type sources it shows the phone player and then posts a play-list request event. For a
 * single audio it posts a single-play event instead. A second launch while the activity is open
 * recreates it, so that intent is dispatched from scratch.
 */
package com.raldafen.ui.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.cache.PlayerCache
import com.raldafen.core.event.PlayListReqEvent
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.base.BasePlayerPhonePresenter
import com.raldafen.service.MusicServiceHolder
import com.raldafen.ui.base.BaseActivity

class PlayerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // The music service is started on every creation, before the intent chooses a fragment.
        MusicServiceHolder.startService(this)

        dispatchIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored; otherwise the activity finishes and restarts itself with the
        // new intent, so onCreate runs dispatchIntent again rather than reusing the current
        // fragment.
        intent ?: return
        finish()
        startActivity(intent)
    }

    private fun dispatchIntent(intent: Intent) {
        // The type extra picks the branch; goTo sends no type extra, so its intent reads the
        // default value here.
        when (intent.getIntExtra(KEY_TYPE, -7655)) {
            // single audio
            BasePlayerPhonePresenter.TYPE_SINGLE_AUDIO -> {
                showPhonePlayer()
                // The fragment is shown before the request event is posted, and both steps happen
                // in the same call.
                postSingleAudioEvent()
            }
            // plan, album, fm, streamer, history, official plan
            BasePlayerPhonePresenter.TYPE_PLAN,
            BasePlayerPhonePresenter.TYPE_ALBUM,
            BasePlayerPhonePresenter.TYPE_FM,
            BasePlayerPhonePresenter.TYPE_STREAMER,
            BasePlayerPhonePresenter.TYPE_HISTORY,
            BasePlayerPhonePresenter.TYPE_OFFICIAL_PLAN -> {
                showPhonePlayer()
                postPlayListEvent()
            }
            // device player
            BasePlayerPhonePresenter.TYPE_DEVICE_PLAYER -> {
                showDevicePlayer()
            }
            else -> {
                // With no explicit type, the phone player wins when the cached flag asks for it or
                // when no default device exists; only a known default device with the flag off
                // opens the device player.
                if (PlayerCache.showPhonePlayer || DeviceCache.defaultDevice == null)
                    showPhonePlayer()
                else
                    showDevicePlayer()
            }
        }
    }

    private fun showDevicePlayer() {
        //栈为空时加载根Fragment，否则替换栈顶Fragment
        if (getTopFragment() != null)
            startWithPop(PlayerDeviceFragment.newInstance())
        else
            loadRootFragment(R.id.fl_rootLayout, PlayerDeviceFragment.newInstance())
    }

    private fun showPhonePlayer() {
        //栈为空时加载根Fragment，否则替换栈顶Fragment
        if (getTopFragment() != null)
            startWithPop(PlayerPhoneFragment.newInstance())
        else
            loadRootFragment(R.id.fl_rootLayout, PlayerPhoneFragment.newInstance())
    }

    private fun postSingleAudioEvent() {
        //发送准备播放的粘性事件
        val playListReqEvent = PlayListReqEvent(PlayListReqEvent.PLAY_SINGLE)
        // Reads the activity's intent property, not the dispatchIntent parameter; during onCreate
        // they are the same object.
        playListReqEvent.audioBean =
            SerializableHolder.fromJson(intent.getStringExtra(KEY_AUDIO), AudioBean::class.java)
        postStickyEvent(playListReqEvent)
    }

    private fun postPlayListEvent() {
        //发送准备播放的粘性事件
        val playListReqEvent = PlayListReqEvent(PlayListReqEvent.PLAY_LIST)
        playListReqEvent.type = intent.getIntExtra(KEY_TYPE, -7655)
        // A missing id becomes an empty string and a missing index becomes 0, so the event never
        // carries null for these two fields.
        playListReqEvent.objId = intent.getStringExtra(KEY_OBJ_ID) ?: ""
        playListReqEvent.startPlayIndex = intent.getIntExtra(KEY_START_PLAY_INDEX, 0)
        playListReqEvent.audioBean =
            SerializableHolder.fromJson(intent.getStringExtra(KEY_AUDIO), AudioBean::class.java)
        postStickyEvent(playListReqEvent)
    }

    companion object {
        private const val KEY_TYPE = "keyType"
        private const val KEY_OBJ_ID = "keyObjId"
        private const val KEY_START_PLAY_INDEX = "keyStartPlayIndex"
        private const val KEY_AUDIO = "keyAudio"

        /**
         * Shared by the goFrom list entry points; it is private, so callers must go through a
         * method that fixes the type constant.
         */
        private fun start(context: Context, type: Int, id: String, audioBean: AudioBean, startPlayIndex: Int) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_OBJ_ID, id)
            intent.putExtra(KEY_AUDIO, SerializableHolder.toJson(audioBean))
            intent.putExtra(KEY_START_PLAY_INDEX, startPlayIndex)
            context.startActivity(intent)
        }

        fun goTo(context: Context) {
            context.startActivity(Intent(context, PlayerActivity::class.java))
        }

        fun goToDevicePlayer(context: Context) {
            // Carries only the type, so dispatchIntent shows the device player without posting any
            // play request.
            context.startActivity(Intent(context, PlayerActivity::class.java).putExtra(KEY_TYPE, BasePlayerPhonePresenter.TYPE_DEVICE_PLAYER))
        }

        fun goFromPlan(context: Context, planId: String, audioBean: AudioBean, position: Int) {
            start(context, BasePlayerPhonePresenter.TYPE_PLAN, planId, audioBean, position)
        }

        fun goFromOfficialPlan(context: Context, planId: String, audioBean: AudioBean, position: Int) {
            start(context, BasePlayerPhonePresenter.TYPE_OFFICIAL_PLAN, planId, audioBean, position)
        }

        fun goFromStreamer(context: Context, streamerId: String, audioBean: AudioBean, position: Int) {
            start(context, BasePlayerPhonePresenter.TYPE_STREAMER, streamerId, audioBean, position)
        }

        fun goFromFm(context: Context, fmId: String, audioBean: AudioBean, position: Int) {
            start(context, BasePlayerPhonePresenter.TYPE_FM, fmId, audioBean, position)
        }

        fun goFromAlbum(context: Context, albumId: String, audioBean: AudioBean, position: Int) {
            start(context, BasePlayerPhonePresenter.TYPE_ALBUM, albumId, audioBean, position)
        }

        fun goFromHistory(context: Context, audioBean: AudioBean, position: Int) {
            // History has no object of its own, so the current account's user id is sent as the
            // object id.
            start(context, BasePlayerPhonePresenter.TYPE_HISTORY, AccountCache.userId, audioBean, position)
        }

        fun goFromSingleAudio(context: Context, audioBean: AudioBean) {
            // Sends no object id or start index; the single-audio branch reads only the audio
            // extra.
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(KEY_TYPE, BasePlayerPhonePresenter.TYPE_SINGLE_AUDIO)
            intent.putExtra(KEY_AUDIO, SerializableHolder.toJson(audioBean))
            context.startActivity(intent)
        }
    }
}

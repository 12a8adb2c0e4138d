/*
 * Shows the phone's local play list in a bottom dialog, scrolled to the audio that is playing.
 * Each load reads PlayerListDb and the playing audio id on the io thread. It then refills the list
 * the adapter reads and updates the count header. Row taps post a PlayerMusicEvent with the row
 * index. PlayingAudioEvent messages either reload the list or only redraw rows. At most one load
 * runs at a time, because a new load or the view's destruction disposes the previous one.
 */
package com.raldafen.dialog.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.AudioPlayListAdapter
import com.raldafen.core.db.PlayerListDb
import com.raldafen.core.event.PlayerMusicEvent
import com.raldafen.core.event.PlayingAudioEvent
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.dialog.base.BaseDialogBottomFragment
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayListPhoneDialog : BaseDialogBottomFragment() {
    @BindView(R.id.tv_playIndex) lateinit var tv_playIndex: TextView
    @BindView(R.id.rv_audioList) lateinit var rv_audioList: RecyclerView
    private val audioList: MutableList<AudioBean> = ArrayList()
    /**
     * The adapter reads audioList directly; each load clears and refills it in place, on the main
     * thread, instead of replacing it.
     */
    private var albumAudioAdapter: AudioPlayListAdapter = AudioPlayListAdapter(audioList)
    private var loadDisposable: Disposable? = null

    private fun reloadPlayList() {
        // Disposing an unfinished earlier load keeps a slower, stale read from overwriting a newer
        // one.
        if (loadDisposable != null && !loadDisposable!!.isDisposed) {
            loadDisposable!!.dispose()
        }
        // The database read runs on the io thread; the result, and the list the rows read, are
        // handled on the main thread.
        loadDisposable = Observable.create(ObservableOnSubscribe<Pair<List<AudioBean>, Int>> { emitter ->
            val list = PlayerListDb.loadAll()
            val playingAudioId = PlayerPresenterHolder.getPlayingAudioId()
            // Emits the list with the index of the playing audio; if none matches (nothing plays,
            // or the playing audio left the list), the list is shown from its top.
            for (i in list.indices) {
                if (list[i].audioId == playingAudioId) {
                    // Example: with ids [a, b, c] and b playing, this emits (list, 1) and the
                    // search stops.
                    emitter.onNext(Pair(list, i))
                    emitter.onComplete()
                    return@ObservableOnSubscribe
                }
            }
            emitter.onNext(Pair(list, 0))
            emitter.onComplete()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { (list, integer) ->
                    audioList.clear()
                    audioList.addAll(list)
                    showPlayCount()
                    albumAudioAdapter.notifyDataSetChanged()
                    // Runs after notifyDataSetChanged, so the index refers to the new rows.
                    rv_audioList.scrollToPosition(integer)
                })
    }

    private fun showPlayCount() {
        // The count is the size after the refill, e.g. 12 rows give 播放列表(12).
        tv_playIndex.text = "播放列表(" + audioList.size + ")"
    }


    @OnClick(R.id.tv_cancel)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        // Set once here, because the adapter field outlives each view and a recreated view reuses
        // it with this listener.
        albumAudioAdapter.setOnItemClickListener { adapter, view, i ->
            val event = PlayerMusicEvent(PlayerMusicEvent.PLAY_MUSIC_BY_INDEX)
            event.targetIndex = i
            postEvent(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_play_list, container, false)
        localBindView(view)
        rv_audioList.layoutManager = LinearLayoutManager(context)
        rv_audioList.adapter = albumAudioAdapter
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEvent()
        // 取消未完成的列表加载
        if (loadDisposable != null && !loadDisposable!!.isDisposed) {
            loadDisposable!!.dispose()
        }
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle? ) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts before events are registered. A REFRESH_PLAY_LIST that arrives
        // afterwards just replaces the pending load.
        reloadPlayList()
        registerEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPlayingAudio(event: PlayingAudioEvent) {
        when (event.action) {
            PlayingAudioEvent.REFRESH_PLAY_LIST -> reloadPlayList()
            // Redraws the current rows without reading the database again.
            PlayingAudioEvent.REFRESH_PLAYING_AUDIO -> albumAudioAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Takes no arguments, because the list is read from the database each time the view is
         * created.
         */
        fun newInstance(): PlayListPhoneDialog {
            return PlayListPhoneDialog()
        }
    }
}

/*
 * Shows the play queue as a list in a bottom dialog. Once the view exists, `loadPlayList` reads
 * the queue from the database on an IO thread. It also finds the row of the audio now playing. On
 * the main thread it refills the adapter's list, updates the count title and scrolls to that row.
 * EventBus `PlayingAudioEvent`s keep the list current while the dialog is open. Tapping a row
 * posts a `PlayIndexEvent` carrying that row's position, then closes the dialog. Event
 * registration and the database load start in `onViewCreated` and are torn down in
 * `onDestroyView`.
 */
package com.raldafen.qimeng.dialog.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.db.AudioDatabase
import com.raldafen.core.event.PlayIndexEvent
import com.raldafen.core.event.PlayingAudioEvent
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.PlayerPresenterHolder
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AudioPlayListAdapter
import com.raldafen.qimeng.dialog.base.BaseDialogBottomFragment
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 手机版播放列表
 */
class PlayListPhoneDialog : BaseDialogBottomFragment() {
    @BindView(R.id.tv_playIndex)
    lateinit var tv_playIndex: TextView

    @BindView(R.id.rv_audioList)
    lateinit var rv_audioList: RecyclerView
    /**
     * The adapter holds this same list instance, so rows change by mutating it and then calling
     * `notifyDataSetChanged`.
     */
    private val audioBeanList = arrayListOf<AudioBean>()
    private var albumAudioAdapter = AudioPlayListAdapter(audioBeanList)

    private fun showPlayIndex() {
        // With 12 items loaded, the title reads 播放列表(12).
        tv_playIndex.text = "播放列表(" + audioBeanList.size + ")"
    }

    @OnClick(R.id.tv_cancel)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is attached in `onCreate`, before the view exists. The position it receives
        // is an index into `audioBeanList`.
        albumAudioAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val event = PlayIndexEvent(10)
            event.setIndex(position)
            postEvent(event)
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_play_list, container, false)
        localBindView(view)
        rv_audioList.layoutManager = LinearLayoutManager(context)
        rv_audioList.adapter = albumAudioAdapter
        return view
    }

    private var databaseDisposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEvent()
        databaseDisposable?.let {
            // Disposing here keeps a pending load from touching `rv_audioList` after the view is
            // gone.
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPlayList()
        registerEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("Unused")
    fun refreshPlayingAudio(event: PlayingAudioEvent) {
        when (event.getType()) {
            // Type 10 only redraws the rows from the current list. Type 20 reruns the database
            // query.
            10 -> albumAudioAdapter.notifyDataSetChanged() //仅切换列表
            20 -> loadPlayList()
            else -> {

            }
        }
    }

    private fun loadPlayList() {
        databaseDisposable?.let {
            // Cancels any load still running, so an older result cannot overwrite a newer one.
            if (!it.isDisposed) it.dispose()
        }
        databaseDisposable = Observable.create(ObservableOnSubscribe<Pair<List<AudioBean>, Int>> { emitter ->
            val audios = AudioDatabase.Queries.queryPlayList()
            val currentId = PlayerPresenterHolder.getCurrentAudioId()
            // 发出列表与当前播放音频在列表中的位置; with no match, the list from its top
            for (i in audios.indices) {
                // The first matching row wins. For ids [5, 8, 3] with 8 playing, index 1 is
                // emitted. If 9 is playing, the loop finds nothing and index 0 is emitted instead.
                if (audios[i].audioId == currentId) {
                    emitter.onNext(Pair(audios, i))
                    emitter.onComplete()
                    return@ObservableOnSubscribe
                }
            }
            emitter.onNext(Pair(audios, 0))
            emitter.onComplete()
        }).subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(Consumer { (audios, index) ->
            // The shared list is refilled here, on the main thread that draws the rows.
            audioBeanList.clear()
            audioBeanList.addAll(audios)
            showPlayIndex()
            albumAudioAdapter.notifyDataSetChanged()
            // Scrolling comes after the data-set notification, so the target row exists in the
            // adapter.
            rv_audioList.scrollToPosition(index)
        })
    }

    companion object {
        fun newInstance(): PlayListPhoneDialog {
            return PlayListPhoneDialog()
        }
    }
}

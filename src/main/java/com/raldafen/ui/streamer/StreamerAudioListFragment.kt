/*
 * Shows one streamer's audio list and sends play, device-play and menu actions on to other
 * screens. The uid from the arguments is put on StreamerAudioViewModel in onCreate, and the view
 * model gets the adapter to fill. Row taps, the more icon and the play-all bar first check for a
 * visitor account or a locked item before anything opens. The item total is read from
 * refreshTitleEvent and goes to the play-all bar, to the empty hint and, as a StreamerEvent, to
 * the event bus.
 */
package com.raldafen.ui.streamer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.adapter.StreamerAudioAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.event.StreamerEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.StreamerAudioViewModel
import com.raldafen.dialog.AudioMoreFunDialog
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.widget.player.PlayAllWidgetPresenter

class StreamerAudioListFragment : BaseFragment() {

    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View

    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    @BindView(R.id.tv_empty)
    lateinit var tv_empty: TextView

    /**
     * Set in initViewModel. onCreate reads it straight away, so initViewModel has to have run
     * before onCreate.
     */
    private lateinit var streamerViewModel: StreamerAudioViewModel
    private var playAllPresenter: PlayAllWidgetPresenter? = null

    /**
     * The fragment holds this, not the view, so it outlives onDestroyView. Anything added to it
     * for each view has to be undone there.
     */
    private val audioAdapter: StreamerAudioAdapter = StreamerAudioAdapter()

    override fun initViewModel(): BaseViewModel {
        streamerViewModel = getViewModel(this, StreamerAudioViewModel::class.java)
        // Each posted count reruns refreshAudioCount, which reads the value back from this same
        // LiveData.
        streamerViewModel.refreshTitleEvent.observe(this, Observer<Int> {
            refreshAudioCount()
        })

        // Only CODE_NAV_TO_DEVICE_PLAYER is acted on; other codes are ignored.
        streamerViewModel.actionLiveData.observe(this, Observer {
            when (it) {
                StreamerAudioViewModel.CODE_NAV_TO_DEVICE_PLAYER -> {
                    // 去设备播放
                    context?.let { context -> PlayerActivity.goToDevicePlayer(context) }
                }
            }
        })
        return streamerViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        streamerViewModel.streamerUid = getBundleString(uidKey, "")

        //adapter事件
        audioAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int ->
            //adapter播放
            playAudio(position)
        }
        audioAdapter.onItemChildClickListener = itemChildClickListener

        streamerViewModel.setStreamerAudioAdapter(audioAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fm_streamer_audio_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayAllPresenter()
        // onViewCreated adds a footer each time a view is made. Without this removal, a rebuilt
        // view would show two footers.
        audioAdapter.removeAllFooterView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initPlayAll()
        refreshAudioCount()

        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = audioAdapter

        // Inflated against the list's parent only for layout params and not attached; the adapter
        // shows it below the rows.
        val emptyFooterView: View = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_80,
                rvList.parent as ViewGroup,
                false)
        audioAdapter.addFooterView(emptyFooterView)

    }

    /**
     * Clears the listener before dropping the reference, so a presenter bound to a view that is
     * gone no longer calls into this fragment.
     */
    private fun releasePlayAllPresenter() {
        playAllPresenter?.setPlayListener(null)
        playAllPresenter = null
    }

    private fun initPlayAll() {
        releasePlayAllPresenter()
        playAllPresenter = PlayAllWidgetPresenter(layout_playAll)
        playAllPresenter?.setPlayListener(object : PlayAllWidgetPresenter.PlayListener {
            override fun devicePlay() {
                // Device playback of the whole list always starts at index 0.
                if (checkLogin()) {
                    streamerViewModel.godevplaystreamer(streamerViewModel.streamerUid, 0)
                }
            }

            override fun multipleSelection() {
                // Opens only for a signed-in user when the view model holds at least one audio.
                if (checkLogin() && streamerViewModel.audioBeanList.isNotEmpty()) {
                    context?.run {
                        HomeActionActivity.navToAlbumAudioActionFromStreamer(this, streamerViewModel.streamerUid)
                    }
                }
            }

            override fun playAll() {
                playFirstAudio()
            }
        })
    }

    /**
     * Visitors are sent to the account screen and the caller stops. Any other account returns
     * true.
     */
    private fun checkLogin(): Boolean {
        if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    /**
     * 播放第一首
     */
    private fun playFirstAudio() {
        // On an empty list getItem gives null and nothing happens. Only lockState is checked here,
        // so a locked first item gets one fixed message, not the per-type messages of
        // canPlayAudio.
        audioAdapter.getItem(0)?.run {
            if (this.lockState == 1) {
                showToast("请先购买专辑")
            } else {
                context?.let {
                    PlayerActivity.goFromStreamer(it, streamerViewModel.streamerUid, this, 0)
                }
            }
        }
    }


    /**
     * @param position mAudioListBeans 的索引
     */
    private fun playAudio(position: Int) {
        if (!canPlayAudio(position)) return
        audioAdapter.getItem(position)?.run {
            context?.let {
                PlayerActivity.goFromStreamer(it, streamerViewModel.streamerUid, this, position)
            }
        }
    }

    /**
     * Only the more icon is handled. Sign-in is checked first, then that the item is playable, and
     * only then does the menu open.
     */
    private val itemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            if (view.id == R.id.iv_more) {
                if (!checkLogin()) return
                if (!canPlayAudio(position)) return
                showMoreDialog(position)
            }
        }
    }

    /**
     * 是否可以播放这一条音频
     *
     * @param position adapter的索引
     * @return true:可以播放
     */
    private fun canPlayAudio(position: Int): Boolean {
        // Returns false when the position has no item or the item has lockState 1; only the locked
        // case shows a toast, chosen by albumType. For example, lockState 1 with albumType 5 falls
        // to the else branch, whose message includes the 5, and returns false.
        audioAdapter.getItem(position)?.run {
            if (this.lockState == 1) {
                when (this.albumType) {
                    //需要分享的专辑
                    3 -> showToast("请先分享专辑哦")
                    //付费专辑
                    2 -> showToast("请先购买专辑哦")
                    //会员专辑
                    222 -> showToast("请先开通会员哦")
                    //需要绑定设备
                    33 -> showToast("请先绑定设备哦")
                    else -> showToast("当前专辑类型为：${this.albumType},没有权限播放")
                }
                return false
            }
        } ?: return false
        return true
    }

    private fun showMoreDialog(position: Int) {
        // The dialog's item comes from the view model's helper, not from the adapter, so both must
        // use the same indexing. A null helper or a missing entry shows no dialog.
        val helper = streamerViewModel.streamerAudioListHelper
        helper?.get(position)?.run {
            val audioMoreFunDialog = AudioMoreFunDialog.newInstance(this, false)
            audioMoreFunDialog.setOnClickListener(object : AudioMoreFunDialog.OnClickListener {
                override fun addToPersonalAlbum(audioBean: AudioBean) {
                    //添加到个人专辑
                    context?.run {
                        HomeActionActivity.navToAddToPersonalAlbum(this, audioBean.audioId)
                    }
                }
                override fun onDelete(audioBean: AudioBean) {
                }
                override fun refreshCollectState(audioBean: AudioBean?) {
                }
                override fun devicePlay(audioBean: AudioBean) {
                    //点击了去设备播放
                    streamerViewModel.godevplaystreamer(streamerViewModel.streamerUid, position)
                }

            })
            showDialog(audioMoreFunDialog)
        }
    }

    /**
     * 刷新音频总数与标题
     */
    private fun refreshAudioCount() {
        // A count that was never posted counts as 0. With 12, the bar shows 12, the hint is hidden
        // and the event carries 12. With 0, the empty hint is shown.
        val totalCount: Int = streamerViewModel.refreshTitleEvent.value ?: 0
        playAllPresenter?.setAudioCount(totalCount)

        val streamerEvent = StreamerEvent(StreamerEvent.REFRESH_AUDIO_SIZE)
        streamerEvent.number = totalCount
        postEvent(streamerEvent)

        if (totalCount > 0) {
            tv_empty.visibility = View.GONE
        } else {
            tv_empty.visibility = View.VISIBLE
        }
    }



    companion object {
        private const val uidKey = "keyUid"
        fun newInstance(uId: String): StreamerAudioListFragment {
            return StreamerAudioListFragment().also {
                val bundle = Bundle()
                bundle.putString(uidKey, uId)
                it.arguments = bundle
            }
        }
    }

}

/*
 * Shows the audio list of one official plan with a play-all bar above it. The plan id comes from
 * the arguments. The view model fills the adapter given to it in onCreate, publishes the audio
 * count shown by the play-all presenter, and emits action codes that can open the device player.
 * Row taps open the player at that row. The more icon or time label opens an action dialog for
 * signed-in users. The play-all bar starts local playback from the first item or device playback.
 */
package com.raldafen.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.R
import com.raldafen.adapter.OfficialPlanAudioAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.PlanOfficialViewModel
import com.raldafen.dialog.AudioMoreFunDialog
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.widget.player.PlayAllWidgetPresenter

/**
 * Describe:分类专辑-详情 音频列表
 */
class OfficialPlanDetailAudioFragment : BaseFragment() {

    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View
    @BindView(com.raldafen.qimeng.R.id.rv_list)
    lateinit var rv_list: RecyclerView

    /**
     * Kept in the arguments by newInstance; while it is blank, tapping an item or play-all does
     * nothing.
     */
    private val planId: String get() = getBundleString(PLAN_ID_KEY, "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official_plan_detail_audio, container, false)
    }
    /**
     * Null until setupPlayAllWidget runs in onViewCreated. Counts emitted before then are skipped
     * by the observer and read back from the LiveData value instead.
     */
    private var playAllPresenter: PlayAllWidgetPresenter? = null

    /**
     * Created once per fragment instance, so it outlives recreated views and keeps its listeners
     * and footer between them.
     */
    private val audioAdapter = OfficialPlanAudioAdapter()

    private lateinit var planOfficialViewModel: PlanOfficialViewModel

    override fun initViewModel(): BaseViewModel? {
        planOfficialViewModel = getViewModel(this, PlanOfficialViewModel::class.java)
        // Observed with the fragment, not its view, as owner. The safe call skips counts while no
        // presenter exists, and a null count shows as 0.
        planOfficialViewModel.planAudioSizeLiveData.observe(this, Observer {
            playAllPresenter?.setAudioCount(it ?: 0)
        })
        planOfficialViewModel.actionLiveData.observe(this, Observer {
            // Only the device-player code is acted on; every other action value is ignored.
            if(it ==PlanOfficialViewModel.CODE_NAV_TO_DEVICE_PLAYER){
                context?.run {
                    PlayerActivity.goToDevicePlayer(this)
                }
            }
        })
        return planOfficialViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        audioAdapter.run {
            // Row taps need no sign-in, unlike the more icon and time label below.
            setOnItemClickListener { adapter, view, position -> playAudio(position) }
            setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.iv_more,
                    R.id.tv_time -> {
                        if (isLoggedIn()) {
                            showActionDialog(position)
                        }
                    }
                }
            }
        }
        // Needs planOfficialViewModel already assigned by initViewModel; reading the lateinit
        // field before that throws.
        planOfficialViewModel.setPlanAudioListAdapter(planId, audioAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        setupPlayAllWidget()

        // The adapter survives view recreation, so the old footer is removed first and each new
        // view gets exactly one.
        audioAdapter.removeAllFooterView()
        val v = LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_80, rv_list.parent as ViewGroup, false)
        audioAdapter.addFooterView(v)

        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = audioAdapter
    }

    private fun isLoggedIn(): Boolean {
        // A visitor is sent to the account screen and the caller's action is dropped; it is not
        // retried after sign-in.
        if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    private fun showActionDialog(position: Int) {
        // If the helper is null or gives no bean for this position, no dialog is shown.
        val bean = planOfficialViewModel.getPlanAudioListHelper()?.get(position)

        if (bean != null) {
            val dialog = AudioMoreFunDialog.newInstance(bean, false)
            dialog.setOnClickListener(object : AudioMoreFunDialog.OnClickListener {
                override fun addToPersonalAlbum(audioBean: AudioBean) {
                    context?.let {
                        HomeActionActivity.navToAddToPersonalAlbum(it, audioBean.audioId)
                    }
                }

                override fun refreshCollectState(audioBean: AudioBean) {
                    // Copies the new state onto the list's own bean so the row keeps what the
                    // dialog changed.
                    bean.collectState = audioBean.collectState
                }

                override fun onDelete(audioBean: AudioBean?) {
                }

                override fun devicePlay(audioBean: AudioBean) {
                    // Starts device playback of this plan at the tapped row's index.
                    planOfficialViewModel.godevplayofficialpaln(planId,position)
                }
            })

            showDialog(dialog)
        }
    }

    private fun playAudio(position: Int) {
        if (!planId.isBlank()) {
            // getOrNull turns an out-of-range row into no action: with 3 items, position 5 yields
            // null and nothing opens.
            planOfficialViewModel.getPlanAudioListHelper()?.data?.getOrNull(position)?.let { bean ->
                context?.let {
                    PlayerActivity.goFromOfficialPlan(it, planId, bean, position)
                }
            }
        }
    }

    private val playListener = object : PlayAllWidgetPresenter.PlayListener {
        override fun devicePlay() {
            if (isLoggedIn()) {
                // Device playback always starts at index 0 and needs sign-in, while playAll does
                // not check sign-in.
                planOfficialViewModel.godevplayofficialpaln(planId,0)
            }

        }
        override fun playAll() {
            playAllFromStart()
        }

        override fun multipleSelection() {
        }
    }

    private fun setupPlayAllWidget() {
        // Detaches any previous presenter's listener so a rebuilt view leaves no callback on the
        // old bar.
        releasePlayAllWidget()
        playAllPresenter = PlayAllWidgetPresenter(layout_playAll).apply {
            setAudioListGone()
            // Seeds the count from the current LiveData value, since the observer may have fired
            // before this presenter existed.
            setAudioCount(planOfficialViewModel.planAudioSizeLiveData.value ?: 0)
            setPlayListener(playListener)
        }
    }

    private fun releasePlayAllWidget() {
        playAllPresenter?.run {
            setPlayListener(null)
        }
        playAllPresenter = null
    }

    private fun playAllFromStart(){
        if (!planId.isBlank()) {
            planOfficialViewModel.getPlanAudioListHelper()?.data?.getOrNull(0)?.let { bean ->
                context?.let {
                    PlayerActivity.goFromOfficialPlan(it, planId, bean, 0)
                    // The screen closes only after the player was launched; an empty list or
                    // missing context leaves it open.
                    finishView()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val PLAN_ID_KEY = "planId"

        fun newInstance(planId: String) =
            OfficialPlanDetailAudioFragment().apply {
                arguments = Bundle().apply { putString(PLAN_ID_KEY, planId) }
            }
    }
}

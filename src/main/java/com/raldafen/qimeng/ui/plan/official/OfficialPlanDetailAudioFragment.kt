/*
 * Shows the audio list of an official plan in a RecyclerView and starts playback from it, either
 * in the player screen or on a device. The plan bean arrives as JSON in the fragment arguments and
 * is parsed lazily, and its planId keys every load and play call on PlanOfficialViewModel. The
 * view model fills the shared adapter and exposes albumInfoList, playCount and devicePlayState.
 * The fragment observes these to update the play-all bar and to open the device player. Play and
 * menu actions first pass a lock check, and most also pass a login check.
 */
package com.raldafen.qimeng.ui.plan.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.OfficialPlanAudioBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.viewmodel.PlanOfficialViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.OfficialPlanAudioAdapter
import com.raldafen.qimeng.dialog.AudioMoreFunDialog
import com.raldafen.qimeng.widget.player.PlayAllWidgetPresenter
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.player.PlayerNewActivity
import lib.core.common.account.session.UserManager
import lib.core.common.util.SerializableHolder
import lib.logging.core.Logger

class OfficialPlanDetailAudioFragment : BaseFragment() {

    companion object {
        private const val PLAN_KEY = "planDetailBean"

        fun newInstance(planDetailBean: PlanDetailBean): OfficialPlanDetailAudioFragment {
            val audioFragment = OfficialPlanDetailAudioFragment()
            // The fragment keeps its own copy of the bean, in the arguments, not the caller's
            // instance; planId is read from it.
            audioFragment.arguments = Bundle().apply { putString(PLAN_KEY, SerializableHolder.toJson(planDetailBean)) }
            return audioFragment
        }
    }


    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View

    private var playAllWidgetPresenter: PlayAllWidgetPresenter? = null

    private lateinit var planOfficialViewModel: PlanOfficialViewModel

    /**
     * Listener handed to the play-all bar. Play-all starts the player at the first track. Device
     * play sends position 0 to the view model after the login and lock checks, the same call the
     * per-item menu makes with that item's position.
     */
    private val playListener = object : PlayAllWidgetPresenter.PlayAllListener {
        override fun multipleSelection() {}

        override fun playAll() {
            planAll()
        }

        override fun devicePlay() {
            if (checkAccountType() && checkAudioPermission()){
                planOfficialViewModel.loadDevicePlay(planId, 0)
            }
        }
    }


    /**
     * Parsed once, on first access, from the JSON stored by newInstance; later reads reuse the
     * same object.
     */
    val planDetailBean: PlanDetailBean by lazy {
        SerializableHolder.fromJson(arguments?.getString(PLAN_KEY), PlanDetailBean::class.java)
    }

    //活动Id
    val planId get() = planDetailBean.planId

    /**
     * Held as a field, so it outlives the fragment's view, and its data and click listeners
     * survive a view recreation.
     */
    private val officialPlanAudioAdapter = OfficialPlanAudioAdapter()

    private fun checkAccountType(): Boolean {
        // When a login is needed it opens the account screen and returns false. Because callers
        // put it before checkAudioPermission with &&, a logged-out user never sees the lock toast.
        if (UserManager.needLogin()) {
            startActivity(AccountActivity::class.java)
            return false
        }
        return true
    }

    //活动专辑及课程是否可播放
    private fun checkAudioPermission(): Boolean {
        if(planDetailBean.canPlay){
            return true
        }else{
            showErrorToast(planDetailBean.lockTip)
        }
        return false
    }


    private fun goToPlayerActivity(position: Int) {
        // Position indexes albumInfoList.list in the view model, not the adapter data. getOrNull
        // makes an out-of-range position or a missing list do nothing, and a null context also
        // skips the launch.
        if (!checkAudioPermission()) return
        val audioBean = planOfficialViewModel.albumInfoList?.list?.getOrNull(position)
        audioBean?.let {
            context?.let { context ->
                PlayerNewActivity.goFromOfficialPlan(context, planId, audioBean,position)
            }
        }
    }

    override fun initViewModel(): BaseViewModel? {
        planOfficialViewModel = getViewModel(this, PlanOfficialViewModel::class.java)
        // Observers use the fragment as lifecycle owner. The presenter may still be null when a
        // count arrives, which is why initPlayView seeds the count from the current value.
        planOfficialViewModel.playCount.observe(this, Observer {
            playAllWidgetPresenter?.setCount(it ?: 0)
        })
        planOfficialViewModel.devicePlayState.observe(this, Observer {
            it?.let {
                // Only the state value 20 opens the device player; any other value or null is
                // ignored.
                if(it == 20){
                    context?.let {
                        PlayerNewActivity.goToDevicePlayer(it)
                    }
                }
            }
        })
        return planOfficialViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tapping a row plays that row; only the lock check in goToPlayerActivity applies here,
        // not the login check.
        officialPlanAudioAdapter.setOnItemClickListener { adapter, view, position ->
            goToPlayerActivity(position)
        }
        officialPlanAudioAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // Both the more icon and the time label open the action menu, and only after the
                // login and lock checks pass.
                R.id.iv_more, R.id.tv_time -> {
                    if(checkAccountType() && checkAudioPermission()){
                        showActionDialog(position)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_official_plan_detail_audio, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads when the adapter has no rows yet, or when its first row has lockState 1. For
        // example, returning with a filled list whose first row has lockState 0 keeps the current
        // data.
        val audioBean = officialPlanAudioAdapter.data.getOrNull(0)
        if (audioBean == null) {
            planOfficialViewModel.loadPlanAudios(planId, officialPlanAudioAdapter)
        } else if (audioBean.lockState == 1) {
            planOfficialViewModel.loadPlanAudios(planId, officialPlanAudioAdapter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: it fills the lateinit views that initPlayView and the list setup read.
        localBindView(view)

        initPlayView()

        // The adapter outlives the view, so any old footer is removed before adding one; otherwise
        // each view recreation would stack another footer below the list.
        officialPlanAudioAdapter.removeAllFooterView()
        val inflater = LayoutInflater.from(context)
        val footView =
            inflater.inflate(R.layout.layout_recyclerview_footer_80, rv_list.parent as ViewGroup,false)
        officialPlanAudioAdapter.addFooterView(footView)

        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = officialPlanAudioAdapter

        // The view model receives the adapter itself and fills it.
        planOfficialViewModel.loadPlanAudios(planId, officialPlanAudioAdapter)
        Logger.d(toString())
    }

    /**
     * 底部“播放全部”相关
     * */

    private fun initPlayView() {
        // Detaches the listener from any presenter left by an earlier view before wrapping the new
        // layout_playAll.
        removePlayAllWidgetPresenter()
        playAllWidgetPresenter = PlayAllWidgetPresenter(layout_playAll)
        playAllWidgetPresenter?.let { presenter ->
            presenter.bind()
            presenter.setCount(planOfficialViewModel.playCount.value ?: 0)
            presenter.setListener(playListener)
        }
    }

    private fun planAll() {
        // Play all is playing from index 0 in the player screen, so it shares the lock check and
        // does nothing on an empty list.
        goToPlayerActivity(0)
    }

    private fun removePlayAllWidgetPresenter() {
        playAllWidgetPresenter?.setListener(null)
        playAllWidgetPresenter = null
    }


    private fun showActionDialog(position: Int) {
        // Uses the list's getItem; a null list or a null item skips the dialog, since the nullable
        // cast lets null through.
        val audio =
            planOfficialViewModel.albumInfoList?.getItem(position) as OfficialPlanAudioBean?
        audio?.let {
            val moreFunDialog = AudioMoreFunDialog.newInstance(it,false)
            moreFunDialog.setListener(object : AudioMoreFunDialog.MoreFunListener {
                override fun onDelete(audioBean: AudioBean?) {
                }

                override fun refreshCollectState(audioBean: AudioBean) {
                    // Copies the new collect state onto the list's own item so the row matches the
                    // dialog.
                    audio.collectState = audioBean.collectState
                }

                override fun addToPersonalAlbum(audioBean: AudioBean) {
                    context?.let {
                        HomeActionActivity.navToAddToPersonalAlbum(it, audioBean.audioId)
                    }
                }

                override fun devicePlay(audioBean: AudioBean) {
                    // Uses the row position captured when the dialog was opened; the login and
                    // lock checks ran before opening.
                    planOfficialViewModel.loadDevicePlay(planId,position)
                }
            })
            showDialog(moreFunDialog)
        }
    }

}

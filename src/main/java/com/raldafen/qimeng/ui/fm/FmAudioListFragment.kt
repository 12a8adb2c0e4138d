/*
 * Shows the audio items of one FM program in a list with a play-all bar above it, and routes taps
 * either to the player or to a per-item action dialog. The program arrives as JSON in the
 * arguments, and onCreate takes its id and asks FmViewModel to load the contents. onResume loads
 * them into the adapter again while needed. Every play path first passes checkAudioPermission,
 * which checks the program's canPlay flag and otherwise shows its lockTip. The view model's play
 * index feeds the bar's count, and a device event of 10 opens the device player.
 */
package com.raldafen.qimeng.ui.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.common.data.util.JsonUtils
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.FmContentBean
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.model.toAudioBean
import com.raldafen.core.viewmodel.FmViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.FmAudioAdapter
import com.raldafen.qimeng.dialog.AudioMoreFunDialog
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.player.PlayerNewActivity
import com.raldafen.qimeng.widget.player.PlayAllWidgetPresenter

class FmAudioListFragment : BaseFragment() {
    /**
     * A copy of the bean that newInstance kept in the arguments; onCreate reads it.
     */
    val fmDetailBean: com.raldafen.core.model.FmDetailBean by lazy {
        JsonUtils.fromJson(arguments?.getString(KEY_FM), com.raldafen.core.model.FmDetailBean::class.java)
    }
    /**
     * Empty until onCreate copies the id from fmDetailBean, and every later load or device-play
     * call passes it on.
     */
    private var fmId: String = ""
    /**
     * Assigned in initViewModel; onCreate and every later method read it, and reading it before
     * that assignment throws.
     */
    private lateinit var fmViewModel: FmViewModel

    @BindView(R.id.layout_playAll)
    lateinit var layout_playAll: View

    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    /**
     * Created with the fragment rather than the view, so its data and footer outlive onDestroyView
     * and are reused by the next onCreateView.
     */
    private val fmAudioAdapter = FmAudioAdapter()
    private var playAllWidgetPresenter: PlayAllWidgetPresenter? = null

    override fun initViewModel(): BaseViewModel? {
        fmViewModel = getViewModel(this, FmViewModel::class.java)
        // A null index counts as 0; before onCreateView builds the presenter the update is
        // skipped, and initPlayView reads the current value instead.
        fmViewModel.getPlayIndex().observe(this, Observer { index: Int? -> playAllWidgetPresenter?.count = (index ?: 0) })
        fmViewModel.getDeviceEvent().observe(this, Observer { it: Int? ->
            if (it != null && it == 10) {
                context?.run {
                    PlayerNewActivity.goToDevicePlayer(this)
                }
            }
        })
        return fmViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fmId = fmDetailBean.fmId
        fmViewModel.loadContents(this.fmId)
        // A row tap starts the player at that row's position.
        fmAudioAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position -> goToPlayerActivity(position) }
        fmAudioAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position: Int ->
            when (view.id) {
                // Both the more icon and the time label open the same dialog, and only when the
                // program can be played.
                R.id.iv_more, R.id.tv_time -> if (checkAudioPermission()) showActionDialog(position)
                else -> {
                }
            }
        }
    }

    private fun playAll() {
        goToPlayerActivity(0)
    }

    private fun initPlayView() {
        // Detaches the previous presenter's listener so a bar from an earlier view no longer calls
        // into this fragment.
        removePlayAllWidgetPresenter()
        playAllWidgetPresenter = PlayAllWidgetPresenter(layout_playAll)
        playAllWidgetPresenter?.run {
            show()
            // Seeds the count from the index already held, since the observer only touches a
            // presenter that exists.
            count = fmViewModel.getPlayIndex().value ?: 0
            setPlayAllListener(playListener)
        }
    }

    private val playListener = object : PlayAllWidgetPresenter.PlayAllListener {
        override fun playAll() {
            this@FmAudioListFragment.playAll()
        }

        override fun multipleSelection() {

        }

        override fun devicePlay() {
            if (checkAudioPermission())
                // Device play from the bar always starts at index 0.
                fmViewModel.playDevice(fmId, 0)
        }

    }

    private fun showActionDialog(index: Int) {
        val bean: FmContentBean? = fmViewModel.getContent(index)
        // Nothing is shown when no content exists for the index.
        bean?.let {
            AudioMoreFunDialog.newInstance(it.toAudioBean(), false).apply {
                listener = object : AudioMoreFunDialog.MoreFunListener {
                    override fun refreshCollectState(bean: AudioBean) {
                        // Copies the dialog's collect state back onto the list's bean so the row
                        // matches it.
                        it.collectState = bean.collectState
                    }

                    override fun addToPersonalAlbum(shareBean: AudioBean) {
                        this@FmAudioListFragment.context?.let {
                            HomeActionActivity.navToAddToPersonalAlbum(it, shareBean.audioId)
                        }
                    }

                    override fun onDelete(bean: AudioBean?) {

                    }

                    override fun devicePlay(bean: AudioBean) {
                        // Starts device play at the row the dialog was opened for.
                        fmViewModel.playDevice(fmId, index)
                    }
                }
            }.run {
                showDialog(this)
            }
        }
    }

    private fun checkAudioPermission(): Boolean {
        if (fmDetailBean.canPlay) return true
        showErrorToast(fmDetailBean.lockTip)
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fm_audio_list, container, false)
        localBindView(view)
        initPlayView()
        rv_list.setLayoutManager(LinearLayoutManager(context))
        rv_list.setAdapter(fmAudioAdapter)
        // The parent is given only for layout params; the footer is not attached there but added
        // to the adapter.
        fmAudioAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.layout_recyclerview_footer_80, rv_list.parent as ViewGroup, false))
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reload while the list is empty or its first item is still locked
        val bean = fmAudioAdapter.data.getOrNull(0)
        if (bean == null || bean.lockState == 1)
            fmViewModel.loadContentInto(fmAudioAdapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, each new view would add another footer to the reused adapter.
        fmAudioAdapter.removeAllFooterView()
    }

    private fun goToPlayerActivity(position: Int) {
        if (checkAudioPermission())
            // Nothing opens when the list is absent; a null context makes the function return
            // without navigating.
            fmViewModel.albumInfoList()?.value?.let {
                PlayerNewActivity.goFromFm(context ?: return, fmId, it[position].toAudioBean(), position)
            }
    }

    private fun removePlayAllWidgetPresenter() {
        playAllWidgetPresenter?.setPlayAllListener(null)
        playAllWidgetPresenter = null
    }

    companion object {
        private const val KEY_FM = "keyFm"

        fun newInstance(fmInfoBean: FmDetailBean): FmAudioListFragment {
            val f = FmAudioListFragment()
            // onCreate reads the bean from these arguments, also in a fragment the system makes again.
            f.arguments = Bundle().apply { putString(KEY_FM, JsonUtils.toJson(fmInfoBean)) }
            return f
        }
    }
}

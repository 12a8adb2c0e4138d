/*
 * Shows one radio station's detail screen: a collapsing header with cover, name, schedule text and
 * follow controls, over a two-page pager of description and audio list. initViewModel creates the
 * view model and registers the observers, and onViewCreated then asks it to load the detail for
 * the id in the arguments. Each loaded bean is kept in fmDetail and bound to the header and pager,
 * and the share and follow clicks do nothing until that field is set. Load failure and the back
 * button both close the screen, by pop when popOnFail is true and by finishView otherwise.
 */
package com.raldafen.ui.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.appbar.AppBarLayout
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.event.RefreshFollowStateEvent
import com.raldafen.core.extend.drawableStart
import com.raldafen.core.extend.loadStreamerHeader
import com.raldafen.core.extend.removeDrawable
import com.raldafen.core.extend.setTransparentForWindow
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.viewmodel.FmViewModel
import com.raldafen.dialog.ShareDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.AppBarStateChangeListener
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

class FmDetailFragment : BaseFragment() {
    companion object {
        private const val FM_ID_KEY = "fmId"
        private const val POP_KEY = "popOnFail"

        /**
         * Both values go into the arguments, so a fragment that the system makes again has them.
         */
        fun newInstance(fmId: String, pop: Boolean) =
            FmDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(FM_ID_KEY, fmId)
                    putBoolean(POP_KEY, pop)
                }
            }
    }

    /**
     * Both getters read the arguments on each access; a missing id gives "" and a missing flag
     * gives false.
     */
    private val fmId get() = getBundleString(FM_ID_KEY, "")
    private val popOnFail get() = getBundleBoolean(POP_KEY, false)

    /**
     * Null until the first load; it outlives the view, so a recreated view can be rebound from it
     * at once.
     */
    private var fmDetail: FmDetailBean? = null

    @BindView(R.id.mainToolbar)
    lateinit var mainToolbar: View

    /**************************
     * header
     */
    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.iv_cover)
    lateinit var iv_cover: ImageView

    @BindView(R.id.tv_fmName)
    lateinit var tv_fmName: TextView

    @BindView(R.id.tv_updateTime)
    lateinit var tv_updateTime: TextView

    @BindView(R.id.fl_follow)
    lateinit var fl_follow: FrameLayout

    @BindView(R.id.tv_followCount)
    lateinit var tv_followCount: TextView

    @BindView(R.id.tv_follow)
    lateinit var tv_follow: TextView

    /**************************
     * body
     */
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    /**
     * viewModel
     */
    private lateinit var fmViewModel: FmViewModel

    private fun initObserver() {
        // The emitted value is ignored; the follow controls are redrawn from the stored bean.
        fmViewModel.refreshFmFollowStateLiveData.observe(this, Observer {
            updateFollowState()
        })
        // A null emission clears fmDetail but skips binding, so the header keeps its old contents.
        fmViewModel.fmDetailBean.observe(this, Observer<FmDetailBean> {
            this.fmDetail = it
            fmDetail?.let { bean ->
                bindFmDetail(bean)
            }
        })
        fmViewModel.getFmDetailFailed.observe(this, Observer {
            if (popOnFail) pop() else finishView()
        })
    }

    private fun bindFmDetail(bean: FmDetailBean) {
        iv_cover.loadStreamerHeader(bean.coverImg)
        tv_fmName.text = bean.name
        tv_updateTime.text = bean.repeatDaysDesc
        updateFollowState()

        // List order fixes pager positions: index 0 is the description page and index 1 the audio
        // list, matching the tab titles set below.
        val list = arrayListOf(
            FmDescFragment.newInstance(bean)
            , FmAudioListFragment.newInstance(bean.fmId)
        )

        // A new adapter and page list are built on every bind, so each emission rebuilds the
        // pager.
        viewPager.adapter = ViewPagerFragmentAdapter(childFragmentManager, list)
        tabLayout.setViewPager(viewPager)
        tabLayout.setTabTitle(0, "电台介绍")
        tabLayout.setTabTitle(1, "往期节目")

        // The screen opens on the second page, the audio list.
        viewPager.currentItem = 1
    }

    private fun postRefreshFollowEvent(bean: FmDetailBean) {
        postEvent(RefreshFollowStateEvent(RefreshFollowStateEvent.REFRESH_STATE, bean))
    }


    override fun initViewModel(): BaseViewModel =
        getViewModel(this, FmViewModel::class.java).also {
            // fmViewModel must be assigned before initObserver, which reads it.
            fmViewModel = it
            initObserver()
        }

    @OnClick(R.id.iv_back, R.id.iv_share, R.id.tv_follow)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                if (popOnFail) pop() else finishView()
            }
            R.id.iv_share -> {
                fmDetail?.let {
                    showDialog(ShareDialog.newInstance(it))
                }
            }
            // Tapping follow before the detail loads does nothing; afterwards the view model
            // decides the new state.
            R.id.tv_follow -> {
                fmDetail?.let {
                    fmViewModel.changeFmFollowState(it)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fm_detail, container, false)
        localBindView(view)
        setTransparentForWindow(mainToolbar)
        // The listener property is already set here, because property initializers run when the
        // fragment is constructed.
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with a blank title until the app bar reports a state.
        updateTitle("")
        fmDetail?.let {
            bindFmDetail(it)
        }
        // Runs on each view creation, so a recreated view loads the detail again even after
        // rebinding the kept bean.
        fmViewModel.getFmDetail(fmId)
    }

    private fun updateTitle(content: String) {
        tv_title.text = content
    }

    private fun updateFollowState() {
        fmDetail?.let {
            // Any value other than 1, including 0 or an unknown code, gets the unfollowed text,
            // icon and background.
            if (it.followState != 1) {
                tv_follow.text = "订阅"
                tv_follow.drawableStart(R.drawable.icon_add_white)
                fl_follow.setBackgroundResource(R.drawable.bg_fm_follow)
            } else {
                tv_follow.text = "已订阅"
                tv_follow.removeDrawable()
                fl_follow.setBackgroundResource(R.drawable.ccgray_round_bg)
            }
            // For example, a followCount of 12 shows "12人已订阅".
            tv_followCount.text = "${it.followCount}人已订阅"
            // Each redraw, including the one during the first bind, posts a refresh event that
            // carries the bean.
            postRefreshFollowEvent(it)
        }
    }

    // Toolbar title is blank in state 20 and shows the FM name otherwise
    private val appBarStateChangeListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            // Only EXPANDED clears the title; COLLAPSED and every other state show the name, or ""
            // before the detail loads.
            when (state) {
                AppBarStateChangeListener.COLLAPSED -> {
                    updateTitle(fmDetail?.name ?: "")
                }
                AppBarStateChangeListener.EXPANDED -> {
                    updateTitle("")
                }
                else -> {
                    updateTitle(fmDetail?.name ?: "")
                }
            }
        }
    }

    override fun onDestroyView() {
        // Adds nothing beyond the base class; the listener added to appBarLayout is not removed
        // here.
        super.onDestroyView()
    }
}

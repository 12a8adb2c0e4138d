/*
 * Shows a streamer's description, which comes from a sticky StreamerDescEvent and is kept in
 * userDesc so it can be applied once the views are bound. The selfHomePage argument set by
 * newInstance chooses the title and decides whether a blank description switches to the empty
 * layout.
 */
package com.raldafen.qimeng.ui.streamer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.core.event.StreamerDescEvent
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StreamerDescFragment : BaseFragment() {
    /**
     * Read from the arguments on each access, and false when no arguments were set.
     */
    private val isSelfHomePage get() = getBundleBoolean(SELF_HOME_PAGE_KEY, false)
    /**
     * Holds the last description received, because the event can arrive in onCreate before the
     * text views exist.
     */
    private var userDesc: String? = null
    @JvmField
    @BindView(R.id.ll_emptyLayout)
    var ll_emptyLayout: LinearLayout? = null
    @JvmField
    @BindView(R.id.scrollView)
    var scrollView: NestedScrollView? = null
    @JvmField
    @BindView(R.id.tv_title)
    var tv_title: TextView? = null
    @JvmField
    @BindView(R.id.tv_userDesc)
    var tv_userDesc: TextView? = null

    /**
     * The views are updated with safe calls, so before binding this only stores desc. Example: on
     * the self page a desc of "  " is blank, so the empty layout shows. On another page the scroll
     * view stays visible even when desc is null.
     */
    private fun showDesc(desc: String?) {
        userDesc = desc
        tv_userDesc?.text = userDesc
        if (isSelfHomePage) {
            tv_title?.text = "宝宝介绍"
            if (userDesc.isNullOrBlank()) {
                scrollView?.visibility = View.GONE
                ll_emptyLayout?.visibility = View.VISIBLE
            } else {
                scrollView?.visibility = View.VISIBLE
                ll_emptyLayout?.visibility = View.GONE
            }
        } else {
            tv_title?.text = "主播介绍"
            scrollView?.visibility = View.VISIBLE
            ll_emptyLayout?.visibility = View.GONE
        }
    }

    @OnClick(R.id.tv_navToAlter)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_navToAlter -> context?.let { HomeActionActivity.navToBabyInfo(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before the view exists lets a sticky event land in userDesc ahead of
        // onCreateView.
        registerEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_streamer_desc, container, false)
        localBindView(view)
        // Replays a description cached before binding.
        showDesc(userDesc)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun showDesc(event: StreamerDescEvent) {
        // Events of any other type are ignored and left sticky.
        if (event.type == 10) {
            showDesc(event.desc)
            // Removing the event stops a fragment that registers later from receiving the same
            // description again.
            removeStickyEvent(event)
        }
    }

    companion object {
        private const val SELF_HOME_PAGE_KEY = "selfHomePage"

        fun newInstance(isSelfHomePage: Boolean): StreamerDescFragment {
            val fragment = StreamerDescFragment()
            fragment.arguments = Bundle().apply { putBoolean(SELF_HOME_PAGE_KEY, isSelfHomePage) }
            return fragment
        }
    }
}

/*
 * Shows a streamer's introduction text, taken from a sticky StreamerDescEvent on the event bus,
 * and sets the title and empty state by whether the page is the user's own. The subscription runs
 * from onCreate to onDestroy, which is longer than the view lives. So showDescription stores the
 * text in userDesc and reaches views only through nullable fields, and onCreateView binds the
 * views and then replays the stored text.
 */
package com.raldafen.ui.streamer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.core.event.StreamerDescEvent
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StreamerDescFragment : BaseFragment() {

    @BindView(R.id.tv_title)
    @JvmField
    var tv_title: TextView? = null

    @BindView(R.id.tv_userDesc)
    @JvmField
    var tv_userDesc: TextView? = null

    @BindView(R.id.scrollView)
    @JvmField
    var scrollView: NestedScrollView? = null

    @BindView(R.id.ll_emptyLayout)
    @JvmField
    var ll_emptyLayout: LinearLayout? = null

    /**
     * The last text received, kept so it survives from one view's teardown to the next view's
     * creation.
     */
    private var userDesc: String? = null

    /**
     * Read from the arguments on every access; false when the fragment was not built by
     * newInstance.
     */
    private val selfHomePage get() = getBundleBoolean(SELF_HOME_PAGE_KEY, false) //自己是否为主播

    @OnClick(R.id.tv_navToAlter)
    fun onClickView(view: View) {
        if (view.id == R.id.tv_navToAlter) {
            context?.let { HomeActionActivity.navToBabyInfo(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_streamer_desc, container, false).also {
            localBindView(it)
            showDescription(userDesc)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    /**
     * 显示用户介绍
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showDesc(event: StreamerDescEvent) {
        // Events with any other action are ignored. Because the subscription is sticky, an event
        // posted before registration is still delivered on register. Removing it after use keeps
        // it from being delivered again to a later subscriber.
        if (StreamerDescEvent.SHOW_DESC == event.action) {
            showDescription(event.userDesc)
            removeStickyEvent(event)
        }
    }

    private fun showDescription(desc: String?) {
        userDesc = desc
        tv_userDesc?.text = userDesc
        if (selfHomePage) {
            //是自己的首页
            tv_title?.text = "宝宝介绍"
            // Only on the user's own page does null, empty or whitespace-only text, such as "  ",
            // switch to the empty layout. On other pages the scroll view stays visible even when
            // the text is empty.
            if (userDesc == null || userDesc!!.isBlank()) {
                scrollView?.visibility = View.GONE//gone
                ll_emptyLayout?.visibility = View.VISIBLE//显示空的描述界面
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

    companion object {
        private const val SELF_HOME_PAGE_KEY = "selfHomePage"

        fun newInstance(isSelfHomePage: Boolean): StreamerDescFragment {
            val streamerDescFragment = StreamerDescFragment()
            // Kept in the arguments, so a recreated fragment has it too. It decides the title and
            // whether the empty layout can appear.
            streamerDescFragment.arguments = Bundle().apply { putBoolean(SELF_HOME_PAGE_KEY, isSelfHomePage) } //宝宝自己
            return streamerDescFragment
        }
    }
}

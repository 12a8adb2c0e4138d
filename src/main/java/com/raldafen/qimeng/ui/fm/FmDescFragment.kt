/*
 * Shows an FM owner's avatar, name, intro, fan count and a follow button, all taken from an
 * FmDetailBean given to newInstance. The bean is read back lazily from the arguments as JSON.
 * Views are bound in onCreateView and filled in onViewCreated. Tapping follow passes the bean to
 * FmViewModel, and each emission of its follow-state LiveData repaints the button and fan count
 * from the bean's fields.
 */
package com.raldafen.qimeng.ui.fm

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.viewmodel.FmViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity
import common.lib.util.data.SerializableHolder
import common.lib.util.view.ViewUtils

/**
 * Created through newInstance, which keeps fmDetailBean in the arguments.
 */
class FmDescFragment : BaseFragment() {

    @BindView(R.id.iv_avatar)
    lateinit var iv_avatar: ImageView
    @BindView(R.id.tv_userName)
    lateinit var tv_userName: TextView
    @BindView(R.id.tv_desc)
    lateinit var tv_desc: TextView
    @BindView(R.id.tv_fansCount)
    lateinit var tv_fansCount: TextView
    @BindView(R.id.tv_follow)
    lateinit var tv_follow: TextView

    @BindView(R.id.fl_follow)
    lateinit var fl_follow : FrameLayout

    companion object {
        /**
         * Key that newInstance writes the JSON under and that the lazy fmDetailBean reads back.
         */
        private const val FM_KEY = "fmDetailBean"

        fun newInstance(fmInfoBean: FmDetailBean): FmDescFragment {
            val fmDescFragment = FmDescFragment()
            // the fragment works on its own copy of the bean, kept in the arguments
            fmDescFragment.arguments = Bundle().apply { putString(FM_KEY, SerializableHolder.toJson(fmInfoBean)) }
            return fmDescFragment
        }
    }

    /**
     * Decoded on first access, not at construction, because newInstance sets the arguments only
     * after the constructor runs; a recreated fragment decodes it again from its restored
     * arguments.
     */
    private val fmDetailBean: FmDetailBean by lazy {
        SerializableHolder.fromJson(arguments?.getString(FM_KEY), FmDetailBean::class.java)
    }
    private lateinit var fmViewModel: FmViewModel

    override fun initViewModel(): BaseViewModel? {
        fmViewModel = getViewModel(this, FmViewModel::class.java)
        // The emitted Boolean is ignored; the repaint reads followUserState and userFollowCount
        // from fmDetailBean.
        fmViewModel.followStateLiveData().observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                refreshFollowState()
            }
        })
        return fmViewModel
    }

    @OnClick( R.id.fl_follow, R.id.iv_avatar)
    fun onClickView(view: View) {
        when(view.id){
            R.id.iv_avatar ->{
                // context is null once the fragment is detached, and then the avatar tap does
                // nothing.
                context?.let {
                    StreamerHomeActivity.navTo(it, fmDetailBean.uid)
                }
            }
            R.id.fl_follow -> {
                fmViewModel.toggleFollow(fmDetailBean)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fm_desc, container, false)
        // Binding must happen here because onViewCreated reads the lateinit view fields, which
        // would throw if they were still unset.
        localBindView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.loadImage(iv_avatar, fmDetailBean.userImg)
        tv_userName.text = fmDetailBean.userName
        tv_desc.text = fmDetailBean.intro

        refreshFollowState()

    }

    private fun refreshFollowState() {
        var bg_res : Int
        var tvColor : Int
        var txt : String

        // Only the value 1 counts as followed; 0 or any other value gets the unfollowed style and
        // the add icon.
        if (fmDetailBean.followUserState == 1) {
            bg_res = R.drawable.bg_fm_owner_followed
            tvColor = Color.parseColor("#CCCCCC")
            ViewUtils.removeDrawable(tv_follow)
            txt = "已关注"
        } else {
            bg_res = R.drawable.bg_fm_owner_un_follow
            tvColor = Color.parseColor("#FF7899")
            ViewUtils.setDrawableLeft(tv_follow, R.drawable.icon_add_red)
            txt = "关注"
        }
        tv_follow.text = txt
        tv_follow.setTextColor(tvColor)

        fl_follow.setBackgroundResource(bg_res)

        // A count of 12 shows as "12粉丝".
        tv_fansCount.text = "${fmDetailBean.userFollowCount}粉丝"

    }
}

/*
 * Shows an FM owner's profile: avatar, name, intro, fan count and a follow button. newInstance
 * stores the bean as a JSON string in the arguments, and the fragment parses it back lazily on
 * first use. The view model drives follow changes: a follow click hands it the bean, and its
 * refresh LiveData makes the follow area redraw from that bean. Views must be bound in
 * onCreateView before onViewCreated or updateFollowView touch them.
 */
package com.raldafen.ui.fm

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
import com.raldafen.R
import com.raldafen.core.extend.drawableStart
import com.raldafen.core.extend.loadCircle
import com.raldafen.core.extend.removeDrawable
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.viewmodel.FmViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.streamer.StreamerHomeActivity

class FmDescFragment : BaseFragment() {


    /**
     * A copy of the bean that newInstance kept in the arguments.
     */
    private val fmDetailBean: FmDetailBean by lazy {
        // Parsed once per fragment instance, so every later read and the follow request work on
        // this one object.
        SerializableHolder.fromJson(arguments?.getString(FM_KEY), FmDetailBean::class.java)
    }
    private lateinit var fmViewModel: FmViewModel

    companion object {
        private const val FM_KEY = "fmDetailBean"

        fun newInstance(fmInfoBean: FmDetailBean) =
            FmDescFragment().apply {
                // Storing JSON text rather than the object keeps the argument a plain String.
                arguments = Bundle().apply { putString(FM_KEY, SerializableHolder.toJson(fmInfoBean)) }
            }

    }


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
    lateinit var fl_follow: FrameLayout


    override fun initViewModel(): BaseViewModel? {
        fmViewModel = getViewModel(this, FmViewModel::class.java)
        // The Boolean payload is ignored; any emission redraws the follow area from the bean's
        // current fields.
        fmViewModel.refreshFmOwnerFollowStateLiveData.observe(this, Observer<Boolean> {
            updateFollowView()
        })
        return fmViewModel

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fm_desc, container, false)
        // Fills the @BindView fields; they are lateinit and would throw if read before this runs.
        localBindView(view)
        return view
    }

    @OnClick(R.id.fl_follow, R.id.iv_avatar)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.fl_follow -> {
                // Passes the same bean instance that updateFollowView reads afterwards.
                fmViewModel.changeFmOwnerFollowState(fmDetailBean)
            }
            R.id.iv_avatar -> {
                // context is null once the fragment is detached, and then the tap does nothing.
                context?.let { StreamerHomeActivity.navTo(it, fmDetailBean.uid) }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_avatar.loadCircle(fmDetailBean.userImg)
        tv_userName.text = fmDetailBean.userName
        tv_desc.text = fmDetailBean.intro
        updateFollowView()
    }

    private fun updateFollowView() {
        val drawableId: Int
        val textColor: Int
        val followText: String
        // Only 1 counts as followed; any other value, such as 0, shows the unfollowed style and
        // the add icon.
        if (fmDetailBean.followUserState == 1) {
            //已关注
            drawableId = R.drawable.bg_fm_owner_followed
            textColor = Color.parseColor("#CCCCCC")
            tv_follow.removeDrawable()
            followText = "已关注"
        } else {
            //未关注
            drawableId = R.drawable.bg_fm_owner_un_follow
            textColor = Color.parseColor("#FF7899")
            tv_follow.drawableStart(R.drawable.icon_add_red)
            followText = "关注"
        }
        tv_follow.text = followText
        tv_follow.setTextColor(textColor)
        fl_follow.setBackgroundResource(drawableId)

        // For example, a userFollowCount of 25 gives "25粉丝".
        tv_fansCount.text = "${fmDetailBean.userFollowCount.toString()}粉丝"
    }



    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

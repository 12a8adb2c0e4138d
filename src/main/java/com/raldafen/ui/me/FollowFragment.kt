/*
 * Shows the user's follow list in a RecyclerView and lets them unfollow someone or open a
 * streamer's page. The adapter is created along with the fragment and handed to FollowViewModel in
 * onCreate. The view model's followSizeLiveData drives an empty-state text: it is observed in
 * initViewModel and read once more in onCreateView. followViewModel is lateinit, so initViewModel
 * must run before onCreate reaches the listener setup. The adapter outlives each view and is
 * detached in onDestroyView.
 */
package com.raldafen.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.raldafen.R
import com.raldafen.adapter.FollowListAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.FollowViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.streamer.StreamerHomeActivity

class FollowFragment : BaseFragment() {

    private lateinit var followViewModel: FollowViewModel

    @BindView(R.id.rv_follow)
    lateinit var rv_follow: RecyclerView
    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    private val followListAdapter = FollowListAdapter()


    companion object {
        fun newInstance(): FollowFragment {
            return FollowFragment()
        }
    }


    /**
     * Does nothing when getFollowBean returns null for the position; otherwise unFollow runs only
     * when the dialog's positive button is pressed.
     */
    private fun showUnfollowDialog(position: Int) {
        followViewModel.getFollowBean(position)?.let {
            val dialog = MessageDialog()
            dialog.setContent("取消关注 ${it.nickName} 吗？")
            dialog.setOnPositiveClickListener {
                followViewModel.unFollow(position)
            }
            showDialog(dialog)
        }

    }

    override fun initViewModel(): BaseViewModel? {
        followViewModel = getViewModel(this, FollowViewModel::class.java)
        // A size of 0 shows the empty text, and any positive count hides it.
        followViewModel.followSizeLiveData.observe(this, Observer {
            if (it > 0) tv_emptyView.visibility = View.GONE
            else
                tv_emptyView.visibility = View.VISIBLE
        })
        return followViewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only clicks on the child with id fl_follow open the unfollow dialog; other child views
        // are ignored.
        followListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.fl_follow -> {
                    showUnfollowDialog(position)
                }
            }
        }
        // Navigation is skipped when followHelper, the entry or its uid is null, or when the
        // fragment has no context.
        followListAdapter.setOnItemClickListener { adapter, view, position ->
            followViewModel.followHelper?.get(position)?.uid?.let { uid ->
                context?.run {
                    StreamerHomeActivity.navTo(this, uid)
                }
            }
        }
        followViewModel.setFollowListAdapter(followListAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_follow, container, false)
        localBindView(view)
        // Applies the last known size right after binding, because the observer may already have
        // fired before this view existed.
        followViewModel.followSizeLiveData.value?.let { size ->
            tv_emptyView.visibility = if (size > 0) View.GONE else View.VISIBLE
        }

        rv_follow.layoutManager = LinearLayoutManager(context)
        rv_follow.adapter = followListAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("我的关注")
    }

    override fun onDestroyView() {
        // Clears the adapter so that it, which lives as long as the fragment, no longer holds on
        // to the destroyed RecyclerView.
        rv_follow.adapter = null
        super.onDestroyView()
    }

}

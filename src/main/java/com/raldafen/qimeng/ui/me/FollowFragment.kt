/*
 * Shows the followed users in a list, with an empty-state view when there are none.
 * FollowViewModel supplies the entries and is bound to the adapter. Tapping a row opens that
 * user's streamer home page. Tapping the follow button asks for confirmation before removing the
 * entry. The view model must exist before onCreate binds it to the adapter.
 */
package com.raldafen.qimeng.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.FollowViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.FollowListAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity

class FollowFragment : BaseFragment() {
    @BindView(R.id.rv_follow)
    lateinit var rv_follow: RecyclerView

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: View

    private val followListAdapter = FollowListAdapter()
    private lateinit var followViewModel: FollowViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        followListAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.fl_follow) {
                showHintDialog(position)
            }
        }

        followListAdapter.setOnItemClickListener { _, view, position ->
            val bean = followViewModel.getList()?.get(position)
            bean?.let {
                it.getUid()?.let { uid ->
                    context?.let { ctx ->
                        StreamerHomeActivity.navTo(ctx, uid)
                    }
                }
            }
        }

        // followViewModel is lateinit, so initViewModel must already have assigned it when this
        // runs, or it throws.
        followViewModel.bindAdapter(followListAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_follow, container, false)
        localBindView(view)

        rv_follow.layoutManager = LinearLayoutManager(context)
        rv_follow.adapter = followListAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("我的关注")
    }

    /**
     * 显示确认取消关注对话框
     */
    private fun showHintDialog(position: Int) {
        // Nothing is shown when no user exists at this position.
        val bean = followViewModel.getFollowUser(position)

        bean?.run {
            val confirm = ConfirmDialog()
            confirm.setMessage("取消关注 $userName 吗？")
            confirm.setOnConfirmClickListener(object : ConfirmClickListener {
                override fun onClick() {
                    // Uses the position captured when the dialog opened.
                    followViewModel.removeFollow(position)
                }
            })
            showDialog(confirm)
        }
    }

    override fun initViewModel(): BaseViewModel? {
        followViewModel = getViewModel(this, FollowViewModel::class.java)
        // With the fragment as owner, values arrive only once it is started, which is after
        // onCreateView has bound tv_emptyView.
        followViewModel.liveCount().observe(this, Observer {
            // A count of 3 hides the empty view, while 0 shows it.
            if (it > 0) {
                tv_emptyView.visibility = View.GONE
            } else {
                tv_emptyView.visibility = View.VISIBLE
            }
        })
        return followViewModel
    }

    companion object {
        fun newInstance() = FollowFragment()
    }
}

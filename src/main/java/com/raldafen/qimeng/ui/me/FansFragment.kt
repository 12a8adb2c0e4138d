/*
 * Shows a vertical list of users drawn from FollowViewModel, which is bound to the adapter in
 * onCreate and whose count LiveData shows or hides an empty-view placeholder. Tapping a row opens
 * StreamerHomeActivity for that row's uid, and tapping its fl_follow child passes the row position
 * to follow. followViewModel is lateinit, so initViewModel must have assigned it before onCreate
 * registers the listeners and calls bindAdapter.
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
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.FansListAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity

/**
 * A simple [Fragment] subclass.
 * Use the [FansFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FansFragment : BaseFragment() {

    companion object {
        fun newInstance() = FansFragment()
    }

    @BindView(R.id.rv_fans)
    lateinit var rv_fans: RecyclerView

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: View

    private lateinit var followViewModel: FollowViewModel

    private val fansListAdapter = FansListAdapter()

    /**
     * Assigns followViewModel and observes its count for this fragment's lifecycle. A count above
     * zero hides tv_emptyView, while zero or below shows it, so an empty list of 0 leaves the
     * placeholder visible. The observer writes tv_emptyView, which is set only once localBindView
     * has run in onCreateView.
     */
    override fun initViewModel(): BaseViewModel? {
        followViewModel = getViewModel(this, FollowViewModel::class.java)
        followViewModel.countLiveData().observe(this, Observer {
            if (it > 0) {
                tv_emptyView.visibility = View.GONE
            } else {
                tv_emptyView.visibility = View.VISIBLE
            }
        })
        return followViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fansListAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.fl_follow) {
                followViewModel.follow(position)
            }
        }
        // Looks the row up through the view model's list rather than the adapter argument. Nothing
        // happens when the item, its uid or the context is null.
        fansListAdapter.setOnItemClickListener { adapter, _, position ->
            followViewModel.list()?.getItem(position)?.let {
                it.uid?.let { uid ->
                    context?.let { StreamerHomeActivity.navTo(it, uid) }
                }
            }
        }
        followViewModel.bindAdapter(fansListAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_fans, container, false)
        // The @BindView fields, including rv_fans, are assigned here, so they cannot be used
        // earlier.
        localBindView(view)
        rv_fans.layoutManager = LinearLayoutManager(context)
        rv_fans.adapter = fansListAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("我的粉丝")
    }

}

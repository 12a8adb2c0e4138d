/*
 * Shows the user's fans in a RecyclerView and lets each row open that user's home page or toggle
 * following them. FollowViewModel owns the list data and is handed the adapter in onCreate, while
 * this fragment only wires clicks and layout. An empty label is shown whenever the view model's
 * fan count is not positive. That check runs through a LiveData observer and also once when the
 * view is built.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.adapter.FansListAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FollowUserBean
import com.raldafen.core.viewmodel.FollowViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.streamer.StreamerHomeActivity

class FansFragment : BaseFragment() {

    private lateinit var followViewModel: FollowViewModel

    @BindView(R.id.rv_fans)
    lateinit var rv_fans: RecyclerView

    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    /**
     * Created with the fragment rather than the view, so it outlives view recreation;
     * onDestroyView detaches it from the RecyclerView.
     */
    private val fansListAdapter = FansListAdapter()

    companion object {
        fun newInstance() = FansFragment()
    }

    override fun initViewModel(): BaseViewModel? {
        followViewModel =
            getViewModel(this, FollowViewModel::class.java)
        followViewModel.fansSizeLiveData
            .observe(this, object : Observer<Int> {
                override fun onChanged(size: Int) {
                    // For example, a count of 3 hides the empty label, while 0 or below shows it.
                    if (size > 0) {
                        tv_emptyView.visibility = View.GONE
                    } else {
                        tv_emptyView.visibility = View.VISIBLE
                    }
                }
            })
        return followViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on followViewModel already being set by initViewModel, since reading an
        // unassigned lateinit property throws.
        fansListAdapter.onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    // Only the follow button inside a row toggles the follow state; other child
                    // views are ignored.
                    if (view.id == R.id.fl_follow) {
                        followViewModel?.changeFansFollowState(position)
                    }
                }
            }
        fansListAdapter.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    followViewModel?.fansHelper?.let {
                        // The row is looked up in fansHelper by adapter position. A missing entry,
                        // a null uid or a detached fragment with no context makes the click do
                        // nothing.
                        val bean: FollowUserBean? = it[position] as FollowUserBean?
                        bean?.uid?.let {
                            context?.let { context -> StreamerHomeActivity.navTo(context, it) }
                        }
                    }
                }
            }
        followViewModel?.setFansListAdapter(fansListAdapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fans, container, false)
        // Binds rv_fans and tv_emptyView, which the lines below and the size observer depend on.
        localBindView(view)
        // Applies the last known count at once, so a recreated view starts with the right
        // empty-label state without waiting for a new value.
        followViewModel.fansSizeLiveData.value?.let { size ->
            tv_emptyView.visibility = if (size > 0) View.GONE else View.VISIBLE
        }
        rv_fans.layoutManager = LinearLayoutManager(context)
        rv_fans.adapter = fansListAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("我的粉丝")
    }

    override fun onDestroyView() {
        // Cleared before super so the RecyclerView lets go of the adapter, which lives on in the
        // fragment field.
        rv_fans.adapter = null
        super.onDestroyView()
    }
}

/*
 * Lists the stations the user subscribes to via FmSubscribeViewModel, which is bound to the
 * adapter in onCreate and whose count LiveData shows or hides an empty-view placeholder. Tapping a
 * row opens FmDetailFragment for its fmId, and tapping the row's iv_more child opens a two-entry
 * dialog for sharing or unsubscribing. fmViewModel is lateinit, so initViewModel must assign it
 * before onCreate runs. Views are bound and the RecyclerView is wired in onViewCreated.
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
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.FmSubscribeViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.FmSubscribeAdapter
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.fm.FmDetailFragment

/**
 * A simple [Fragment] subclass.
 * Use the [FmSubscribeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class FmSubscribeFragment : BaseFragment() {

    private lateinit var fmViewModel: FmSubscribeViewModel

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: View

    private val fmSubscribeAdapter = FmSubscribeAdapter()

    /**
     * Looks up the row at index and shows a dialog titled with the row's name, but only if that
     * row exists. The positions handled below follow the order of this list, so reordering the
     * entries means changing the when branches to match.
     */
    private fun showMoreFunDialog(index: Int) {
        val fmBean = fmViewModel.getItem(index)
        if (fmBean != null) {
            val list = arrayListOf(
                ListIconBean().apply {
                    title = "分享电台"
                    iconId = R.drawable.ic_gray_share
                },
                ListIconBean().apply {
                    title = "取消订阅"
                    iconId = R.drawable.icon_fm_collect
                }
            )
            val dialog = CommonListIconDialog.newInstance(fmBean.name, list)
            dialog.setItemClickListener(object : CommonListIconDialog.IconItemClickListener {
                override fun onItemClick(position: Int) {
                    // A position other than 0 or 1 matches no branch and leaves the dialog open.
                    when (position) {
                        0 -> {
                            showDialog(ShareDialog.factory.create(fmBean))
                            dialog.dismiss()
                        }
                        1 -> {
                            // Unsubscribes by the row index captured when the dialog was built,
                            // not by fmBean.
                            fmViewModel.unsubscribe(index)
                            dialog.dismiss()
                        }
                    }
                }

            })
            showDialog(dialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fmSubscribeAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    showMoreFunDialog(position)
                }
            }
        }
        // If no item exists at the position, nothing opens. Otherwise FmDetailFragment starts with
        // the item's fmId and false.
        fmSubscribeAdapter.setOnItemClickListener { adapter, view, position ->
            fmViewModel.getItem(position)?.let { fmBean ->
                start(FmDetailFragment.newInstance(fmBean.fmId, false))
            }
        }
        fmViewModel.bindAdapter(fmSubscribeAdapter)
    }

    /**
     * A count of 0 or less makes tv_emptyView visible, and any positive count hides it.
     * tv_emptyView is assigned only by localBindView in onViewCreated, so it must be bound before
     * the count changes.
     */
    override fun initViewModel(): BaseViewModel {
        fmViewModel = getViewModel(this, FmSubscribeViewModel::class.java)
        fmViewModel.countLiveData().observe(this, Observer {
            if (it > 0) {
                tv_emptyView.visibility = View.GONE
            } else {
                tv_emptyView.visibility = View.VISIBLE
            }
        })
        return fmViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fm_subscribe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens here rather than in onCreateView, so tv_emptyView stays unassigned until
        // this line.
        localBindView(view)
        initTopBarFinish("我的订阅电台")
        val rvFmList = view.findViewById<RecyclerView>(R.id.rv_fmList)
        rvFmList.layoutManager = LinearLayoutManager(context)
        // The layout manager is set first, and then the adapter is attached to rvFmList through
        // bindToRecyclerView.
        fmSubscribeAdapter.bindToRecyclerView(rvFmList)
    }

    companion object {
        fun newInstance() = FmSubscribeFragment()
    }
}

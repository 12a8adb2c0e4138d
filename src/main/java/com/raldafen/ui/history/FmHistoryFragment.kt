/*
 * Shows the FM station history with the same ListenHistoryViewModel pattern: the fmListLiveData
 * observer fills the adapter and posts the count, and onViewCreated attaches the adapter and then
 * requests the history. Tapping a row opens the station's detail by fmId. The more button opens a
 * one-entry dialog whose title depends on followState, and picking that entry subscribes or
 * unsubscribes through the view model and closes the dialog.
 */
package com.raldafen.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.raldafen.adapter.FmSubscribeAdapter
import com.raldafen.core.event.PlayHistoryEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.R
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity

class FmHistoryFragment : BaseFragment() {

    @BindView(R.id.rv_list)
    lateinit var rvList: RecyclerView

    /**
     * Read by SubscribeClickListener through its fragment reference to send subscribe or
     * unsubscribe requests.
     */
    internal lateinit var listenHistoryViewModel: ListenHistoryViewModel

    private val subscribeAdapter: FmSubscribeAdapter = FmSubscribeAdapter()

    override fun initViewModel(): BaseViewModel? {
        listenHistoryViewModel = getViewModel(this, ListenHistoryViewModel::class.java)
        listenHistoryViewModel.fmListLiveData.observe(this, Observer {
            subscribeAdapter.setNewData(it)
            // Posts the list size tagged CODE_FM, so the FM tab's count is reported separately
            // from the audio tab's.
            postEvent(PlayHistoryEvent(PlayHistoryEvent.CODE_FM, it.size))
        })
        return listenHistoryViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The imported R belongs to com.raldafen.qimeng, so resources from com.raldafen.R are
        // named in full here and in the listeners below.
        return inflater.inflate(com.raldafen.R.layout.layout_recycler_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeAdapter.showTopDriver = false
        subscribeAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.raldafen.R.id.iv_more -> {
                    showItemActions(position)
                }
            }
        }
        subscribeAdapter.setOnItemClickListener { adapter, view, position ->
            val fmInfoBean = subscribeAdapter.getItem(position)
            fmInfoBean?.let { it ->
                context?.run {
                    HomeActionActivity.navToFmDetail(this, it.fmId)
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = subscribeAdapter
        listenHistoryViewModel.getFmHistory()
    }

    private fun showItemActions(position: Int) {
        // The list always gets exactly one entry, so only dialog position 0 is ever meaningful.
        val listIconBeans = ArrayList<ListIconBean>()
        val fmInfoBean = subscribeAdapter.getItem(position)
        if (fmInfoBean != null) {
            // followState 1 is treated as subscribed, matching the unsubscribe branch in
            // SubscribeClickListener; both titles use the same icon.
            if (fmInfoBean.followState == 1) {
                listIconBeans.add(ListIconBean().apply {
                    title = "取消订阅"
                    iconId = com.raldafen.R.drawable.icon_fm_collect
                })
            } else {
                listIconBeans.add(ListIconBean().apply {
                    title = "订阅电台"
                    iconId = com.raldafen.R.drawable.icon_fm_collect
                })
            }
            val commonListIconDialog =
                CommonListIconDialog.newInstance(fmInfoBean.name, listIconBeans)
            commonListIconDialog.setClickListener(SubscribeClickListener(fmInfoBean, commonListIconDialog, this))
            showDialog(commonListIconDialog)
        }
    }

    /**
     * Holds the clicked bean, its dialog and the owning fragment, so the click can call the view
     * model and close the dialog.
     */
    private class SubscribeClickListener(
        val bean: FmInfoBean,
        val dialog: CommonListIconDialog,
        val fragment: FmHistoryFragment
    ) : CommonListIconDialog.OnItemClickListener {
        override fun onItemClick(position: Int) {
            if (position == 0) {
                // followState is read again at click time rather than taken from the title chosen
                // when the dialog was built.
                if (bean.followState == 1) {
                    fragment.listenHistoryViewModel.unsubscribeFm(bean)
                } else {
                    fragment.listenHistoryViewModel.subscribeFm(bean)
                }
                // The dialog is dismissed only after the position 0 action; other positions leave
                // it open.
                dialog.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = FmHistoryFragment()
    }


}

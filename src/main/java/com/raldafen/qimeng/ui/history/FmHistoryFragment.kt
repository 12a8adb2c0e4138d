/*
 * Lists recently played radio stations and reports how many there are. Each emission of the view
 * model's fmList replaces the adapter's rows and posts a PlayHistoryEvent of type 30 with the row
 * count; the parent history screen turns that count into a tab title. Tapping a row opens the
 * station's detail screen. The more icon opens a one-entry dialog that follows or unfollows the
 * station through the same view model. The adapter exists from construction, so its listeners can
 * be attached in onCreate before any view is built.
 */
package com.raldafen.qimeng.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.core.event.PlayHistoryEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.FmSubscribeAdapter
import com.raldafen.qimeng.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity

class FmHistoryFragment : BaseFragment() {

    companion object {
        fun newInstance(): FmHistoryFragment {
            return FmHistoryFragment()
        }
    }

    @BindView(R.id.rv_list)
    lateinit var rvList: RecyclerView

    private val adapter = FmSubscribeAdapter()

    private lateinit var listenHistoryViewModel: ListenHistoryViewModel

    override fun initViewModel(): BaseViewModel? {
        listenHistoryViewModel =
                getViewModel(this, ListenHistoryViewModel::class.java)

        listenHistoryViewModel.fmList.observe(this, Observer {
            adapter.setNewData(it)
            //通过通知传递数量
            val event = PlayHistoryEvent(30, it.size)
            // The parent fragment maps type 30 to its third tab. For example, a list of 4 stations
            // posts PlayHistoryEvent(30, 4).
            postEvent(event)
        })

        return listenHistoryViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_more -> showMoreFunDialog(position)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val fmInfoBean = adapter.getItem(position) as FmInfoBean?
            fmInfoBean?.let {
                context?.let { it1 ->
                    HomeActionActivity.navToFmDetail(
                        it1,
                        it.fmId
                    )
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        // The lateinit view model must already be assigned by initViewModel. Loaded rows arrive
        // through the fmList observer, not as a return value.
        listenHistoryViewModel.loadData()
    }

    private fun showMoreFunDialog(position: Int) {
        adapter.getItem(position)?.let {
            val data = arrayListOf<ListIconBean>()
            // A followState of 1 means followed, so the only entry offered is unsubscribe; any
            // other value offers subscribe.
            if (it.followState == 1) {
                val bean = ListIconBean()
                bean.title = "取消订阅"
                bean.iconId = R.drawable.icon_fm_collect
                data.add(bean)
            } else {
                val bean = ListIconBean()
                bean.title = "订阅电台"
                bean.iconId = R.drawable.icon_fm_collect
                data.add(bean)
            }
            val dialog = CommonListIconDialog.newInstance(it.name, data)
            // The captured item keeps the followState it had when the dialog opened. The dialog is
            // dismissed only after index 0 has been handled.
            dialog.setItemClickListener { index ->
                if (0 == index) {
                    if (it.followState == 1) {
                        listenHistoryViewModel.unfollow(it)
                    } else {
                        listenHistoryViewModel.follow(it)
                    }
                    dialog.dismiss()
                }
            }

            showDialog(dialog)
        }
    }

}

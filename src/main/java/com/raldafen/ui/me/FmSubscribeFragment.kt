/*
 * Lists the user's subscribed radio stations. Tapping a row opens the station's detail page, and
 * the row's more button opens a share/unsubscribe menu. FmSubscribeViewModel holds the data and
 * receives the adapter in onCreate, and rows are fetched back from it by position through
 * getFmBean. The view model's size LiveData toggles an empty label. Views are bound, and the
 * adapter attached to the list, each time the view is created.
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
import com.raldafen.adapter.FmSubscribeAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.FmSubscribeViewModel
import com.raldafen.dialog.ShareDialog
import com.raldafen.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.R
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.fm.FmDetailFragment

class FmSubscribeFragment : BaseFragment() {

    internal lateinit var fmViewModel: FmSubscribeViewModel

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    private val fmSubscribeAdapter = FmSubscribeAdapter()

    companion object {
        fun newInstance() = FmSubscribeFragment()
    }


    /**
     * Builds and shows a two-entry menu for the station at position; if getFmBean returns null,
     * nothing is shown. The order of itemMenus defines the indices handled in onItemClick: 0
     * shares and 1 unsubscribes.
     */
    private fun showMoreMenu(position: Int) {
        val fmBean = fmViewModel.getFmBean(position)
        fmBean?.let { fmBean ->
            val itemMenus = ArrayList<ListIconBean>()
            itemMenus.add(ListIconBean().apply {
                title = "分享电台"
                iconId = com.raldafen.R.drawable.ic_gray_share
            })
            itemMenus.add(ListIconBean().apply {
                title = "取消订阅"
                iconId = com.raldafen.R.drawable.icon_fm_collect
            })
            val dialog = CommonListIconDialog.newInstance(fmBean.name, itemMenus)
            dialog.setClickListener(object : CommonListIconDialog.OnItemClickListener {
                override fun onItemClick(index: Int) {
                    // Any other index leaves the menu open.
                    when (index) {
                        0 -> {
                            // Shares the bean captured when the menu was opened, not one looked up
                            // again at click time.
                            showDialog(ShareDialog.newInstance(fmBean))
                            dialog.dismiss()
                        }
                        1 -> {
                            // Passes the row position the menu was opened for.
                            fmViewModel.unsubscribe(position)
                            dialog.dismiss()
                        }
                    }
                }
            })
            showDialog(dialog)
        }
    }

    override fun initViewModel(): BaseViewModel {
        fmViewModel = getViewModel(this, FmSubscribeViewModel::class.java)
        // Observed with the fragment's own lifecycle; a count above zero hides the empty label,
        // and zero or less shows it.
        fmViewModel.fmSizeLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(size: Int) {
                if (size > 0) {
                    tv_emptyView.visibility = View.GONE
                } else {
                    tv_emptyView.visibility = View.VISIBLE
                }
            }
        })
        return fmViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fmSubscribeAdapter.onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    // Only taps on the more icon open the menu; other child views are ignored.
                    if (view.id == com.raldafen.R.id.iv_more) {
                        showMoreMenu(position)
                    }
                }

            }
        fmSubscribeAdapter.onItemClickListener =
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
                ) {
                    // A null bean for the tapped position makes the tap a no-op; otherwise the
                    // detail page opens with the station's fmId and false.
                    val fmBean = fmViewModel.getFmBean(position)
                    fmBean?.let { fmBean ->
                        start(FmDetailFragment.newInstance(fmBean.fmId, false))
                    }
                }

            }
        // Hands the adapter to the view model, which fills it; fmViewModel must already be
        // assigned by initViewModel, or this lateinit read throws.
        fmViewModel.setFmListAdapter(fmSubscribeAdapter)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.raldafen.R.layout.fragment_fm_subscribe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds tv_emptyView, which the size observer writes to.
        localBindView(view)
        initTopBarFinish("我的订阅电台")
        val rvFmList = view.findViewById<RecyclerView>(com.raldafen.R.id.rv_fmList)
        rvFmList.layoutManager = LinearLayoutManager(context)
        // bindToRecyclerView sets this adapter on the list and keeps a reference to the
        // RecyclerView; it runs again for each new view.
        fmSubscribeAdapter.bindToRecyclerView(rvFmList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a list of FM stations whose adapter is built in this fragment but filled by FmViewModel,
 * which receives the adapter in onCreate. The view is inflated in onCreateView and the list is
 * bound there. Item taps go through the view model by position, either to toggle follow state or
 * to open the station's detail screen. While the view exists, an event subscription keeps the
 * list's follow state and follow count in step with changes made on other screens.
 */
package com.raldafen.ui.fm

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.adapter.FmListAdapter
import com.raldafen.core.event.RefreshFollowStateEvent
import com.raldafen.core.extend.setStatusBarColor
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.viewmodel.FmViewModel
import com.raldafen.qimeng.R
import com.raldafen.ui.base.BaseFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FmHomeFragment : BaseFragment() {

    companion object {

        fun newInstance(): FmHomeFragment {
            return FmHomeFragment()
        }
    }

    /**
     * Set only in initViewModel; everything else in this class dereferences it, so it must be
     * assigned first.
     */
    private lateinit var fmViewModel: FmViewModel

    override fun initViewModel(): BaseViewModel {
        fmViewModel = getViewModel(this, FmViewModel::class.java)
        return fmViewModel
    }

    @BindView(R.id.rv_list)
    lateinit var rv_list: androidx.recyclerview.widget.RecyclerView

    /**
     * Created once per fragment instance, so the same adapter and its data survive a view being
     * destroyed and rebuilt.
     */
    private val fmListAdapter: FmListAdapter = FmListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only taps on the follow button child are handled; the view model resolves the item from
        // the adapter position.
        fmListAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (view.id == com.raldafen.R.id.fl_follow) {
                    fmViewModel.changeFollowStat(position)
                }
            }
        }
        fmListAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // A null bean for the position means no navigation happens.
                fmViewModel.getFmBean(position)?.let {
                    start(FmDetailFragment.newInstance(it.fmId, true))
                }
            }
        }
        // Runs in onCreate, so initViewModel must already have run; otherwise the lateinit access
        // throws UninitializedPropertyAccessException.
        fmViewModel.setFmListAdapter(fmListAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.raldafen.R.layout.fragment_fm_home, container, false)
        // Must come before any use of rv_list, which is only assigned by this binding.
        localBindView(view)
        // The parent is passed only to give the footer correct layout params; attachToRoot is
        // false because the adapter, not the parent, owns the footer.
        LayoutInflater.from(context)
            .inflate(com.raldafen.R.layout.layout_recyclerview_footer_30_normal, rv_list.parent as ViewGroup, false)
            .let {
                fmListAdapter.addFooterView(it)
            }
        rv_list.layoutManager = LinearLayoutManager(context)
        fmListAdapter.bindToRecyclerView(rv_list)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerEvent in onViewCreated, so events are received only while the view
        // exists.
        unregisterEvent()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Re-applied every time the fragment becomes visible again, since other screens may change
        // the status bar color.
        setStatusBarColor(Color.WHITE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("FM电台")
        registerEvent()
    }

    // Copies the follow state of the matching FM item from the event into the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFollowState(event: RefreshFollowStateEvent) {
        if (event.action == RefreshFollowStateEvent.REFRESH_STATE) {
            // Only the first item with a matching fmId is updated; a null helper, null data or no
            // match leaves the list and adapter untouched.
            fmViewModel.fmListHelper?.data?.firstOrNull { it.fmId == event.fmDetailBean.fmId }?.let {
                it.followState = event.fmDetailBean.followState
                (it).followCount = event.fmDetailBean.followCount
                fmListAdapter.notifyDataSetChanged()
            }
        }
    }

}

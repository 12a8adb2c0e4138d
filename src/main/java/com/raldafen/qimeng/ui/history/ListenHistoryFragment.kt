/*
 * Hosts three history lists in a ViewPager under a tab strip whose titles show each list's size.
 * The child fragments are created once in onCreate and handed to the pager adapter. Once the view
 * exists, the tabs get bare titles and the fragment registers for events. Each child posts a
 * PlayHistoryEvent carrying its count, and onResult rewrites the matching title. Registering in
 * onViewCreated and unregistering in onDestroyView bound the period when titles can change.
 */
package com.raldafen.qimeng.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.raldafen.core.event.PlayHistoryEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ListenHistoryFragment : BaseFragment() {

    companion object {
        fun newInstance(): ListenHistoryFragment {
            return ListenHistoryFragment()
        }
    }

    /**
     * Assigned in onViewCreated. onResult can use it only because event registration happens after
     * that assignment.
     */
    lateinit var tabLayout: ExtendSmartTabLayout
    private lateinit var listenHistoryViewModel: ListenHistoryViewModel
    private lateinit var adapter: ViewPagerFragmentAdapter

    override fun initViewModel(): BaseViewModel? {
        listenHistoryViewModel =
                getViewModel(this, ListenHistoryViewModel::class.java)
        return listenHistoryViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = arrayListOf<Fragment>()
        list.add(AudioHistoryFragment.newInstance())
        list.add(AlbumHistoryFragment.newInstance())
        list.add(FmHistoryFragment.newInstance())
        // The order of this list fixes page indexes 0, 1 and 2, which onResult addresses by
        // position.
        adapter = ViewPagerFragmentAdapter(childFragmentManager, list )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_listen_history, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResult(event: PlayHistoryEvent) {
        // Types 10, 20 and 30 map to tabs 0, 1 and 2, and any other type is ignored. For example,
        // an event (20, 7) retitles tab 1 to 专辑7.
        when (event.type) {
            10 -> tabLayout.setTabTitle(
                0,
                "音频${event.count}"
            )
            20 -> tabLayout.setTabTitle(
                1,
                "专辑${event.count}"
            )
            30 -> tabLayout.setTabTitle(
                2,
                "电台${event.count}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("最近播放")
        tabLayout = view.findViewById(R.id.tabLayout)
        val vpAlbum = view.findViewById<ViewPager>(R.id.vp_album)
        // With three pages, a limit of 3 keeps every page alive. Each child then builds its view,
        // loads its data and reports its count without the user swiping to it.
        vpAlbum.offscreenPageLimit = 3
        vpAlbum.adapter = adapter
        tabLayout.setViewPager(vpAlbum)

        tabLayout.setTabTitle(0, "音频")
        tabLayout.setTabTitle(1, "专辑")
        tabLayout.setTabTitle(2, "电台")

        registerEvent()
    }
}

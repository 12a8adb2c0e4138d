/*
 * Hosts a three-tab pager of listening history (audio, album and radio pages) and keeps each tab
 * title showing a count delivered through EventBus. The child fragments and their adapter are
 * built once in onCreate. The pager, the tab strip and the event subscription are wired each time
 * a view is created, and the subscription is dropped when the view goes away.
 */
package com.raldafen.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.event.PlayHistoryEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ListenHistoryFragment : BaseFragment() {

    lateinit var tabLayout: ExtendSmartTabLayout

    private lateinit var listenHistoryViewModel: ListenHistoryViewModel

    private lateinit var adapter: ViewPagerFragmentAdapter

    companion object {
        fun newInstance() = ListenHistoryFragment()
    }

    override fun initViewModel(): BaseViewModel? {
        listenHistoryViewModel = getViewModel(this, ListenHistoryViewModel::class.java)
        return listenHistoryViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // List order fixes the tab indices used below and in onResult: 0 audio, 1 album, 2 radio.
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(AudioHistoryFragment.newInstance())
        fragmentList.add(AlbumHistoryFragment.newInstance())
        fragmentList.add(FmHistoryFragment.newInstance())
        adapter = ViewPagerFragmentAdapter(childFragmentManager, fragmentList)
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
        // Paired with registerEvent in onViewCreated, so onResult does not run against a torn-down
        // view.
        unregisterEvent()
    }

    // Updates the tab title with the item count: 10 audio, 20 album, 30 fm
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResult(event: PlayHistoryEvent) {
        // Actions other than these three codes are ignored; for example, CODE_ALBUM with size 5
        // sets tab 1 to "专辑5".
        when (event.action) {
            PlayHistoryEvent.CODE_AUDIO -> {
                tabLayout.setTabTitle(0, "音频" + event.size)
            }
            PlayHistoryEvent.CODE_ALBUM -> {
                tabLayout.setTabTitle(1, "专辑" + event.size)
            }
            PlayHistoryEvent.CODE_FM -> {
                tabLayout.setTabTitle(2, "电台" + event.size)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("最近播放")
        tabLayout = view.findViewById(R.id.tabLayout)
        val vpAlbum = view.findViewById<ViewPager>(R.id.vp_album)
        // With exactly three pages, a limit of 3 keeps every page alive instead of recreating it
        // when it is swiped away.
        vpAlbum.offscreenPageLimit = 3
        vpAlbum.adapter = adapter
        tabLayout.setViewPager(vpAlbum)
        // Plain titles stay until the first count event replaces them.
        tabLayout.setTabTitle(0, "音频")
        tabLayout.setTabTitle(1, "专辑")
        tabLayout.setTabTitle(2, "电台")
        // Registered only after tabLayout is assigned, because onResult writes to it.
        registerEvent()
    }
}

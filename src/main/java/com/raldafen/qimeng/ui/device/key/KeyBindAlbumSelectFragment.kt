/*
 * Lets the user pick an album to bind to a key. A view pager holds three inner album-list pages,
 * and they share one listener. When any page reports a selection, the listener calls bindAlbum on
 * the view model with this fragment's button id and the album's id. onCreate builds the pages and
 * adapter, and onCreateView then attaches them to the pager and tab strip, so that order must
 * hold.
 */
package com.raldafen.qimeng.ui.device.key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.DeviceKeyBindViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout

class KeyBindAlbumSelectFragment : BaseFragment() {
    @BindView(R.id.vp_album)
    lateinit var vp_album: ViewPager

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout
    /**
     * Read from the arguments on each access; it falls back to an empty string when the key was
     * never stored.
     */
    val buttonId get() = getBundleString(BUTTON_ID_KEY, "")

    companion object {
        private const val BUTTON_ID_KEY = "buttonId"

        fun newInstance(buttonId: String): KeyBindAlbumSelectFragment {
            val fragment = KeyBindAlbumSelectFragment()
            fragment.arguments = Bundle().apply { putString(BUTTON_ID_KEY, buttonId) }
            return fragment
        }
    }

    private lateinit var deviceKeyBindViewModel: DeviceKeyBindViewModel
    private lateinit var viewPagerFragmentAdapter: ViewPagerFragmentAdapter
    /**
     * Shared by all three pages; it reads buttonId and the view model only when a selection
     * happens, so both must be set by then.
     */
    private val onSelAlbumListener = object : OnSelectAlbumListener {
        override fun onSelect(albumsInfoBean: AlbumsInfoBean) {
            deviceKeyBindViewModel.bindAlbum(buttonId, albumsInfoBean.albumId)
        }
    }


    /**
     * The created view model is kept in the field the listener uses and is also returned to the
     * base class.
     */
    override fun initViewModel(): BaseViewModel? {
        deviceKeyBindViewModel = getViewModel(
            this,
            DeviceKeyBindViewModel::class.java
        )
        return deviceKeyBindViewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pages that Android made again from the saved state are the ones shown; they get the
        // listener again.
        childFragmentManager.fragments.forEach { (it as? KeyBindAlbumSelectInnerFragment)?.onSelectAlbumListener = onSelAlbumListener }
        // Pages are added as 3, 2, 1, so pager position 0 holds the page made with 3; the tab
        // titles below follow this order.
        val list = ArrayList<KeyBindAlbumSelectInnerFragment>()
        KeyBindAlbumSelectInnerFragment.newInstance(3)
            .apply {
                this.onSelectAlbumListener = onSelAlbumListener
            }.run {
                list.add(this)
            }

        KeyBindAlbumSelectInnerFragment.newInstance(2)
            .apply { this.onSelectAlbumListener = onSelAlbumListener }.run {
                list.add(this)
            }

        KeyBindAlbumSelectInnerFragment.newInstance(1).apply {
            this.onSelectAlbumListener = onSelAlbumListener
        }.run { list.add(this) }

        viewPagerFragmentAdapter =
                ViewPagerFragmentAdapter(childFragmentManager, list)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_key_bind_album_select, container, false)
        localBindView(view)
        // The adapter comes from onCreate; it has to be set before setViewPager so the tab strip
        // can read the pages.
        vp_album.adapter = viewPagerFragmentAdapter
        tabLayout.setViewPager(vp_album)
        // Titles are set by index after linking, one for each of list positions 0 to 2.
        tabLayout.setTabTitle(0, "收藏专辑")
        tabLayout.setTabTitle(1, "已购专辑")
        tabLayout.setTabTitle(2, "私人专辑")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("绑定专辑")
    }


    interface OnSelectAlbumListener {
        fun onSelect(albumsInfoBean: AlbumsInfoBean)
    }
}

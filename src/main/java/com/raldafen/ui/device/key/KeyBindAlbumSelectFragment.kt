/*
 * Shows three tabs of album lists and binds an album picked in any tab to the button held in
 * buttonId, through DeviceKeyBindViewModel.bidingAlbumWithFinish. onCreate first restores buttonId
 * from saved state. It then hands the shared listener to any inner fragments the child fragment
 * manager restored, and builds a new collected, TYPE_BUYED and personal list with its pager
 * adapter. onCreateView binds the views, attaches that adapter and titles the tabs by position, so
 * the order of fragmentList and the title indexes must stay in step.
 */
package com.raldafen.ui.device.key

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.raldafen.R
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.DeviceKeyBindViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

class KeyBindAlbumSelectFragment : BaseFragment() {

    companion object {
        private const val STATE_BUTTON_ID = "buttonId"

        /**
         * buttonId is set as a plain property and carried across recreation through the saved
         * instance state.
         */
        fun newInstance(buttonId: String) = KeyBindAlbumSelectFragment().apply {
            this.buttonId = buttonId
        }
    }

    /**
     * Empty until newInstance or restored state sets it. Each pick passes it unchanged to the view
     * model.
     */
    var buttonId: String = ""

    interface OnSelectAlbumListener {
        fun onSelect(albumsInfoBean: AlbumsInfoBean)
    }

    /**
     * One listener object is shared by all three tabs. It reads buttonId at click time, so a value
     * restored in onCreate still applies to tabs created earlier.
     */
    private val onSelAlbumListener = object : OnSelectAlbumListener {
        override fun onSelect(albumsInfoBean: AlbumsInfoBean) {
            deviceKeyBindViewModel.bidingAlbumWithFinish(buttonId, albumsInfoBean.albumId)
        }

    }

    @BindView(R.id.vp_album)
    lateinit var vp_album: ViewPager

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout

    /**
     * Assigned in initViewModel. onSelAlbumListener dereferences it on every pick, so
     * initViewModel must have run before any album is clicked.
     */
    private lateinit var deviceKeyBindViewModel: DeviceKeyBindViewModel

    private lateinit var viewPagerFragmentAdapter: ViewPagerFragmentAdapter

    override fun initViewModel(): BaseViewModel? {
        deviceKeyBindViewModel = getViewModel(this, DeviceKeyBindViewModel::class.java)
        return deviceKeyBindViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is replaced only when the saved state holds the key; otherwise the value set
        // by newInstance stays.
        savedInstanceState?.getString(STATE_BUTTON_ID)?.let { buttonId = it }
        // Tabs that Android made again from the saved state are the ones shown; they get the
        // listener again.
        childFragmentManager.fragments.forEach { (it as? KeyBindAlbumSelectInnerFragment)?.onSelectAlbumListener = onSelAlbumListener }
        // Insertion order fixes the pager index: 0 is collected, 1 is TYPE_BUYED and 2 is
        // personal, matching the setTabTitle calls in onCreateView.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(KeyBindAlbumSelectInnerFragment.newInstance(KeyBindAlbumSelectInnerFragment.TYPE_COLLECTED).apply {
            onSelectAlbumListener = onSelAlbumListener
        })
        fragmentList.add(KeyBindAlbumSelectInnerFragment.newInstance(KeyBindAlbumSelectInnerFragment.TYPE_BUYED).apply {
            onSelectAlbumListener = onSelAlbumListener
        })
        fragmentList.add(KeyBindAlbumSelectInnerFragment.newInstance(KeyBindAlbumSelectInnerFragment.TYPE_PERSONAL).apply {
            onSelectAlbumListener = onSelAlbumListener
        })

        // Built on childFragmentManager, so the tab fragments are nested in this one and are
        // restored with it, which the re-attach loop above relies on.
        viewPagerFragmentAdapter = ViewPagerFragmentAdapter(childFragmentManager, fragmentList)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_key_bind_album_select, container, false)
        localBindView(contentView)
        // The pager gets its adapter before the tab layout is tied to it and titled by index 0 to
        // 2, one title per entry of fragmentList.
        vp_album.adapter = viewPagerFragmentAdapter
        tabLayout.setViewPager(vp_album)
        tabLayout.setTabTitle(0, "收藏专辑")
        tabLayout.setTabTitle(1, "已购专辑")
        tabLayout.setTabTitle(2, "私人专辑")
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("绑定专辑")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this, buttonId would be lost on recreation, because newInstance keeps it only in
        // a plain property.
        outState.putString(STATE_BUTTON_ID, buttonId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

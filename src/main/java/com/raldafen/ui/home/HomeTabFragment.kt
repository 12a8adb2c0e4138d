/*
 * Builds the home tab: a banner carousel, five album, listen-plan and streamer lists, and a device
 * status label with popups. Data flows one way, from HomeTabViewModel LiveData observers into
 * adapters and views. User actions either navigate to other activities or call back into the view
 * model, whose answer comes back through actionLiveData. The adapters and their click listeners
 * are created once with the fragment, while RecyclerViews are rebound to them in onViewCreated. A
 * DeviceStatePresenter listener is registered per view and removed in onDestroyView, and it
 * updates the device label between LiveData emissions.
 */
package com.raldafen.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.adapter.HomeCommonAlbumAdapter
import com.raldafen.adapter.HomeListenPlanAdapter
import com.raldafen.adapter.HomeRecommendAlbumAdapter
import com.raldafen.adapter.HomeSimpleAlbumAdapter
import com.raldafen.adapter.HomeStreamerAdapter
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.BannerBean
import com.raldafen.core.model.HomeAlbumRecommendBean
import com.raldafen.core.model.HomeListenPlanPackBean
import com.raldafen.core.model.HomeModulePackBean
import com.raldafen.core.model.StreamerInfoBean
import com.raldafen.core.mqtt.DeviceOnlineListener
import com.raldafen.core.mqtt.DeviceStatePresenter
import com.raldafen.core.viewmodel.HomeTabViewModel
import com.raldafen.ui.account.AccountActivity
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.ui.streamer.StreamerHomeActivity
import com.raldafen.widget.DeviceEmptyActionPopup
import com.raldafen.widget.DeviceHomeActionPopup
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder

class HomeTabFragment : BaseFragment() {

    private lateinit var homeTabViewModel: HomeTabViewModel

    @BindView(R.id.bannerView)
    lateinit var bannerView: MZBannerView<String>

    @BindView(R.id.iv_device)
    lateinit var iv_device: ImageView

    /**
     * Only one popup of each kind is kept, so a new request can dismiss the one already on screen
     * before it is replaced.
     */
    private var deviceHomePopup: DeviceHomeActionPopup? = null
    private var deviceEmptyPopup: DeviceEmptyActionPopup? = null

    @BindView(R.id.rv_albumCommon)
    lateinit var rv_albumCommon: RecyclerView

    @BindView(R.id.rv_albumRecommend)
    lateinit var rv_albumRecommend: RecyclerView

    @BindView(R.id.rv_listenPlan)
    lateinit var rv_listenPlan: RecyclerView

    @BindView(R.id.rv_simpleAlbumList)
    lateinit var rv_simpleAlbumList: RecyclerView

    @BindView(R.id.rv_streamer)
    lateinit var rv_streamer: RecyclerView

    @BindView(R.id.tv_device)
    lateinit var tv_device: TextView

    @BindView(R.id.view_line)
    lateinit var view_line: View


    /**
     * Backing list handed to bannerView.setPages; loadBanners clears and refills it in place, so
     * it always holds the image URLs of the latest banner emission.
     */
    private val bannerImageUrls = mutableListOf<String>()
    /**
     * Inflates one banner page, keeps its ImageView, and loads each URL into it with rounded
     * corners, falling back to the default banner drawable.
     */
    private val bannerViewHolder = object : MZViewHolder<String> {
        private var bannerImage: ImageView? = null

        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_banner_img, null)
            bannerImage = view.findViewById(R.id.iv_banner)
            return view

        }

        override fun onBind(context: Context, position: Int, data: String) {
            bannerImage?.loadCorner(data, R.drawable.icon_default_banner)
        }

    }
    /**
     * Supplies bannerViewHolder to the banner view whenever it asks for a page holder.
     */
    private val bannerHolderCreator = object : MZHolderCreator<MZViewHolder<*>> {
        override fun createViewHolder(): MZViewHolder<*> {
            return bannerViewHolder
        }
    }

    /**
     * The adapters live as long as the fragment, not its view, so a recreated view reattaches to
     * the same data and listeners.
     */
    private val simpleAlbumAdapter = HomeSimpleAlbumAdapter()
    private val recommendAlbumAdapter = HomeRecommendAlbumAdapter()
    private val commonAlbumAdapter = HomeCommonAlbumAdapter()
    private val streamerAdapter = HomeStreamerAdapter()
    private val listenPlanAdapter = HomeListenPlanAdapter()

    companion object {
        fun newInstance(): HomeTabFragment {

            return HomeTabFragment()
        }
    }


    /**
     * Registers every observer with the fragment as lifecycle owner, then returns the view model
     * so the base class can use it; homeTabViewModel must be assigned here before onResume reads
     * it.
     */
    override fun initViewModel(): BaseViewModel? {
        homeTabViewModel = getViewModel(this, HomeTabViewModel::class.java)

        homeTabViewModel.bannerListLiveData.observe(this, Observer {
            loadBanners(it)
        })

        homeTabViewModel.simpleAlbumListLiveData.observe(this, Observer {
            simpleAlbumAdapter.setNewData(it)
        })

        homeTabViewModel.recommendAlbumListLiveData.observe(this, Observer {
            recommendAlbumAdapter.setNewData(it)
        })

        homeTabViewModel.commonAlbumListLiveData.observe(this, Observer {
            commonAlbumAdapter.setNewData(it)
        })

        homeTabViewModel.listenPlanListLiveData.observe(this, Observer {
            listenPlanAdapter.setNewData(it)
        })

        homeTabViewModel.streamerListLiveData.observe(this, Observer {
            streamerAdapter.setNewData(it)
        })

        // An isOnline of 1 counts as online; any other value, including 0, shows the offline icon
        // and suffix after the device name.
        homeTabViewModel.defaultDeviceLiveData.observe(this, Observer {
            if (it.isOnline == 1) {
                iv_device.setImageResource(R.drawable.icon_device_online)
                tv_device.text = "${it.devName}在线"
            } else {
                iv_device.setImageResource(R.drawable.icon_device_offline)
                tv_device.text = "${it.devName}离线"
            }
        })

        // 10: no device bound, 20: show the device popup, 30: show the empty-device popup
        homeTabViewModel.actionLiveData.observe(this, Observer {
            when (it) {
                HomeTabViewModel.CODE_NO_DEVICE -> {
                    tv_device.text = "未绑定设备"
                    iv_device.setImageResource(R.drawable.icon_home_no_device)
                }
                // The popup is shown only while a Context exists, anchored below view_line.
                HomeTabViewModel.SHOW_DEVICE_LIST_DIALOG -> {
                    context?.let { context ->
                        deviceHomePopup?.dismiss()
                        deviceHomePopup = DeviceHomeActionPopup(context)
                        deviceHomePopup?.showPopupWindow(view_line)
                    }
                }
                HomeTabViewModel.SHOW_EMPTY_DEVICE_DIALOG -> {
                    context?.let { context ->
                        deviceEmptyPopup?.dismiss()
                        deviceEmptyPopup = DeviceEmptyActionPopup(context)
                        deviceEmptyPopup?.showPopupWindow(view_line)
                    }
                }
            }
        })
        return homeTabViewModel
    }


    @OnClick(
        R.id.iv_search, R.id.tv_streamer,
        R.id.tv_device, R.id.tv_type,
        R.id.tv_fm, R.id.tv_history
    )
    /**
     * Search, streamer list and album type filter open for everyone; device, FM and history first
     * pass checkNotVisitor, so a visitor is sent to the account screen instead.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_search -> {
                context?.let {
                    HomeActionActivity.navTo(it, HomeActionActivity.HOME_SEARCH)
                }
            }
            R.id.tv_streamer -> {
                context?.let {
                    HomeActionActivity.navTo(it, HomeActionActivity.STREAMER_LIST)

                }
            }
            R.id.tv_device -> {
                // Does not open anything itself: the view model decides and replies through
                // actionLiveData with either the device list or the empty-device popup.
                if (checkNotVisitor()) {
                    homeTabViewModel.showDeviceList()
                }
            }
            R.id.tv_type -> {
                context?.let {
                    HomeActionActivity.navTo(it, HomeActionActivity.KEY_HOME_ALBUM_FILTER)
                }
            }
            R.id.tv_fm -> {
                if (checkNotVisitor()) {
                    context?.let {
                        HomeActionActivity.navTo(it, HomeActionActivity.FM_LIST)
                    }
                }
            }
            R.id.tv_history -> {
                if (checkNotVisitor()) {
                    context?.let {
                        HomeActionActivity.navTo(it, HomeActionActivity.KEY_PLAT_HISTORY)
                    }
                }
            }
        }
    }

    /**
     * Listeners are attached here rather than in onViewCreated so they are set once per fragment,
     * even if the view is rebuilt several times.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping a simple album plays it straight away; a row with no albumId does nothing.
        simpleAlbumAdapter.setOnItemClickListener { _, _, position ->
            (simpleAlbumAdapter.getItem(position) as HomeAlbumRecommendBean?)?.also {
                it.albumId?.also {
                    playAlbum(it)
                }
            }
        }
        // Recommended albums open the album page, not the player; a missing albumInfo or albumId
        // makes the tap a no-op.
        recommendAlbumAdapter.setOnItemClickListener { _, _, position ->
            (recommendAlbumAdapter.getItem(position) as HomeModulePackBean?)?.also {
                it.albumInfo?.let { album ->
                    album.albumId?.also {
                        context?.let { context ->
                            AlbumHomeActivity.goTo(context, it)
                        }
                    }
                }
            }
        }

        // The grid has 3 spans, so content items take one cell (three per row) while any other
        // item type, or a null item, fills the whole row; a header followed by six content items
        // gives one full-width row and two rows of three.
        recommendAlbumAdapter.setSpanSizeLookup { _, position ->
            val item = recommendAlbumAdapter.getItem(position) as HomeModulePackBean?
            return@setSpanSizeLookup if (item?.itemType == HomeModulePackBean.TYPE_CONTENT) {
                1
            } else {
                3
            }
        }

        // Only the "more" child reacts; it opens the album filter using the subCategoryId and
        // moduleName from that row's header, if present.
        commonAlbumAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_more -> {
                    (commonAlbumAdapter.getItem(position) as HomeModulePackBean?)?.also {
                        it.homeModuleBeanHeader?.also {
                            context?.let { context ->
                                HomeActionActivity.navToAlbumFilter(
                                    context,
                                    it.subCategoryId,
                                    it.moduleName
                                )
                            }
                        }
                    }

                }
            }
        }
        // Clicks on individual albums inside a common-album row arrive through this adapter
        // callback instead of the item click listener.
        commonAlbumAdapter.onAlbumClickListener = object :
            HomeCommonAlbumAdapter.OnAlbumClickListener {
            override fun onClick(albumsInfoBean: AlbumsInfoBean) {
                context?.let { context ->
                    AlbumHomeActivity.goTo(context, albumsInfoBean.albumId)
                }
            }
        }
        // Same pattern as the common albums, but the "more" button opens the official plan filter
        // from the row's header.
        listenPlanAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_more -> {
                    (listenPlanAdapter.getItem(position) as HomeListenPlanPackBean?)?.also {
                        it.header?.also {
                            context?.let { context ->
                                HomeActionActivity.navToOfficialPlanFilter(
                                    context,
                                    it.subCategoryId,
                                    it.moduleName
                                )
                            }
                        }
                    }
                }
            }

        }
        // A plan row opens plan detail only when both content and its planId are present.
        listenPlanAdapter.setOnItemClickListener { _, _, position ->
            (listenPlanAdapter.getItem(position) as HomeListenPlanPackBean?)?.also {
                it.content?.also {
                    it.planId?.also {
                        context?.let { context ->
                            HomeActionActivity.navToOfficialPlanDetail(context, it)
                        }
                    }
                }
            }

        }

        // A streamer with no uid is still opened, with an empty string passed as the id.
        streamerAdapter.onStreamerClickListener = object :
            HomeStreamerAdapter.OnStreamerClickListener {
            override fun onClick(streamerInfoBean: StreamerInfoBean) {
                context?.let { context ->
                    StreamerHomeActivity.navTo(context, streamerInfoBean.uid ?: "")
                }
            }
        }

        streamerAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_more -> {
                    context?.let { context ->
                        HomeActionActivity.navTo(context, HomeActionActivity.STREAMER_LIST)
                    }
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are bound later in onViewCreated via localBindView, so the @BindView fields are
        // not usable until then.
        return inflater.inflate(R.layout.fragment_home_tab, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration at the end of onViewCreated, so the listener never touches
        // views that have been destroyed.
        DeviceStatePresenter.removeDeviceOnlineListener(onlineListener)
    }

    override fun onResume() {
        super.onResume()
        // Every return to this tab reloads all sections; results arrive through the observers
        // registered in initViewModel.
        homeTabViewModel.refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come first because every line below uses the @BindView fields.
        localBindView(view)

        rv_simpleAlbumList?.apply {
            layoutManager = LinearLayoutManager(this@HomeTabFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = simpleAlbumAdapter

        }
        // Column count 3 matches the span sizes returned by the recommend adapter's span lookup.
        rv_albumRecommend?.apply {
            layoutManager = GridLayoutManager(this@HomeTabFragment.context, 3)
            adapter = recommendAlbumAdapter
        }
        rv_albumCommon?.apply {
            layoutManager = LinearLayoutManager(this@HomeTabFragment.context)
            adapter = commonAlbumAdapter
        }
        rv_listenPlan?.apply {
            layoutManager = LinearLayoutManager(this@HomeTabFragment.context)
            adapter = listenPlanAdapter
        }
        rv_streamer?.apply {
            layoutManager = LinearLayoutManager(this@HomeTabFragment.context)
            // The streamer adapter outlives the view, so old footers are cleared first; without
            // this each view recreation would add another footer.
            streamerAdapter.removeAllFooterView()
            streamerAdapter.addFooterView(
                LayoutInflater.from(this@HomeTabFragment.context)
                    .inflate(R.layout.layout_recyclerview_footer_30, rv_streamer.parent as ViewGroup, false)
            )
            adapter = streamerAdapter

        }
        // Starts with whatever URLs are already in bannerImageUrls, which is empty on first
        // creation and the last loaded list on a rebuilt view.
        bannerView.setPages(bannerImageUrls, bannerHolderCreator)
        bannerView.start()
        DeviceStatePresenter.addDeviceOnlineListener(onlineListener)
    }

    /**
     * Initialised with the fragment, before any view exists, so the same instance is both added
     * and removed across view lifecycles.
     */
    private val onlineListener = object : DeviceOnlineListener {
        // Any unbind, whichever mac it names, triggers a full device list reload.
        override fun onDeviceUnbind(mac: String, isDefaultDevice: Boolean) {
            homeTabViewModel.getDeviceList()
        }

        // Events for non-default devices are ignored, and nothing changes until
        // defaultDeviceLiveData holds a value to take the device name from.
        override fun onlineStateChanged(mac: String, isOnline: Boolean, isDefaultDevice: Boolean) {
            if (isDefaultDevice) {
                homeTabViewModel.defaultDeviceLiveData.value?.let {
                    if (isOnline) {
                        iv_device.setImageResource(R.drawable.icon_device_online)
                        tv_device.text = "${it.devName}在线"
                    } else {
                        iv_device.setImageResource(R.drawable.icon_device_offline)
                        tv_device.text = "${it.devName}离线"
                    }
                }
            }
        }

    }

    /**
     * An empty list clears the banner pages, because setPages is always called with the refilled
     * list.
     */
    private fun loadBanners(list: List<BannerBean>) {
        bannerImageUrls.clear()
        list.forEach {
            bannerImageUrls.add(it.imageUrl)
        }
        bannerView.setPages(bannerImageUrls, bannerHolderCreator)
    }

    /**
     * Opens the player for the album with a fresh AudioBean and 0 as the remaining arguments, and
     * does nothing while the fragment has no Context.
     */
    private fun playAlbum(albumId: String) {
        context?.let { context ->
            PlayerActivity.goFromAlbum(context, albumId, AudioBean(), 0)
        }
    }

    /**
     * Returns true for a logged-in account; for a visitor it starts AccountActivity as a side
     * effect and returns false so the caller skips its action.
     */
    private fun checkNotVisitor(): Boolean {
        return if (AccountCache.isVisitor()) {
            startActivity(AccountActivity::class.java)
            false
        } else {
            true
        }
    }
}

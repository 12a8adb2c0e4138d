/*
 * Runs the home tab, which shows a banner carousel, a horizontal row of recommended albums, a
 * vertical list of home modules and a device status label, and sends each tap to another screen.
 * Data flows in one direction. HomeTabViewModel publishes LiveData, and the observers set up in
 * initViewModel copy it into views and adapters. The device label is also repainted by a session
 * listener that is registered in onViewCreated and unregistered in onDestroyView. homeTabViewModel
 * must be assigned before onViewCreated runs, because that method reads bannerList from it at
 * once.
 */
package com.raldafen.qimeng.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.base.account.UserManager
import app.core.base.device.DeviceOnlineListener
import app.core.base.device.UserSessionManager
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.DeviceBean
import com.raldafen.core.model.DevicePlayAudioBean
import com.raldafen.core.model.HomeModuleActionBean
import com.raldafen.core.model.HomeModuleHeaderBean
import com.raldafen.core.model.HomeModuleType
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.StreamerInfoBean
import com.raldafen.core.viewmodel.HomeTabViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.HomeModuleAdapter
import com.raldafen.qimeng.adapter.HomeSimpleAlbumAdapter
import com.raldafen.qimeng.ui.account.AccountActivity
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.player.PlayerNewActivity
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity
import com.raldafen.qimeng.widget.DeviceEmptyActionPopup
import com.raldafen.qimeng.widget.DeviceHomeActionPopup
import com.raldafen.qimeng.widget.banner.BannerViewHolder
import com.raldafen.qimeng.widget.banner.BannerViewHolderCreator
import com.zhpan.bannerview.BannerViewPager

/**
 * Fragment for the home tab. Its views are bound in onViewCreated, and its adapters live as long
 * as the fragment instance, so they outlive any single view.
 */
class HomeTabFragment:BaseFragment() {

    /**
     * Views are injected by localBindView in onViewCreated. They are lateinit, so touching any of
     * them before that binding throws.
     */
    @BindView(R.id.iv_device)
    lateinit var iv_device: ImageView
    @BindView(R.id.tv_device)
    lateinit var tv_device: TextView
    @BindView(R.id.rv_simpleAlbumList)
    lateinit var rv_simpleAlbumList: RecyclerView
    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView


    /**
     * The carousel is always built from homeTabViewModel.bannerList and never from the value that
     * the banners LiveData emits.
     */
    @BindView(R.id.bannerView)
    lateinit var bannerView: BannerViewPager<String, BannerViewHolder?>

    /**
     * Used only as the anchor for both device popups.
     */
    @BindView(R.id.view_line)
    lateinit var view_line: View

    @BindView(R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout


    /**
     * Assigned in initViewModel. Every observer, click handler and online listener below reads it.
     */
    private lateinit var homeTabViewModel:HomeTabViewModel

    private val homeSimpleAlbumAdapter = HomeSimpleAlbumAdapter()
    /**
     * Owned by this fragment and passed by reference to homeModuleAdapter. Updates must change
     * this same list and then notify the adapter. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private val data: MutableList<HomeModuleActionBean> = ArrayList()
    private val homeModuleAdapter: HomeModuleAdapter = HomeModuleAdapter(data)

    /**
     * The popup references are kept so that a new state emission can dismiss the previous popup of
     * the same kind before it shows a fresh one.
     */
    private var deviceHomeActionDialog: DeviceHomeActionPopup? = null
    private var deviceEmptyActionPopup: DeviceEmptyActionPopup? = null

    /**
     * Gets the view model scoped to this fragment and registers every observer with the fragment
     * as lifecycle owner. It then returns the view model to the base class.
     */
    override fun  initViewModel(): BaseViewModel {
        homeTabViewModel = getViewModel(
            this@HomeTabFragment,
            HomeTabViewModel::class.java
        )
        // The emitted value is ignored. For the new banners to appear, the view model must update
        // bannerList before it posts to banners.
        homeTabViewModel.banners.observe(this, Observer {
            bannerView.create(homeTabViewModel.bannerList)
        })

        homeTabViewModel.albumRecommends.observe(this, Observer {
            homeSimpleAlbumAdapter.setNewData(it)
        })

        // Only isOnline == 1 counts as online. Any other value shows offline. For example, devName
        // "A" with isOnline 2 gives "A离线".
        homeTabViewModel.device.observe(this, Observer { bean: DeviceBean ->
            if (bean.isOnline == 1) {
                iv_device.setImageResource(R.drawable.icon_device_online)
                tv_device.text = bean.devName + "在线"
            } else {
                iv_device.setImageResource(R.drawable.icon_device_offline)
                tv_device.text = bean.devName + "离线"
            }
        })


        // Code 10 shows the unbound text and icon without a popup. Code 20 shows
        // DeviceHomeActionPopup and code 30 shows DeviceEmptyActionPopup. Null or any other code
        // changes nothing. A popup emission is dropped while context is null.
        homeTabViewModel.deviceState.observe(this, Observer { integer: Int? ->
            //未关联设备
            if (integer != null && integer == 10) {
                tv_device.text = "未绑定设备"
                iv_device.setImageResource(R.drawable.icon_home_no_device)
            } else if (integer != null && integer == 20) {
                context?.let {context ->
                    deviceHomeActionDialog?.dismiss()
                    deviceHomeActionDialog = DeviceHomeActionPopup(
                        context
                    )
                    deviceHomeActionDialog?.showPopupWindow(view_line)
                }
            } else if (integer != null && integer == 30) { //当前用户无设备
                context?.let  {context ->
                    deviceEmptyActionPopup?.dismiss()
                    deviceEmptyActionPopup = DeviceEmptyActionPopup(
                        context
                    )
                    deviceEmptyActionPopup?.showPopupWindow(view_line)
                }
            }
        })


        // Changes the shared list in place and then redraws it fully, which keeps the adapter's
        // reference valid.
        homeTabViewModel.moduleList.observe(this, Observer {
            data.clear()
            data.addAll(it)
            homeModuleAdapter.notifyDataSetChanged()
        })

        // Drives the spinner. This is also how the spinner turns off after a pull-to-refresh.
        homeTabViewModel.refreshing.observe(this, Observer {
            swipeRefreshLayout.isRefreshing = it
        })

        return homeTabViewModel
    }

    /**
     * Returns false, and opens AccountActivity, when no user is logged in. Callers go ahead only
     * when it returns true.
     */
    private fun checkAccountType(): Boolean {
        var result = true
        if (UserManager.isNotLogin()) {
            startActivity(AccountActivity::class.java)
            result = false
        }

        return result
    }

    /**
     * Adapter listeners are set once per fragment instance here rather than per view, because both
     * adapters are fields that outlive view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //专辑被点击
        homeSimpleAlbumAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

            val item = homeSimpleAlbumAdapter?.getItem(position)
            // Albums whose albumId is null are ignored. Otherwise the player opens through
            // navToPlayer.
            item?.let {bean ->
                val albumId = bean.albumId
                albumId?.let {
                    navToPlayer(albumId)
                }
            }
        })

        //模块点击
        homeModuleAdapter.setOnItemChildClickListener( BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_more) {
                // Only taps on tv_more are handled, and position indexes data directly. Nothing
                // happens when the header bean is null. The module type then picks the target, and
                // content or without-more types do nothing.
                val homeModuleHeaderBean: HomeModuleHeaderBean? = (data[position] as HomeModuleActionBean).homeModuleHeaderBean
                homeModuleHeaderBean?.let {
                    val type = (data[position] as HomeModuleActionBean).type
                    when (type) {
                        HomeModuleType.TYPE_ALBUM_HEADER_WITHOUT_MORE,
                        HomeModuleType.TYPE_ALBUM_CONTENT_THREE_COLUMN,
                        HomeModuleType.TYPE_ALBUM_CONTENT_ONE_LINE,
                        HomeModuleType.TYPE_PLAN_CONTENT,
                        HomeModuleType.TYPE_STREAMER_CONTENT -> {
                        }
                        // Opens the album filter using the header's subCategoryId and moduleName,
                        // with null as the last argument.
                        HomeModuleType.TYPE_ALBUM_HEADER_WITH_MORE -> {
                            context?.let {context ->
                                HomeActionActivity.navToAlbumFilter(
                                    context,
                                    homeModuleHeaderBean.subCategoryId,
                                    homeModuleHeaderBean.moduleName,
                                    null
                                )
                            }

                        }
                        HomeModuleType.TYPE_PLAN_HEADER_WITH_MORE -> {//官方方案全部
                            context?.let { context ->
                                HomeActionActivity.navToOfficialPlanFilter(
                                    context,
                                    homeModuleHeaderBean.subCategoryId,
                                    homeModuleHeaderBean.moduleName
                                )
                            }
                        }
                        // Uses the same navTo code 9 as the tv_streamer button.
                        HomeModuleType.TYPE_STREAMER_HEADER_WITH_MORE -> { //播主全部
                            context?.let { context ->
                                HomeActionActivity.navTo(
                                    context,
                                    9
                                )
                            }
                        }
                    }
                }

            }
        })
        //卡片点击
        homeModuleAdapter.setOnClickListener(object :
            HomeModuleAdapter.OnClickListener {
            // Each card type opens its own detail screen, keyed by that bean's id. Every branch is
            // skipped while the fragment has no context.
            override fun onAlbumClick(albumsInfoBean: AlbumsInfoBean) {
                //点击专辑 跳转专辑详情
                context?.let {context ->
                    AlbumHomeActivity.goTo(context, albumsInfoBean.albumId)
                }
            }

            override fun onPlanClick(platBean: PlanDetailBean) {
                //点击方案 跳转方案详情
                context?.let {context ->
                    HomeActionActivity.navToOfficialPlanDetail(
                        context,
                        platBean.planId
                    )
                }
            }

            override fun onStreamerClick(streamerInfoBean: StreamerInfoBean) {
                //点击播主到播主详情
                context?.let {context ->
                    StreamerHomeActivity.navTo(
                        context,
                        streamerInfoBean.uid
                    )
                }
            }
        })
    }

    /**
     * tv_device, tv_fm and tv_history sit behind checkAccountType. iv_search, tv_streamer and
     * tv_type open without a login check.
     */
    @OnClick(
        R.id.tv_streamer,
        R.id.tv_history,
        R.id.tv_fm,
        R.id.tv_type,
        R.id.iv_search,
        R.id.tv_device
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_search -> context?.let {context ->
                HomeActionActivity.navTo(
                    context,
                    6
                )
            }
            // Nothing is shown directly here. The outcome comes back through the device and
            // deviceState observers.
            R.id.tv_device -> if (checkAccountType()) {
                homeTabViewModel.selectDevice()
            }
            R.id.tv_fm -> if (checkAccountType()) {
                context?.let {context ->
                    HomeActionActivity.navTo(
                        context,
                        18
                    )
                }
            }
            R.id.tv_history -> if (checkAccountType()) {
                context?.let {context ->
                    HomeActionActivity.navTo(
                        context,
                        29
                    )
                }
            }
            R.id.tv_streamer -> context?.let { context ->
                HomeActionActivity.navTo(
                    context,
                    9
                )
            }
            R.id.tv_type -> context?.let{ context ->
                HomeActionActivity.navTo(
                    context,
                    28
                )
            }
            else -> {
            }
        }
    }

    /**
     * Inflates the layout with attachToRoot set to false. View binding happens later, in
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(
            R.layout.fragment_home_tab,
            container,
            false
        )
        return inflate
    }


    /**
     * Pairs with the register call in onViewCreated, so a recreated view does not leave an extra
     * listener behind.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        UserSessionManager.unregister(onlineListener)
    }

    /**
     * Reloads on every resume. The banner loop runs only between onResume and onStop.
     */
    override fun onResume() {
        super.onResume()
        homeTabViewModel?.reloadOnResume()
        bannerView.startLoop()
    }

    override fun onStop() {
        super.onStop()
        bannerView.stopLoop()
    }



    /**
     * Repaints the label only when changed is true, using the name from the current device value.
     * If no device value is loaded yet, nothing happens. Online state comes from the online flag
     * here, not from isOnline.
     */
    private val onlineListener: DeviceOnlineListener = object : DeviceOnlineListener {
        override fun onlineStateChanged(
            mac: String,
            online: Boolean,
            changed: Boolean
        ) {
            if (changed) {
                val value: DeviceBean? = homeTabViewModel.device.value
                value?.let {bean ->
                    if (online) {
                        iv_device.setImageResource(R.drawable.icon_device_online)
                        tv_device.text = bean.devName + "在线"
                    } else {
                        iv_device.setImageResource(R.drawable.icon_device_offline)
                        tv_device.text = bean.devName + "离线"
                    }
                }
            }
        }

        // Reloads the device on every unbind, whatever mac or needReload is.
        override fun onDeviceUnbind(mac: String, needReload: Boolean) {
            homeTabViewModel.reloadDevice()
        }

        override fun onGetSong(bean: DevicePlayAudioBean?) {
        }
    }
    /**
     * Opens the player for the album, passing a new empty AudioBean and 0.
     */
    private fun navToPlayer(albumId: String) {
        context?.let { context ->
            PlayerNewActivity.goFromAlbum(
                context,
                albumId,
                AudioBean(),
                0
            )
        }
    }

    /**
     * localBindView must run first, because every line after it touches bound views. The carousel
     * is created immediately from bannerList, so banners already loaded still show after the view
     * is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        bannerView.setHolderCreator(BannerViewHolderCreator())
            .create(homeTabViewModel.bannerList)
        //点击事件

        bannerView.setOnPageClickListener {position  ->
            homeTabViewModel.banners.value?.let { list ->
                list[position]?.let {bean ->
                    when(bean.albumSource) {
                        "4" -> {
                            context?.let { context ->
                            HomeActionActivity.navToOfficialPlanDetail(context, bean.albumId)
                            }
                        }
                        "5" -> {
                            context?.let { context ->
                                HomeActionActivity.navToFmDetail(context, bean.albumId)
                            }
                        }
                        else -> {
                            context?.let { context ->
                                AlbumHomeActivity.goTo(context, bean.albumId)
                            }
                        }
                    }
                }
            }

        }



        //设置adapter
        rv_simpleAlbumList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_simpleAlbumList.adapter = homeSimpleAlbumAdapter
        // The adapter outlives the view, so old footers are removed first. Without this, each view
        // recreation would add one more footer.
        homeModuleAdapter.removeAllFooterView()
        val from = LayoutInflater.from(context)
        // parent supplies only layout parameters for inflating the footer, which is not attached
        // to it.
        val parent = rv_list.parent as ViewGroup
        homeModuleAdapter.addFooterView(
            from.inflate(
                R.layout.layout_recyclerview_footer_30,
                parent,
                false
            )
        )
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = homeModuleAdapter

        // Registered here and unregistered in onDestroyView.
        UserSessionManager.register(onlineListener)

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright)
        // A pull calls refreshData, and the spinner is cleared only through the refreshing
        // observer.
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            homeTabViewModel.refreshData()
        })
    }

    companion object{
        /**
         * Takes no arguments and puts nothing in the fragment's arguments.
         */
        fun newInstance(): HomeTabFragment{
            return HomeTabFragment()
        }
    }





}

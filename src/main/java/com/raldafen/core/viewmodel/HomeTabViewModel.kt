/*
 * Turns one home-info response into flat header/content lists for the home screen, and tracks the
 * user's devices to choose a default one. loadHomeData splits the response's module list by
 * moduleType and moreState into four LiveData lists. It removes matched modules from the shared
 * list as it goes, so later scans see fewer entries. refreshData loads home data only while
 * commonAlbumListLiveData has no value, then fetches devices. Device results are cached in
 * DeviceCache, mirrored into deviceList, and reported through defaultDeviceLiveData and the
 * companion action codes on actionLiveData.
 */
package com.raldafen.core.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.DeviceBindDataSource
import com.raldafen.core.http.datasource.HomeDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.BannerBean
import com.raldafen.core.model.DeviceBean
import com.raldafen.core.model.HomeAlbumRecommendBean
import com.raldafen.core.model.HomeDataBean
import com.raldafen.core.model.HomeListenPlanPackBean
import com.raldafen.core.model.HomeModuleBean
import com.raldafen.core.model.HomeModulePackBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.StreamerInfoBean

class HomeTabViewModel : BaseViewModel() {

    private val deviceBindDataSource = DeviceBindDataSource(this)
    private val homeDataSource = HomeDataSource(this)

    //首页轮播数据
    val bannerListLiveData = MutableLiveData<MutableList<BannerBean>>()
    /**
     * Hot albums from hotAlbumRespList, published as received without any regrouping.
     */
    val simpleAlbumListLiveData = MutableLiveData<MutableList<HomeAlbumRecommendBean>>()
    //推荐专辑
    val recommendAlbumListLiveData = MutableLiveData<MutableList<HomeModulePackBean>>()

    /**
     * Each module with moduleType 1 and moreState 1 becomes two items: a header and one content
     * item whose albumInfoList holds all of that module's albums.
     */
    val commonAlbumListLiveData = MutableLiveData<MutableList<HomeModulePackBean>>()

    /**
     * Each moduleType 3 module with plans becomes a header followed by one content item per plan.
     */
    val listenPlanListLiveData = MutableLiveData<MutableList<HomeListenPlanPackBean>>()

    /**
     * Each moduleType 2 module with streamers becomes a header plus one content item holding its
     * whole streamerList.
     */
    val streamerListLiveData = MutableLiveData<MutableList<HomeModulePackBean>>()

    /**
     * Private copy of the last fetched device list, cleared and refilled on every successful
     * fetch; only its emptiness is read, in fetchDeviceList.
     */
    private val deviceList = ObservableArrayList<DeviceBean>()

    val defaultDeviceLiveData = MutableLiveData<DeviceBean>()

    /**
     * Carries CODE_NO_DEVICE, SHOW_DEVICE_LIST_DIALOG or SHOW_EMPTY_DEVICE_DIALOG from the
     * companion object.
     */
    val actionLiveData = MutableLiveData<Int>()

    /**
     * Copies only these five fields into a fresh bean, so header items carry the module's identity
     * and labels but not its album, plan or streamer lists.
     */
    private fun copyModule(bean: HomeModuleBean): HomeModuleBean {
        return HomeModuleBean().apply {
            this.moduleId = bean.moduleId
            this.moduleName = bean.moduleName
            this.subCategoryId = bean.subCategoryId
            this.moreState = bean.moreState
            this.moduleType = bean.moduleType
        }
    }

    /**
     * Visitors get CODE_NO_DEVICE at once and no request is made; other users fetch without
     * triggering a dialog code.
     */
    fun getDeviceList() {
        if (AccountCache.isVisitor()) {
            actionLiveData.value = CODE_NO_DEVICE
            return
        }
        fetchDeviceList(false)
    }

    /**
     * commonAlbumListLiveData is set on every successful home load, so after one success later
     * calls only refresh devices; an empty packList2 still counts as loaded.
     */
    fun refreshData() {
        if (commonAlbumListLiveData.value == null) {
            loadHomeData()
        }
        getDeviceList()
    }

    /**
     * Unlike getDeviceList, this makes no visitor check.
     */
    fun showDeviceList() {
        fetchDeviceList(true)
    }

    private fun loadHomeData() {
        // True once an earlier load has published streamer data; passed to getHomeInfo as its last
        // argument.
        val refresh = streamerListLiveData.value != null
        homeDataSource.getHomeInfo(object : RequestCallback<HomeDataBean> {
            override fun onSuccess(data: HomeDataBean) {
                //banner数据
                bannerListLiveData.value = data.bannerImages ?: arrayListOf()

                //热门专辑
                simpleAlbumListLiveData.value = data.hotAlbumRespList ?: arrayListOf()

                // A missing module list is treated as empty, so every list below is then published
                // as empty rather than left null.
                val moduleList = data.moduleList ?: arrayListOf()
                //moduleType 1，moreState 0：专辑列表（albumList为空时跳过）
                val albumList = arrayListOf<HomeModuleBean>()
                moduleList.forEach {
                    if (it.moduleType == 1 && it.moreState == 0) {
                        albumList.add(it)
                    }
                }
                // Removing the matched modules keeps them out of the moreState 1 and streamer
                // passes below; modules with any other moduleType or moreState value are never
                // published.
                moduleList.removeAll(albumList)

                val packList = arrayListOf<HomeModulePackBean>()
                // Example: a module with three albums yields four items, one header followed by
                // one TYPE_CONTENT item per album; a module with a null or empty albumList adds
                // nothing, not even its header.
                albumList.forEach { item ->
                    val list = item.albumList
                    if (!list.isNullOrEmpty()) {
                        val bean = HomeModulePackBean()
                        bean.type = HomeModulePackBean.TYPE_HEADER
                        bean.homeModuleBeanHeader = copyModule(item)
                        packList.add(bean)

                        list.forEach { album ->
                            val albumPackBean = HomeModulePackBean()
                            albumPackBean.type = HomeModulePackBean.TYPE_CONTENT
                            albumPackBean.albumInfo = album
                            packList.add(albumPackBean)
                        }

                    }
                }
                recommendAlbumListLiveData.value = packList

                //moduleType 1，moreState 1：专辑列表（albumList为空时跳过）
                val albumList2 = arrayListOf<HomeModuleBean>()
                moduleList.forEach {
                    if (it.moduleType == 1 && it.moreState == 1) {
                        albumList2.add(it)
                    }
                }
                moduleList.removeAll(albumList2)

                val packList2 = arrayListOf<HomeModulePackBean>()
                // Example: a module with two albums yields exactly two items, a header and one
                // content item holding both albums, unlike the one-item-per-album layout above.
                albumList2.forEach { item ->
                    val list = item.albumList
                    if (!list.isNullOrEmpty()) {
                        val bean = HomeModulePackBean()
                        bean.type = HomeModulePackBean.TYPE_HEADER
                        bean.homeModuleBeanHeader = copyModule(item)
                        packList2.add(bean)

                        val albumPackBean = HomeModulePackBean()
                        albumPackBean.type = HomeModulePackBean.TYPE_CONTENT
                        albumPackBean.albumInfoList = list
                        packList2.add(albumPackBean)

                    }
                }
                commonAlbumListLiveData.value = packList2

                //听一听
                val liptenPlanList = arrayListOf<HomeListenPlanPackBean>()
                val planModuleList = arrayListOf<HomeModuleBean>()
                // Type 3 modules stay in moduleList; the streamer pass below filters on moduleType
                // 2, so it skips them.
                moduleList.forEach {
                    if (it.moduleType == 3) {
                        planModuleList.add(it)
                    }
                }
                planModuleList.forEach { item ->
                    val list = item.platPlanList
                    if (!list.isNullOrEmpty()) {
                        val bean = HomeListenPlanPackBean(HomeListenPlanPackBean.TYPE_HEADER)
                        // The header holds the original module bean rather than a copyModule
                        // result.
                        bean.header = item
                        liptenPlanList.add(bean)

                        list.forEach { plan ->
                            val albumPackBean = HomeListenPlanPackBean(HomeListenPlanPackBean.TYPE_CONTENT)
                            albumPackBean.content = plan
                            liptenPlanList.add(albumPackBean)
                        }

                    }
                }
                listenPlanListLiveData.value = liptenPlanList

                //主播推荐
                val streamerList = arrayListOf<HomeModuleBean>()
                moduleList.forEach {
                    if (it.moduleType == 2) {
                        streamerList.add(it)
                    }
                }
                moduleList.removeAll(streamerList)
                val streamer2List = arrayListOf<HomeModulePackBean>()
                streamerList.forEach { item ->
                    val list = item.streamerList
                    if (!list.isNullOrEmpty()) {
                        val bean = HomeModulePackBean()
                        bean.type = HomeModulePackBean.TYPE_HEADER
                        bean.homeModuleBeanHeader = copyModule(item)
                        streamer2List.add(bean)

                        val albumPackBean = HomeModulePackBean()
                        albumPackBean.type = HomeModulePackBean.TYPE_CONTENT
                        albumPackBean.streamerList = list
                        streamer2List.add(albumPackBean)
                    }
                }
                streamerListLiveData.value = streamer2List
            }
        }, refresh)
    }

    /**
     * Example: device states [0, 1, 1] pick the second device. With no match,
     * defaultDeviceLiveData keeps its previous value and only CODE_NO_DEVICE is emitted.
     */
    private fun pickDefaultDevice(list: List<DeviceBean>) {
        val bean = list.firstOrNull {
            it.state == 1
        }
        if (null == bean) {
            actionLiveData.value = CODE_NO_DEVICE
        } else {
            defaultDeviceLiveData.value = bean
        }
    }

    /**
     * When showDialog is true, a dialog code is set after pickDefaultDevice. With an empty list,
     * actionLiveData therefore gets CODE_NO_DEVICE and then SHOW_EMPTY_DEVICE_DIALOG, and an
     * observer that is inactive at that moment sees only the latter.
     */
    private fun fetchDeviceList(showDialog: Boolean) {
        deviceBindDataSource.getDeviceList(object : RequestCallback<List<DeviceBean>> {
            override fun onSuccess(data: List<DeviceBean>) {
                DeviceCache.saveDeviceList(data)
                deviceList.clear()
                deviceList.addAll(data)
                pickDefaultDevice(data)
                if (showDialog) {
                    if (deviceList.isEmpty()) {
                        actionLiveData.value = SHOW_EMPTY_DEVICE_DIALOG
                    } else {
                        actionLiveData.value = SHOW_DEVICE_LIST_DIALOG
                    }
                }
            }
        })
    }

    companion object {
        //无设备
        const val CODE_NO_DEVICE = 10

        //显示设备列表
        const val SHOW_DEVICE_LIST_DIALOG = 20

        //空的设备列表
        const val SHOW_EMPTY_DEVICE_DIALOG = 30
    }

}

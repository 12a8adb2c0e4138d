/*
 * Declares the client's HTTP endpoints as a Retrofit interface, covering payment orders, accounts
 * and SMS codes, home and search, albums and audio, listening plans, device playback control,
 * device key bindings and FM content. Retrofit turns each method into a request: @Path arguments
 * fill the matching braces in the relative URL, @Body objects are serialized by the configured
 * converter, and the one multipart method sends a text part and file parts. Every method returns
 * an RxJava 2 Observable of BaseResponse, so no request is made until a subscriber arrives. Paged
 * lists either take pageNo and limit as path segments or carry paging inside a request bean. The
 * interface holds no state, and no call depends on another having been made first.
 */
package com.raldafen.core.http.service

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseResponse
import com.raldafen.core.model.AddAudioToAlbumReqBean
import com.raldafen.core.model.AddressBean
import com.raldafen.core.model.AlbumCategory
import com.raldafen.core.model.AlbumGoodsBean
import com.raldafen.core.model.AlbumIdReqBean
import com.raldafen.core.model.AlbumTagListBean
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.AlterCoverimgReqBean
import com.raldafen.core.model.AlterPlanAlbumReqBean
import com.raldafen.core.model.AppVersionBean
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.AudioIdBean
import com.raldafen.core.model.BasePageReqBean
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.BindDeviceReqBean
import com.raldafen.core.model.CategoryMainBean
import com.raldafen.core.model.CheckAppVersionReqBean
import com.raldafen.core.model.CheckPlanRepeatResBean
import com.raldafen.core.model.CheckSmsCodeReqBean
import com.raldafen.core.model.CollectAudioListBean
import com.raldafen.core.model.ConsumerDetailsBean
import com.raldafen.core.model.CreateAlbumReqBean
import com.raldafen.core.model.DelAddressReqBean
import com.raldafen.core.model.DeleteAudioReqBean
import com.raldafen.core.model.DeviceBean
import com.raldafen.core.model.DevicePauseTimerBean
import com.raldafen.core.model.DevicePlayIndexReqBean
import com.raldafen.core.model.DevicePlayListReqBean
import com.raldafen.core.model.DevicePlayModeReqBean
import com.raldafen.core.model.DevicePlayerPlayReqBean
import com.raldafen.core.model.DevicePlayerReqBean
import com.raldafen.core.model.DevicePositionReqBean
import com.raldafen.core.model.DeviceVolumeReqBean
import com.raldafen.core.model.FmContentBean
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.model.FollowActionBean
import com.raldafen.core.model.FollowUserBean
import com.raldafen.core.model.GoodsOrderBean
import com.raldafen.core.model.HomeDataBean
import com.raldafen.core.model.ImageBean
import com.raldafen.core.model.KeyBindBean
import com.raldafen.core.model.KeyBindDetailBean
import com.raldafen.core.model.KeyBindReqBean
import com.raldafen.core.model.KeySortReqBean
import com.raldafen.core.model.KeyUnBindAlbumReqBean
import com.raldafen.core.model.LoginBean
import com.raldafen.core.model.MacReqBean
import com.raldafen.core.model.MemberPriceBean
import com.raldafen.core.model.OfficialPlanAudioBean
import com.raldafen.core.model.OrderBean
import com.raldafen.core.model.PlanCheckBean
import com.raldafen.core.model.PlanDelReqBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.PlanInfoBean
import com.raldafen.core.model.PlayListReqBean
import com.raldafen.core.model.PlayLogBean
import com.raldafen.core.model.RecordBean
import com.raldafen.core.model.RecordPublishBean
import com.raldafen.core.model.RegisterBean
import com.raldafen.core.model.ResetPwdReqBean
import com.raldafen.core.model.SearchAlbumPageArrayBean
import com.raldafen.core.model.SearchAlbumReqBean
import com.raldafen.core.model.SearchResultBean
import com.raldafen.core.model.ShareOrderBean
import com.raldafen.core.model.StreamerDetailBean
import com.raldafen.core.model.StreamerInfoBean
import com.raldafen.core.model.TodayPlanAudiosBean
import com.raldafen.core.model.TodayPlanBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.model.UserListeningLengthReqBean
import com.raldafen.core.model.VolumeAlterReqBean
import com.raldafen.core.model.WeekPlanListBean
import com.raldafen.qimeng.pay.WeChatPayParameter

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Retrofit builds the implementation at runtime through a dynamic proxy. Relative paths here have
 * no leading slash, so they are appended to the base URL's own path instead of replacing it.
 * Several paths are reused with different verbs to pick the action: album/collect is POST to
 * collect and DELETE to uncollect, and streamer/follow is POST to follow and PUT to unfollow.
 * device/bind, btn/album, user/address-list, plan and album/batch likewise pair POST with PUT. Two
 * pairs share both verb and path, addPlan with addOfficialPlan and searchStreamer with
 * getAllStreamer, so each pair sends an identical request for an identical body.
 */
interface ApiService {

    /**
     * åˆ›å»ºè®¢å•
     */
    @POST("pay/aliorder")
     fun aliOrder(@Body orderBean: OrderBean): Observable<BaseResponse<String>>
    /**
     * Takes the same OrderBean as aliOrder and platbuy, and only the path differs. The data field
     * of the response is read as a WeChatPayParameter object from the pay package rather than a
     * plain String. A change to that class's fields therefore changes what the converter can map
     * from this response, while the other two order calls are unaffected.
     */
    @POST("pay/wxorder")
     fun wxOrder(@Body orderBean: OrderBean): Observable<BaseResponse<WeChatPayParameter>>

    /**
     * A third order route for the same OrderBean, posted to pay/platbuy. Like aliOrder, its result
     * arrives as a String inside BaseResponse. Which of the three order methods a caller picks
     * decides only the server endpoint, because the request body and its serialization are
     * identical.
     */
    @POST("pay/platbuy")
    fun platbuy(@Body orderBean: OrderBean): Observable<BaseResponse<String>>

    /**
     * åˆ†äº«åˆ›å»ºè®¢å•
     */
    @POST("pay/shareorder")
    fun shareOrder(@Body json: ShareOrderBean): Observable<BaseResponse<String>>

    /**
     * æ£€æŸ¥ç”¨æˆ·æ˜¯å¦æ³¨å†Œ
     */
    @GET("user/check/{account}")
    fun checkAccount(@Path("account") account: String): Observable<BaseResponse<Boolean>>

    /**
     * ç”¨æˆ·ç™»å½•
     */
    @POST("user/login")
    fun login(@Body loginBean: LoginBean): Observable<BaseResponse<UserDetailBean>>

    /**
     * è·å–éªŒè¯ç 
     */
    @GET("comm/sms/{phone}/{type}")
    fun sendSmsCode(@Path("phone") phoneNumber: String, @Path("type") type: Int): Observable<BaseResponse<String>>

    /**
     * æ³¨å†Œ
     */
    @POST("user/register")
    fun register(@Body bean: RegisterBean): Observable<BaseResponse<UserDetailBean>>

    /**
     * é‡ç½®å¯†ç 
     */
    @POST("user/resetpwd")
    fun restPassword(@Body bean: ResetPwdReqBean): Observable<BaseResponse<String>>

    /**
     * æ£€æŸ¥éªŒè¯ç 
     */
    @POST("comm/checkcode")
    fun checkSmsCode(@Body bean: CheckSmsCodeReqBean): Observable<BaseResponse<String>>

    /**
     * åˆ·æ–°token
     */
    @GET("comm/checktoken")
    fun checktoken(): Observable<BaseResponse<Boolean>>

    /**
     * Takes no arguments, so the server has to derive the home page content from the request
     * itself, such as its headers. The whole page comes back as one HomeDataBean with no paging,
     * unlike getAlbumAllList and planFilter below, which post a SearchAlbumReqBean and receive
     * page-wrapped results.
     */
    @GET("index")
    fun getHomeInfo(): Observable<BaseResponse<HomeDataBean>>


    /**
     * é¦–é¡µå…¨éƒ¨ä¸“è¾‘
     */
    @POST("index/album/list")
    fun getAlbumAllList(@Body bean: SearchAlbumReqBean): Observable<BaseResponse<SearchAlbumPageArrayBean>>

    /**
     * å¥—é¤-é¦–é¡µ
     */
    @POST("index/platplan/list")
    fun planFilter(@Body bean: SearchAlbumReqBean): Observable<BaseResponse<BasePageArrayBean<List<PlanDetailBean>>>>

    /**
     * é¦–é¡µå…¨éƒ¨ä¸“è¾‘ç­›é€‰
     */
    @GET("index/tag/list/{id}")
    fun getAlbumFilterTags(@Path("id") id: String): Observable<BaseResponse<AlbumTagListBean>>

    /**
     * å¥—é¤è¯¦æƒ…-é¦–é¡µ
     */
    @GET("plan/plat/{planId}")
    fun getOfficialPlanDetailHome(@Path("planId") planId: String): Observable<BaseResponse<PlanDetailBean>>

    /**
     * Uses the same path template as getOfficialPlanDetail below but declares no parameters. Its
     * response data is typed as a String rather than BasePlanInfo, so a caller receives whatever
     * the converter produces from that payload as text, not a mapped plan object.
     */
    @GET("plan/plat/view/{planId}")
    fun joinMember(): Observable<BaseResponse<String>>

    /**
     * Official plan detail, with its settings as the user may join it.
     */
    @GET("plan/plat/view/{planId}")
    fun getOfficialPlanDetail(@Path("planId") planId: String): Observable<BaseResponse<BasePlanInfo>>

    /**
     * An official plan's audios, paged.
     */
    @GET("plan/plat/audiolist/{planId}/{pageNo}/{limit}")
    fun getOfficialPlanAudio(
            @Path("planId") planId: String, @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<OfficialPlanAudioBean>>>>

    /**
     * é¦–é¡µä¸“è¾‘åˆ†ç±»
     */
    @GET("index/category")
    fun getAlbumCategory(): Observable<BaseResponse<List<CategoryMainBean>>>

    /**
     * ä¸“è¾‘åˆ†ç±»
     */
    @GET("album/categorylist")
    fun getAlbumCategories(): Observable<BaseResponse<List<AlbumCategory>>>

    /**
     * ä¸Šä¼ å›¾ç‰‡
     */
    @Multipart
    @POST("comm/file")
    fun uploadImage(
            @Part("type") description: RequestBody,
            @Part files: List<MultipartBody.Part>
    ): Observable<BaseResponse<List<ImageBean>>>

    /**
     * ä¸Šä¼ å®Œå–„ç”¨æˆ·ä¿¡æ¯
     */
    @POST("user/baseinfo")
    fun completeInfo(@Body bean: UserDetailBean): Observable<BaseResponse<UserDetailBean>>

    /**
     * æ–°å»ºä¸“è¾‘
     */
    @POST("album")
    fun createAlbum(@Body bean: CreateAlbumReqBean): Observable<BaseResponse<String>>

    /**
     * å‘å¸ƒå½•éŸ³
     */
    @POST("audio/clock")
    fun clockAudio(@Body recordBean: RecordPublishBean): Observable<BaseResponse<String>>

    /**
     * è·å–ä¸“è¾‘ç±»åˆ«ä¸‹ä¸“è¾‘
     */
    @GET("album/audiolist/{albumId}/{pageNo}/{limit}")
    fun getAlbumAudio(
            @Path("albumId") albumId: String, @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<AudioBean>>>>

    /**
     * è·å–ä¸“è¾‘è¯¦æƒ…
     */
    @GET("album/detail/{id}")
    fun getAlbumDetail(@Path("id") albumId: String): Observable<BaseResponse<AlbumsInfoBean>>

    /**
     * è·å–å£°éŸ³ä¼‘çœ 
     */
    @GET("audio/intro/{audioId}")
    fun getAudioIntro(@Path("audioId") audioId: String): Observable<BaseResponse<String>>

    /**
     * è·å–éŸ³é¢‘è¯¦æƒ…
     */
    @GET("audio/lyrics/{audioId}")
    fun getAudioLyrics(@Path("audioId") audioId: String): Observable<BaseResponse<String>>

    /**
     * è·å–å•ä¸ªä¸“è¾‘è¯¦æƒ…
     */
    @GET("album/list")
    fun personalAlbumListSimple(): Observable<BaseResponse<List<AlbumsInfoBean>>>

    /**
     * è·å–æ­£åœ¨ä¸‹è½½ä¸“è¾‘è¯¦æƒ…
     */
    @GET("album/listorder")
    fun paidAlbumListSimple(): Observable<BaseResponse<List<AlbumsInfoBean>>>

    /**
     * ä¸“è¾‘æ’­æ”¾è®°å½•
     */
    @GET("album/playlog")
    fun getAlbumHistory(): Observable<BaseResponse<MutableList<AlbumsInfoBean>>>

    /**
     * è·å–æˆ‘çš„æ”¶è—-ä¸“è¾‘
     */
    @GET("album/listcollect")
    fun getCollectAlbumListSimple(): Observable<BaseResponse<MutableList<AlbumsInfoBean>>>

    /**
     * æ”¶è—å•ä¸ªä¸“è¾‘
     */
    @POST("album/collect/{albumId}")
    fun collectAlbum(@Path("albumId") albumId: String): Observable<BaseResponse<String>>

    /**
     * å–æ¶ˆæ”¶è—å•ä¸ªä¸“è¾‘
     */
    @DELETE("album/collect/{albumId}")
    fun unCollectAlbum(@Path("albumId") albumId: String): Observable<BaseResponse<String>>

    /**
     * è·å–éŸ³é¢‘çš„æ’­æ”¾è®°å½•
     */
    @GET("audio/playlog")
    fun getAudioHistory(): Observable<BaseResponse<MutableList<AudioBean>>>

    /**
     * è·å–æˆ‘çš„æ”¶è—-éŸ³é¢‘
     */
    @GET("user/collect/audiolist/{pageNo}/{limit}")
    fun getCollectAudioList(
            @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<AudioBean>>>>

    /**
     * è·å–æˆ‘çš„æ”¶è—-ä¸“è¾‘
     */
    @GET("user/collect/albumlist/{pageNo}/{limit}")
    fun getCollectAlbumSimpleList(
            @Path("pageNo") pageNo: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<AlbumsInfoBean>>>>

    /**
     * æ”¶è—éŸ³é¢‘
     */
    @POST("audio/collect/{audioId}")
    fun collectAudio(@Path("audioId") audioId: String): Observable<BaseResponse<String>>

    /**
     * æ‰¹é‡æ”¶è—éŸ³é¢‘
     */
    @POST("audio/collectaudios")
    fun collectAudioList(@Body bean:CollectAudioListBean): Observable<BaseResponse<String>>

    /**
     * å–æ¶ˆæ”¶è—éŸ³é¢‘
     */
    @DELETE("audio/collect/{audioId}")
    fun unCollectAudio(@Path("audioId") audioId: String): Observable<BaseResponse<String>>

    /**
     * è®°å½•æ’­æ”¾éŸ³é¢‘
     */
    @POST("audio/playlog")
    fun onPlayAudio(@Body bean: PlayLogBean): Observable<BaseResponse<String>>

    /**
     * è·å–ç”¨æˆ·ä¿¡æ¯
     */
    @GET("user/baseinfo")
    fun getUserInfo(): Observable<BaseResponse<UserDetailBean>>

    /**
     * å¯¹ä¸“è¾‘è¿›è¡Œç¼–è¾‘
     */
    @POST("album/batch")
    fun deleteAlbums(@Body bean: AlbumIdReqBean): Observable<BaseResponse<String>>

    /**
     * Posts a BasePageReqBean and reads the answer as a single SearchResultBean, not wrapped in
     * BasePageArrayBean. The combined result therefore carries no page counters of its own. The
     * three narrower searches below take the same request type, so one bean built from the search
     * box can drive every tab, with only its paging fields changed between calls.
     */
    @POST("index/search")
    fun searchAll(@Body bean: BasePageReqBean): Observable<BaseResponse<SearchResultBean>>

    /**
     * Searches audios only. The response is a BasePageArrayBean of AudioBean, the same shape
     * returned by getAlbumAudio, getCollectAudioList and getStreamerAudioList. Code that renders
     * or appends pages of audio can therefore consume these results without conversion. Repeating
     * the request with the same bean and a higher page number should return the following page.
     */
    @POST("index/search/audio")
    fun searchAudio(@Body bean: BasePageReqBean): Observable<BaseResponse<BasePageArrayBean<List<AudioBean>>>>

    /**
     * Searches albums only and returns pages of AlbumsInfoBean, the album type that also comes
     * back from getAlbumDetail, the collection lists and getStreamerAlbumList. Album rows from
     * search and from those screens can share one adapter or model. The request bean is the same
     * BasePageReqBean used by searchAll and the other tab searches.
     */
    @POST("index/search/album")
    fun searchAlbum(@Body bean: BasePageReqBean): Observable<BaseResponse<BasePageArrayBean<List<AlbumsInfoBean>>>>

    /**
     * Posts to the same path with the same body type and response type as getAllStreamer further
     * down. For a given BasePageReqBean the two methods send identical requests, and the server
     * returns pages of StreamerDetailBean for either. The difference lies only in the name each
     * call site uses.
     */
    @POST("index/search/liveuser")
    fun searchStreamer(@Body bean: BasePageReqBean): Observable<BaseResponse<BasePageArrayBean<List<StreamerDetailBean>>>>

    /**
     * ç¼–è¾‘ä¸“è¾‘å°é¢
     */
    @PUT("album/batch")
    fun setAlbumOpenState(@Body bean: AlbumIdReqBean): Observable<BaseResponse<String>>

    /**
     * ä¿®æ”¹é¦–é¡µå¤´åƒ
     */
    @POST("user/coverimg")
    fun alterHomePageAvatar(@Body bean: AlterCoverimgReqBean): Observable<BaseResponse<String>>

    /**
     * ä¸ªäººä¸­å¿ƒè·å–è®¡åˆ’åˆ—è¡¨
     */
    @GET("plan/userlist")
    fun getPlanList(): Observable<BaseResponse<List<PlanInfoBean>>>

    /**
     * è®¡åˆ’ä¸­åˆ é™¤è®¡åˆ’
     */
    @POST("plan/del")
    fun deletePlan(@Body bean: PlanDelReqBean): Observable<BaseResponse<String>>

    /**
     * ä¸»æ’­å…³æ³¨å–æ¶ˆå…³æ³¨
     */
    @PUT("streamer/follow")
    fun unFollow(@Body bean: FollowActionBean): Observable<BaseResponse<String>>

    /**
     * ä¸»æ’­å…³æ³¨
     */
    @POST("streamer/follow")
    fun follow(@Body bean: FollowActionBean): Observable<BaseResponse<String>>

    /**
     * æŸ¥çœ‹ä¸»æ’­è¯¦æƒ…-ä¸»æ’­ä¿¡æ¯
     */
    @GET("streamer/{streamerId}")
    fun getStreamerDetail(@Path("streamerId") streamerUid: String): Observable<BaseResponse<StreamerInfoBean>>

    /**
     * æŸ¥çœ‹ä¸»æ’­è¯¦æƒ…-ä¸»æ’­éŸ³é¢‘
     */
    @GET("streamer/audiolist/{streamId}/{pageNo}/{pageSize}")
    fun getStreamerAudioList(
            @Path("streamId") streamerUid: String, @Path("pageNo") page: Int, @Path("pageSize") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<AudioBean>>>>

    /**
     * æŸ¥çœ‹ä¸»æ’­è¯¦æƒ…-ä¸»æ’­ä¸“è¾‘
     */
    @GET("streamer/albumlist/{streamId}/{pageNo}/{pageSize}")
    fun getStreamerAlbumList(
            @Path("streamId") streamerUid: String,
            @Path("pageNo") page: Int,
            @Path("pageSize") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<AlbumsInfoBean>>>>

    /**
     * è·å–æ‰€æœ‰å†å²ç°åœºåˆ—è¡¨
     */
    @POST("index/search/liveuser")
    fun getAllStreamer(@Body bean: BasePageReqBean): Observable<BaseResponse<BasePageArrayBean<List<StreamerDetailBean>>>>

    /**
     * è·å–æˆ‘çš„å…³æ³¨åˆ—è¡¨
     */
    @GET("user/followlist/{pageNo}/{limit}")
    fun getMyFollow(
            @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<FollowUserBean>>>>

    /**
     * è·å–æˆ‘çš„ç²‰ä¸åˆ—è¡¨
     */
    @GET("user/fanslist/{pageNo}/{limit}")
    fun getFans(
            @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<FollowUserBean>>>>

    /**
     * è·å–è®¢å•åˆ—è¡¨
     */
    @GET("user/order/list/{type}/{pageNo}/{limit}")
    fun getOrder(
            @Path("type") type: Int, @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<GoodsOrderBean>>>>

    /**
     * è·å–æ ¡å‹åˆ—è¡¨
     */
    @GET("user/wallet/detaillist/{pageNo}/{limit}")
    fun getCustomerDetails(
            @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<ConsumerDetailsBean>>>>

    /**
     * è·å–å•†å“ä¿¡æ¯
     */
    @GET("pay/{goodsId}")
    fun getGoodsInfo(@Path("goodsId") goodsId: String): Observable<BaseResponse<AlbumGoodsBean>>

    /**
     * è·å–å•†å“ä¼šå‘˜ä»·æ ¼
     */
    @GET("vip/list/{type}")
    fun getMemberPrice(@Path("type") type: Int): Observable<BaseResponse<MutableList<MemberPriceBean>>>

    /**
     * ä¿®æ”¹æ”¶è´§åœ°å€åˆ—è¡¨
     */
    @PUT("user/address-list")
    fun alterAddress(@Body bean: AddressBean): Observable<BaseResponse<String>>

    /**
     * æ–°å¢æ”¶è´§åœ°å€åˆ—è¡¨
     */
    @POST("user/address-list")
    fun addAddress(@Body bean: AddressBean): Observable<BaseResponse<String>>

    /**
     * åˆ é™¤æ”¶è´§åœ°å€åˆ—è¡¨
     */
    @POST("user/address-list/del")
    fun delAddress(@Body bean: DelAddressReqBean): Observable<BaseResponse<String>>

    /**
     * è·å–æ”¶è´§åœ°å€åˆ—è¡¨
     */
    @GET("user/address-list/{pageNo}/{limit}")
    fun getAddressList(
            @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<AddressBean>>>>

    /**
     * è·å–å¥—é¤è¯¦æƒ…
     */
    @GET("plan/{planId}")
    fun getPlanInfo(@Path("planId") planId: String): Observable<BaseResponse<PlanDetailBean>>

    /**
     * æ¯æ—¥è®¡åˆ’ï¼Œè·å–åˆ—è¡¨
     */
    @GET("plan/todayplan/list")
    fun getTodayPlan(): Observable<BaseResponse<TodayPlanBean>>

    /**
     * æ¯æ—¥è®¡åˆ’ï¼Œé—¹é’Ÿé…ç½®
     */
    @GET("plan/todayplan/{planId}")
    fun getTodayPlan(@Path("planId") id: String): Observable<BaseResponse<TodayPlanAudiosBean>>

    /**
     * æ’­æ”¾å™¨éŸ³é¢‘åˆ—è¡¨åˆ†é¡µ
     */
    @POST("audio/play/list")
    fun getPlayerAudioList(@Body bean: PlayListReqBean): Observable<BaseResponse<BasePageArrayBean<List<AudioBean>>>>

    /**
     * æ–°å»ºè®¡åˆ’
     */
    @POST("plan")
    fun addPlan(@Body beanRepeat: BasePlanInfo): Observable<BaseResponse<String>>

    /**
     * ä¸ªäººä¸­å¿ƒæ·»åŠ å…¨å¹³å°è®¡åˆ’
     */
    @POST("plan")
    fun addOfficialPlan(@Body beanRepeat: BasePlanInfo): Observable<BaseResponse<String>>

    /**
     * ç¼–è¾‘è®¡åˆ’
     */
    @PUT("plan")
    fun alterPlan(@Body bean: BasePlanInfo): Observable<BaseResponse<String>>

    /**
     * æ£€æŸ¥æ—¶é—´æ®µæ˜¯å¦é‡å 
     */
    @POST("plan/check")
    fun checkPlanRepeat(@Body bean: PlanCheckBean): Observable<BaseResponse<CheckPlanRepeatResBean>>

    /**
     * æ—¥ç¨‹è§„åˆ’è¯¦æƒ…å‘¨æœ«é”å®šæƒ…å†µ
     */
    @GET("plan/weekplan")
    fun getWeekPlan(): Observable<BaseResponse<List<WeekPlanListBean>>>

    /**
     * è®¡åˆ’æ·»åŠ ä¸“è¾‘åˆ°å¥—é¤
     */
    @POST("plan/albums")
    fun addPlanAlbums(@Body bean: AlterPlanAlbumReqBean): Observable<BaseResponse<String>>

    /**
     * è®¡åˆ’ä»å¥—é¤åˆ é™¤ä¸“è¾‘
     */
    @POST("plan/delalbums")
    fun deletePlanAlbums(@Body bean: AlterPlanAlbumReqBean): Observable<BaseResponse<String>>

    /**
     * é¦–é¡µå½•éŸ³å†å²
     */
    @GET("user/clock/list/{pageNo}/{limit}")
    fun getAllClockList(
            @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<RecordBean>>>>

    /**
     * é¦–é¡µå…¨éƒ¨æ ¡å‹åˆ—è¡¨
     */
    @GET("audio/clock/list/{audioId}/{pageNo}/{limit}")
    fun getAudioClockList(
            @Path("audioId") audioId: String, @Path("pageNo") page: Int, @Path("limit") limit: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<RecordBean>>>>

    /**
     * ç¨‹è§„åˆ’å¥—é¤æ·»åŠ éŸ³é¢‘åˆ°ä¸“è¾‘
     */
    @POST("audio/album")
    fun addAudioToAlbum(@Body bean: AddAudioToAlbumReqBean): Observable<BaseResponse<String>>

    /**
     * æ‰¹é‡åˆ é™¤éŸ³é¢‘
     */
    @POST("album/audios/del")
    fun deleteAudios(@Body bean: DeleteAudioReqBean): Observable<BaseResponse<String>>

    /**
     * è·å–å•†å†…éŸ³é¢‘
     */
    @POST("audio/playcount")
    fun playCount(@Body bean: AudioIdBean): Observable<BaseResponse<String>>

    /**
     * åˆ é™¤å½•éŸ³
     */
    @DELETE("audio/clock/{clockId}")
    fun deleteClock(@Path("clockId") clockId: String): Observable<BaseResponse<String>>

    /**
     * ç»‘å®šè®¾å¤‡
     */
    @POST("device/bind")
    fun bindDevice(@Body bean: BindDeviceReqBean): Observable<BaseResponse<String>>

    /**
     * è§£ç»‘è®¾å¤‡
     */
    @PUT("device/bind")
    fun unbindDevice(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<String>>

    /**
     * è·å–è®¾å¤‡åˆ—è¡¨
     */
    @GET("device/list")
    fun getDeviceList(): Observable<BaseResponse<MutableList<DeviceBean>>>

    /**
     * åˆ¤æ–­è®¾å¤‡æ˜¯å¦ä¸æ˜¯éæ³•
     */
    @GET("device/illegal/{mac}")
    fun checkDevice(@Path("mac") mac: String): Observable<BaseResponse<Boolean>>

    /**
     * è®¾ç½®è®¾å¤‡ç»‘å®šæ¨¡å¼
     */
    @PUT("device/{devId}")
    fun setDeviceDefault(@Path("devId") id: String): Observable<BaseResponse<String>>

    /**
     * å±å¹•æ§åˆ¶æŒ‡ä»¤
     */
    @POST("hiting/indexplay")
    fun indexplay(@Body bean: DevicePlayIndexReqBean): Observable<BaseResponse<String>>

    /**
     * æ’­æ”¾
     */
    @POST("hiting/play")
    fun play(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<String>>

    /**
     * æš‚åœ
     */
    @POST("hiting/pause")
    fun pause(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<String>>

    /**
     * ä¸‹ä¸€æ›²
     */
    @POST("hiting/next")
    fun next(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<String>>

    /**
     * ä¸Šä¸€æ›²
     */
    @POST("hiting/pre")
    fun pre(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<String>>

    /**
     * ç¼“å­˜æ’­æ”¾
     */
    @POST("hiting/playlist")
    fun playlist(@Body bean: DevicePlayListReqBean): Observable<BaseResponse<BasePageArrayBean<List<AudioBean>>>>

    /**
     * æ§åˆ¶éŸ³é‡
     */
    @POST("hiting/volumectrl")
    fun volumectrl(@Body bean: DeviceVolumeReqBean): Observable<BaseResponse<String>>

    /**
     * æ§åˆ¶è¿›åº¦
     */
    @POST("hiting/proccess")
    fun proccessctrl(@Body bean: DevicePositionReqBean): Observable<BaseResponse<String>>

    /**
     * è®¾å¤‡æ’­æ”¾æ¨¡å¼
     */
    @POST("hiting/playmode")
    fun playmode(@Body bean: DevicePlayModeReqBean): Observable<BaseResponse<String>>

    /**
     * æ’­æ”¾æŒ‡å®šéŸ³é¢‘
     */
    @POST("hiting/devplay")
    fun devplay(@Body beanPlayer: DevicePlayerPlayReqBean): Observable<BaseResponse<String>>

    /**
     * è·å–æœ€å¤§å’Œæœ€å°å£°éŸ³
     */
    @GET("device/maxminvol/{mac}")
    fun getMaxVolume(@Path("mac") mac: String): Observable<BaseResponse<Int>>

    /**
     * è·å–æ¨è
     */
    @POST("hiting/song")
    fun getsong(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<String>>

    /**
     * è®¾ç½®æœ€å¤§å’Œæœ€å°éŸ³é‡
     */
    @POST("device/maxminvol")
    fun setMaxMinVolume(@Body bean: VolumeAlterReqBean): Observable<BaseResponse<String>>

    /**
     * è·å–é”®ä½åˆ—è¡¨
     */
    @POST("btn/list/list")
    fun getButtonList(@Body bean: MacReqBean): Observable<BaseResponse<MutableList<KeyBindBean>>>

    /**
     * è·å–å•ä¸ªé”®ä½è¯¦ç»†ä¿¡æ¯
     */
    @GET("btn/{buttonId}")
    fun getButtonInfo(@Path("buttonId") buttonId: String): Observable<BaseResponse<KeyBindDetailBean>>

    /**
     * æ›¿æ¢é”®ä½ä¸“è¾‘
     */
    @PUT("btn/album")
    fun replaceKeyAlbum(@Body bean: KeyBindReqBean): Observable<BaseResponse<String>>

    /**
     * ç»‘å®šå•ä¸ªé”®ä½
     */
    @POST("btn/album")
    fun bidingAlbum(@Body bean: KeyBindReqBean): Observable<BaseResponse<String>>

    /**
     * æœç´¢é”®ä½çƒ­è¯
     */
    @GET("index/hotkeywords")
    fun getKeyWords(): Observable<BaseResponse<MutableList<String>>>

    /**
     * è§£ç»‘å•ä¸ªé”®ä½
     */
    @POST("btn/album/del")
    fun unBidingAlbum(@Body test: KeyUnBindAlbumReqBean): Observable<BaseResponse<String>>

    /**
     * è§£ç»‘å•é”®ä½æ‰€æœ‰ä¸“è¾‘
     */
    @POST("btn/album/delall")
    fun unbindAllAlbum(@Body bean: KeyUnBindAlbumReqBean): Observable<BaseResponse<String>>

    /**
     * æˆ‘çš„è®¾å¤‡æ’åº
     */
    @POST("btn/sort")
    fun sortKey(@Body bean: KeySortReqBean): Observable<BaseResponse<String>>

    /**
     * ä»Šæ—¥è®¡åˆ’ï¼Œä¿æŒå“å‘3S
     */
    @POST("user/listeninglength")
    fun listeningLength(@Body bean: UserListeningLengthReqBean): Observable<BaseResponse<String>>

    /**
     * è·å–ç”µå°è¯¦æƒ…
     */
    @GET("fm/{id}")
    fun getFmDetail(@Path("id") id: String): Observable<BaseResponse<FmDetailBean>>

    /**
     * ç”µå°
     */
    @GET("fm/content/list/{fmId}/{pageNo}/{pageSize}")
    fun getFmContentList(
            @Path("fmId") fmId: String, @Path("pageNo") pageNo: Int, @Path("pageSize") pageSize: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<FmContentBean>>>>

    /**
     * å¿ƒçƒç”µå°
     */
    @GET("fm/list/{pageNo}/{pageSize}")
    fun getFmList(
            @Path("pageNo") pageNo: Int, @Path("pageSize") pageSize: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<FmInfoBean>>>>

    /**
     * ç”µå°æ’­æ”¾è®°å½•
     */
    @GET("fm/playlog")
    fun getFmHistory(): Observable<BaseResponse<MutableList<FmInfoBean>>>

    /**
     * è·å–å·²è®¢é˜…çš„fmåˆ—è¡¨
     */
    @GET("user/collect/fmlist/{pageNo}/{limit}")
    fun getSubscribedFm(
            @Path("pageNo") pageNo: Int, @Path("limit") pageSize: Int
    ): Observable<BaseResponse<BasePageArrayBean<List<FmInfoBean>>>>

    /**
     * è®¢é˜…fm
     */
    @POST("fm/subscribe/{id}")
    fun subscribeFm(@Path("id") id: String): Observable<BaseResponse<Int>>

    /**
     * ç»‘å®šè”ç³»æ–¹å¼
     */
    @PUT("fm/unsubscribe/{id}")
    fun unsubscribe(@Path("id") id: String): Observable<BaseResponse<Int>>

    /**
     * æ£€æŸ¥App
     */
    @POST("comm/appversion")
    fun checkAppVersion(@Body bean: CheckAppVersionReqBean): Observable<BaseResponse<AppVersionBean>>

    /**
     * è®¾å¤‡åˆ°æ—¶è‡ªåŠ¨æš‚åœæ’­æ”¾
     */
    @POST("hiting/timershutdown")
    fun setDeviceTimer(@Body bean: DevicePauseTimerBean): Observable<BaseResponse<String>>

    /**
     * è·å–è®¾å¤‡åˆ°æ—¶è‡ªåŠ¨æš‚åœæ’­æ”¾æ—¶é—´
     */
    @POST("hiting/gettimmershutdown")
    fun getDeviceTimer(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<Int>>

    /**
     * å–æ¶ˆè®¾å¤‡åˆ°æ—¶è‡ªåŠ¨æš‚åœæ’­æ”¾
     */
    @POST("hiting/canceltimershutdown")
    fun cancelDeviceTimer(@Body bean: DevicePlayerReqBean): Observable<BaseResponse<String>>
}

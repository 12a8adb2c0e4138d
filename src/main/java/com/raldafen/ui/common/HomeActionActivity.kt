/*
 * Hosts exactly one fragment per launch, chosen by an integer type code carried in the launching
 * intent. The companion's navTo functions build that intent: each writes the type under a private
 * key, plus any extras the target screen needs. Object arguments travel as JSON strings made by
 * SerializableHolder. onCreate inflates the layout, reads the type, rebuilds the arguments from
 * extras under the same string keys, and loads the fragment into one container. An unknown type
 * closes the activity. The extra keys are plain literals repeated on both sides, so a key changed
 * in one place must be changed in the other.
 */
package com.raldafen.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raldafen.R
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.ui.album.AddToPersonalAlbumFragment
import com.raldafen.ui.album.AlbumAudioActionFragment
import com.raldafen.ui.album.AlbumFilterFragment
import com.raldafen.ui.album.AlbumTypeFilterFragment
import com.raldafen.ui.album.ManageAlbumFragment
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.device.key.KeyBindAlbumSelectFragment
import com.raldafen.ui.fm.FmDetailFragment
import com.raldafen.ui.fm.FmHomeFragment
import com.raldafen.ui.history.AudioHistoryActionFragment
import com.raldafen.ui.history.ListenHistoryFragment
import com.raldafen.ui.me.BabyInfoPerfectFragment
import com.raldafen.ui.me.FansFragment
import com.raldafen.ui.me.FmSubscribeFragment
import com.raldafen.ui.me.FollowFragment
import com.raldafen.ui.me.SettingsFragment
import com.raldafen.ui.me.address.CreateAddressFromGoodsFragment
import com.raldafen.ui.me.collected.CollectedFragment
import com.raldafen.ui.me.order.OrderFragment
import com.raldafen.ui.pay.BuyPictureBookFragment
import com.raldafen.ui.pay.GoodsAddressFragment
import com.raldafen.ui.plan.AddToPlanFragment
import com.raldafen.ui.plan.AllPlanFragment
import com.raldafen.ui.plan.AlterPlanFragment
import com.raldafen.ui.plan.CreatePlanFragment
import com.raldafen.ui.plan.TodayPlanDetailFragment
import com.raldafen.ui.plan.official.OfficialPlanAddFragment
import com.raldafen.ui.plan.official.OfficialPlanAlterFragment
import com.raldafen.ui.plan.official.OfficialPlanDetailFragment
import com.raldafen.ui.plan.official.OfficialPlanFilterFragment
import com.raldafen.ui.search.SearchHomeFragment
import com.raldafen.ui.streamer.StreamerListFragment

/**
 * 首页通用跳转容器
 */
class HomeActionActivity : BaseActivity() {

    /**
     * The type key is private, so callers set the type only through these functions. The codes are
     * arbitrary integers that must stay distinct, because onCreate's when takes the first matching
     * branch. 10 and 20 are not assigned and would reach the else branch.
     */
    companion object {

        // 页面标识
        private const val FRAGMENT_TYPE_KEY = "keyFragmentType"

        /**
         * 创建计划
         */
        const val PLAN_CREATE = 1

        /**
         * 加入计划
         */
        const val PLAN_ADD_TO = 2

        /**
         * 所有计划
         */
        const val PLAN_ALL = 3

        /**
         * 计划详情
         */
        const val PLAN_DETAIL = 4

        /**
         * 自建计划 修改
         */
        const val PLAN_SELF_ALTER = 5

        /**
         * 首页 搜索
         */
        const val HOME_SEARCH = 6

        /**
         * 专辑过滤器
         */
        const val ALBUM_FILTER = 7

        /**
         * 专辑音频操作
         */
        const val ALBUM_AUDIO_ACTION = 8

        /**
         * 主播列表
         */
        const val STREAMER_LIST = 9

        /**
         * 加入专辑
         */
        const val ADD_TO_PERSONAL_ALBUM = 11

        /**
         * 我的关注（主播）
         */
        const val MY_FOLLOW = 12

        /**
         * 我的粉丝
         */
        const val MY_FANS = 13

        /**
         * 我的收藏（音频）
         */
        const val MY_COLLECTED = 14

        /**
         * 我的订单
         */
        const val MY_ORDER = 15

        /**
         * 我的设置
         */
        const val MY_SETTINGS = 16

        /**
         * 我订阅的FM
         */
        const val FM_SUBSCRIBED = 17

        /**
         * FM列表
         */
        const val FM_LIST = 18

        /**
         * 通用简介
         */
        const val COMMON_INTRO = 19

        /**
         * 功能键绑定专辑选择
         */
        const val KEY_BIND_ALBUM = 21

        /**
         * FM详情
         */
        const val KEY_FM_DETAIL = 22

        /**
         * 宝宝信息完善
         */
        const val KEY_BABY_INFO = 23

        /**
         * 管理专辑
         */
        const val KEY_AUDIO_MANAGE = 24

        /**
         * 绘本下单
         */
        const val KEY_BOOK_PICTURE = 25

        /**
         * 绘本邮寄地址
         */
        const val KEY_GOODS_ADDRESS = 26

        /**
         * 绘本邮寄地址 新建
         */
        const val KEY_CREATE_ADDRESS_FROM_GOODS = 27

        /**
         * 专辑类型筛选
         */
        const val KEY_HOME_ALBUM_FILTER = 28

        /**
         * 播放历史
         */
        const val KEY_PLAT_HISTORY = 29

        /**
         * 历史音频操作
         */
        const val KEY_AUDIO_HISTORY_ACTION = 30

        /**
         * 官方计划详情
         */
        const val KEY_OFFICIAL_PLAN_DETAIL = 31

        /**
         * 官方计划过滤
         */
        const val KEY_OFFICIAL_PLAN_FILTER = 32

        /**
         * 官方计划修改
         */
        const val PLAN_OFFICIAL_ALTER = 33

        /**
         * 官方计划加入
         */
        const val PLAN_OFFICIAL_ADD = 34


        /**
         * Writes only the type code and no other extras. It suits branches that read nothing else,
         * e.g. navTo(ctx, PLAN_ALL) puts 3 and onCreate shows AllPlanFragment. Branches that read
         * strings fall back to "" when the extra is missing.
         */
        fun navTo(context: Context, fragmentType: Int) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, fragmentType)
            context.startActivity(intent)
        }

        /**
         * The album is optional: the extra is written only when the bean is non-null. The
         * PLAN_CREATE branch then finds no string and passes null to CreatePlanFragment.
         */
        fun navToCreatePlan(context: Context, albumsInfoBean: AlbumsInfoBean?) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, PLAN_CREATE)
            if (albumsInfoBean != null) {
                intent.putExtra("albumsInfoBean", SerializableHolder.toJson(albumsInfoBean))
            }
            context.startActivity(intent)
        }

        /**
         * Unlike navToCreatePlan, the bean is required and always serialized. The PLAN_ADD_TO
         * branch deserializes it without a blank check.
         */
        fun navToAddToPlan(context: Context, albumsInfoBean: AlbumsInfoBean) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, PLAN_ADD_TO)
            intent.putExtra("albumsInfoBean", SerializableHolder.toJson(albumsInfoBean))
            context.startActivity(intent)
        }

        /**
         * "planId" is also the key used by navToOfficialPlanDetail and navToOfficialPlanAdd. Only
         * the type code decides which fragment receives it.
         */
        fun navToPlanDetail(context: Context, planId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, PLAN_DETAIL)
            intent.putExtra("planId", planId)
            context.startActivity(intent)
        }

        /**
         * The target type follows planDetailBean.planType: 2 gives PLAN_OFFICIAL_ALTER (33), and
         * any other value, e.g. 1, gives PLAN_SELF_ALTER (5). Both get the whole bean as JSON, but
         * the official branch forwards only its planId.
         */
        fun navToAlterPlan(context: Context, planDetailBean: PlanDetailBean) {
            val intent = Intent(context, HomeActionActivity::class.java)
            if (planDetailBean.planType == 2) {
                intent.putExtra(FRAGMENT_TYPE_KEY, PLAN_OFFICIAL_ALTER)
            } else {
                intent.putExtra(FRAGMENT_TYPE_KEY, PLAN_SELF_ALTER)
            }
            intent.putExtra("planDetailBean", SerializableHolder.toJson(planDetailBean))
            context.startActivity(intent)
        }

        /**
         * The tag list defaults to empty and is still serialized. The ALBUM_FILTER branch always
         * finds a JSON array to read back with fromJsonArray.
         */
        fun navToAlbumFilter(
            context: Context,
            categoryId: String,
            title: String,
            defaultSelectedTagIdList: List<String> = emptyList()
        ) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, ALBUM_FILTER)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("title", title)
            intent.putExtra("selectedIdList", SerializableHolder.toJson(defaultSelectedTagIdList))
            context.startActivity(intent)
        }

        /**
         * Shares ALBUM_AUDIO_ACTION with navToAlbumAudioActionFromStreamer. The two are told apart
         * only by which extra is present, and onCreate checks "albumId" first.
         */
        fun navToAlbumAudioActionFromAlbum(context: Context, albumId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, ALBUM_AUDIO_ACTION)
            intent.putExtra("albumId", albumId)
            context.startActivity(intent)
        }


        /**
         * Writes "streamerUid" and no "albumId". onCreate's album check then sees "" and falls
         * through to the streamer path.
         */
        fun navToAlbumAudioActionFromStreamer(context: Context, streamerUid: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, ALBUM_AUDIO_ACTION)
            intent.putExtra("streamerUid", streamerUid)
            context.startActivity(intent)
        }

        /**
         * 加入个人专辑
         */
        fun navToAddToPersonalAlbum(context: Context, audioId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, ADD_TO_PERSONAL_ALBUM)
            intent.putExtra("audioId", audioId)
            context.startActivity(intent)
        }

        /**
         * 简介详情
         */
        fun navToDesc(context: Context, title: String, desc: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, COMMON_INTRO)
            // The keys here are "keyTitle" and "keyDesc", not the "title" used by the filter
            // screens. They must match the COMMON_INTRO branch in onCreate.
            intent.putExtra("keyTitle", title)
            intent.putExtra("keyDesc", desc)
            context.startActivity(intent)
        }

        /**
         * 绑定功能键
         */
        fun navToBindKeyAlbum(context: Context, buttonId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, KEY_BIND_ALBUM)
            intent.putExtra("buttonId", buttonId)
            context.startActivity(intent)
        }

        /**
         * FM详情
         */
        fun navToFmDetail(context: Context, fmId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, KEY_FM_DETAIL)
            intent.putExtra("fmId", fmId)
            context.startActivity(intent)
        }

        /**
         * 宝宝信息
         */
        fun navToBabyInfo(context: Context) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, KEY_BABY_INFO)
            context.startActivity(intent)
        }

        /**
         * 绘本下单
         */
        fun navToBookPicture(context: Context, goodsId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, KEY_BOOK_PICTURE)
            intent.putExtra("goodsId", goodsId)
            context.startActivity(intent)
        }

        /**
         * 绘本邮寄地址选择
         */
        fun navToGoodsAddress(context: Context, selectedAddressId: String) {
            // The id is passed as given. The KEY_GOODS_ADDRESS branch reads it back with a ""
            // fallback.
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, KEY_GOODS_ADDRESS)
            intent.putExtra("selectedAddressId", selectedAddressId)
            context.startActivity(intent)
        }

        /**
         * 官方计划过滤器
         */
        fun navToOfficialPlanFilter(context: Context, categoryId: String, title: String) {
            // Uses the same "categoryId" and "title" keys as navToAlbumFilter but sends no
            // selected-tag list. KEY_OFFICIAL_PLAN_FILTER reads only those two strings.
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, KEY_OFFICIAL_PLAN_FILTER)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        /**
         * 官方计划详情
         */
        fun navToOfficialPlanDetail(context: Context, planId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, KEY_OFFICIAL_PLAN_DETAIL)
            intent.putExtra("planId", planId)
            context.startActivity(intent)
        }

        /**
         * 官方计划加入
         */
        fun navToOfficialPlanAdd(context: Context, planId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE_KEY, PLAN_OFFICIAL_ADD)
            intent.putExtra("planId", planId)
            context.startActivity(intent)
        }

    }


    /**
     * Every branch of onCreate routes through here, so each screen lands in the fl_rootLayout
     * container. That container belongs to activity_home_action.
     */
    private fun showFragment(fragment: BaseFragment) {
        loadRootFragment(R.id.fl_rootLayout, fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any showFragment call, because the container id passed to
        // loadRootFragment belongs to this layout.
        setContentView(R.layout.activity_home_action)
        // -100 is returned when the key is absent. It matches no constant, so such a launch falls
        // to the else branch and finishes, as does any code not listed, such as 10 or 20.
        val fragmentType = intent.getIntExtra(FRAGMENT_TYPE_KEY, -100)
        when (fragmentType) {
            PLAN_CREATE -> {
                // Absent when navToCreatePlan was given null.
                val albumsInfoBeanJson = intent.getStringExtra("albumsInfoBean")
                // Both a missing and a blank string produce null, so CreatePlanFragment gets an
                // album only when real JSON was sent.
                val albumsInfoBean = if (albumsInfoBeanJson.isNullOrBlank().not()) {
                    SerializableHolder.fromJson(albumsInfoBeanJson, AlbumsInfoBean::class.java)
                } else {
                    null
                }
                showFragment(CreatePlanFragment.newInstance(albumsInfoBean))
            }
            PLAN_ADD_TO -> {
                val albumsInfoBeanJson = intent.getStringExtra("albumsInfoBean")
                // No blank check here; the branch expects the JSON that navToAddToPlan always
                // writes.
                val albumsInfoBean = SerializableHolder.fromJson(
                    albumsInfoBeanJson,
                    AlbumsInfoBean::class.java
                )
                showFragment(AddToPlanFragment.newInstance(albumsInfoBean))
            }
            PLAN_ALL -> showFragment(AllPlanFragment.newInstance())
            PLAN_DETAIL -> {
                val planId = intent.getStringExtra("planId")
                // A missing id becomes "" rather than null before reaching the fragment.
                showFragment(TodayPlanDetailFragment.newInstance(planId ?: ""))
            }
            PLAN_SELF_ALTER -> {
                // The same "planDetailBean" key serves both alter branches. navToAlterPlan chooses
                // the type by planType.
                val planDetailBeanJson = intent.getStringExtra("planDetailBean")
                val planDetailBean =
                    SerializableHolder.fromJson(planDetailBeanJson, PlanDetailBean::class.java)
                showFragment(AlterPlanFragment.newInstance(planDetailBean))
            }
            PLAN_OFFICIAL_ALTER -> {
                val planDetailBeanJson = intent.getStringExtra("planDetailBean")
                val planDetailBean =
                    SerializableHolder.fromJson(planDetailBeanJson, PlanDetailBean::class.java)
                // Only the plan id of the deserialized bean is forwarded, unlike the self-built
                // branch above, which passes the whole bean.
                showFragment(OfficialPlanAlterFragment.newInstance(planDetailBean.planId))
            }
            PLAN_OFFICIAL_ADD -> {
                // Written by navToOfficialPlanAdd. A missing id becomes "".
                val planId = intent.getStringExtra("planId") ?: ""
                showFragment(OfficialPlanAddFragment.newInstance(planId))
            }
            HOME_SEARCH -> {
                showFragment(SearchHomeFragment.newInstance())
            }
            ALBUM_FILTER -> {
                // Shared keys with KEY_OFFICIAL_PLAN_FILTER. Missing values become "".
                val categoryId = intent.getStringExtra("categoryId") ?: ""
                val title = intent.getStringExtra("title") ?: ""
                // navToAlbumFilter always writes this, even for an empty list, and fromJsonArray
                // turns it back into a List<String> of tag ids.
                val selectedIdListJson = intent.getStringExtra("selectedIdList")
                val selectedIdList: List<String> =
                    SerializableHolder.fromJsonArray(selectedIdListJson, String::class.java)
                showFragment(AlbumFilterFragment.newInstance(categoryId, title, selectedIdList))
            }
            ALBUM_AUDIO_ACTION -> {
                // Set only by navToAlbumAudioActionFromAlbum. Otherwise it is "" and the check
                // below fails.
                val albumId = intent.getStringExtra("albumId") ?: ""
                // The album source wins: if both extras were present, the album id is used. The
                // return leaves onCreate so the streamer check below is skipped.
                if (albumId.isBlank().not()) {
                    showFragment(AlbumAudioActionFragment.newInstanceFromAlbum(albumId))
                    return
                }
                // Reached only when albumId is missing or blank, e.g. after
                // navToAlbumAudioActionFromStreamer.
                val streamerUid = intent.getStringExtra("streamerUid") ?: ""
                if (streamerUid.isBlank().not()) {
                    showFragment(AlbumAudioActionFragment.newInstanceFromStreamer(streamerUid))
                }
            }
            STREAMER_LIST -> {
                showFragment(StreamerListFragment.newInstance())
            }
            ADD_TO_PERSONAL_ALBUM -> {
                val audioId = intent.getStringExtra("audioId") ?: ""
                showFragment(AddToPersonalAlbumFragment.newInstance(audioId, false))
            }
            // 我的
            MY_FOLLOW -> showFragment(FollowFragment.newInstance())
            MY_COLLECTED -> showFragment(CollectedFragment.newInstance())
            MY_FANS -> showFragment(FansFragment.newInstance())
            MY_SETTINGS -> showFragment(SettingsFragment.newInstance())
            MY_ORDER -> showFragment(OrderFragment.newInstance())
            //FM
            FM_LIST -> showFragment(FmHomeFragment.newInstance())
            FM_SUBSCRIBED -> showFragment(FmSubscribeFragment.newInstance())
            //公用简介
            COMMON_INTRO -> {
                // Reads the "keyTitle"/"keyDesc" pair written by navToDesc. Missing values become
                // "".
                val title = intent.getStringExtra("keyTitle") ?: ""
                val desc = intent.getStringExtra("keyDesc") ?: ""
                showFragment(IntroFragment.newInstance(title, desc))
            }
            // 功能键绑定
            KEY_BIND_ALBUM -> {
                // Written by navToBindKeyAlbum. A missing id becomes "".
                val buttonId = intent.getStringExtra("buttonId") ?: ""
                showFragment(KeyBindAlbumSelectFragment.newInstance(buttonId))
            }
            KEY_FM_DETAIL -> {
                val fmId = intent.getStringExtra("fmId") ?: ""
                showFragment(FmDetailFragment.newInstance(fmId, false))
            }
            KEY_BABY_INFO -> {
                showFragment(BabyInfoPerfectFragment.newInstance())
            }
            KEY_AUDIO_MANAGE -> {
                showFragment(ManageAlbumFragment.newInstance())
            }
            KEY_BOOK_PICTURE -> {
                // Written by navToBookPicture under "goodsId".
                val goodsId = intent.getStringExtra("goodsId") ?: ""
                showFragment(BuyPictureBookFragment.newInstance(goodsId))
            }
            KEY_GOODS_ADDRESS -> {
                // Written by navToGoodsAddress. A missing selection becomes "".
                val selectedAddressId = intent.getStringExtra("selectedAddressId") ?: ""
                showFragment(GoodsAddressFragment.newInstance(selectedAddressId))
            }
            KEY_CREATE_ADDRESS_FROM_GOODS -> {
                showFragment(CreateAddressFromGoodsFragment.newInstance())
            }
            KEY_HOME_ALBUM_FILTER -> {
                showFragment(AlbumTypeFilterFragment.newInstance())
            }
            KEY_PLAT_HISTORY -> {
                showFragment(ListenHistoryFragment.newInstance())
            }
            KEY_AUDIO_HISTORY_ACTION -> {
                showFragment(AudioHistoryActionFragment.newInstance())
            }
            KEY_OFFICIAL_PLAN_DETAIL -> {
                // Same "planId" key as PLAN_DETAIL and PLAN_OFFICIAL_ADD. The type code decides
                // that this id opens OfficialPlanDetailFragment.
                val planId = intent.getStringExtra("planId") ?: ""
                showFragment(OfficialPlanDetailFragment.newInstance(planId))
            }
            KEY_OFFICIAL_PLAN_FILTER -> {
                // Reads the pair written by navToOfficialPlanFilter. No tag list is read here,
                // unlike ALBUM_FILTER.
                val categoryId = intent.getStringExtra("categoryId") ?: ""
                val title = intent.getStringExtra("title") ?: ""
                showFragment(OfficialPlanFilterFragment.newInstance(categoryId, title))
            }
            else -> finish()
        }
    }
}

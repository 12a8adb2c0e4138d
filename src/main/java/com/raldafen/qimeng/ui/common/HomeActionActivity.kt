/*
 * Hosts one screen at a time by putting a single fragment, chosen from an integer type code, into
 * an otherwise empty activity layout. Callers use the companion helpers, which build an explicit
 * Intent to this activity carrying the type code and any arguments the chosen fragment needs, with
 * model beans serialized to JSON strings. onCreate reads the code back, rebuilds the arguments
 * from the same extra keys and loads the matching fragment into the root container. The extra key
 * strings must match between the helper that writes them and the branch that reads them, and any
 * code with no branch closes the activity at once.
 */
package com.raldafen.qimeng.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.album.AddToPersonalAlbumFragment
import com.raldafen.qimeng.ui.album.AlbumAudioActionFragment
import com.raldafen.qimeng.ui.album.AlbumFilterFragment
import com.raldafen.qimeng.ui.album.AlbumTypeFilterFragment
import com.raldafen.qimeng.ui.album.ManageAlbumFragment
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.device.key.KeyBindAlbumSelectFragment
import com.raldafen.qimeng.ui.fm.FmDetailFragment
import com.raldafen.qimeng.ui.fm.FmHomeFragment
import com.raldafen.qimeng.ui.history.AudioHistoryActionFragment
import com.raldafen.qimeng.ui.history.ListenHistoryFragment
import com.raldafen.qimeng.ui.me.BabyInfoPerfectFragment
import com.raldafen.qimeng.ui.me.FansFragment
import com.raldafen.qimeng.ui.me.FmSubscribeFragment
import com.raldafen.qimeng.ui.me.FollowFragment
import com.raldafen.qimeng.ui.me.SettingsFragment
import com.raldafen.qimeng.ui.me.address.CreateAddressFromGoodsFragment
import com.raldafen.qimeng.ui.me.collected.CollectedFragment
import com.raldafen.qimeng.ui.me.order.OrderFragment
import com.raldafen.qimeng.ui.pay.BuyPictureBookFragment
import com.raldafen.qimeng.ui.pay.GoodsAddressFragment
import com.raldafen.qimeng.ui.plan.AddToPlanFragment
import com.raldafen.qimeng.ui.plan.AllPlanFragment
import com.raldafen.qimeng.ui.plan.AlterPlanFragment
import com.raldafen.qimeng.ui.plan.CreatePlanFragment
import com.raldafen.qimeng.ui.plan.StudyPlanFragment
import com.raldafen.qimeng.ui.plan.official.OfficialPlanAddFragment
import com.raldafen.qimeng.ui.plan.official.OfficialPlanAlterFragment
import com.raldafen.qimeng.ui.plan.official.OfficialPlanDetailFragment
import com.raldafen.qimeng.ui.plan.official.OfficialPlanFilterFragment
import com.raldafen.qimeng.ui.search.SearchHomeFragment
import com.raldafen.qimeng.ui.streamer.StreamerListFragment

import common.data.util.json.JsonUtils

class HomeActionActivity : BaseActivity() {

    companion object {

        /**
         * Extra key under which every launch Intent stores the type code; onCreate reads it with a
         * default of -100, which matches no constant, so an Intent without it falls through to
         * finish().
         */
        private const val KEY_FRAGMENT_TYPE = "keyFragmentType"

        /**
         * The type codes are not contiguous (4, 10 and 20 are absent, and values 1 to 35 are
         * spread over several naming styles), so a new code must be checked against every existing
         * value, because two equal constants would send both screens to the first matching branch
         * in onCreate.
         */
        const val PLAN_CREATE = 1
        const val PLAN_ADD_TO = 2
        const val PLAN_ALL = 3
        const val PLAN_SELF_ALTER = 5
        const val HOME_SEARCH = 6
        const val ALBUM_FILTER = 7
        const val ALBUM_AUDIO_ACTION = 8
        const val STREAMER_LIST = 9
        const val ADD_TO_PERSONAL_ALBUM = 11
        const val MY_FOLLOW = 12
        const val MY_FANS = 13
        const val MY_COLLECTED = 14
        const val MY_ORDER = 15
        const val MY_SETTINGS = 16
        const val FM_SUBSCRIBED = 17
        const val FM_LIST = 18
        const val COMMON_INTRO = 19
        const val KEY_BIND_ALBUM = 21
        const val KEY_FM_DETAIL = 22
        const val KEY_BABY_INFO = 23
        const val KEY_AUDIO_MANAGE = 24
        const val KEY_BOOK_PICTURE = 25
        const val KEY_GOODS_ADDRESS = 26
        const val KEY_CREATE_ADDRESS_FROM_GOODS = 27
        const val KEY_HOME_ALBUM_FILTER = 28
        const val KEY_PLAT_HISTORY = 29
        const val KEY_AUDIO_HISTORY_ACTION = 30
        const val KEY_OFFICIAL_PLAN_DETAIL = 31
        const val KEY_OFFICIAL_PLAN_FILTER = 32
        const val PLAN_OFFICIAL_ALTER = 33
        const val PLAN_OFFICIAL_ADD = 34
        const val PLAN_STUDY = 35

        /**
         * Generic launcher that sets only the type code, for screens whose branch in onCreate
         * reads no other extras, such as PLAN_ALL, HOME_SEARCH, the MY_ and FM_ screens or
         * KEY_AUDIO_MANAGE; using it for a type whose branch expects extras leaves those extras
         * absent.
         */
        fun navTo(context: Context, fragmentType: Int) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, fragmentType)
            context.startActivity(intent)
        }

        /**
         * The album bean is optional: when it is null no "albumsInfoBean" extra is written, and
         * the PLAN_CREATE branch sees a null string and passes null to CreatePlanFragment instead
         * of decoding.
         */
        fun navToCreatePlan(context: Context, bean: AlbumsInfoBean?) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, PLAN_CREATE)
            bean?.let {
                intent.putExtra("albumsInfoBean", JsonUtils.toJson(it))
            }
            context.startActivity(intent)
        }

        fun navToStudyPlan(context: Context) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, PLAN_STUDY)
            context.startActivity(intent)
        }

        /**
         * Unlike navToCreatePlan, the bean here is non-null and is always serialized, because the
         * PLAN_ADD_TO branch decodes the extra without a blank check.
         */
        fun navToAddToPlan(context: Context, albumsInfoBean: AlbumsInfoBean) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, PLAN_ADD_TO)
            intent.putExtra("albumsInfoBean", JsonUtils.toJson(albumsInfoBean))
            context.startActivity(intent)
        }

        /**
         * Chooses between two editor screens from the plan's type: planType 2 gives
         * PLAN_OFFICIAL_ALTER and every other value, for example 1 or 0, gives PLAN_SELF_ALTER;
         * both routes store the whole bean under the same "planDetailBean" key.
         */
        fun navToAlterPlan(context: Context, planDetailBean: PlanDetailBean) {
            val intent = Intent(context, HomeActionActivity::class.java)
            when (planDetailBean.planType) {
                2 -> {// plan type 2 opens the official plan editor
                    intent.putExtra(KEY_FRAGMENT_TYPE, PLAN_OFFICIAL_ALTER)
                }
                else -> {
                    intent.putExtra(KEY_FRAGMENT_TYPE, PLAN_SELF_ALTER)
                }
            }

            intent.putExtra("planDetailBean", JsonUtils.toJson(planDetailBean))
            context.startActivity(intent)
        }

        /**
         * Writes the category, title and preselected tag ids; the tag list goes into the Intent as
         * a JSON string, since the ALBUM_FILTER branch rebuilds it with JsonUtils.fromJsonToList.
         */
        fun navToAlbumFilter(
            context: Context,
            categoryId: String,
            title: String,
            defaultSelectedTagIdList: List<String>?
        ) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, ALBUM_FILTER)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("title", title)
            // A null list becomes an empty list here, so the "selectedIdList" extra is always
            // present and holds the JSON of a list, never a missing value.
            val list = defaultSelectedTagIdList.orEmpty()
            intent.putExtra("selectedIdList", JsonUtils.toJson(list))
            context.startActivity(intent)
        }

        /**
         * This helper and navToAlbumAudioActionFromStreamer share the ALBUM_AUDIO_ACTION code and
         * differ only in which extra they set; onCreate tells them apart by which of "albumId" or
         * "streamerUid" is non-blank.
         */
        fun navToAlbumAudioActionFromAlbum(context: Context, albumId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, ALBUM_AUDIO_ACTION)
            intent.putExtra("albumId", albumId)
            context.startActivity(intent)
        }

        fun navToAlbumAudioActionFromStreamer(context: Context, streamerUid: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, ALBUM_AUDIO_ACTION)
            intent.putExtra("streamerUid", streamerUid)
            context.startActivity(intent)
        }

        fun navToAddToPersonalAlbum(context: Context, audioId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, ADD_TO_PERSONAL_ALBUM)
            intent.putExtra("audioId", audioId)
            context.startActivity(intent)
        }

        fun navToBindKeyAlbum(context: Context, buttonId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, KEY_BIND_ALBUM)
            intent.putExtra("buttonId", buttonId)
            context.startActivity(intent)
        }

        fun navToFmDetail(context: Context, fmId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, KEY_FM_DETAIL)
            intent.putExtra("fmId", fmId)
            context.startActivity(intent)
        }

        fun navToBabyInfo(context: Context) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, KEY_BABY_INFO)
            context.startActivity(intent)
        }

        fun navToBookPicture(context: Context, goodsId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, KEY_BOOK_PICTURE)
            intent.putExtra("goodsId", goodsId)
            context.startActivity(intent)
        }

        fun navToGoodsAddress(context: Context, selectedAddressId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, KEY_GOODS_ADDRESS)
            intent.putExtra("selectedAddressId", selectedAddressId)
            context.startActivity(intent)
        }

        /**
         * Opens the shared intro screen; the title and description travel under "keyTitle" and
         * "keyDesc", not the "title" key used by the filter screens.
         */
        fun navToDesc(context: Context, title: String, desc: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, COMMON_INTRO)
            intent.putExtra("keyTitle", title)
            intent.putExtra("keyDesc", desc)
            context.startActivity(intent)
        }

        fun navToOfficialPlanDetail(context: Context, planId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, KEY_OFFICIAL_PLAN_DETAIL)
            intent.putExtra("planId", planId)
            context.startActivity(intent)
        }

        /**
         * Reuses the "categoryId" and "title" keys of navToAlbumFilter; they do not clash because
         * each Intent carries just one type code, and only that code's branch reads them.
         */
        fun navToOfficialPlanFilter(context: Context, categoryId: String, title: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, KEY_OFFICIAL_PLAN_FILTER)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        fun navToOfficialPlanAdd(context: Context, planId: String) {
            val intent = Intent(context, HomeActionActivity::class.java)
            intent.putExtra(KEY_FRAGMENT_TYPE, PLAN_OFFICIAL_ADD)
            intent.putExtra("planId", planId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_layout)
        // Every navigation helper writes this code, so its value alone decides which branch below
        // runs and which extras are read.
        val keyType = intent.getIntExtra(KEY_FRAGMENT_TYPE, -100)
        when (keyType) {
            PLAN_CREATE -> {
                // The bean is optional for this screen, so a missing or blank string yields null
                // rather than a JSON decode attempt.
                val albumsInfoBean = intent.getStringExtra("albumsInfoBean")
                loadRootFragment(
                    CreatePlanFragment.newInstance(
                        if (albumsInfoBean.isNullOrBlank()) null
                        else JsonUtils.fromJson(albumsInfoBean, AlbumsInfoBean::class.java)
                    )
                )
            }

            STREAMER_LIST -> loadRootFragment(StreamerListFragment.newInstance())
            PLAN_SELF_ALTER -> {
                // Decoded with no null or blank check, so this branch depends on the
                // "planDetailBean" extra that navToAlterPlan always writes.
                val planBean = JsonUtils.fromJson(intent.getStringExtra("planDetailBean"), PlanDetailBean::class.java)
                loadRootFragment(AlterPlanFragment.newInstance(planBean))
            }
            PLAN_ADD_TO -> {
                val albumsInfoBean = JsonUtils.fromJson(intent.getStringExtra("albumsInfoBean"), AlbumsInfoBean::class.java)
                loadRootFragment(AddToPlanFragment.newInstance(albumsInfoBean))
            }
            PLAN_ALL -> loadRootFragment(AllPlanFragment.newInstance())
            HOME_SEARCH -> loadRootFragment(SearchHomeFragment.newInstance())
            ALBUM_FILTER -> {
                val categoryId = intent.getStringExtra("categoryId") ?: ""
                val title = intent.getStringExtra("title") ?: ""
                // Rebuilds the List<String> from the JSON string written by navToAlbumFilter; for
                // a null input list the caller wrote the JSON of an empty list, so the fragment
                // receives an empty selection.
                val selectedTagList = JsonUtils.fromJsonToList(intent.getStringExtra("selectedIdList"), String::class.java)
                loadRootFragment(AlbumFilterFragment.newInstance(categoryId, title, selectedTagList))
            }
            ALBUM_AUDIO_ACTION -> {
                // Album id takes priority: if both extras were set, the album variant wins. If
                // both are blank, no fragment is loaded and the activity stays on its empty layout
                // instead of finishing.
                val albumId = intent.getStringExtra("albumId") ?: ""
                if (albumId.isNotBlank()) {
                    loadRootFragment(AlbumAudioActionFragment.newInstanceFromAlbum(albumId))
                } else {
                    val streamerUid = intent.getStringExtra("streamerUid") ?: ""
                    if (streamerUid.isNotBlank()) {
                        loadRootFragment(AlbumAudioActionFragment.newInstanceFromStreamer(streamerUid))
                    }
                }
            }
            ADD_TO_PERSONAL_ALBUM -> {
                val audioId = intent.getStringExtra("audioId")
                // The false argument is passed for every launch through this activity, since
                // navToAddToPersonalAlbum offers no way to set it.
                loadRootFragment(AddToPersonalAlbumFragment.newInstance(audioId ?: "", false))
            }
            MY_FOLLOW -> {
                loadRootFragment(FollowFragment.newInstance())
            }
            MY_FANS -> {
                loadRootFragment(FansFragment.newInstance())
            }
            MY_COLLECTED -> {
                loadRootFragment(CollectedFragment.newInstance())
            }
            MY_ORDER -> {
                loadRootFragment(OrderFragment.newInstance())
            }
            MY_SETTINGS -> {
                loadRootFragment(SettingsFragment.newInstance())
            }
            FM_SUBSCRIBED -> {
                loadRootFragment(FmSubscribeFragment.newInstance())
            }
            FM_LIST -> {
                loadRootFragment(FmHomeFragment.newInstance())
            }
            COMMON_INTRO -> {
                val title = intent.getStringExtra("keyTitle") ?: ""
                val desc = intent.getStringExtra("keyDesc") ?: ""
                // Missing strings become empty strings, so IntroFragment always receives non-null
                // title and description.
                loadRootFragment(IntroFragment.newInstance(title, desc))
            }
            KEY_BIND_ALBUM -> {
                val buttonId = intent.getStringExtra("buttonId")
                loadRootFragment(KeyBindAlbumSelectFragment.newInstance(buttonId ?: ""))
            }
            KEY_FM_DETAIL -> {
                val fmId = intent.getStringExtra("fmId") ?: ""
                // Missing fmId becomes "", and the false flag is fixed for all launches from here.
                loadRootFragment(FmDetailFragment.newInstance(fmId, false))
            }
            KEY_BABY_INFO -> {
                loadRootFragment(BabyInfoPerfectFragment.newInstance())
            }
            KEY_AUDIO_MANAGE -> {
                loadRootFragment(ManageAlbumFragment.newInstance())
            }
            KEY_BOOK_PICTURE -> {
                val goodsId = intent.getStringExtra("goodsId")
                loadRootFragment(BuyPictureBookFragment.newInstance(goodsId ?: ""))
            }
            KEY_GOODS_ADDRESS -> {
                val selectedAddressId = intent.getStringExtra("selectedAddressId")
                loadRootFragment(GoodsAddressFragment.newInstance(selectedAddressId ?: ""))
            }
            KEY_PLAT_HISTORY -> {
                loadRootFragment(ListenHistoryFragment.newInstance())
            }
            KEY_AUDIO_HISTORY_ACTION -> {
                loadRootFragment(AudioHistoryActionFragment.newInstance())
            }
            KEY_OFFICIAL_PLAN_DETAIL -> {
                val planId = intent.getStringExtra("planId")
                loadRootFragment(OfficialPlanDetailFragment.newInstance(planId ?: ""))
            }
            KEY_OFFICIAL_PLAN_FILTER -> {
                val categoryId = intent.getStringExtra("categoryId") ?: ""
                val title = intent.getStringExtra("title")
                loadRootFragment(OfficialPlanFilterFragment.newInstance(categoryId, title ?: ""))
            }
            PLAN_OFFICIAL_ALTER -> {
                // The decoded PlanDetailBean is assigned to a BasePlanInfo variable, which
                // compiles only because PlanDetailBean is a subtype of it; just the plan id is
                // passed on, not the whole bean that navToAlterPlan serialized.
                val bean: BasePlanInfo =
                    JsonUtils.fromJson(intent.getStringExtra("planDetailBean"), PlanDetailBean::class.java)
                loadRootFragment(OfficialPlanAlterFragment.newInstance(bean.planId))
            }
            PLAN_OFFICIAL_ADD -> {
                // Like the other string arguments here, a missing planId is replaced by "" before
                // it reaches the fragment.
                val planId = intent.getStringExtra("planId")
                loadRootFragment(OfficialPlanAddFragment.newInstance(planId ?: ""))
            }
            PLAN_STUDY -> {
                loadRootFragment(StudyPlanFragment.newInstance())
            }
            // KEY_CREATE_ADDRESS_FROM_GOODS and KEY_HOME_ALBUM_FILTER have no dedicated helper and
            // carry no arguments, so they are launched through navTo.
            KEY_CREATE_ADDRESS_FROM_GOODS -> {
                loadRootFragment(CreateAddressFromGoodsFragment.newInstance())
            }
            KEY_HOME_ALBUM_FILTER -> {
                loadRootFragment(AlbumTypeFilterFragment.newInstance())
            }
            else -> finish()
        }
    }

    /**
     * Fixes the container to R.id.fl_rootLayout, which must exist in activity_empty_layout set in
     * onCreate; every branch loads through this one-argument form so the container id is written
     * only once.
     */
    private fun loadRootFragment(fragment: BaseFragment) {
        loadRootFragment(R.id.fl_rootLayout, fragment)
    }
}

/*
 * Holds the state behind the radio-station screens: a paged list of stations, a paged list of one
 * station's audio entries, a station's detail, and follow toggles for a station and its owner.
 * setFmListAdapter and setFmAudioListAdapter each wrap an adapter in an AdapterPagingHelper. That
 * helper's load-more listener calls loadFmList or loadFmContent, which fetch from FmDataSource and
 * hand the page back to the same helper. fmId must be set before the audio helper requests
 * content, because loadFmContent reads it both for the query and to stamp each returned entry.
 * Results reach the UI through the LiveData fields, or through notifyDataSetChanged on the station
 * list helper.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.FmDataSource
import com.raldafen.core.http.datasource.FollowDataSource
import com.raldafen.core.http.datasource.PlayerDeviceDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FmContentBean
import com.raldafen.core.model.FmDetailBean
import com.raldafen.core.model.FmInfoBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class FmViewModel : BaseViewModel() {
    /**
     * Stays null until setFmListAdapter runs; until then getFmBean returns null and
     * changeFollowStat does nothing.
     */
    var fmListHelper: AdapterPagingHelper<BaseQuickAdapter<FmInfoBean, *>, FmInfoBean>? = null
    var fmAudioListHelper: AdapterPagingHelper<BaseQuickAdapter<FmContentBean, *>, FmContentBean>? = null
    private val fmDataSource = FmDataSource(this)
    private val followDataSource = FollowDataSource(this)
    private val playerDeviceDataSource = PlayerDeviceDataSource(this)
    val fmDetailBean = MutableLiveData<FmDetailBean>()
    /**
     * Only ever set to 1, by a failed getFmDetail; the value is a failure signal and carries no
     * other meaning.
     */
    val getFmDetailFailed = MutableLiveData<Int>()
    /**
     * Carries action codes for the UI; this class only posts CODE_NAV_TO_DEVICE_PLAYER.
     */
    val actionLiveData = MutableLiveData<Int>()
    val refreshFmFollowStateLiveData = MutableLiveData<Boolean>()
    val refreshFmOwnerFollowStateLiveData = MutableLiveData<Boolean>()
    /**
     * Overwritten with the server total on every successful content page, not only the first.
     */
    val fmContentSize =  MutableLiveData<Int>()
    /**
     * Station whose audio entries are paged; the empty default is sent as-is if content loads
     * before it is assigned.
     */
    var fmId = ""
    companion object {
        //前往设备播放
        const val CODE_NAV_TO_DEVICE_PLAYER = 10
    }
    /**
     * The request uses fmId as it is at call time; success stamps entries and inserts the page,
     * and failure shows a toast and hands the failure to rollbackPageOnFail.
     */
    private fun loadFmContent(helper: AdapterPagingHelper<BaseQuickAdapter<FmContentBean, *>, FmContentBean>, page: Int, pageSize: Int) {
        fmDataSource.getFmContentList(fmId, page, pageSize, object : RequestMultiplyCallback<BasePageArrayBean<List<FmContentBean>>> {
            override fun onFail(exception: BaseException) {
                showToast(exception.message)
                helper.rollbackPageOnFail()
            }

            override fun onSuccess(data: BasePageArrayBean<List<FmContentBean>>) {
                // Reads the fmId property when the response arrives, so if fmId changed during the
                // request, the stamp differs from the station that was queried.
                data.list.forEach {
                    it.fmId = fmId
                }
                helper.insertData(data)
                fmContentSize.value = data.total
            }

        })
    }

    /**
     * Same flow as loadFmContent but without stamping entries or publishing a total.
     */
    private fun loadFmList(helper: AdapterPagingHelper<BaseQuickAdapter<FmInfoBean, *>, FmInfoBean>, page: Int, pageSize: Int) {
        fmDataSource.getFmList(page, pageSize, object : RequestMultiplyCallback<BasePageArrayBean<List<FmInfoBean>>> {
            override fun onFail(exception: BaseException) {
                showToast(exception.message)
                helper.rollbackPageOnFail()
            }

            override fun onSuccess(data: BasePageArrayBean<List<FmInfoBean>>) {
                helper.insertData(data)
            }

        })
    }

    /**
     * 点击“关注”
     */
    fun changeFmFollowState(follow: FmDetailBean) {
        //已关注
        if (follow.followState == 1) {
            // A followState of 1 means already followed, so this branch unsubscribes. The server's
            // returned count replaces followCount; for example 12 becomes 11 if the server returns
            // 11, or 0 if it returns null.
            fmDataSource.unsubscribeFm(follow.fmId, object : RequestCallback<Int> {
                override fun onSuccess(data: Int?) {
                    follow.followState = 0
                    follow.followCount = data ?: 0
                    refreshFmFollowStateLiveData.value = true
                }
            })
        } else {
            // Subscribes; followCount is likewise taken from the server, with null becoming 0.
            fmDataSource.subscribeFm(follow.fmId, object : RequestCallback<Int> {
                override fun onSuccess(data: Int?) {
                    follow.followState = 1
                    follow.followCount = data ?: 0
                    refreshFmFollowStateLiveData.value = true
                }
            })
        }
    }

    /**
     * 点击“关注电台拥有者”
     */
    fun changeFmOwnerFollowState(fmDetailBean: FmDetailBean) {
        // Unlike the station toggle, the owner's follower count is adjusted locally by one: 5
        // becomes 4 on unfollow or 6 on follow, with no server count used.
        if (fmDetailBean.followUserState == 1) {
            followDataSource.unFollow(fmDetailBean.uid, object : RequestCallback<String> {
                override fun onSuccess(data: String) {
                    fmDetailBean.followUserState = 0
                    fmDetailBean.userFollowCount--
                    refreshFmOwnerFollowStateLiveData.value = true
                }

            })
        } else {
            followDataSource.follow(fmDetailBean.uid, object : RequestCallback<String> {
                override fun onSuccess(data: String) {
                    fmDetailBean.followUserState = 1
                    fmDetailBean.userFollowCount ++
                    refreshFmOwnerFollowStateLiveData.value = true
                }

            })
        }
    }

    /**
     * Variant for a row in the station list. The bean is captured before the request, so the
     * response updates that object even if rows move, and then the whole list is redrawn.
     */
    fun changeFollowStat(position: Int) {
        val fm = getFmBean(position)
        fm?.run {
            if (fm.followState == 1) {
                fmDataSource.unsubscribeFm(fm.fmId, object : RequestCallback<Int> {
                    override fun onSuccess(data: Int?) {
                        fm.followState = 0
                        fm.followCount = data ?: 0
                        fmListHelper?.notifyDataSetChanged()
                    }
                })
            } else {
                fmDataSource.subscribeFm(fm.fmId, object : RequestCallback<Int> {
                    override fun onSuccess(data: Int?) {
                        fm.followState = 1
                        fm.followCount = data ?: 0
                        fmListHelper?.notifyDataSetChanged()
                    }
                })
            }
        }
    }

    fun getFmBean(position: Int): FmInfoBean? {
        return fmListHelper?.get(position)
    }

    fun getFmContent(position: Int): FmContentBean? {
        return fmAudioListHelper?.get(position)
    }

    /**
     * Success publishes the detail; failure shows a toast and posts 1 to getFmDetailFailed.
     */
    fun getFmDetail(id: String) {
        fmDataSource.getFmDetail(id, object : RequestMultiplyCallback<FmDetailBean> {
            override fun onFail(exception: BaseException) {
                showToast(exception.message)
                getFmDetailFailed.value = 1
            }

            override fun onSuccess(data: FmDetailBean) {
                fmDetailBean.value = data
            }
        })
    }

    fun godevplayfm(fmId: String, position: Int) {
        // The device request is sent only when checkDeviceWithToast returns true; success posts
        // the navigation code for the UI to act on.
        if (ToastHolder.checkDeviceWithToast()) {
            playerDeviceDataSource.godevplayfm(fmId, position, object : RequestCallback<String> {
                override fun onSuccess(data: String?) {
                    actionLiveData.value = CODE_NAV_TO_DEVICE_PLAYER
                }
            })
        }
    }

    fun setFmAudioListAdapter(myAdapter: BaseQuickAdapter<FmContentBean, *>) {
        // The listener reads fmAudioListHelper when it fires, so it always pages through the most
        // recently created helper, and nothing loads if the field is null.
        fmAudioListHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                fmAudioListHelper?.run {
                    loadFmContent(this, page, pageSize)
                }
            }
        })
    }

    fun setFmListAdapter(myAdapter: BaseQuickAdapter<FmInfoBean, *>) {
        // Same pattern as setFmAudioListAdapter, routing load-more calls to loadFmList.
        fmListHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                fmListHelper?.run {
                    loadFmList(this, page, pageSize)
                }
            }
        })
    }

}

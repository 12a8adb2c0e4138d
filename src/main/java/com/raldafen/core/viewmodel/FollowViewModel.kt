/*
 * Backs two paged user lists, the people the current user follows and the user's fans, along with
 * follow and unfollow actions on their rows. setFollowListAdapter and setFansListAdapter build
 * AdapterPagingHelpers whose load-more listeners call getMyFollow or loadFans. Those methods fetch
 * from FollowDataSource and push each page into the helper. Each list total is published once,
 * from the first successful page. Row actions look up the bean by adapter position and, on
 * success, update or remove that same position through the helper.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.FollowDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.FollowUserBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class FollowViewModel : BaseViewModel() {
    var followHelper: AdapterPagingHelper<BaseQuickAdapter<FollowUserBean, *>, FollowUserBean>? = null
    var fansHelper: AdapterPagingHelper<BaseQuickAdapter<FollowUserBean, *>, FollowUserBean>? = null
    private val followDataSource = FollowDataSource(this)
    /**
     * Set only from the first successful follow page; later pages and rows removed by unFollow
     * leave it unchanged, so a total of 20 stays 20 after one removal.
     */
    val followSizeLiveData = MutableLiveData<Int>()
    val fansSizeLiveData = MutableLiveData<Int>()
    /**
     * Public, unlike loadFans, so it works with any helper passed in; the total is still published
     * only while followSizeLiveData is null.
     */
    fun getMyFollow(audioHelper: AdapterPagingHelper<BaseQuickAdapter<FollowUserBean, *>, FollowUserBean>, page: Int, pageSize: Int) {
        followDataSource.getMyFollow(page, pageSize, object : RequestMultiplyCallback<BasePageArrayBean<List<FollowUserBean>>> {
            override fun onFail(exception: BaseException) {
                // Rolls back paging before showing the toast, which is the reverse of the order
                // used in FmViewModel.
                audioHelper.rollbackPageOnFail()
                showToast(exception.message)
            }

            override fun onSuccess(data: BasePageArrayBean<List<FollowUserBean>>) {
                audioHelper.insertData(data)
                if (followSizeLiveData.value ==null) {
                    followSizeLiveData.value = data.total
                }
            }
        })
    }

    private fun loadFans(helper: AdapterPagingHelper<BaseQuickAdapter<FollowUserBean, *>, FollowUserBean>, page: Int, pageSize: Int) {
        followDataSource.getFans(page, pageSize, object : RequestMultiplyCallback<BasePageArrayBean<List<FollowUserBean>>> {
            override fun onFail(exception: BaseException) {
                helper.rollbackPageOnFail()
                showToast(exception.message)
            }

            override fun onSuccess(data: BasePageArrayBean<List<FollowUserBean>>) {
                helper.insertData(data)
                // Guard on null means only the first successful fans page sets the count.
                if (fansSizeLiveData.value ==null) {
                    fansSizeLiveData.value = data.total
                }
            }
        })
    }

    /**
     * A followState of 1 means the fan is already followed back, so this branch unfollows. Success
     * toasts, flips followState and redraws only the row at the position captured at call time,
     * even if rows have shifted meanwhile.
     */
    fun changeFansFollowState(position: Int) {
        val fansBean = getFansBean(position)
        fansBean?.run {
            if (fansBean.followState == 1) {
                followDataSource.unFollow(fansBean.uid, object : RequestCallback<String> {
                    override fun onSuccess(data: String) {
                        showToast("已取消关注")
                        fansBean.followState = 0
                        fansHelper?.run {
                            update(position)
                        }
                    }

                })
            } else {
                followDataSource.follow(fansBean.uid, object : RequestCallback<String> {
                    override fun onSuccess(data: String) {
                        showToast("已关注")
                        fansBean.followState = 1
                        fansHelper?.run {
                            update(position)
                        }
                    }
                })
            }
        }
    }

    fun getFansBean(position: Int): FollowUserBean? {
        return fansHelper?.get(position)
    }

    fun getFollowBean(position: Int): FollowUserBean? {
        return followHelper?.get(position)
    }


    /**
     * The listener reads fansHelper when it fires, so it pages through the newest helper, and
     * nothing loads if the field is null.
     */
    fun setFansListAdapter(myAdapter: BaseQuickAdapter<FollowUserBean, *>) {
        fansHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                fansHelper?.run {
                    loadFans(this, page, pageSize)
                }
            }
        })
    }

    fun setFollowListAdapter(myAdapter: BaseQuickAdapter<FollowUserBean, *>) {
        followHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
            override fun onLoadMore(page: Int, pageSize: Int) {
                followHelper?.run {
                    getMyFollow(this, page, pageSize)
                }
            }
        })
    }

    /**
     * Success removes the row at the captured position instead of changing followState, since the
     * user no longer belongs in this list.
     */
    fun unFollow(position: Int) {
        val followBean = getFollowBean(position)
        followBean?.run {
            followDataSource.unFollow(followBean.uid, object : RequestCallback<String> {
                override fun onSuccess(data: String) {
                    showToast("已取消关注")
                    followHelper?.run {
                        remove(position)
                    }
                }
            })
        }
    }
}

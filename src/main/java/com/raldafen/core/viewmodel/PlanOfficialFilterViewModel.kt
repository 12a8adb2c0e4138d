/*
 * Fetches the age and theme filter tags for a category, puts an "all" tag at the front of each
 * list, and pages through plans that match the selected tags. getPlanFilterTags publishes the tag
 * bean and then posts CODE_REQ_PLAN on actionLiveData. setPlanAdapter installs a paging helper
 * whose load-more callback calls loadFilteredPlans. The tag lists inside planTagListBeanLiveData
 * are the shared state: the screen toggles isSelected on the lists returned by getAlbumTag, and
 * the label getters and buildSelectedTagIds read those same flags. Set categoryTagId before
 * requesting tags or pages.
 */
package com.raldafen.core.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.PlanFilterDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumTagBean
import com.raldafen.core.model.AlbumTagListBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class PlanOfficialFilterViewModel : BaseViewModel() {

    companion object {
        const val CODE_REQ_PLAN = 4

        const val FILTER_TAG_AGE = 1
        const val FILTER_TAG_THEME = 2

    }


    private val planFilterDataSource = PlanFilterDataSource(this)

    /**
     * Sent unchanged with both the tag request and every page request, so changing it affects only
     * later requests.
     */
    var categoryTagId: String = ""

    var albumLinearHelper: AdapterPagingHelper<BaseQuickAdapter<PlanDetailBean, *>, PlanDetailBean>? =
        null

    val planTagListBeanLiveData = MutableLiveData<AlbumTagListBean>()

    val actionLiveData = MutableLiveData<Int>()


    fun getPlanFilterTags() {
        planFilterDataSource.getPlanFilterTags(
            categoryTagId, object : RequestCallback<AlbumTagListBean> {
                override fun onSuccess(data: AlbumTagListBean) {

                    // The synthetic tag has an empty tagId, and every reader in this class skips
                    // empty ids, so choosing it means the dimension is not filtered.
                    val createAllTag = fun(tagType: Int): AlbumTagBean {
                        val allTag = AlbumTagBean()
                        allTag.tagId = ""
                        allTag.tagName = "全部"
                        allTag.isSelected = true
                        allTag.tagType = tagType
                        return allTag
                    }

                    // A null server list becomes a new list that holds only the all-tag; index 0
                    // keeps it first, ahead of the server tags, which keep their own isSelected
                    // flags.
                    data.ageTagList = (data.ageTagList ?: mutableListOf()).apply {
                        add(0, createAllTag(AlbumTagBean.TYPE_TAG_AGE))
                    }
                    data.themeTagList = (data.themeTagList ?: mutableListOf()).apply {
                        add(0, createAllTag(AlbumTagBean.TYPE_TAG_THEME))
                    }
                    planTagListBeanLiveData.value = data
                    // Posted after the tag bean, so an observer reacting to this code can already
                    // read the tags.
                    actionLiveData.value = CODE_REQ_PLAN
                }
            })
    }


    fun setPlanAdapter(myAdapter: BaseQuickAdapter<PlanDetailBean, *>) {
        albumLinearHelper?.release()
        albumLinearHelper =
            AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    // Reads the field on every load instead of capturing a helper, so the helper
                    // currently stored is the one that gets paged; if the field is null, the load
                    // is skipped.
                    albumLinearHelper?.let {
                        loadFilteredPlans(it, page, pageSize)
                    }
                }
            })
    }

    private fun loadFilteredPlans(
        helper: AdapterPagingHelper<BaseQuickAdapter<PlanDetailBean, *>, PlanDetailBean>,
        page: Int,
        pageSize: Int
    ) {
        // The tag ids are rebuilt for each page, so a page always reflects the selection at the
        // moment it is requested.
        planFilterDataSource.planFilter(categoryTagId, buildSelectedTagIds(), page, pageSize, object : RequestMultiplyCallback<BasePageArrayBean<List<PlanDetailBean>>> {

            override fun onFail(exception: BaseException) {
                showToast(exception.message)
                // The error message is shown and the helper is told the page failed; nothing is
                // inserted.
                helper.rollbackPageOnFail()
            }

            override fun onSuccess(data: BasePageArrayBean<List<PlanDetailBean>>) {
                helper.insertData(data)
            }

        })
    }

    /**
     * Returns the name of the first selected tag with a non-empty id; if only the all-tag is
     * selected, or no tags have loaded yet, the fixed fallback label is returned.
     */
    fun getSelectedAgeTag(): String {
        planTagListBeanLiveData.value?.let {
            it.ageTagList?.let { list ->
                if (!list.isEmpty()) {
                    for (albumTagBean in list) {
                        if (albumTagBean.isSelected && !TextUtils.isEmpty(albumTagBean.tagId)) {
                            return albumTagBean.tagName;
                        }
                    }
                }
            }
        }
        return "全部年龄";
    }

    fun getSelectedTypeTag(): String {
        planTagListBeanLiveData.value?.let {
            it.themeTagList?.let { list ->
                if (!list.isEmpty()) {
                    for (albumTagBean in list) {
                        if (albumTagBean.isSelected && !TextUtils.isEmpty(albumTagBean.tagId)) {
                            return albumTagBean.tagName;
                        }
                    }
                }
            }
        }
        return "全部分类";
    }


    /**
     * When tags have loaded, this returns the stored list itself, so toggling isSelected on it
     * changes what buildSelectedTagIds sends. An unknown tagType or missing data gives a fresh
     * empty list that is not stored.
     */
    fun getAlbumTag(tagType: Int): MutableList<AlbumTagBean> {
        return planTagListBeanLiveData.value?.let {
            return when (tagType) {
                FILTER_TAG_AGE -> it.ageTagList ?: mutableListOf()
                FILTER_TAG_THEME -> it.themeTagList ?: mutableListOf()
                else -> mutableListOf()
            }
        } ?: mutableListOf()
    }

    /**
     * Age ids come first, then theme ids; for example, age "3" with themes "7" and "9" selected
     * gives "3,7,9", and no real selection gives "".
     */
    private fun buildSelectedTagIds(): String {
        val stringBuilder = StringBuilder() // 用于收集选中的标签ID

        // 收集年龄标签
        planTagListBeanLiveData.value?.ageTagList?.takeIf { it.isNotEmpty() }?.forEach { tag ->
            if (tag.isSelected && !TextUtils.isEmpty(tag.tagId)) {
                stringBuilder.append(tag.tagId).append(",")
            }
        }

        // 收集主题标签
        planTagListBeanLiveData.value?.themeTagList?.takeIf { it.isNotEmpty() }?.forEach { tag ->
            if (tag.isSelected && !TextUtils.isEmpty(tag.tagId)) {
                stringBuilder.append(tag.tagId).append(",")
            }
        }

        // 如果收集到了标签ID，则去除最后一个逗号并返回
        if (stringBuilder.isNotEmpty()) {
            // Drops the trailing comma that the last append left.
            return stringBuilder.substring(0, stringBuilder.length - 1)
        }

        return ""
    }

}

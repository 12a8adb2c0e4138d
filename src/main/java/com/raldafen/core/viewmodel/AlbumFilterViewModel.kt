/*
 * Holds the state of an album filter screen: it loads age and theme filter tags for a category,
 * tracks which tags are selected, and pages album results through AdapterPagingHelper instances.
 * getAlbumFilterTags publishes the tag set to albumTagListBeanLiveData and then signals
 * CODE_REQ_ALBUM on actionLiveData. That tag set, with its isSelected flags, is the shared state
 * read by joinSelectedTagIds, getAlbumTag and the getSelected*Tag methods. Each page load sends
 * categoryTagId plus the comma-joined selected tag ids, feeds the results into the helper and
 * reports contentShowType through rvVisibilityLiveData, which the set*Adapter methods check before
 * building a new helper.
 */
package com.raldafen.core.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.datasource.AlbumActionDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumTagBean
import com.raldafen.core.model.AlbumTagListBean
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.model.SearchAlbumPageArrayBean
import com.raldafen.core.widget.page.AdapterPagingHelper

class AlbumFilterViewModel : BaseViewModel() {
    private val dataSource = AlbumActionDataSource(this)
    /**
     * Tag ids to preselect when the next tag response arrives; getAlbumFilterTags applies them
     * once and then clears the list.
     */
    var selectedIdList: MutableList<String>? = null
    var albumLinearHelper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>? = null
    var albumGridHelper: AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>? = null
    val actionLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Category sent with the tag request and with every album page request.
     */
    var categoryTagId = ""
    val albumTagListBeanLiveData: MutableLiveData<AlbumTagListBean> = MutableLiveData()
    val rvVisibilityLiveData = MutableLiveData<Int>()

    companion object {
        const val FILTER_TAG_AGE = 1
        const val FILTER_TAG_THEME = 2
        const val FILTER_TAG_ALL = 3
        const val CODE_REQ_ALBUM = 4
    }

    /**
     * Builds the tag filter string from every selected entry with a non-empty tagId, age tags
     * first and then theme tags; for example, selected ids a1 and t3 give "a1,t3". It returns an
     * empty string when no tags are loaded or nothing qualifies, so the prepended entries with an
     * empty tagId never appear.
     */
    private fun joinSelectedTagIds() : String{
        val albumTagListBean = albumTagListBeanLiveData.value
        if (null != albumTagListBean){
            val sb = StringBuilder()
            val ageTagList = albumTagListBean.ageTagList
            if (null != ageTagList && ageTagList.isNotEmpty()){
                for (item in ageTagList){
                    if (item.isSelected && !TextUtils.isEmpty(item.tagId)){
                        sb.append(item.tagId).append(",")
                    }
                }
            }
            val themeTagList = albumTagListBean.themeTagList
            if (null != themeTagList && themeTagList.isNotEmpty()){
                for (item in themeTagList){
                    if (item.isSelected && !TextUtils.isEmpty(item.tagId)){
                        sb.append(item.tagId).append(",")
                    }
                }
            }
            // Each id was appended with a trailing comma, so the last character is dropped; the
            // emptiness check keeps subSequence from running with an end of -1.
            return if (!TextUtils.isEmpty(sb)){
                sb.subSequence(0, sb.length - 1).toString()
            } else ""
        }
        return ""
    }

    private fun loadGridPage(helper:AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>,
                             page: Int, pageSize: Int) {
        // The tag string is rebuilt for each page request, so every page uses the selection that
        // is current when it is requested.
        dataSource.getAlbumAllList(categoryTagId, joinSelectedTagIds(),page, pageSize, object :
            RequestMultiplyCallback<SearchAlbumPageArrayBean> {
            override fun onFail(e: BaseException) {
                showToast(e.message)
                // Lets the helper step its page counter back, so the same page is requested again
                // on the next load-more.
                helper.rollbackPageOnFail()
            }

            override fun onSuccess(data: SearchAlbumPageArrayBean) {
                helper.insertData(data)
                // Publishes the server's contentShowType, which setAlbumGridAdapter and
                // setAlbumLinearAdapter read before deciding whether to rebuild their helper.
                rvVisibilityLiveData.value = data.contentShowType
            }
        })
    }

    private fun loadLinearPage(helper:AdapterPagingHelper<BaseQuickAdapter<AlbumsInfoBean, *>, AlbumsInfoBean>,
                             page: Int, pageSize: Int) {
        // Same request and callback handling as loadGridPage, but fed into the linear helper.
        dataSource.getAlbumAllList(categoryTagId, joinSelectedTagIds(),page, pageSize, object :
            RequestMultiplyCallback<SearchAlbumPageArrayBean> {
            override fun onFail(e: BaseException) {
                showToast(e.message)
                helper.rollbackPageOnFail()
            }

            override fun onSuccess(data: SearchAlbumPageArrayBean) {
                helper.insertData(data)
                rvVisibilityLiveData.value = data.contentShowType
            }
        })
    }

    fun getAlbumFilterTags() {
        dataSource.getAlbumFilterTags(categoryTagId, object : RequestCallback<AlbumTagListBean> {
            override fun onSuccess(data: AlbumTagListBean) {
                // When the response has no age list, a fresh list is used; otherwise the
                // response's own list is changed in place.
                var ageTagList: MutableList<AlbumTagBean> = data.ageTagList ?: arrayListOf()
                // Prepends an entry that is selected by default and has an empty tagId;
                // joinSelectedTagIds skips it because its id is empty.
                var allAge = AlbumTagBean()
                allAge.tagId = ""
                allAge.tagName = "全部"
                allAge.isSelected = true
                allAge.tagType = AlbumTagBean.TYPE_TAG_AGE
                ageTagList.add(0, allAge)
                for (item in ageTagList){
                    item.tagType = AlbumTagBean.TYPE_TAG_AGE
                }
                // Any id in selectedIdList that matches an age tag selects that tag and deselects
                // the prepended entry, while ids that match nothing leave the default selection.
                // Other tags keep whatever isSelected value the response carried.
                selectedIdList?.forEach { tagId ->
                    ageTagList.forEach {
                        if (tagId == it.tagId) {
                            it.isSelected = true
                            allAge.isSelected = false
                        }
                    }
                }
                data.ageTagList = ageTagList

                // Theme tags get the same treatment as age tags: a prepended entry with an empty
                // id, the theme type on every item, and preselection from selectedIdList.
                var themeTagList: MutableList<AlbumTagBean> = data.themeTagList ?: arrayListOf()
                var allTheme = AlbumTagBean()
                allTheme.tagId = ""
                allTheme.tagName = "全部"
                allTheme.isSelected = true
                allTheme.tagType = AlbumTagBean.TYPE_TAG_THEME
                themeTagList.add(0, allTheme)
                for ( item in themeTagList){
                    item.tagType = AlbumTagBean.TYPE_TAG_THEME
                }
                selectedIdList?.forEach { tagId ->
                    themeTagList.forEach {
                        if (tagId == it.tagId) {
                            it.isSelected = true
                            allTheme.isSelected = false
                        }
                    }
                }
                data.themeTagList = themeTagList

                // The tags are published before CODE_REQ_ALBUM is signalled, so an observer that
                // starts an album load already reads the new selection. Clearing selectedIdList
                // afterwards keeps the preselection from being applied again on a later reload.
                albumTagListBeanLiveData.value = data
                actionLiveData.value = CODE_REQ_ALBUM
                selectedIdList?.clear()
            }
        })
    }

    /**
     * Returns the age or theme list as stored, or, for FILTER_TAG_ALL, a combined list in which
     * each non-empty group is preceded by a title entry; an age list of 3 and a theme list of 2
     * give 7 items. Any other filterType builds the same combined list, and an empty list is
     * returned before tags are loaded.
     */
    fun getAlbumTag(filterType:Int):List<AlbumTagBean> {
        albumTagListBeanLiveData.value?.let {
            when(filterType){
                FILTER_TAG_AGE ->  return it.ageTagList?: arrayListOf()
                FILTER_TAG_THEME -> return it.themeTagList?: arrayListOf()
                FILTER_TAG_ALL -> {
                    val tagList = arrayListOf<AlbumTagBean>()
                    val  ageTagList = it.ageTagList
                    if(ageTagList!= null && ageTagList.size >0){
                        val bean = AlbumTagBean()
                        // -20 marks a section header entry
                        bean.tagType = AlbumTagBean.TYPE_TAG_TITLE
                        bean.tagName = "年龄区间"
                        tagList.add(bean)
                        tagList.addAll(ageTagList)
                    }
                    val  themeTagList = it.themeTagList
                    if(themeTagList!= null && themeTagList.size >0){
                        val bean = AlbumTagBean()
                        bean.tagType = AlbumTagBean.TYPE_TAG_TITLE
                        bean.tagName = "功能主题"
                        tagList.add(bean)
                        tagList.addAll(themeTagList)
                    }
                    return tagList
                }
                else ->{
                    val tagList = arrayListOf<AlbumTagBean>()
                    val  ageTagList = it.ageTagList
                    if(ageTagList!= null && ageTagList.size >0){
                        val bean = AlbumTagBean()
                        bean.tagType = AlbumTagBean.TYPE_TAG_TITLE
                        bean.tagName = "年龄区间"
                        tagList.add(bean)
                        tagList.addAll(ageTagList)
                    }
                    val  themeTagList = it.themeTagList
                    if(themeTagList!= null && themeTagList.size >0){
                        val bean = AlbumTagBean()
                        bean.tagType = AlbumTagBean.TYPE_TAG_TITLE
                        bean.tagName = "功能主题"
                        tagList.add(bean)
                        tagList.addAll(themeTagList)
                    }
                    return tagList
                }
            }
        }
        return arrayListOf()
    }

    /**
     * Returns the name of the first selected age tag with a non-empty tagId, so the prepended
     * entry never counts; when that entry is selected, or no tags are loaded, the fixed label
     * below is returned.
     */
    fun getSelectedAgeTag(): String {
        albumTagListBeanLiveData.value?.let {
            it.ageTagList?.let { tags ->
                if (tags.size > 0) {
                    for (bean in tags) {
                        if (bean.isSelected && !TextUtils.isEmpty(bean.tagId)) {
                            return bean.tagName
                        }
                    }
                }
            }
        }
        return "年龄区间"
    }

    /**
     * Theme counterpart of getSelectedAgeTag, falling back to its own fixed label.
     */
    fun getSelectedThemeTag(): String {
        albumTagListBeanLiveData.value?.let {
            it.themeTagList?.let { tags ->
                if (tags.size > 0) {
                    for (bean in tags) {
                        if (bean.isSelected && !TextUtils.isEmpty(bean.tagId)) {
                            return bean.tagName
                        }
                    }
                }
            }
        }
        return "功能主题"
    }

    /**
     * Does nothing when the last reported contentShowType is 1; otherwise it releases any previous
     * grid helper and creates one whose load-more requests go through loadGridPage.
     */
    fun setAlbumGridAdapter(myAdapter: BaseQuickAdapter<AlbumsInfoBean, *>) {
        val contentShowType = rvVisibilityLiveData.value
        if(contentShowType == null || contentShowType!=1){
            albumGridHelper?.release()
            albumGridHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    // Reads the property at load time instead of capturing a helper, so requests
                    // go to whichever helper is installed at that moment.
                    albumGridHelper?.let {
                        loadGridPage(it,page, pageSize)
                    }
                }
            })
        }
    }

    /**
     * Linear counterpart of setAlbumGridAdapter, skipped when the last reported contentShowType is
     * 2.
     */
    fun setAlbumLinearAdapter(myAdapter: BaseQuickAdapter<AlbumsInfoBean, *>) {
        val contentShowType = rvVisibilityLiveData.value
        if(contentShowType == null || contentShowType!=2){
            albumLinearHelper?.release()
            albumLinearHelper = AdapterPagingHelper(myAdapter, object : AdapterPagingHelper.LoadMoreListener {
                override fun onLoadMore(page: Int, pageSize: Int) {
                    albumLinearHelper?.let {
                        loadLinearPage(it,page, pageSize)
                    }
                }
            })
        }
    }

}

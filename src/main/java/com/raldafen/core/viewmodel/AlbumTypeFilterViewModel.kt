/*
 * Loads album categories and flattens the chosen main category's subcategories into one ordered
 * list of header, title, tag, spacer and icon-tag rows for the filter screen. getAlbumCategory
 * publishes the categories to albumMainTypeLiveData and then selects the first one.
 * onSelectMainType reads the subcategories back from that LiveData rather than from its argument,
 * so calling it before the categories arrive yields an empty list. Each rebuild replaces
 * subTagLiveData's value as a whole.
 */
package com.raldafen.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.http.datasource.AlbumTypeFilterDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumFilterTagBean
import com.raldafen.core.model.CategoryMainBean
import com.raldafen.core.model.SubCategoryBean
import com.raldafen.core.model.SubCategoryPackBean
import com.orhanobut.logger.Logger

class AlbumTypeFilterViewModel : BaseViewModel() {
    private val albumTypeFilterDataSource = AlbumTypeFilterDataSource(this)
    val albumMainTypeLiveData = MutableLiveData<List<CategoryMainBean>?>()
    val subTagLiveData = MutableLiveData<List<SubCategoryPackBean>>()
    fun getAlbumCategory() {
        albumTypeFilterDataSource.getAlbumCategory(object : RequestCallback<List<CategoryMainBean>> {
            override fun onSuccess(data: List<CategoryMainBean>) {
                albumMainTypeLiveData.setValue(data)
                // getOrNull keeps an empty response from throwing; with no first category the
                // sub-tag list is cleared.
                onSelectMainType(data.getOrNull(0))
            }
        })
    }

    fun onSelectMainType(categoryMainBean: CategoryMainBean?) {
        if (categoryMainBean == null) {
            subTagLiveData.value = emptyList()
            return
        }
        // Only the argument's categoryId is used; the subcategories come from the stored list, so
        // a bean whose id is not in it gives an empty result.
        val list: List<SubCategoryBean?>? = albumMainTypeLiveData.value
                ?.find {
                    it.categoryId == categoryMainBean.categoryId
                }
                ?.subCategoryRespList
        if (list == null) {
            subTagLiveData.value = emptyList()
            return
        }
        val resultList = ArrayList<SubCategoryPackBean>()
        // Subcategories with a null or empty tagList add no rows, so a category whose
        // subcategories have no tags produces an empty list.
        for (subCategoryBean in list) {
            // 只看有标签的分类
            val tagList: List<AlbumFilterTagBean>? = subCategoryBean!!.tagList
            if (tagList != null && tagList.size > 0) {
                // Rows for each subcategory follow a fixed order: header, then the age title and
                // the tagType 1 tags (only if any exist), the tag title, the tagType 2 tags, a
                // synthetic all entry, optional spacers, and finally the tagType 3 icon tags.
                var subCategoryPack = SubCategoryPackBean(SubCategoryPackBean.TYPE_HEADER)
                subCategoryPack.header = subCategoryBean.subCategoryName
                resultList.add(subCategoryPack)
                // The tags are changed in place, so the beans held in albumMainTypeLiveData also
                // carry their subcategory id and name afterwards.
                for (albumFilterTagBean in tagList!!) {
                    albumFilterTagBean.subCategoryId = subCategoryBean.subCategoryId
                    albumFilterTagBean.subCategoryName = subCategoryBean.subCategoryName
                }

                //年龄tag
                val ages = ArrayList<AlbumFilterTagBean?>()
                for (albumFilterTagBean in tagList) {
                    if (albumFilterTagBean.tagType == 1) {
                        ages.add(albumFilterTagBean)
                    }
                }
                if (ages.size > 0) {
                    //添加title
                    subCategoryPack = SubCategoryPackBean(SubCategoryPackBean.TYPE_TAG_NAME)
                    subCategoryPack.tagName = "年龄"
                    resultList.add(subCategoryPack)

                    //添加年龄数据
                    for (bean in ages) {
                        bean!!.subCategoryId = subCategoryBean.subCategoryId
                        bean.subCategoryName = subCategoryBean.subCategoryName
                        val sub = SubCategoryPackBean(SubCategoryPackBean.TYPE_SUB_TAG)
                        sub.content = bean
                        resultList.add(sub)
                    }
                }

                // tag tagType=2
                val tags = tagList.filter {
                    it.tagType == 2
                }
                // The tag title and the all entry are added even when no tagType 2 tags exist.
                subCategoryPack = SubCategoryPackBean(SubCategoryPackBean.TYPE_TAG_NAME)
                subCategoryPack.tagName = "标签"
                resultList.add(subCategoryPack)

                //添加tag数据
                for (bean in tags) {
                    bean!!.subCategoryId = subCategoryBean.subCategoryId
                    bean.subCategoryName = subCategoryBean.subCategoryName
                    val sub = SubCategoryPackBean(SubCategoryPackBean.TYPE_SUB_TAG)
                    sub.content = bean
                    resultList.add(sub)
                }
                // The synthetic entry gets tagType 2 and this subcategory's id and name, so it is
                // handled like the other tag rows.
                val ALL = AlbumFilterTagBean()
                ALL.tagId = ""
                ALL.tagType = 2
                ALL.tagName = "全部"
                ALL.subCategoryId = subCategoryBean.subCategoryId
                ALL.subCategoryName = subCategoryBean.subCategoryName
                val sub1 = SubCategoryPackBean(SubCategoryPackBean.TYPE_SUB_TAG)
                sub1.content = ALL
                resultList.add(sub1)
                //tagType=3
                val col3 = ArrayList<AlbumFilterTagBean?>()
                for (bean in tagList) {
                    if (bean.tagType == 3) {
                        col3.add(bean)
                    }
                } //添加col3数据
                // Spacers pad the tagType 2 rows plus the all entry to a multiple of 3 before the
                // icon tags. With 4 tags, size is 5 and 5 % 3 = 2, so one TYPE_SPACE is added.
                // With 5 tags, size is 6, which leaves no remainder, so none is added.
                if (col3.size > 0) {
                    //当前元素数量
                    val size = tags.size + 1
                    //最后一行已有元素数量
                    val spanCount = size % 3
                    if (spanCount > 0) {
                        val spanSize = 3 - spanCount
                        Logger.e("TAG  $spanSize")
                        for (i in 0 until spanSize) {
                            Logger.e("111")
                            resultList.add(SubCategoryPackBean(SubCategoryPackBean.TYPE_SPACE))
                        }
                    }
                }
                // When col3 is empty this loop adds nothing, and the padding above is skipped as
                // well.
                for (bean in col3) {
                    bean!!.subCategoryId = subCategoryBean.subCategoryId
                    bean.subCategoryName = subCategoryBean.subCategoryName
                    val sub = SubCategoryPackBean(SubCategoryPackBean.TYPE_SUB_TAG_WITH_ICON)
                    sub.content = bean
                    resultList.add(sub)
                }
            }
        }
        subTagLiveData.value = resultList
    }
}

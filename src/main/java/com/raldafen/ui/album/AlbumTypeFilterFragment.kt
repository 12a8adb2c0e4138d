/*
 * Shows a category picker made of two lists: a vertical list of main types and a three-column grid
 * of sub-tags. initViewModel subscribes both adapters to the view model's LiveData. onCreate wires
 * up the click handlers and the grid's span rule, and onViewCreated attaches the adapters and then
 * asks the view model for the category data. Picking a main type passes it to the view model and
 * highlights that row, while picking a tag opens the album filter screen for that tag.
 */
package com.raldafen.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.AlbumFilterMainTypeAdapter
import com.raldafen.adapter.AlbumFilterTagAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.SubCategoryPackBean
import com.raldafen.core.viewmodel.AlbumTypeFilterViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity

class AlbumTypeFilterFragment : BaseFragment() {

    @BindView(R.id.rv_mainTypeList)
    lateinit var rv_mainTypeList: RecyclerView
    @BindView(R.id.rv_tagList)
    lateinit var rv_tagList: RecyclerView

    /**
     * This is lateinit and is assigned in initViewModel, so the click handlers and onViewCreated
     * depend on that assignment having already happened.
     */
    private lateinit var albumTypeFilterViewModel: AlbumTypeFilterViewModel

    /**
     * The adapters belong to the fragment rather than the view, so their data and selected
     * position survive while the fragment lives.
     */
    private val mainTypeAdapter = AlbumFilterMainTypeAdapter()
    private val tagAdapter = AlbumFilterTagAdapter()

    override fun initViewModel(): BaseViewModel? {
        albumTypeFilterViewModel = getViewModel(this, AlbumTypeFilterViewModel::class.java)
        // The observers are tied to the fragment's lifecycle, and each emission replaces the
        // adapter's whole list.
        albumTypeFilterViewModel.albumMainTypeLiveData.observe(this, Observer {
            mainTypeAdapter.setNewData(it)
        })
        albumTypeFilterViewModel.subTagLiveData.observe(this, Observer {
            tagAdapter.setNewData(it)
        })


        return albumTypeFilterViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainTypeAdapter.onItemClickListener= BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (mainTypeAdapter.getItem(position)!=null){

                // The view model gets the item first, and then the adapter's selectedPosition is
                // updated and read again on the full redraw.
                albumTypeFilterViewModel.onSelectMainType(mainTypeAdapter.getItem(position)!!)
                mainTypeAdapter.selectedPosition=position
                mainTypeAdapter.notifyDataSetChanged()
                // Scrolls the tag grid back to its first row, so the tags for a newly chosen main
                // type start from the top.
                rv_tagList.smoothScrollToPosition(0)
            }
        }
        tagAdapter.onItemClickListener= BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

            if (tagAdapter.getItem(position)!=null){
                val bean=tagAdapter.getItem(position)
                // Items whose content is null are ignored, so only rows that carry a sub-category
                // lead anywhere.
                val subCategoryBean = bean!!.content
                if (subCategoryBean!=null){

                    context?.let {
                        // Opens the filter screen with the sub-category's id and name, plus a
                        // one-element tag list that holds only this tag's id.
                        HomeActionActivity.navToAlbumFilter(it, subCategoryBean.subCategoryId,
                            subCategoryBean.subCategoryName, listOf(subCategoryBean.tagId)
                        )
                    }

                }
            }
        }
        // header item types take a single span, all other items fill the row
        tagAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            if (tagAdapter.getItem(position)!=null){
                val bean=tagAdapter.getItem(position)
                // The grid has three columns, so these three item types take one column each and
                // sit three to a row.
                if (bean!!.itemType==SubCategoryPackBean.TYPE_SUB_TAG||bean.itemType==SubCategoryPackBean.TYPE_SUB_TAG_WITH_ICON
                    ||bean.itemType==SubCategoryPackBean.TYPE_SPACE){
                    return@setSpanSizeLookup 1
                }
                // Every other item type, and any position with no item, takes all three columns
                // and fills a whole row.
                return@setSpanSizeLookup 3
            }
            return@setSpanSizeLookup 3
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_type_filter,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("分类")
        localBindView(view)
        rv_mainTypeList.layoutManager = LinearLayoutManager(context)
        rv_mainTypeList.adapter = mainTypeAdapter

        // The span count of 3 must match the values 1 and 3 returned by the span size lookup set
        // in onCreate.
        rv_tagList.layoutManager = GridLayoutManager(context, 3)
        rv_tagList.adapter = tagAdapter

        // Requests the category data each time the view is created, and the results arrive through
        // the observers registered in initViewModel.
        albumTypeFilterViewModel.getAlbumCategory()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AlbumTypeFilterFragment {
            return AlbumTypeFilterFragment()
        }
    }

}

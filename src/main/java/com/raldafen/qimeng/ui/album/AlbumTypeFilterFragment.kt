/*
 * Category filter screen built from two lists fed by AlbumTypeFilterViewModel: a linear list of
 * main categories and a three-column grid of sub-category entries. initViewModel connects the view
 * model's mainTypes and subTypes streams to the two adapters. onViewCreated binds the views,
 * attaches the adapters and calls loadData. Tapping a main category passes it to selectMainType
 * and highlights it. Tapping a grid entry that has content opens HomeActionActivity's album filter
 * for that entry's sub-category and tag.
 */
package com.raldafen.qimeng.ui.album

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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.CategoryMainBean
import com.raldafen.core.model.SubCategoryPackBean
import com.raldafen.core.viewmodel.AlbumTypeFilterViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AlbumFilterMainTypeAdapter
import com.raldafen.qimeng.adapter.AlbumFilterTagAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity

class AlbumTypeFilterFragment : BaseFragment() {
    companion object {
        fun newInstance(): AlbumTypeFilterFragment {
            return AlbumTypeFilterFragment()
        }
    }

    /**
     * This is lateinit, so initViewModel must assign it before onViewCreated calls loadData;
     * otherwise the access throws.
     */
    private lateinit var albumTypeFilterViewModel: AlbumTypeFilterViewModel
    @BindView(R.id.rv_mainTypeList)
    lateinit var rv_mainTypeList: RecyclerView
    @BindView(R.id.rv_tagList)
    lateinit var rv_tagList: RecyclerView

    /**
     * The adapters are created with the fragment, so onCreate can attach listeners to them before
     * any view is inflated or bound.
     */
    private val albumFilterMainTypeAdapter = AlbumFilterMainTypeAdapter()
    private val albumFilterTagAdapter = AlbumFilterTagAdapter()
    override fun initViewModel(): BaseViewModel? {
        albumTypeFilterViewModel = getViewModel(this, AlbumTypeFilterViewModel::class.java)
        albumTypeFilterViewModel.mainTypes().observe(this, object : Observer<List<CategoryMainBean>> {
            override fun onChanged(list: List<CategoryMainBean>) {
                // setNewData replaces the adapter's whole list rather than appending to it, so
                // each emission shows only the latest main types.
                albumFilterMainTypeAdapter.setNewData(list)
            }
        })
        albumTypeFilterViewModel.subTypes().observe(this, object : Observer<List<SubCategoryPackBean>> {
            override fun onChanged(list: List<SubCategoryPackBean>) {
                albumFilterTagAdapter.setNewData(list)
            }
        })
        return albumTypeFilterViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumFilterMainTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // getItem returns null for a position outside the data, and the null check below
                // turns such a tap into a no-op.
                val item = albumFilterMainTypeAdapter.getItem(position) as CategoryMainBean?
                if (item != null) {
                    albumTypeFilterViewModel.selectMainType(item)
                    // A full refresh lets the previously highlighted row redraw as unselected, not
                    // just the tapped row.
                    albumFilterMainTypeAdapter.setSelectedPosition(position)
                    albumFilterMainTypeAdapter.notifyDataSetChanged()
                    // After a main type change, the tag grid is scrolled back to its first entry.
                    rv_tagList.smoothScrollToPosition(0)
                }
            }
        })
        albumFilterTagAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = albumFilterTagAdapter.getItem(position) as SubCategoryPackBean?
                if (item != null) {
                    // Only entries with content navigate; a null content, or a fragment detached
                    // from its context, makes the tap do nothing.
                    val it = item.content
                    if (it != null) {
                        if (context != null) {
                            // The filter is opened with a one-element tag list built from this
                            // entry's tagId, together with its sub-category id and name.
                            HomeActionActivity.navToAlbumFilter(context!!, it.subCategoryId, it.subCategoryName, listOf(it.tagId))
                        }
                    }
                }
            }

        })
        albumFilterTagAdapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(manager: GridLayoutManager, position: Int): Int {
                val t = albumFilterTagAdapter.getItem(position) as SubCategoryPackBean?
                return if (t != null && t.itemType == 3 || t != null && t.itemType == 4 || t != null && t.itemType == 5) 1 else 3
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_type_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("分类")
        // localBindView fills the @BindView fields, so rv_mainTypeList and rv_tagList cannot be
        // used before this line.
        localBindView(view)
        rv_mainTypeList.layoutManager = LinearLayoutManager(context)
        rv_mainTypeList.adapter = albumFilterMainTypeAdapter
        // The 3 columns here match the span total assumed by the span size lookup set in onCreate.
        rv_tagList.layoutManager = GridLayoutManager(context, 3)
        rv_tagList.adapter = albumFilterTagAdapter
        // Fetching starts only after both lists have their layout managers and adapters in place.
        albumTypeFilterViewModel.loadData()

    }
}

/*
 * Shows the albums of one category, filtered by age, theme and general tags, in either a linear
 * list or a three-column grid. The category id, title and preselected ids come from the fragment
 * arguments and are handed to AlbumFilterViewModel in onCreate, and onViewCreated then asks it for
 * the filter tags. The view model drives the screen through two LiveData values:
 * rvVisibilityLiveData picks the visible RecyclerView, and the CODE_REQ_ALBUM action refreshes the
 * tab labels and passes both adapters back to it. Tapping a tab highlights it and opens
 * AlbumTagFilterPopup below line_view2. Picking a tag rebinds the adapters, and dismissing the
 * popup resets the look of all three tabs.
 */
package com.raldafen.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.AlbumListAdapter
import com.raldafen.adapter.AlbumGridAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.AlbumFilterViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.widget.AlbumTagFilterPopup
import razerdp.basepopup.BasePopupWindow

class AlbumFilterFragment : BaseFragment() {
    /**
     * Reads the arguments again on each access and yields an empty list when there are no
     * arguments or the key is absent.
     */
    private val selectedIdList: List<String> get() = arguments?.getStringArrayList(SELECTED_IDS_KEY).orEmpty()
    private lateinit var albumFilterViewModel: AlbumFilterViewModel
    override fun initViewModel(): BaseViewModel? {
        albumFilterViewModel = getViewModel(this, AlbumFilterViewModel::class.java)
        // Both observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment instance, not once per view.
        albumFilterViewModel.rvVisibilityLiveData.observe(this, Observer {
            updateListVisibility()
        })
        // Action codes other than CODE_REQ_ALBUM are ignored.
        albumFilterViewModel.actionLiveData.observe(this, Observer { action ->
            when (action) {
                AlbumFilterViewModel.CODE_REQ_ALBUM -> {
                    refreshFilterLabels()
                    bindAdapters()
                }
                else -> {
                }
            }
        })
        return albumFilterViewModel
    }

    @BindView(R.id.tvAge)
    lateinit var tvAge: TextView

    @BindView(R.id.tvTheme)
    lateinit var tvTheme: TextView

    @BindView(R.id.tvFilter)
    lateinit var tvFilter: TextView

    @BindView(R.id.line_view2)
    lateinit var line_view2: View

    @BindView(R.id.rv_albumLinear)
    lateinit var rv_albumLinear: RecyclerView

    @BindView(R.id.rv_albumGrid)
    lateinit var rv_albumGrid: RecyclerView

    /**
     * Both getters fall back to an empty string when the key is missing.
     */
    private val categoryId get() = getBundleString(CATEGORY_ID_KEY, "")
    private val title get() = getBundleString(TITLE_KEY, "")
    private lateinit var albumTagFilterPopup: AlbumTagFilterPopup

    @OnClick(R.id.tvAge, R.id.tvTheme, R.id.tvFilter, R.id.iv_search)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tvAge -> {
                highlightView(view as TextView)
                showTagPopup(AlbumFilterViewModel.FILTER_TAG_AGE)
            }
            R.id.tvTheme -> {
                highlightView(view as TextView)
                showTagPopup(AlbumFilterViewModel.FILTER_TAG_THEME)
            }
            R.id.tvFilter -> {
                highlightView(view as TextView)
                showTagPopup(AlbumFilterViewModel.FILTER_TAG_ALL)
            }
            R.id.iv_search -> {
                context?.let { HomeActionActivity.navTo(it, HomeActionActivity.HOME_SEARCH) }
            }
        }
    }

    /**
     * The position is looked up in the helper of whichever list rvVisibilityLiveData says is
     * shown. For example, value 2 and position 4 read albumGridHelper[4]. Any other value, or a
     * null helper, gives a null item and no navigation.
     */
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        val item: AlbumsInfoBean? = when (albumFilterViewModel.rvVisibilityLiveData.value) {
            1 -> albumFilterViewModel.albumLinearHelper?.get(position) as AlbumsInfoBean?
            2 -> albumFilterViewModel.albumGridHelper?.get(position) as AlbumsInfoBean?
            else -> null
        }
        context?.let {
            if (item != null)
                AlbumHomeActivity.goTo(it, item.albumId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // selectedIdList and categoryId come from the arguments that newInstance set.
        // albumFilterViewModel is lateinit, so initViewModel must already have run.
        albumFilterViewModel.selectedIdList = selectedIdList.toMutableList()
        albumFilterViewModel.categoryTagId = categoryId
        // The popup is created once per fragment instance, so it outlives any single view;
        // onDestroyView dismisses it.
        albumTagFilterPopup = AlbumTagFilterPopup(context)
        albumTagFilterPopup.setClickListener(object : AlbumTagFilterPopup.OnClickListener {
            override fun onSelectedTag() {
                bindAdapters()
            }
        })
        albumTagFilterPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                applyArrowStyle()
                refreshFilterLabels()
            }
        })
        // Both adapters share one listener, which works out its source list from the visibility
        // value when it is clicked.
        albumGridAdapter.setOnItemClickListener(itemClickListener)
        albumDetailAdapter.setOnItemClickListener(itemClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is anchored to line_view2, so it is dismissed when that view is torn down.
        if (albumTagFilterPopup.isShowing) {
            albumTagFilterPopup.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding has to happen before any of the bound views below are touched.
        localBindView(view)
        initTopBarFinish(title)
        rv_albumLinear.adapter = albumDetailAdapter
        rv_albumLinear.layoutManager = LinearLayoutManager(context)
        rv_albumGrid.adapter = albumGridAdapter
        rv_albumGrid.layoutManager = GridLayoutManager(context, 3)
        // The labels and list visibility are first drawn from whatever state the view model
        // already holds, and only then are the filter tags requested.
        refreshFilterLabels()
        updateListVisibility()
        albumFilterViewModel.getAlbumFilterTags()
    }

    private fun showTagPopup(tagType: Int) {
        // Loads the tag list for the chosen type each time before showing, so one popup serves all
        // three tabs.
        albumTagFilterPopup.setAlbumTagBeanList(albumFilterViewModel.getAlbumTag(tagType))
        albumTagFilterPopup.showPopupWindow(line_view2)
    }

    // 1 shows the linear list, 2 the grid, anything else hides both
    private fun updateListVisibility() {
        when (albumFilterViewModel.rvVisibilityLiveData.value) {
            1 -> {
                rv_albumLinear.visibility = View.VISIBLE
                rv_albumGrid.visibility = View.GONE
            }
            2 -> {
                rv_albumLinear.visibility = View.GONE
                rv_albumGrid.visibility = View.VISIBLE
            }
            else -> {
                rv_albumLinear.visibility = View.GONE
                rv_albumGrid.visibility = View.GONE
            }
        }
    }

    /**
     * The fragment only supplies the adapters; the view model decides what data they are filled
     * with.
     */
    private fun bindAdapters() {
        albumFilterViewModel.setAlbumLinearAdapter(albumDetailAdapter)
        albumFilterViewModel.setAlbumGridAdapter(albumGridAdapter)
    }

    private fun highlightView(view: TextView) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
        // intrinsic size first, otherwise the arrow would not show.
        val drawable = resources.getDrawable(R.drawable.triangle_pre, null)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        view.setCompoundDrawables(null, null, drawable, null)
        // Only the tapped tab is highlighted; applyArrowStyle restores all tabs when the popup is
        // dismissed.
        view.setTextColor(getColorCompat(R.color.colorPrimary))
    }

    private fun refreshFilterLabels() {
        tvAge.text = albumFilterViewModel.getSelectedAgeTag()
        tvTheme.text = albumFilterViewModel.getSelectedThemeTag()
        // Unlike the other two tabs, this label is fixed text and does not reflect a selected tag.
        tvFilter.text = "筛选"
    }

    private fun applyArrowStyle() {
        // One drawable instance with the same bounds is shared by all three tabs.
        val drawable = resources.getDrawable(R.drawable.triangle_def, null)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tvAge.setCompoundDrawables(null, null, drawable, null)
        tvTheme.setCompoundDrawables(null, null, drawable, null)
        tvFilter.setCompoundDrawables(null, null, drawable, null)
        val color = getColorCompat(R.color.arrowColor)
        tvAge.setTextColor(color)
        tvTheme.setTextColor(color)
        tvFilter.setTextColor(color)
    }

    /**
     * The adapters are created with the fragment, so they survive view recreation, and
     * onViewCreated attaches them to the new RecyclerViews.
     */
    private val albumDetailAdapter = AlbumListAdapter()
    private val albumGridAdapter = AlbumGridAdapter()

    companion object {
        private const val CATEGORY_ID_KEY = "categoryId"
        private const val TITLE_KEY = "title"
        private const val SELECTED_IDS_KEY = "selectedIdList"

        // The values are kept in the arguments, so a fragment that the system makes again has them
        // too.
        fun newInstance(categoryId: String, title: String, selectedIdList: List<String>): AlbumFilterFragment {
            return AlbumFilterFragment().apply {
                arguments = Bundle().apply {
                    putString(CATEGORY_ID_KEY, categoryId)
                    putString(TITLE_KEY, title)
                    // putStringArrayList needs an ArrayList, so the list is copied into one.
                    putStringArrayList(SELECTED_IDS_KEY, ArrayList(selectedIdList))
                }
            }
        }
    }
}

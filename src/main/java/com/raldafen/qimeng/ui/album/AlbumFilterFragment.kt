/*
 * Shows the albums of one category in either a linear list or a three-column grid, lets the user
 * narrow them by tags, and opens an album's home screen on tap. The category id, title and
 * selected ids come from the fragment arguments and are handed to AlbumFilterViewModel in
 * onCreate. The view model's filterType LiveData decides which list is visible, and a refreshEvent
 * of 4 reloads the label text and rebinds the adapters. Tapping a label highlights it and opens
 * AlbumTagFilterPopup with that label's tags. Picking a tag rebinds the adapters, and closing the
 * popup resets the labels.
 */
package com.raldafen.qimeng.ui.album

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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.AlbumFilterViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AlbumListAdapter
import com.raldafen.qimeng.adapter.AlbumGridAdapter
import com.raldafen.qimeng.widget.AlbumTagFilterPopup
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import razerdp.basepopup.BasePopupWindow

class AlbumFilterFragment : BaseFragment() {

    @BindView(R.id.rv_albumLinear)
    lateinit var rv_albumLinear: RecyclerView
    @BindView(R.id.rv_albumGrid)
    lateinit var rv_albumGrid: RecyclerView
    @BindView(R.id.tvAge)
    lateinit var tvAge: TextView
    @BindView(R.id.tvTheme)
    lateinit var tvTheme: TextView
    @BindView(R.id.tvFilter)
    lateinit var tvFilter: TextView
    @BindView(R.id.line_view2)
    lateinit var line_view2: View

    /**
     * Read again from the arguments on each access, and falls back to an empty string when the key
     * is absent.
     */
    private val title: String get() = getBundleString(TITLE_KEY, "")
    private lateinit var albumFilterViewModel: AlbumFilterViewModel
    private val categoryId get() = getBundleString(CATEGORY_ID_KEY, "")
    private lateinit var albumTagFilterPopup: AlbumTagFilterPopup
    /**
     * Gives a new empty list when there are no arguments or the key is missing, so the view model
     * never receives null.
     */
    private val selectedIdList: MutableList<String> get() = arguments?.getStringArrayList(SELECTED_IDS_KEY) ?: mutableListOf()
    /**
     * Both adapters share this listener. It takes the item from the view model's adapter for the
     * current filterType, not from the adapter passed in, so a filterType other than 1 or 2 (or
     * none yet) makes taps do nothing.
     */
    private val itemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // 1: linear list shown, 2: grid shown
            when (albumFilterViewModel.filterType().value) {
                1 -> {
                    // The nullable cast means a missing item skips navigation, as does a fragment
                    // with no context.
                    val item = albumFilterViewModel.linearAlbums()?.getItem(position) as AlbumsInfoBean?
                    item?.run {
                        context?.let {
                            AlbumHomeActivity.goTo(it, item.albumId)
                        }
                    }
                }
                2 -> {
                    val item = albumFilterViewModel.gridAlbums()?.getItem(position) as AlbumsInfoBean?
                    item?.let {
                        context?.let {
                            AlbumHomeActivity.goTo(it, item.albumId)
                        }
                    }
                }
            }
        }

    }

    private val albumLinearAdapter = AlbumListAdapter()

    private val albumGridAdapter = AlbumGridAdapter()


    /**
     * Undoes setTextSelected on all three labels at once. setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds, which are empty until set. One
     * drawable instance is shared by the three views.
     */
    private fun setFilterTextNormal() {
        val triangleDef = resources.getDrawable(R.drawable.triangle_def, null)
        triangleDef.setBounds(0, 0, triangleDef.intrinsicWidth, triangleDef.intrinsicHeight)
        tvAge.setCompoundDrawables(null, null, triangleDef, null)
        tvTheme.setCompoundDrawables(null, null, triangleDef, null)
        tvFilter.setCompoundDrawables(null, null, triangleDef, null)
        val colorId = getColorCompat(R.color.arrowColor)
        tvAge.setTextColor(colorId)
        tvTheme.setTextColor(colorId)
        tvFilter.setTextColor(colorId)
    }

    private fun setTextSelected(view: TextView) {
        val drawable = resources.getDrawable(R.drawable.triangle_pre, null)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        view.setCompoundDrawables(null, null, drawable, null)
        view.setTextColor(getColorCompat(R.color.colorPrimary))
    }

    /**
     * Each label maps to a popup index: tvAge 1, tvTheme 2, tvFilter 3. The highlight stays until
     * the popup's dismiss listener resets it.
     */
    @OnClick(R.id.iv_search, R.id.tvAge, R.id.tvTheme, R.id.tvFilter)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tvAge -> {
                setTextSelected(view as TextView)
                showPopup(1)
            }
            R.id.tvTheme -> {
                setTextSelected(view as TextView)
                showPopup(2)
            }
            R.id.tvFilter -> {
                setTextSelected(view as TextView)
                showPopup(3)
            }
            R.id.iv_search -> apply {
                context?.let {
                    HomeActionActivity.navTo(it, 6)
                }
            }
        }
    }

    /**
     * setData runs before showing, so the popup opens with the tags for the label that was tapped.
     * It is anchored to line_view2.
     */
    private fun showPopup(index: Int) {
        albumTagFilterPopup.setData(albumFilterViewModel.tagsOf(index))
        albumTagFilterPopup.showPopupWindow(line_view2)
    }


    /**
     * Both observers are tied to the fragment's lifecycle. refreshView reads filterType().value
     * again rather than using the emitted value. Any refreshEvent other than 4 is ignored.
     */
    override fun initViewModel(): BaseViewModel? {
        albumFilterViewModel = getViewModel(this, AlbumFilterViewModel::class.java)
        albumFilterViewModel.run {
            filterType().observe(this@AlbumFilterFragment, Observer {
                refreshView()
            })
            refreshEvent().observe(this@AlbumFilterFragment, Observer {
                when (it) {
                    4 -> {
                        refreshTitle()
                        requestAlbum()
                    }
                    else -> {
                    }
                }
            })
        }
        return albumFilterViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_filter, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // albumFilterViewModel is lateinit, so this line relies on initViewModel having run;
        // selectedIdList and categoryId come from the arguments that newInstance set.
        albumFilterViewModel.setSelectedIds(selectedIdList)
        albumFilterViewModel.setCategoryId(categoryId)
        // The popup is built in onCreate, before any view exists, so it can outlive a view.
        // onDestroyView closes it for that reason.
        albumTagFilterPopup = AlbumTagFilterPopup(context)
        albumTagFilterPopup.setOnTagSelectedListener(object : AlbumTagFilterPopup.OnTagSelectedListener {
            override fun onSelectedTag() {
                requestAlbum()
            }
        })
        // Closing the popup clears the highlight and reloads the label text, whether or not a tag
        // was chosen.
        albumTagFilterPopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                setFilterTextNormal()
                refreshTitle()
            }
        })
        // The adapters are fields, so these listeners are set once per fragment. The adapters are
        // attached to the RecyclerViews again in each onViewCreated.
        albumGridAdapter.setOnItemClickListener(itemClickListener)
        albumLinearAdapter.setOnItemClickListener(itemClickListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before any use of the bound views, because they are lateinit and would throw
        // if read unbound.
        localBindView(view)
        initTopBarFinish(title)
        rv_albumLinear.adapter = albumLinearAdapter
        rv_albumLinear.layoutManager = LinearLayoutManager(context)
        rv_albumGrid.adapter = albumGridAdapter
        rv_albumGrid.layoutManager = GridLayoutManager(context, 3)
        // Labels and visibility are set before loadAlbums is called, so the first screen already
        // matches the view model's state.
        refreshTitle()
        refreshView()
        albumFilterViewModel.loadAlbums()
    }

    private fun refreshTitle() {
        tvAge.text = albumFilterViewModel.ageLabel()
        tvTheme.text = albumFilterViewModel.themeLabel()
        // The third label always shows this fixed text, whatever filter is selected.
        tvFilter.text = "筛选"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is anchored to a view that is being destroyed, so it is dismissed here if it
        // is still open.
        if (albumTagFilterPopup.isShowing) albumTagFilterPopup.dismiss()
    }

    private fun refreshView() {
        when (albumFilterViewModel.filterType().value) {
            1 -> {
                rv_albumLinear.visibility = View.VISIBLE
                rv_albumGrid.visibility = View.GONE
            }
            2 -> {
                rv_albumLinear.visibility = View.GONE
                rv_albumGrid.visibility = View.VISIBLE
            }
            else -> {
                // Also covers a null filterType before the view model sets one, which hides both
                // lists.
                rv_albumLinear.visibility = View.GONE
                rv_albumGrid.visibility = View.GONE
            }
        }
    }

    /**
     * Both adapters are passed each time, whichever list is currently visible.
     */
    private fun requestAlbum() {
        albumFilterViewModel.bindLinearAdapter(albumLinearAdapter)
        albumFilterViewModel.bindGridAdapter(albumGridAdapter)
    }

    companion object {
        private const val CATEGORY_ID_KEY = "categoryId"
        private const val TITLE_KEY = "title"
        private const val SELECTED_IDS_KEY = "selectedIdList"

        /**
         * The values are kept in the arguments, which onCreate reads, so a fragment that the system
         * makes again has them too.
         */
        fun newInstance(categoryId: String, title: String, selectedIdList: MutableList<String>) = AlbumFilterFragment().apply {
            arguments = Bundle().apply {
                putString(CATEGORY_ID_KEY, categoryId)
                putString(TITLE_KEY, title)
                // putStringArrayList needs an ArrayList, so the list is copied. Later changes to
                // the caller's list do not reach the arguments.
                putStringArrayList(SELECTED_IDS_KEY, ArrayList(selectedIdList))
            }
        }
    }
}

/*
 * Drives a search screen that shows either a keyword panel (hot words and history as wrapping
 * chips) or a tabbed result pager, switching between them by visibility. Typed text, chip taps,
 * the search button and the keyboard search action all end in SearchViewModel.search. The view
 * model's LiveData for history, hot keys and results flows back into the show methods, which
 * refill shared lists and flip panels. Adapters and pager pages are built in onCreate, views are
 * bound and wired in onCreateView, and initViewModel must assign the view model before either view
 * setup or any click runs.
 */
package com.raldafen.qimeng.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.SearchResultBean
import com.raldafen.core.viewmodel.SearchViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.core.widget.watcher.SimpleTextWatcher
import common.util.view.input.ViewUtils
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.SearchItemListAdapter
import com.raldafen.qimeng.adapter.ViewPagerFragmentAdapter
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.widget.customeview.ExtendSmartTabLayout

class SearchHomeFragment : BaseFragment() {
    /**
     * These lateinit view fields are filled only by localBindView in onCreateView, and the
     * listeners below touch them, so none of those listeners may fire before the view exists.
     */
    @BindView(R.id.fm_home_et_search)
    lateinit var etSearch: EditText
    @BindView(R.id.tv_cancel)
    lateinit var tv_cancel: TextView
    @BindView(R.id.tv_search)
    lateinit var tv_search: TextView
    @BindView(R.id.ll_list)
    lateinit var llData: LinearLayout
    @BindView(R.id.ll_keyword)
    lateinit var llKeyword: LinearLayout
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout
    @BindView(R.id.vp)
    lateinit var viewPager: ViewPager
    @BindView(R.id.iv_delete)
    lateinit var iv_clearHistory: ImageView
    @BindView(R.id.tv_hotSearch)
    lateinit var tv_hotSearch: TextView
    @BindView(R.id.tv_searchHistory)
    lateinit var tv_searchHistory: TextView
    /**
     * Assigned in initViewModel and used for every search, load and clear; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var homeSearchViewModel: SearchViewModel
    private lateinit var viewPagerFragmentAdapter: ViewPagerFragmentAdapter
    private lateinit var hotWordsAdapter: SearchItemListAdapter
    private lateinit var historyAdapter: SearchItemListAdapter
    /**
     * The adapters hold these lists by reference, and showHotKey and showHistory replace their
     * contents in place and then notify, so the instances must never be swapped.
     */
    private val hotKeysData = ArrayList<String>()
    private val historyData = ArrayList<String>()
    /**
     * Given only to the first pager page, so that page can move the pager to another tab index.
     */
    private val onPageChangedListener = object :
            OnPageChangedListener {
        override fun pageChanged(index: Int) {
            viewPager.currentItem = index
        }
    }
    /**
     * Emptying the box returns the screen to the keyword panel, and every edit, empty or not, then
     * re-evaluates which action button shows.
     */
    private val simpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (TextUtils.isEmpty(s)) {
                llData.visibility = View.GONE
                llKeyword.visibility = View.VISIBLE
            }
            changeAction()
        }
    }
    private val editorActionListener = object : TextView.OnEditorActionListener {

        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only the keyboard's search action is handled, and the Boolean from search is
            // returned as the handled flag; any other action returns false so the default
            // behaviour applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                return homeSearchViewModel.search(etSearch.text?.toString() ?: "")
            }
            return false
        }

    }

    override fun initViewModel(): BaseViewModel? {
        homeSearchViewModel = getViewModel(this, SearchViewModel::class.java)
        // Each observer drops null emissions, so the show methods always get a value, and the
        // observers follow this fragment's lifecycle rather than the view's.
        homeSearchViewModel.searchHistory().observe(this, Observer {
            if (it != null) {
                showHistory(it)
            }
        })
        homeSearchViewModel.hotKeys().observe(this, Observer {
            if (it != null) {
                showHotKey(it)
            }
        })
        homeSearchViewModel.searchResult().observe(this, Observer {
            if (it != null) {
                showSearchResult(it)
            }
        })
        return homeSearchViewModel
    }

    @OnClick(R.id.tv_cancel, R.id.tv_search, R.id.iv_delete)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel//取消
            -> {
                // Cancel acts as back only when the box is empty; otherwise it just clears the
                // text, and through the text watcher that restores the keyword panel and the
                // button state.
                ViewUtils.hideSoftInput(this, etSearch)
                if (TextUtils.isEmpty(etSearch.text)) {
                    finishView()
                } else {
                    etSearch.setText("")
                }
            }
            R.id.tv_search//搜索
            -> {
                homeSearchViewModel.search(etSearch.text?.toString() ?: "")
            }
            R.id.iv_delete//删除历史记录
            -> {
                // Nothing is cleared until the dialog is confirmed, and the panel changes only
                // when the history LiveData emits again into showHistory.
                val dialog = ConfirmDialog()
                dialog.setMessage("确认删除全部历史记录？")
                dialog.setOnConfirmClickListener(object : ConfirmClickListener {
                    override fun onClick() {
                        homeSearchViewModel.clearHistory()
                    }
                })
                dialog.initView()
                showDialog(dialog)
            }
        }
    }

    /**
     * Shows the search button only for trimmed text of two or more characters and cancel
     * otherwise: " a " trims to "a" (length 1) and shows cancel, while "ab" shows search.
     * isNullOrBlank also smart-casts content to non-null for the length check.
     */
    private fun changeAction() {
        val content = etSearch.text?.toString()?.trim()
        if (content.isNullOrBlank() || (content.length) < 2) {
            tv_search.visibility = View.GONE
            tv_cancel.visibility = View.VISIBLE
        } else {
            tv_search.visibility = View.VISIBLE
            tv_cancel.visibility = View.GONE
        }
    }

    /**
     * Refills the shared history list, then hides both the delete icon and the history header when
     * the list is empty.
     */
    private fun showHistory(list: List<String>) {
        historyData.clear()
        historyData.addAll(list)
        historyAdapter.notifyDataSetChanged()
        if (list.isNullOrEmpty()) {
            iv_clearHistory.visibility = View.GONE
            tv_searchHistory.visibility = View.GONE
        } else {
            iv_clearHistory.visibility = View.VISIBLE
            tv_searchHistory.visibility = View.VISIBLE
        }

    }

    /**
     * Same refill pattern as history, but an empty list hides only the hot-search header.
     */
    private fun showHotKey(list: List<String>) {
        hotKeysData.clear()
        hotKeysData.addAll(list)
        hotWordsAdapter.notifyDataSetChanged()
        if (list.isNullOrEmpty()) {
            tv_hotSearch.visibility = View.GONE
        } else {
            tv_hotSearch.visibility = View.VISIBLE
        }
    }

    /**
     * The payload is not read here. While the box holds text this switches to the first tab and
     * reveals the result panel, so a result arriving after the box was cleared leaves the keyword
     * panel in place.
     */
    private fun showSearchResult(result: SearchResultBean) {
        if (!TextUtils.isEmpty(etSearch.text)) {
            viewPager.currentItem = 0
            llData.visibility = View.VISIBLE
            llKeyword.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapters are created here, before onCreateView attaches them. A hot-word tap fills the
        // box, moves the caret to its end and searches the word as it stands.
        hotWordsAdapter = SearchItemListAdapter(hotKeysData)
        hotWordsAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                etSearch.setText(hotKeysData[position])
                etSearch.setSelection(hotKeysData[position].length)
                homeSearchViewModel.search(hotKeysData[position])
            }
        }
        historyAdapter = SearchItemListAdapter(historyData)
        historyAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // History entries are trimmed for the search and skipped when blank, but the box
                // shows the untrimmed entry: " cat " searches "cat" while the box reads " cat ".
                val keyWord = historyData[position].trim()
                if (!TextUtils.isEmpty(keyWord)) {
                    etSearch.setText(historyData[position])
                    etSearch.setSelection(historyData[position].length)
                    homeSearchViewModel.search(keyWord)
                }
            }
        }
        // The order pages are added fixes the tab indices titled in onCreateView, with the
        // combined result page at index 0. The adapter uses childFragmentManager, so the pages are
        // nested inside this fragment.
        val list = ArrayList<Fragment>()
        val albumResultFragment = SearchResultFragment.newInstance().also {
            it.setOnPageChangedListener(onPageChangedListener)
        }
        val albumFragment = SearchResultAlbumFragment.newInstance()
        val audioFragment = SearchResultAudioFragment.newInstance()
        val streamerFragment = SearchResultStreamerFragment.newInstance()

        list.add(albumResultFragment)
        list.add(albumFragment)
        list.add(audioFragment)
        list.add(streamerFragment)
        viewPagerFragmentAdapter = ViewPagerFragmentAdapter(childFragmentManager, list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home_search, container, false)
        localBindView(view)
        var rvKeyword = view.findViewById<RecyclerView>(R.id.rv_keywords)
        var rvHistory = view.findViewById<RecyclerView>(R.id.rv_history)
        // Each chip list needs its own FlexboxLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews; both lay items out in rows that wrap.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        rvKeyword.layoutManager = layoutManager
        rvKeyword.adapter = hotWordsAdapter

        val layoutHistoryManager = FlexboxLayoutManager(context)
        layoutHistoryManager.flexDirection = FlexDirection.ROW
        layoutHistoryManager.flexWrap = FlexWrap.WRAP
        rvHistory.layoutManager = layoutHistoryManager
        rvHistory.adapter = historyAdapter
        etSearch.addTextChangedListener(simpleTextWatcher)
        etSearch.setOnEditorActionListener(editorActionListener)
        viewPager.adapter = viewPagerFragmentAdapter
        // With four pages, a limit of 4 keeps every page alive while tabs change.
        viewPager.offscreenPageLimit = 4
        tabLayout.setViewPager(viewPager)
        // Titles use the same indices the pages were added with in onCreate.
        tabLayout.setTabTitle(0, "全部")
        tabLayout.setTabTitle(1, "专辑")
        tabLayout.setTabTitle(2, "音频")
        tabLayout.setTabTitle(3, "主播")
        // Hot keys and history are requested each time the view is created, and changeAction sets
        // the buttons for the current text before any edit reaches the watcher.
        homeSearchViewModel.loadHotKeys()
        homeSearchViewModel.loadHistory()
        changeAction()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSoftInput(etSearch)
        // Puts the caret after any text already in the box; with no text it falls back to position
        // 0.
        etSearch.setSelection(etSearch.text?.length ?: 0)
    }

    companion object {
        /**
         * Builds the fragment with no arguments, so the screen always starts with an empty query.
         */
        fun newInstance(): SearchHomeFragment {
            return SearchHomeFragment()
        }
    }

    /**
     * Callback through which the first result page asks this fragment to show the pager page at
     * the given index.
     */
    interface OnPageChangedListener {
        fun pageChanged(index: Int)
    }
}

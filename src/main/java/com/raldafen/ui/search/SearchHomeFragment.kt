/*
 * Shows hot keywords and local search history as wrapping chip lists, then switches to a four-tab
 * result pager once a search returns results. Typing, chip taps, the search button and the
 * keyboard search action all lead to homeSearchViewModel.searchAll. The view model reports
 * history, hot keywords and results through three LiveData streams that initViewModel observes.
 * Because homeSearchViewModel is lateinit, it must be assigned before onCreateView or any listener
 * uses it. Adapters and the child result fragments are built once in onCreate and attached to each
 * new view in onCreateView.
 */
package com.raldafen.ui.search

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
import com.raldafen.R
import com.raldafen.adapter.SearchItemListAdapter
import com.raldafen.adapter.ViewPagerFragmentAdapter
import com.raldafen.core.extend.hideSoftKeyboard
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.SearchResultBean
import com.raldafen.core.viewmodel.SearchViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.base.BaseFragment
import com.raldafen.widget.customeview.tablayout.ExtendSmartTabLayout

class SearchHomeFragment : BaseFragment() {

    @BindView(R.id.fm_home_et_search)
    lateinit var etSearch: EditText
    @BindView(R.id.tabLayout)
    lateinit var tabLayout: ExtendSmartTabLayout
    @BindView(R.id.vp)
    lateinit var viewPager: ViewPager
    @BindView(R.id.ll_keyword)
    lateinit var llKeyword: LinearLayout
    @BindView(R.id.ll_list)
    lateinit var llData: LinearLayout
    @BindView(R.id.tv_cancel)
    lateinit var tv_cancel: TextView
    @BindView(R.id.tv_search)
    lateinit var tv_search: TextView
    @BindView(R.id.tv_hotSearch)
    lateinit var tv_hotSearch: TextView
    @BindView(R.id.tv_searchHistory)
    lateinit var tv_searchHistory: TextView
    @BindView(R.id.iv_delete)
    lateinit var iv_clearHistory: ImageView

    /**
     * Backing list owned by hotWordsAdapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    private val hotWords = ArrayList<String>()
    /**
     * Backing list owned by historyAdapter; like hotWords, it is only ever cleared and refilled.
     */
    private val historyData = ArrayList<String>()
    private lateinit var hotWordsAdapter: SearchItemListAdapter
    private lateinit var historyAdapter: SearchItemListAdapter
    private lateinit var homeSearchViewModel: SearchViewModel
    private lateinit var fragmentPagerAdapter: ViewPagerFragmentAdapter

    companion object {
        fun newInstance(): SearchHomeFragment {
            return SearchHomeFragment()
        }
    }

    /**
     * Given to the "all" results page so that page can move the pager to another tab by index, for
     * example 2 for the audio tab.
     */
    private val pageChangedListener: OnPageChangedListener = object : OnPageChangedListener {
        override fun pageChanged(index: Int) {
            viewPager.currentItem = index
        }
    }

    /**
     * Clearing the text returns to the keyword panel, but non-empty text never switches panels
     * here; only showSearchResult shows the result panel. The button state is updated after every
     * edit.
     */
    private val simpleTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (TextUtils.isEmpty(s)) {
                llData.visibility = View.GONE
                llKeyword.visibility = View.VISIBLE
            }
            updateSearchButtons()
        }
    }
    /**
     * Returns whatever searchAll returns for the search action, so the keyboard event counts as
     * handled only when that call reports true; every other action returns false and falls through
     * to default handling.
     */
    private val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                return homeSearchViewModel.searchAll(etSearch.text?.toString() ?: "")
            }
            return false
        }
    }


    /**
     * Refills the shared list and notifies the adapter; an empty list also hides the history
     * heading and the clear icon.
     */
    private fun updateSearchHistory(list: List<String>) {
        historyData.clear()
        historyData.addAll(list)
        historyAdapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            iv_clearHistory.visibility = View.GONE
            tv_searchHistory.visibility = View.GONE
        } else {
            iv_clearHistory.visibility = View.VISIBLE
            tv_searchHistory.visibility = View.VISIBLE
        }
    }

    /**
     * Same in-place refill as history, but an empty list hides only the hot-search heading.
     */
    private fun updateHotWords(list: List<String>) {
        hotWords.clear()
        hotWords.addAll(list)
        hotWordsAdapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            tv_hotSearch.visibility = View.GONE
        } else {
            tv_hotSearch.visibility = View.VISIBLE
        }
    }

    /**
     * All three observers use this fragment as lifecycle owner and ignore null values. The search
     * result's content is not read here; its arrival only triggers the panel switch.
     */
    override fun initViewModel(): BaseViewModel? {
        homeSearchViewModel = getViewModel(this, SearchViewModel::class.java).apply {
            searchHistoryLiveData.observe(this@SearchHomeFragment, Observer {
                it?.let {
                    updateSearchHistory(it)
                }

            })
            hotKeyLiveData.observe(this@SearchHomeFragment, Observer {
                it?.let {
                    updateHotWords(it)
                }
            })
            searchResult.observe(this@SearchHomeFragment, Observer {
                it?.let {
                    showSearchResult(it)

                }
            })
        }
        return homeSearchViewModel
    }

    /**
     * Butter Knife routes clicks on the cancel, search and delete views here by id.
     */
    @OnClick(R.id.tv_cancel, R.id.tv_search, R.id.iv_delete)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                /* *
                 * 输入框为空时退出搜索，否则清空输入框
                 */
                hideSoftKeyboard(etSearch)
                if (TextUtils.isEmpty(etSearch.text)) {
                    finishView()
                } else {
                    etSearch.setText("")
                }
            }
            R.id.tv_search -> {
                // Sends the raw untrimmed text with no length check; updateSearchButtons only
                // shows this button when the trimmed text has at least 2 characters.
                homeSearchViewModel.searchAll(etSearch.text?.toString() ?: "")
            }
            R.id.iv_delete -> {
                // Clearing history runs only from the dialog's positive button; dismissing the
                // dialog leaves history untouched.
                val messageDialog = MessageDialog()
                messageDialog.setContent("确认删除全部历史记录？")
                messageDialog.setOnPositiveClickListener(object : OnDialogClickListener {
                    override fun onClick() {
                        homeSearchViewModel.clearLocalSearchHistory()
                    }
                })
                messageDialog.setPositiveTextRed()
                showDialog(messageDialog)
            }
        }
    }

    /**
     * The adapters and pages are created here rather than in onCreateView, so they and their lists
     * survive when the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hotWordsAdapter = SearchItemListAdapter(hotWords)
        hotWordsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // setText fires simpleTextWatcher, which refreshes the buttons; the selection call
                // puts the caret at the end of the inserted word.
                etSearch.setText(hotWords[position])
                etSearch.setSelection(hotWords[position].length)
                homeSearchViewModel.searchAll(hotWords[position])
            }
        })
        historyAdapter = SearchItemListAdapter(historyData)
        historyAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The field shows the stored entry unchanged, but the search uses the trimmed
                // text, and blank entries do nothing; for example, "  jazz " is shown as is and
                // "jazz" is searched.
                historyData[position].trim().apply {
                    if (!TextUtils.isEmpty(this)) {
                        etSearch.setText(historyData[position])
                        etSearch.setSelection(historyData[position].length)
                        homeSearchViewModel.searchAll(this)
                    }
                }
            }
        })

        /**
         * 构建 FragmentPagerAdapter
         */

        val searchResultFragment = SearchResultFragment.newInstance().apply {
            onPageChangedListener = pageChangedListener
        }
        val searchResultAlbumFragment = SearchResultAlbumFragment.newInstance()
        val searchResultAudioFragment = SearchResultAudioFragment.newInstance()
        val searchResultStreamerFragment = SearchResultStreamerFragment.newInstance()

        // The order of this list fixes the page indices 0 to 3, which must match the tab titles
        // set in onCreateView and the indices used by pageChangedListener.
        val searchResultFragments = ArrayList<Fragment>().apply {
            add(searchResultFragment)
            add(searchResultAlbumFragment)
            add(searchResultAudioFragment)
            add(searchResultStreamerFragment)
        }
        // The child fragment manager is used because these pages are nested inside this fragment.
        fragmentPagerAdapter = ViewPagerFragmentAdapter(childFragmentManager,
                searchResultFragments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // localBindView fills the @BindView fields, so it must run before any of them is touched
        // below.
        val inflate = inflater.inflate(R.layout.fragment_home_search, container, false)
        localBindView(inflate)
        /* *
         * init RecyclerView
         */
        val rvKeyword = inflate.findViewById<RecyclerView>(R.id.rv_keywords)
        val rvHistory = inflate.findViewById<RecyclerView>(R.id.rv_history)

        /*
          * set LayoutManager

         */
        FlexboxLayoutManager(context).apply {
            // A row that wraps lays the chips out left to right and moves them to a new line when
            // the width runs out.
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }.also {
            rvKeyword.layoutManager = it
        }
        rvKeyword.adapter = hotWordsAdapter

        // Each RecyclerView gets its own layout manager instance, because one manager cannot be
        // attached to two lists.
        FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }.also {
            rvHistory.layoutManager = it
        }
        rvHistory.adapter = historyAdapter
        /******************基础功能初始化******************************/
        etSearch.addTextChangedListener(simpleTextWatcher)
        // The listeners are attached after binding, because etSearch is only available once
        // localBindView has run.
        etSearch.setOnEditorActionListener(editorActionListener)
        /**
         * init ViewPager and add smartTabLayout
         */
        viewPager.adapter = fragmentPagerAdapter
        // The tabs are created from the pager's adapter first, and the titles are then set by the
        // same indices as the page list.
        tabLayout.setViewPager(viewPager)
        tabLayout.setTabTitle(0, "全部")
        tabLayout.setTabTitle(1, "专辑")
        tabLayout.setTabTitle(2, "音频")
        tabLayout.setTabTitle(3, "主播")
        // Loads the stored history and the hot keywords; the results arrive later through the
        // observers registered in initViewModel.
        homeSearchViewModel.getLocalSearchHistory()
        homeSearchViewModel.getKeyWords()
        // Sets the initial button state; an empty field shows cancel and hides search.
        updateSearchButtons()
        return inflate
    }


    /**
     * If the field was cleared before the result arrived, the keyword panel stays visible.
     * Otherwise the pager goes back to the "all" tab and the result panel replaces the keyword
     * panel.
     */
    private fun showSearchResult(bean: SearchResultBean) {
        if (!TextUtils.isEmpty(etSearch.text)) {
            viewPager.setCurrentItem(0)
            llData.visibility = View.VISIBLE
            llKeyword.visibility = View.GONE
        }
    }

    /**
     * Exactly one of the two buttons is visible at a time. Length is measured after trimming: "a "
     * trims to "a" (length 1), so cancel is shown, while "ab" shows search.
     */
    private fun updateSearchButtons() {
        val keyword = etSearch.text?.trim()
        if (keyword.isNullOrBlank() || keyword.length < 2) {
            tv_search.visibility = View.GONE
            tv_cancel.visibility = View.VISIBLE
        } else {
            tv_search.visibility = View.VISIBLE
            tv_cancel.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Callback through which a result page asks this host fragment to change the visible pager
     * tab.
     */
    interface OnPageChangedListener {
         fun pageChanged(index: Int)
    }

}

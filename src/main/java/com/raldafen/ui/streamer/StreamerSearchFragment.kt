/*
 * Searches streamers by a typed keyword and opens the chosen streamer's home page. Nothing is
 * loaded until the keyboard's search action fires. A non-blank trimmed key is then stored on the
 * view model, and setupAdapter builds, attaches and hands over a fresh adapter, so each search
 * replaces the previous list. Picking a result navigates and then calls finishView. Cancel clears
 * any typed text first and pops the fragment only when the box is already empty.
 */
package com.raldafen.ui.streamer

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.StreamerListAdapter
import com.raldafen.core.extend.hideSoftKeyboard
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.StreamerSearchViewModel
import com.raldafen.ui.base.BaseFragment

/**
 * 主播搜索
 */
class StreamerSearchFragment : BaseFragment() {
    
    /**
     * This instance gets a click listener in onCreate, while the lists shown after a search use
     * the instances built in setupAdapter.
     */
    private val adapter = StreamerListAdapter()
    private lateinit var streamerSearchViewModel: StreamerSearchViewModel
    
    /**
     * A new adapter is built on every search, so each keyword starts from an adapter with no
     * items. The key is stored on the view model just before this runs.
     */
    private fun setupAdapter() {
        val adapter = StreamerListAdapter()
        adapter.setOnItemClickListener(itemClickListener)
        rv_allStreamer.layoutManager = LinearLayoutManager(context)
        rv_allStreamer.adapter = adapter
        streamerSearchViewModel.setStreamerListAdapter(adapter)
    }
    
    override fun initViewModel(): BaseViewModel {
        streamerSearchViewModel = getViewModel(this, StreamerSearchViewModel::class.java)
        return streamerSearchViewModel
    }
    
    @OnClick(R.id.tv_cancel)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                // The keyboard is hidden in both branches. For example, with "ab" typed, the first
                // tap clears the text and the fragment stays; a second tap on the empty box pops
                // it.
                hideSoftKeyboard(etSearch)
                if (TextUtils.isEmpty(etSearch.text)) {
                    pop()
                } else {
                    etSearch.setText("")
                }
            }
        }
    }
    
    companion object {
        fun newInstance(): StreamerSearchFragment {
            return StreamerSearchFragment()
        }
    }
    
    @BindView(R.id.etSearch)
    lateinit var etSearch: EditText
    
    @BindView(R.id.rv_allStreamer)
    lateinit var rv_allStreamer: RecyclerView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.setOnItemClickListener { _, _, position ->
            streamerSearchViewModel.streamerListHelper?.get(position)?.let { bean ->
                context?.let {
                    StreamerHomeActivity.navTo(it, bean.uid)
                }
            }
        }
    }
    
    /**
     * Attached to every adapter from setupAdapter. It navigates first and then calls finishView,
     * and it does nothing when there is no context or no bean at that position.
     */
    private val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        streamerSearchViewModel.streamerListHelper?.get(position)?.let { user ->
            context?.let {
                StreamerHomeActivity.navTo(it, user.uid)
                finishView()
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_streamer_search, container, false)
        localBindView(view)
        // The listener property is declared further down, but property initializers run when the
        // fragment is constructed, so it is set before onCreateView uses it.
        etSearch.setOnEditorActionListener(
            editorActionListener
        )
        return view
    }
    
    private val editorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed first, so input made only of spaces becomes "" and starts no
                // search.
                val key = (etSearch.text?.trim()?.toString() ?: "")
                if (key.isNotBlank()) {
                    streamerSearchViewModel.key = key
                    setupAdapter()
                }
            }
            // False is returned even after a search, so the action is reported as not consumed.
            return@OnEditorActionListener false
        }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Searches for streamers by keyword and lists the results in rv_allStreamer. The IME search action
 * stores the trimmed keyword in StreamerSearchViewModel and calls search, which installs a fresh
 * StreamerListAdapter and binds it to the view model. Tapping a result opens StreamerHomeActivity
 * for that item's uid. The cancel button clears the field, or pops the fragment when the field is
 * already empty.
 */
package com.raldafen.qimeng.ui.streamer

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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.StreamerDetailBean
import com.raldafen.core.util.hideSoftInput
import com.raldafen.core.viewmodel.StreamerSearchViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.StreamerListAdapter
import com.raldafen.qimeng.ui.base.BaseFragment

class StreamerSearchFragment : BaseFragment() {
    /**
     * The item is looked up in the view model's albumInfoList rather than in the adapter. If the
     * list is missing or the entry at that position is null, the click ends without navigating.
     */
    private val itemClickListener =
        BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val list = streamerSearchViewModel.albumInfoList ?: return@OnItemClickListener
            val item = list[position] as StreamerDetailBean? ?: return@OnItemClickListener
            context?.let {
                StreamerHomeActivity.navTo(it, item.uid)
                // Reached only after navigation was started with a non-null context.
                finishView()
            }
        }

    /**
     * Returns false for every action, so the editor's default handling still runs.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                // The text is trimmed before the check, so a field holding only spaces never
                // starts a search.
                val keyword = etSearch.text?.trim()?.toString() ?: ""
                if (keyword.isNotBlank()) {
                    streamerSearchViewModel.keyword = keyword
                    search()
                }
            }
        }
        false
    }

    private val streamerListAdapter = StreamerListAdapter()

    private lateinit var streamerSearchViewModel: StreamerSearchViewModel

    @BindView(R.id.etSearch)
    lateinit var etSearch: EditText

    @BindView(R.id.rv_allStreamer)
    lateinit var rv_allStreamer: RecyclerView

    /**
     * Each search builds a new adapter instead of reusing one, and bindAdapter hands it to the
     * view model to fill.
     */
    private fun search() {
        val adapter = StreamerListAdapter()
        adapter.onItemClickListener = itemClickListener
        rv_allStreamer.layoutManager = LinearLayoutManager(context)
        rv_allStreamer.adapter = adapter
        streamerSearchViewModel.bindAdapter(adapter)
    }

    override fun initViewModel(): BaseViewModel {
        // streamerSearchViewModel is lateinit. The click and editor listeners read it, so they
        // would throw if they ran before this assignment.
        streamerSearchViewModel = getViewModel(this, StreamerSearchViewModel::class.java)
        return streamerSearchViewModel
    }

    @OnClick(R.id.tv_cancel)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                hideSoftInput(etSearch)
                // Pressing cancel while the field has text clears it. Pressing it on an empty
                // field leaves the screen.
                if (TextUtils.isEmpty(etSearch.text))
                    pop()
                else
                    etSearch.setText("")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        streamerListAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val list = streamerSearchViewModel.albumInfoList ?: return@OnItemClickListener
                val item = list[position] as StreamerDetailBean? ?: return@OnItemClickListener
                context?.let {
                    StreamerHomeActivity.navTo(it, item.uid)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSoftInput(etSearch)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_streamer_search, container, false)
        localBindView(view)

        // Set after localBindView, because etSearch is lateinit and is only assigned by binding.
        etSearch.setOnEditorActionListener(editorActionListener)

        return view
    }

    companion object {
        fun newInstance(): StreamerSearchFragment {
            return StreamerSearchFragment()
        }
    }
}

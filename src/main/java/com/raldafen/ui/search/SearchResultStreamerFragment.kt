/*
 * Lists the streamers found by a search, backed by a streamerListHelper kept on the
 * SearchViewModel that is shared through the parent fragment. Each time the page becomes visible,
 * its adapter is handed to the view model. Each time it is hidden, the helper is released and set
 * to null. streamerSizeLiveData drives whether the empty-view text is shown, and item clicks look
 * up the tapped streamer through the helper.
 */
package com.raldafen.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.adapter.StreamerListAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.StreamerDetailBean
import com.raldafen.core.viewmodel.SearchViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.streamer.StreamerHomeActivity

class SearchResultStreamerFragment: BaseFragment() {

    private lateinit var searchViewModel: SearchViewModel

    private val streamerAdapter = StreamerListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_search_result_streamer,
            container,
            false
        )
    }

    /**
     * Once the helper is nulled, clicks find no bean until the page is shown again and a new
     * adapter hand-off takes place.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        searchViewModel.streamerListHelper?.release()
        searchViewModel.streamerListHelper = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        searchViewModel.setStreamerListAdapter(streamerAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = streamerAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initViewModel(): BaseViewModel? {
        // Same parent-scoped instance as the other result pages; the !! throws if there is no
        // parent fragment.
        searchViewModel = getViewModel(parentFragment!!, SearchViewModel::class.java)
        searchViewModel.streamerSizeLiveData.observe(this, Observer {
            // A count of 3 hides the empty text; a count of 0 shows it.
            requireView().findViewById<TextView>(R.id.tv_emptyView).visibility = if (it > 0) View.GONE else View.VISIBLE
        })
        return searchViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        streamerAdapter.setOnItemClickListener { _, _, position ->
            context?.let {
                // The helper is null while hidden, and a null result makes the click return
                // without navigating.
                val bean = searchViewModel.streamerListHelper?.get(position) as StreamerDetailBean?
                bean?: return@setOnItemClickListener
                StreamerHomeActivity.navTo(it, bean.uid)
            }
        }
    }

    companion object {
        fun newInstance(): SearchResultStreamerFragment {
            return SearchResultStreamerFragment()
        }
    }

}

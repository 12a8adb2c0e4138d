/*
 * Shows the combined search results held by a SearchViewModel shared with the parent fragment, and
 * routes taps on them to the player, album or streamer screens. The fragment's results list backs
 * the adapter directly, so the LiveData observer refills that list in place and then tells the
 * adapter to redraw. "More" footer rows don't open anything; they ask onPageChangedListener to
 * switch to another result page. initViewModel needs this fragment to be nested in a parent
 * fragment.
 */
package com.raldafen.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.adapter.SearchResultAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.SearchResultPack
import com.raldafen.core.viewmodel.SearchViewModel
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.ui.streamer.StreamerHomeActivity

class SearchResultFragment : BaseFragment() {

    private lateinit var searchViewModel: SearchViewModel

    /**
     * Passed to the adapter by reference and only ever cleared and refilled, never reassigned, so
     * the adapter always sees the current contents.
     */
    private val results = mutableListOf<SearchResultPack>()
    private val resultAdapter = SearchResultAdapter(results)

    private lateinit var recyclerView: RecyclerView

    var onPageChangedListener: SearchHomeFragment.OnPageChangedListener? = null

    companion object {
        fun newInstance(): SearchResultFragment {
            return SearchResultFragment()
        }
    }

    /**
     * Registered once at construction; each click reads results[position] at that moment, so it
     * reflects the latest data.
     */
    init {
        resultAdapter.setOnItemClickListener { _, _, position ->
            val type = results[position].type
            when(type) {
                // single audio
                SearchResultPack.TYPE_AUDIO -> {
                    context?.let {
                        val audioBean = results[position].audioBean ?: return@setOnItemClickListener
                        val albumId = audioBean.albumId
                        // An audio with a null or blank albumId plays on its own; otherwise the
                        // album is opened, with the index in this combined list passed as
                        // position.
                        if (albumId.isNullOrBlank()) {
                            PlayerActivity.goFromSingleAudio(it, audioBean)
                        } else {
                            PlayerActivity.goFromAlbum(it, albumId, audioBean = audioBean, position = position)
                        }
                    }

                }
                // album
                SearchResultPack.TYPE_ALBUM -> {
                    context?.let {
                        // If the album info or its albumId is null, the click is ignored and
                        // nothing opens.
                        AlbumHomeActivity.goTo(it, results[position].albumsInfoBean?.albumId ?: return@setOnItemClickListener)
                    }

                }
                // streamer
                SearchResultPack.TYPE_HOST -> {
                    context?.let {
                        // A missing host still opens the streamer screen, with an empty uid.
                        StreamerHomeActivity.navTo(it, results[position].hostBoolean?.uid ?: "")
                    }

                }
                // "more" entries switch to the matching result page
                SearchResultPack.TYPE_AUDIO_FOOTER -> {
                    // Each footer type maps to a fixed page number: the audio footer to 2, the
                    // host footer to 3 and the album footer to 1. With no listener set, the tap
                    // does nothing.
                    onPageChangedListener?.pageChanged(2)
                }
                SearchResultPack.TYPE_HOST_FOOTER -> {
                    onPageChangedListener?.pageChanged(3)
                }
                SearchResultPack.TYPE_ALBUM_FOOTER -> {
                    onPageChangedListener?.pageChanged(1)
                }
            }
        }
    }

    override fun initViewModel(): BaseViewModel {
        // Scoping the view model to the parent lets sibling result pages share one instance; the
        // !! throws if this fragment has no parent.
        searchViewModel = getViewModel(parentFragment!!, SearchViewModel::class.java)
        searchViewModel.resultAllLiveData.observe(this, Observer {
            // A null emission leaves the list empty rather than keeping stale results.
            results.clear()
            if (it != null) {
                results.addAll(it)
            }
            resultAdapter.notifyDataSetChanged()
        })
        return searchViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_result, container, false)
        // This id comes from a different R class than the layout above.
        recyclerView = view.findViewById(com.raldafen.qimeng.R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = resultAdapter
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

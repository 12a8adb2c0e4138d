/*
 * Shows search results held in a SearchViewModel shared with the parent fragment, and routes taps
 * on them. The observer set up in initViewModel copies each new result list into data1, which is
 * the list adapter1 renders, then toggles the empty view. Each tap is handled by its result's type
 * code: it opens a streamer, album or player screen, or asks the parent through
 * onPageChangedListener to switch pages. The observer calls requireView, so results must not
 * arrive before onCreateView has returned a view.
 */
package com.raldafen.qimeng.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.SearchResultPack
import com.raldafen.core.viewmodel.SearchViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.SearchResultAdapter
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.player.PlayerNewActivity
import com.raldafen.qimeng.ui.streamer.StreamerHomeActivity
import com.raldafen.qimeng.widget.customeview.EmptyView

//搜索结果
class SearchResultFragment : BaseFragment() {

    companion object {

        fun newInstance() = SearchResultFragment()
    }

    private lateinit var searchViewModel: SearchViewModel
    private lateinit var rv_list: RecyclerView

    /**
     * This exact list instance is given to adapter1, so rows change only by mutating it and
     * notifying, never by reassigning it.
     */
    private val data1 = ArrayList<SearchResultPack>()
    /**
     * Set by the owner; while null, taps on types 70, 30 and 50 do nothing.
     */
    var onPageChangedListener: SearchHomeFragment.OnPageChangedListener? = null
    private val adapter1 = SearchResultAdapter(data1).apply {
        setOnItemClickListener { adapter, view, position ->
            val type = data1[position].type
            when (type) {
                // A missing host gives an empty uid rather than skipping navigation.
                60 -> {
                    context?.let { c ->
                        val streamerUid = data1[position].hostBoolean?.uid ?: ""
                        StreamerHomeActivity.navTo(c, streamerUid)
                    }
                }
                20 -> {
                    context?.let { c ->
                        val albumId = data1[position].albumsInfoBean?.albumId ?: return@setOnItemClickListener
                        AlbumHomeActivity.goTo(c, albumId)
                    }
                }
                40 -> {
                    // A nonblank albumId with lockState 1 opens the album home. Any other
                    // lockState plays from the album at bean.idx. A blank albumId plays the audio
                    // on its own.
                    data1[position].audioBean?.let { bean ->
                        context?.let { c ->
                            if (!bean.albumId.isNullOrBlank()) {
                                if (bean.lockState == 1) {
                                    AlbumHomeActivity.goTo(c, bean.albumId ?: "")
                                } else PlayerNewActivity.goFromAlbum(c, bean.albumId ?: "", bean, bean.idx)
                            } else PlayerNewActivity.goFromSingleAudio(c, bean)
                        }
                    }
                }
                // Types 70, 30 and 50 ask the parent for pages 3, 1 and 2 respectively.
                70 -> onPageChangedListener?.pageChanged(3)
                30 -> onPageChangedListener?.pageChanged(1)
                50 -> onPageChangedListener?.pageChanged(2)
            }

        }
    }

    override fun initViewModel(): BaseViewModel {
        // Using parentFragment as owner shares the view model with the parent; the !! throws if
        // this fragment is not nested.
        searchViewModel = getViewModel(parentFragment!!, SearchViewModel::class.java)
        searchViewModel.getResultList().observe(this, Observer {

            // Clearing first means a null result leaves the list empty and shows the empty view.
            data1.clear()
            it?.let { data ->
                data1.addAll(data)
            }
            adapter1.notifyDataSetChanged()
            // The empty view shows when the list has zero items; for example, three results hide
            // it.
            requireView().findViewById<EmptyView>(R.id.tv_emptyView).visibility = if (data1.size > 0) View.GONE else View.VISIBLE
        })
        return searchViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_result, container, false)
        rv_list = view.findViewById(R.id.rv_list)

        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = adapter1

        return view
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()

    }

}

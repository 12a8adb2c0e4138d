/*
 * Shows audio search results inside a parent fragment that owns the shared SearchViewModel,
 * mirroring the album tab. audioSizeLiveData toggles an empty-state label. The adapter is
 * registered with the view model whenever the tab becomes visible. audioListHelper is released and
 * nulled whenever the tab hides, so item lookups depend on the tab being visible. A clicked item
 * opens the player either as a single track or within its album.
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
import com.raldafen.adapter.AudioSearchResultAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.viewmodel.SearchViewModel
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.player.PlayerActivity

class SearchResultAudioFragment : BaseFragment() {

    companion object{
        fun newInstance(): SearchResultAudioFragment {
            return SearchResultAudioFragment()
        }
    }

    private lateinit var homeSearchViewModel :SearchViewModel
    private val audioAdapter = AudioSearchResultAdapter()

    override fun initViewModel(): BaseViewModel? {
        // parentFragment!! requires this fragment to be hosted as a child; the shared view model
        // comes from the parent's scope.
        homeSearchViewModel = getViewModel(parentFragment!!, SearchViewModel::class.java)
        // The empty label is visible only for a size of 0 or less. requireView assumes the view
        // exists when a value is emitted.
        homeSearchViewModel.audioSizeLiveData.observe(this, Observer<Int> {
            requireView().findViewById<TextView>(R.id.tv_emptyView).visibility = if (it > 0) View.GONE else View.VISIBLE
        })
        return homeSearchViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_result_audio, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The click does nothing when there is no context, the helper has been released, or the
        // item is not an AudioBean.
        audioAdapter.setOnItemClickListener { adapter, view, position ->
            context?.let { cont ->
                val audioBean = homeSearchViewModel.audioListHelper?.get(position) as AudioBean?
                audioBean?.run {
                    // A null or blank albumId plays the audio on its own; otherwise the player
                    // opens in album mode with the clicked list position.
                    if(albumId.isNullOrBlank()){
                        PlayerActivity.goFromSingleAudio(cont,this)
                    } else {
                        // The ?: "" only satisfies the parameter type, since this branch runs only
                        // when albumId is non-blank.
                        PlayerActivity.goFromAlbum(cont,albumId?:"",this,position)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = audioAdapter
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        homeSearchViewModel.setAudioListAdapter(audioAdapter)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        //释放分页组件
        val helper = homeSearchViewModel.audioListHelper
        helper?.release()
        homeSearchViewModel.audioListHelper = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

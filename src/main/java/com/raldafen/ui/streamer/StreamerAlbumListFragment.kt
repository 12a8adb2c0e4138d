/*
 * Shows one streamer's albums in a list and reports album picks and the album count to the rest of
 * the app as posted StreamerEvent objects. newInstance puts the uid in the arguments, and onCreate
 * passes it and the adapter to StreamerAlbumViewModel, which fills the list. The view model's
 * refreshTitleEvent carries the count, which drives the empty layout. The adapter is a field that
 * outlives the view, so its footer is added with each view and removed when the view is destroyed.
 */
package com.raldafen.ui.streamer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.AlbumListAdapter
import com.raldafen.core.event.StreamerEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.StreamerAlbumViewModel
import com.raldafen.ui.album.create.CreateAlbumActivity
import com.raldafen.ui.base.BaseFragment

class StreamerAlbumListFragment : BaseFragment() {

    private lateinit var streamerViewModel: StreamerAlbumViewModel

    @BindView(R.id.ll_emptyLayout)
    lateinit var ll_emptyLayout: LinearLayout

    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    private val albumAdapter = AlbumListAdapter()

    @OnClick(R.id.tv_navToCreate)
    fun onClick(view: View) {
        when (view.id) {
            // Album creation opens only while the fragment is attached, because context is null
            // otherwise.
            R.id.tv_navToCreate -> context?.let { CreateAlbumActivity.navTo(it) }
        }
    }

    /**
     * A count of 3 posts REFRESH_ALBUM_SIZE with number 3 and hides the empty layout, while 0
     * posts number 0 and shows it.
     */
    private fun updateEmptyLayout(count: Int) {
        val streamerEvent = StreamerEvent(StreamerEvent.REFRESH_ALBUM_SIZE)
        streamerEvent.number = count
        postEvent(streamerEvent)
        if (count > 0) {
            ll_emptyLayout.visibility = View.GONE
        } else {
            ll_emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uid = getBundleString(KEY_UID, "")
        // initViewModel must have assigned streamerViewModel before this point, or the lateinit
        // access throws.
        streamerViewModel.streamerUid = uid
        // The clicked position indexes the view model's albumBeanList, so that list must match
        // what the adapter shows.
        val itemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            postAlbumEvent(streamerViewModel.albumBeanList[position].albumId)
        }
        albumAdapter.onItemClickListener = itemClickListener
        streamerViewModel.setStreamerAlbumAdapter(albumAdapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_streamer_album_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, onViewCreated would add a second footer to the same adapter when the view
        // is rebuilt.
        albumAdapter.removeAllFooterView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = albumAdapter
        albumAdapter.addFooterView(
            LayoutInflater.from(context).inflate(
                R.layout.layout_recyclerview_footer_80,
                rvList.parent as ViewGroup,
                false
            )
        )
    }

    override fun initViewModel(): BaseViewModel? {
        streamerViewModel = getViewModel(this, StreamerAlbumViewModel::class.java)
        // The fragment is the lifecycle owner, and null counts are skipped.
        streamerViewModel.refreshTitleEvent.observe(this, Observer { t -> t?.let { updateEmptyLayout(it) } })
        return streamerViewModel
    }

    private fun postAlbumEvent(albumId: String?) {
        val streamerEvent = StreamerEvent(StreamerEvent.POP)
        streamerEvent.albumId = albumId
        postEvent(streamerEvent)
    }

    companion object {

        private const val KEY_UID = "keyUid"

        fun newInstance(uId: String): StreamerAlbumListFragment =
            StreamerAlbumListFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_UID, uId)
                arguments = bundle
            }
    }
}

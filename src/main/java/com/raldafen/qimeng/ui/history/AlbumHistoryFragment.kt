/*
 * Shows the user's album listening history as a vertical list and opens an album's home screen
 * when a row is tapped. initViewModel creates and observes the view model, and its observer pushes
 * each emitted list into the adapter and posts a PlayHistoryEvent with the list size.
 * onViewCreated binds the RecyclerView, attaches that adapter, then asks the view model to load
 * history, so initViewModel must already have run by then.
 */
package com.raldafen.qimeng.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.ListenHistoryViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AlbumListAdapter
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.core.event.PlayHistoryEvent

class AlbumHistoryFragment : BaseFragment() {


    private lateinit var listenHistoryViewModel: ListenHistoryViewModel

    @BindView(R.id.rv_list)
    lateinit var rvList: RecyclerView

    /**
     * One instance serves the click listener, the observer and the RecyclerView.
     */
    private val adapter = AlbumListAdapter()

    override fun initViewModel(): BaseViewModel {
        listenHistoryViewModel = getViewModel(this, ListenHistoryViewModel::class.java)
        listenHistoryViewModel.albumHistory().observe(this, Observer {
            adapter.setNewData(it)
            // Report the number of loaded history entries
            val event = PlayHistoryEvent(20, it.size)
            postEvent(event)
        })
        return listenHistoryViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_recycler_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.setOnItemClickListener { _, _, position ->
            context?.let {
                // Nothing opens when the fragment has no context, or when the item or its albumId
                // is null.
                adapter.getItem(position)?.albumId?.let { it1 -> AlbumHomeActivity.goTo(it, it1) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come first, since rvList is lateinit and only this call sets it.
        localBindView(view)
        rvList.run {
            layoutManager = LinearLayoutManager(this@AlbumHistoryFragment.context)
            adapter = this@AlbumHistoryFragment.adapter
        }

        listenHistoryViewModel.loadHistory()
    }

    companion object {
        fun newInstance() = AlbumHistoryFragment()
    }
}

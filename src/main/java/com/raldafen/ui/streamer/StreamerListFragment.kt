/*
 * Shows every streamer in a vertical list, and a tap opens that streamer's home page. The view
 * model is set in initViewModel, and onCreate then hands it the one adapter, so the view model
 * fills the list. Here onCreateView only attaches that adapter to the RecyclerView. A tap maps its
 * position through the view model's streamerListHelper, so positions must follow that helper's
 * order.
 */
package com.raldafen.ui.streamer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.adapter.StreamerListAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.StreamerListViewModel
import com.raldafen.ui.base.BaseFragment

/**
 * 所有主播列表
 */
class StreamerListFragment : BaseFragment() {
    
    companion object {
        fun newInstance(): StreamerListFragment {
            return StreamerListFragment()
        }
    }
    
    @BindView(R.id.rv_allStreamer)
    lateinit var rv_allStreamer: RecyclerView
    /**
     * One adapter instance is shared by the view model and the RecyclerView. It is created with
     * the fragment, so onCreate can wire it before any view exists.
     */
    private val adapter = StreamerListAdapter()
    private lateinit var streamerViewModel: StreamerListViewModel
    
    override fun initViewModel(): BaseViewModel? {
        streamerViewModel = getViewModel(this, StreamerListViewModel::class.java)
        return streamerViewModel
    }
    
    @OnClick(R.id.iv_search)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_search -> {
                start(StreamerSearchFragment.newInstance())
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The position indexes streamerListHelper, not the adapter's own data. Nothing happens if
        // the fragment has no context or if the bean or its uid is null.
        adapter.setOnItemClickListener { adapter, _, position ->
            context?.let { ctx ->
                val bean = streamerViewModel.streamerListHelper?.get(position)
                bean?.uid?.apply {
                    StreamerHomeActivity.navTo(ctx, this)
                }
            }
        }
        // This reads the lateinit streamerViewModel, so initViewModel must have run before
        // onCreate, or this line throws.
        streamerViewModel.setStreamerListAdapter(adapter)
        
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_streamer_list, container, false)
        localBindView(view)
        // The adapter set here is the same instance passed to the view model in onCreate, so data
        // the view model pushes appears in this list.
        rv_allStreamer.adapter = adapter
        rv_allStreamer.layoutManager = LinearLayoutManager(context)
        
        return view
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("全部主播")
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows the user's collected audio list in a RecyclerView and sends taps either to the player or
 * to a per-item action dialog. The fragment gets CollectedViewModel with the activity as owner, so
 * it shares one instance with CollectedFragment, which shows the same audio count on its tab. The
 * view model supplies the list, the count and the un-collect action, and it is bound to this
 * fragment's adapter in onCreate. Each emission of the audio count toggles the empty-state view.
 */
package com.raldafen.qimeng.ui.me.collected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.CollectedViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AudioDetailAdapter
import com.raldafen.qimeng.dialog.ShareDialog
import com.raldafen.qimeng.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.player.PlayerNewActivity

class CollectedAudioFragment : BaseFragment() {
    private lateinit var collectedViewModel: CollectedViewModel

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: View

    private val audiDetailAdapter = AudioDetailAdapter()

    companion object {
        fun newInstance(): CollectedAudioFragment {
            return CollectedAudioFragment()
        }
    }

    override fun initViewModel(): BaseViewModel {
        // Passing the activity as owner gives every fragment in that activity the same view model,
        // so a change made here, such as an un-collect, also reaches the parent's tab title.
        collectedViewModel =
            getViewModel(activity!!, CollectedViewModel::class.java)
        // LiveData delivers to a lifecycle-bound observer only while the fragment is at least
        // started, which comes after onCreateView has bound tv_emptyView.
        collectedViewModel.audioCount().observe(this, Observer<Int> {
            checkSize()
        })
        return collectedViewModel
    }

    private fun checkSize(){
        // A null count is treated as 0, so the empty view stays visible until the view model
        // reports at least one audio.
        val size = collectedViewModel.audioCount().value ?: 0
        if (size > 0)
            tv_emptyView.visibility = View.GONE
        else
            tv_emptyView.visibility = View.VISIBLE
    }

    /**
     * collectedViewModel is lateinit, so initViewModel must already have assigned it before
     * bindAdapter runs at the end of this method, or the access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audiDetailAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    showMoreFunDialog(position)
                }
            }
        }
        // The item at the tapped position picks the player entry in a fixed order: album first,
        // then FM, then single audio. For example, albumId "" with fmId "7" fails the blank check
        // and opens goFromFm.
        audiDetailAdapter.setOnItemClickListener { _, _, position ->
            context?.let { context ->
                collectedViewModel.audioList()?.get(position)?.let { audioBean ->
                    val albumId = audioBean.albumId
                    if (!albumId.isNullOrBlank()) {
                        PlayerNewActivity.goFromAlbum(context, albumId, audioBean, position)
                    } else {
                        val fmId = audioBean.fmId
                        if (!fmId.isNullOrBlank()) {
                            PlayerNewActivity.goFromFm(context, fmId, audioBean, position)
                        } else
                            PlayerNewActivity.goFromSingleAudio(context, audioBean)
                    }
                }
            }
        }
        collectedViewModel.bindAdapter(audiDetailAdapter)
    }

    private fun showMoreFunDialog(position: Int) {
        // The dialog's button actions capture both this audioBean and position, so they act on the
        // item chosen when the dialog opened.
        val audioBean = collectedViewModel.audioList()?.get(position) ?: return
        val pairs = mutableListOf<ListIconBean>()
        val pair1 =
            ListIconBean().apply {
                title = "分享音频"
                iconId = R.drawable.ic_gray_share
            }
        pairs.add(pair1)
        val pair2 = ListIconBean().apply {
            title = "取消收藏"
            iconId = R.drawable.icon_un_collect
        }
        pairs.add(pair2)
        val pair3 = ListIconBean().apply {
            title = "添加到个人专辑"
            iconId = R.drawable.ic_add_to_album
        }
        pairs.add(pair3)
        // The entries are added in the order share, un-collect, add to album, and that order
        // defines the indexes 0, 1 and 2 handled below. Reordering the list means updating the
        // when branches too.
        val dialog = CommonListIconDialog.newInstance(audioBean.audioName, pairs)
        dialog.setItemClickListener(object : CommonListIconDialog.IconItemClickListener {
            override fun onItemClick(index: Int) {
                when (index) {
                    0 -> {//分享音频
                        showDialog(ShareDialog.factory.create(audioBean))
                    }
                    1 -> {//取消收藏
                        collectedViewModel.unCollect(position)
                    }
                    2 -> {//添加到个人专辑
                        context?.let {
                            HomeActionActivity.navToAddToPersonalAlbum(it, audioBean.audioId)
                        }
                    }
                }
                // The dialog closes after any click, including an index that has no branch.
                dialog.dismiss()
            }

        })
        showDialog(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_collected_audio, container, false)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv_collectedAudioList)
        // The layout manager is set before bindToRecyclerView so the adapter is attached to a list
        // that can already lay out its rows.
        rv.layoutManager = LinearLayoutManager(context)
        audiDetailAdapter.bindToRecyclerView(rv)
        localBindView(rootView)
        return rootView
    }
}

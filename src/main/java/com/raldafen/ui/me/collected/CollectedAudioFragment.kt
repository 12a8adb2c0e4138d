/*
 * Lists the user's collected audio items and opens the player in a mode chosen from each item's
 * fields. It follows the same wiring as the album list. The fragment gets a CollectedViewModel
 * scoped to the host activity, and audioSizeLiveData drives the empty label. The adapter is passed
 * to the view model in onCreate and bound to the RecyclerView in onCreateView. Both the tap
 * handler and the menu use the list position as an index into audioHelper.
 */
package com.raldafen.ui.me.collected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.adapter.AudioDetailAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.CollectedViewModel
import com.raldafen.dialog.ShareDialog
import com.raldafen.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.R
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.player.PlayerActivity

class CollectedAudioFragment : BaseFragment(){

    companion object {
        fun newInstance(): CollectedAudioFragment {
            return CollectedAudioFragment()
        }
    }

    private lateinit var collectedViewModel: CollectedViewModel

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    /**
     * The label is hidden only when the audio count is positive; a null count counts as 0.
     */
    private fun refreshEmptyView() {
        if ((collectedViewModel.audioSizeLiveData.value ?: 0) > 0) {
            tv_emptyView.visibility = View.GONE
        } else {
            tv_emptyView.visibility = View.VISIBLE
        }
    }


    /**
     * The adapter is created with the fragment, so onCreate can attach listeners to it before the
     * view exists.
     */
    private val audioAdapter = AudioDetailAdapter()

    override fun initViewModel(): BaseViewModel {
        // The `!!` throws if this runs while the fragment is detached.
        collectedViewModel = getViewModel(activity!!, CollectedViewModel::class.java)
        collectedViewModel.audioSizeLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                refreshEmptyView()
            }

        })
        return collectedViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        audioAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {

                // Taps on any child view other than the more icon are ignored.
                if (view.id == com.raldafen.R.id.iv_more) {
                    showItemMenu(position)
                }

            }
        })

        audioAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                val context = context ?: return
                // If audioHelper is null or has no item at this position, the tap does nothing.
                val audioBean = collectedViewModel.audioHelper?.get(position)?:return
                // The player mode is chosen in this order: a non-blank albumId wins, then a
                // non-blank fmId, and otherwise the item plays as a single audio. For example,
                // albumId "" with fmId "f1" calls goFromFm with "f1", and if both are blank
                // goFromSingleAudio is used. Only the album and fm modes receive the list
                // position.
                val albumId = audioBean.albumId
                // The `also` call assigns fmId inside the condition, so the fm branch runs only
                // when fmId is non-blank, and the `!!` relies on that.
                var fmId: String?
                if (!albumId.isNullOrBlank()) {
                    //album
                    PlayerActivity.goFromAlbum(context, albumId, audioBean, position)
                } else if (!(audioBean.fmId.also { fmId = it }).isNullOrBlank()) {
                    //fm
                    PlayerActivity.goFromFm(context, fmId!!, audioBean, position)
                } else {
                    //audio
                    PlayerActivity.goFromSingleAudio(context, audioBean)
                }
            }
        })
        // The adapter is registered with the view model here, before the view is created.
        collectedViewModel.setAudioBeanAdapter(audioAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(com.raldafen.R.layout.fragment_collected_audio, container, false)
        val rvAudioList = contentView.findViewById<RecyclerView>(com.raldafen.R.id.rv_collectedAudioList)
        rvAudioList.layoutManager = LinearLayoutManager(context)
        audioAdapter.bindToRecyclerView(rvAudioList)

        // This runs after inflation, so the @BindView label can be resolved against contentView.
        localBindView(contentView)
        return contentView
    }

    /**
     * The menu has three entries, indexed by the order they are added: 0 is share, 1 is uncollect,
     * and 2 is add to a personal album.
     */
    private fun showItemMenu(position:Int){
        val audioInfo = collectedViewModel.audioHelper?.get(position)
        // If there is no item at this position, no menu is shown.
        audioInfo?:return
        val menuItems = ArrayList<ListIconBean>()
        val item1 = ListIconBean()
        item1.title = "分享音频"
        item1.iconId = com.raldafen.R.drawable.ic_gray_share
        menuItems.add(item1)
        val item2 = ListIconBean()
        item2.title = "取消收藏"
        item2.iconId = com.raldafen.R.drawable.icon_un_collect
        menuItems.add(item2)
        val item3 = ListIconBean()
        item3.title = "添加到个人专辑"
        item3.iconId = com.raldafen.R.drawable.ic_add_to_album
        menuItems.add(item3)

        val dialog = CommonListIconDialog.newInstance(audioInfo.audioName, menuItems)
        dialog.setClickListener(object : CommonListIconDialog.OnItemClickListener {
            override fun onItemClick(index: Int) {
                when (index) {
                    0 -> showDialog(ShareDialog.newInstance(audioInfo))

                    // Uncollect uses the position captured when the menu opened.
                    1 -> collectedViewModel.unCollectAudio(position)

                    // If the fragment has no context at the time of the tap, nothing is opened,
                    // but the dialog is still dismissed below.
                    2 -> context?.let {
                        HomeActionActivity.navToAddToPersonalAlbum(it, audioInfo.audioId)
                    }
                }

                // Unlike the album menu, the dialog is dismissed after the action runs, and this
                // happens for every index, including unhandled ones.
                dialog.dismiss()
            }
        })
        showDialog(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

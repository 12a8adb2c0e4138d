/*
 * Lets the user pick albums from a three-column grid and then make them open, make them private or
 * delete them. Albums arrive through the view model's albums LiveData and are copied into a list
 * that the adapter shares. Tapping an item toggles its isSelected flag, and the top bar title
 * shows how many albums are selected. The top bar submit button selects all albums or clears them
 * all. Actions go to the view model, and deletion first asks for confirmation.
 */
package com.raldafen.qimeng.ui.album

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.qimeng.ui.base.BaseFragment

class ManageAlbumFragment : BaseFragment() {

    companion object {
        fun newInstance(): ManageAlbumFragment {
            return ManageAlbumFragment()
        }
    }

    @BindView(R.id.tv_emptyView)
    lateinit var tv_emptyView: View
    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView

    private lateinit var personalAlbumAdapter: PersonalAlbumSimpleAdapter
    private lateinit var personalAlbumViewModel: PersonalAlbumViewModel

    /**
     * The adapter is built on this same list object, so the list is changed in place and never
     * reassigned; a new list would leave the adapter showing stale data.
     */
    private val albumsInfoBeanList = ArrayList<AlbumsInfoBean>()
    private fun checkAlbumSize() {
        tv_emptyView.visibility = if (albumsInfoBeanList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Only the albums observer calls this. It replaces the contents in place, redraws the grid and
     * updates the empty view. Selection is not recounted here, so the title keeps its last count.
     */
    private fun handleList(list: List<AlbumsInfoBean>) {
        albumsInfoBeanList.clear()
        albumsInfoBeanList.addAll(list)
        personalAlbumAdapter.notifyDataSetChanged()
        checkAlbumSize()
    }

    private fun refreshTitle() {
        var count = 0
        for (albumsInfoBean in albumsInfoBeanList) {
            if (albumsInfoBean.isSelected) {
                count++
            }
        }
        setLocalTopBarTitle(count)
    }

    /**
     * The count is coloured by index: for a count of 5 the text is six characters long, and the
     * blue span runs from 2 to 6 - 3 = 3, covering only the digit. A count with more digits widens
     * the span, because the fixed text is always two characters before the count and three after
     * it.
     */
    private fun setLocalTopBarTitle(count: Int) {
        val s = SpannableString("已选" + count + "个专辑")
        s.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(Color.parseColor("#0064E6")), 2, s.length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        initTopBarFinish(s)
    }

    /**
     * The check asks the view model for the selection, not this list, so a null or empty result
     * shows a toast and no dialog opens.
     */
    private fun showDeleteDialog() {
        val selectedAlbums = personalAlbumViewModel.selectedAlbums
        if (selectedAlbums == null || selectedAlbums.isEmpty()) {
            showToast("请选择专辑")
            return
        }
        val confirmDialog = ConfirmDialog()
        confirmDialog.setMessage("确定删除" + selectedAlbums.size + "个专辑？")
        confirmDialog.setConfirmText("删除")
        confirmDialog.setOnConfirmClickListener(object : ConfirmClickListener {
            override fun onClick() {
                personalAlbumViewModel.deleteSelectedAlbums()
            }
        })
        confirmDialog.prepare()
        showDialog(confirmDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        personalAlbumAdapter = PersonalAlbumSimpleAdapter(albumsInfoBeanList)
        personalAlbumAdapter.setShowCheckBox(true)
        personalAlbumAdapter.setShowOpenState(true)
        personalAlbumAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // This changes the bean object that the adapter is showing, so redrawing the grid
                // shows the new checkbox state, and refreshTitle counts it again from the list.
                albumsInfoBeanList[position].isSelected = !albumsInfoBeanList[position].isSelected
                personalAlbumAdapter.notifyDataSetChanged()
                refreshTitle()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_manage_album, container, false)
        localBindView(view)
        rv_albumList.layoutManager = GridLayoutManager(context, 3)
        rv_albumList.adapter = personalAlbumAdapter
        // The grid is filled only when the albums observer from initViewModel calls handleList.
        // Because personalAlbumViewModel is lateinit, initViewModel must run before this line.
        personalAlbumViewModel.loadAlbums()
        return view
    }

    @OnClick(
        R.id.tv_deleteAlbum, R.id.tv_openAlbum, R.id.tv_privateAlbum
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_openAlbum -> personalAlbumViewModel.makeOpen()
            R.id.tv_privateAlbum -> personalAlbumViewModel.makePrivate()
            R.id.tv_deleteAlbum -> showDeleteDialog()
        }
    }

    /**
     * isAllSelected counts the selected albums rather than holding a flag. With an empty list, 0
     * equals 0, so the clear branch runs and the title shows 0. With 2 of 3 selected, all become
     * selected and the title shows 3.
     */
    override fun onSubmitBtnClick() {
        var count = 0
        var isAllSelected = 0
        for (albumsInfoBean in albumsInfoBeanList) {
            if (albumsInfoBean.isSelected) {
                isAllSelected++
            }
        }
        if (isAllSelected == albumsInfoBeanList.size) {
            for (albumsInfoBean in albumsInfoBeanList) {
                albumsInfoBean.isSelected = false
            }
        } else {
            for (albumsInfoBean in albumsInfoBeanList) {
                albumsInfoBean.isSelected = true
            }
            count = albumsInfoBeanList.size
        }
        personalAlbumAdapter.notifyDataSetChanged()
        setLocalTopBarTitle(count)
    }

    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel = getViewModel(this, PersonalAlbumViewModel::class.java)
        // Null values are ignored, so the list keeps its previous contents until a non-null list
        // arrives.
        personalAlbumViewModel.albums.observe(this, Observer {
            it?.also {
                handleList(it)
            }
        })
        return personalAlbumViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTopBarSubmitBtn("全选")
        setLocalTopBarTitle(0)
        // At this point the list is usually still empty, so the empty view stays visible until
        // handleList gets the first list.
        checkAlbumSize()
    }

}

/*
 * Lets the user multi-select their own albums in a three-column grid and then make them open or
 * private, or delete them. The view model's album list is copied into the local albums list, which
 * the adapter reads directly, and the selection is kept in each album's isSelected flag. Tapping
 * an item toggles its flag, and the top-bar button selects or clears all albums; each change
 * redraws the grid and rewrites the top-bar title with the selected count. The open, private and
 * delete actions are handed to the view model, and deletion is confirmed through a dialog first.
 */
package com.raldafen.ui.album

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raldafen.R
import com.raldafen.adapter.PersonalAlbumSimpleAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PersonalAlbumViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.ui.base.BaseFragment

class ManageAlbumFragment : BaseFragment() {

    @BindView(R.id.rv_albumList)
    lateinit var rv_albumList: RecyclerView
    @BindView(com.raldafen.qimeng.R.id.tv_emptyView)
    lateinit var tv_emptyView: TextView

    /**
     * The adapter created in onCreate shares this list by reference, so it must be changed in
     * place and never reassigned.
     */
    private val albums = ArrayList<AlbumsInfoBean>()
    private lateinit var personalAlbumAdapter: PersonalAlbumSimpleAdapter

    private fun updateEmptyView() {
        if (albums.isEmpty()) {
            tv_emptyView.visibility = View.VISIBLE
        } else {
            tv_emptyView.visibility = View.GONE
        }
    }

    /**
     * Counts the selected albums by scanning the whole list, and is called after every single-item
     * toggle.
     */
    private fun updateSelectedCount() {
        var selectedCount = 0
        albums.forEach {
            if (it.isSelected) {
                selectedCount++
            }
        }
        showSelectedCount(selectedCount)
    }

    @OnClick(R.id.tv_openAlbum, R.id.tv_privateAlbum, R.id.tv_deleteAlbum)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_openAlbum -> {
                // Opening and making private go straight to the view model with no confirmation
                // step.
                personalAlbumViewModel.openAlbums()
            }

            R.id.tv_privateAlbum -> {
                personalAlbumViewModel.privateAlbums()
            }
            R.id.tv_deleteAlbum -> {
                confirmDeleteAlbums()
            }
        }


    }

    private fun confirmDeleteAlbums() {
        // The empty check and the dialog text both use the view model's selectedId rather than the
        // local isSelected flags.
        val selectedId = personalAlbumViewModel.selectedId
        // A null or empty selection shows a toast and returns before any dialog is built.
        if (selectedId == null || selectedId.isEmpty()) {
            showToast("请选择专辑")
            return
        }
        val dialog = MessageDialog()
        // For example, three selected ids produce a message that states 3 albums.
        dialog.content = "确定删除" + selectedId.size + "个专辑？"
        dialog.positiveText = "删除"
        dialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // Deletion runs only when the positive button is pressed.
                personalAlbumViewModel.deleteAlbums()
            }
        })
        dialog.setPositiveTextRed()

        showDialog(dialog)
    }


    private lateinit var personalAlbumViewModel: PersonalAlbumViewModel


    override fun initViewModel(): BaseViewModel? {
        personalAlbumViewModel= getViewModel(this,PersonalAlbumViewModel::class.java)

        // Null emissions are skipped, so the previous list stays on screen.
        personalAlbumViewModel.personalAlbumListLiveData.observe(this, Observer {
            if(it!=null){
                setAlbums(it)
            }
        })

        return personalAlbumViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        personalAlbumAdapter = PersonalAlbumSimpleAdapter(albums)
        personalAlbumAdapter.showCheckBxo = true
        personalAlbumAdapter.showOpenState = true
        personalAlbumAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            albums[position].isSelected = !albums[position].isSelected
            personalAlbumAdapter.notifyDataSetChanged()
            updateSelectedCount()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_manage_album, container, false)
        localBindView(root)
        // This relies on initViewModel having already assigned personalAlbumViewModel, because
        // reading a lateinit before assignment throws.
        rv_albumList.layoutManager = GridLayoutManager(context, 3)
        rv_albumList.adapter = personalAlbumAdapter
        personalAlbumViewModel.getPersonalAlbumList()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top-bar submit button serves as a select-all toggle, handled in onSubmitBtnClick.
        showTopBarSubmitBtn("全选")
        showSelectedCount(0)
        updateEmptyView()
    }

    /**
     * If every album is already selected, all are cleared and 0 is shown; otherwise all are
     * selected and the list size is shown. With an empty list, 0 equals the size, so the clearing
     * branch runs and 0 is shown.
     */
    override fun onSubmitBtnClick() {
        var selectedCount = 0
        var newCount = 0
        albums.forEach {
            if (it.isSelected) {
                selectedCount++
            }
        }
        if (selectedCount== albums.size) {
            albums.forEach {
                it.isSelected = false
            }
        } else {
            albums.forEach {
                it.isSelected = true
            }
            newCount=albums.size
        }
        personalAlbumAdapter.notifyDataSetChanged()
        showSelectedCount(newCount)
    }

    private fun showSelectedCount(count: Int) {
        val selectedLabel = SpannableString("已选" + count + "个专辑")
        // The whole label is painted black first and then the number is recoloured. The fixed
        // prefix is two characters and the suffix three, so the blue span runs from index 2 to
        // length - 3. For a count of 12 the label has 7 characters, and the span covers indices 2
        // to 4, which is exactly the number.
        selectedLabel.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, selectedLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        selectedLabel.setSpan(ForegroundColorSpan(Color.parseColor("#0064E6")), 2, selectedLabel.length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        initTopBarFinish(selectedLabel)
    }

    private fun setAlbums(albums: List<AlbumsInfoBean>) {
        // Clears and refills the list instead of replacing it, so the adapter keeps reading the
        // same instance.
        this.albums.clear()
        this.albums.addAll(albums)
        personalAlbumAdapter.notifyDataSetChanged()
        updateEmptyView()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ManageAlbumFragment {
            return ManageAlbumFragment()
        }
    }

}

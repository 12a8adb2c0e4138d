/*
 * Shows a device's key bindings in a list, lets the user reorder them by dragging, and lets them
 * bind, view, replace or remove the album on each key. Data comes from DeviceKeyBindViewModel.
 * onResume asks it for the button list, and the LiveData observer copies each result into
 * keyBindBeanList, which the adapter shares, and then leaves sort mode. In sort mode rows can be
 * dragged by their handle. On confirm, a changed order is sent only after the user accepts a
 * restart prompt; otherwise the list is reloaded. When opened with an album id, tapping a key
 * binds that album to it instead of navigating.
 */
package com.raldafen.ui.device.key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.raldafen.R
import com.raldafen.adapter.KeyBindSortAdapter
import com.raldafen.core.holder.ToastHolder
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.KeyBindBean
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.DeviceKeyBindViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.dialog.base.CommonListIconDialog
import com.raldafen.ui.album.AlbumHomeActivity
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.common.HomeActionActivity

class KeyBindSortActivity : BaseActivity() {
    companion object {
        private const val KEY_TITLE = "keyTitle"
        private const val KEY_ALBUM_ID = "keyAlbumId"

        /**
         * Opens the screen in album-binding mode, where the album id extra makes handleItemClick
         * bind this album to the tapped key.
         */
        fun bindAlbum(context: Context, albumId: String) {
            val intent = Intent(context, KeyBindSortActivity::class.java)
            intent.putExtra(KEY_TITLE, "绑定按键")
            intent.putExtra(KEY_ALBUM_ID, albumId)
            context.startActivity(intent)
        }

        /**
         * No album id is passed, so albumId stays empty and taps navigate instead of binding.
         */
        fun sortKey(context: Context) {
            val intent = Intent(context, KeyBindSortActivity::class.java)
            intent.putExtra(KEY_TITLE, "按键绑定")
            context.startActivity(intent)
        }
    }

    @BindView(R.id.rv_keyList)
    lateinit var rv_keyList: RecyclerView
    @BindView(R.id.tv_sort)
    lateinit var tv_sort: TextView
    @BindView(R.id.tv_sortSure)
    lateinit var tv_sortSure: TextView

    /**
     * The adapter holds this same instance, so the list is only changed in place (clear, addAll,
     * renumbering) and then followed by notifyDataSetChanged; it is never reassigned.
     */
    private val keyBindBeanList = java.util.ArrayList<KeyBindBean>()
    private val adapter = KeyBindSortAdapter(keyBindBeanList)
    /**
     * The drag callback works on the adapter, which moves entries in keyBindBeanList as the user
     * drags.
     */
    private val itemTouchHelper = ItemTouchHelper(ItemDragAndSwipeCallback(adapter))

    private lateinit var deviceKeyBindViewModel: DeviceKeyBindViewModel
    /**
     * An empty value means there is no album to bind; handleItemClick tests isBlank, so a missing
     * extra also lands here.
     */
    private var albumId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_key_bind_sort)
        albumId = intent.getStringExtra(KEY_ALBUM_ID) ?: ""
        localBindView()

        val title = intent.getStringExtra(KEY_TITLE)
        initTopBarFinish(title ?: "")

        adapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer_13, rv_keyList.parent as ViewGroup, false))
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position -> handleItemClick(position) }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_more -> showMoreDialog(position)
            }
        }
        adapter.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {}
            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {}
            // After a drop, indexes follow list order. For example, dragging the third key to the
            // top gives it buttonNum 0 and shifts the former first and second keys to 1 and 2.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // Renumber the buttons to follow the new list order
                keyBindBeanList.forEachIndexed { index, keyBindBean ->
                    keyBindBean.buttonNum = index
                }
                // Every row is redrawn because a single drag can change the number of every row
                // between the two positions.
                adapter.notifyDataSetChanged()
            }
        })
        itemTouchHelper.attachToRecyclerView(rv_keyList)

        rv_keyList.layoutManager = LinearLayoutManager(this)
        rv_keyList.adapter = adapter

        setSortMode(false)
    }

    /**
     * onResume calls deviceKeyBindViewModel, so this lateinit field must already be set by then.
     */
    override fun initViewModel(): BaseViewModel? {
        deviceKeyBindViewModel =
            getViewModel(this, DeviceKeyBindViewModel::class.java)
        deviceKeyBindViewModel.keyBindBeanListLiveData.observe(this,
            Observer { list: List<KeyBindBean> ->
                setKeyBindList(
                    list
                )
            })
        return deviceKeyBindViewModel
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns, so bindings changed in the album screens opened
        // from here are shown.
        deviceKeyBindViewModel.getButtonList()
    }

    private fun setKeyBindList(list: List<KeyBindBean>) {
        keyBindBeanList.clear()
        keyBindBeanList.addAll(list)
        adapter.notifyDataSetChanged()
        // Every fresh list also turns sort mode off and restores the sort button.
        setSortMode(false)
    }

    @OnClick(R.id.tv_sort, R.id.tv_sortSure)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_sort -> {
                // Sort mode starts only if the device check passes and there is at least one key
                // to reorder.
                if (ToastHolder.checkDeviceWithToast() && keyBindBeanList.isNotEmpty()) {
                    setSortMode(true)
                }
            }

            R.id.tv_sortSure -> {
                // Drag is turned off first, but keyBindBeanList keeps the dragged order so it can
                // be compared and sent.
                setSortMode(false)
                // If the order changed, it is sent only when the user accepts the restart prompt.
                // Cancelling, or an unchanged order, reloads the list from the view model, and
                // that reload replaces any local reordering.
                if (deviceKeyBindViewModel.keyHasChanged(keyBindBeanList)) {
                    val dialog = MessageDialog()
                    dialog.setContent("调整顺序后须马上重启设备才能生效哦！")
                    dialog.setPositiveText("重启设备")
                    dialog.setPositiveTextRed()
                    dialog.setOnPositiveClickListener(object : OnDialogClickListener {
                        override fun onClick() {
                            deviceKeyBindViewModel.sortKey(keyBindBeanList)
                        }
                    })
                    dialog.setOnNegativeClickListener(object : OnDialogClickListener {
                        override fun onClick() {
                            deviceKeyBindViewModel.getButtonList()
                        }
                    })
                    showDialog(dialog)
                } else {
                    deviceKeyBindViewModel.getButtonList()
                }
            }
        }
    }

    /**
     * Drag can start only from the iv_drag handle, and long-press dragging is kept off, so rows
     * cannot move outside sort mode. Exactly one of tv_sort and tv_sortSure is visible at a time.
     */
    private fun setSortMode(turnOn: Boolean) {
        adapter.draggable = turnOn
        adapter.notifyDataSetChanged()
        adapter.enableDragItem(itemTouchHelper, R.id.iv_drag, turnOn)
        adapter.setToggleDragOnLongPress(false)
        if (turnOn) {
            tv_sort.visibility = View.GONE
            tv_sortSure.visibility = View.VISIBLE
        } else {
            tv_sort.visibility = View.VISIBLE
            tv_sortSure.visibility = View.GONE
        }
    }

    /**
     * Only the first entry of albumList counts; a null or empty list means the key is unbound.
     * Without an album id, the tap opens the bound album or goes to pick one for this button. With
     * an album id, an unbound key is bound at once and a bound key asks before its album is
     * replaced.
     */
    private fun handleItemClick(position: Int) {
        val album = keyBindBeanList[position].albumList?.getOrNull(0)
        if (albumId.isBlank()) {
            album?.let { AlbumHomeActivity.goTo(this, it.albumId) }
                ?: HomeActionActivity.navToBindKeyAlbum(this, keyBindBeanList[position].buttonId)
        } else {
            val buttonId = keyBindBeanList[position].buttonId
            if (album == null) {
                deviceKeyBindViewModel.bidingAlbumWithRefresh(buttonId, albumId)
            } else {
                val dialog = MessageDialog()
                dialog.setContent("确定替换 ${keyBindBeanList[position].buttonName} 的专辑吗？")
                dialog.setOnPositiveClickListener(object : OnDialogClickListener {
                    override fun onClick() {
                        deviceKeyBindViewModel.replaceKeyAlbum(buttonId, albumId)
                    }
                })
                showDialog(dialog)
            }
        }
    }

    /**
     * Keys without a bound album get no menu. The three entries are added in a fixed order, and
     * onItemClick relies on that order.
     */
    private fun showMoreDialog(position: Int) {
        val keyBindBean = keyBindBeanList[position]
        val albumList = keyBindBean.albumList
        if (albumList.isNullOrEmpty()) return
        val album = albumList[0]
        val iconBeanList = ArrayList<ListIconBean>()
        val item1 = ListIconBean()
        item1.title = "重新绑定专辑"
        item1.iconId = R.drawable.icon_key_bind_rebind_album
        iconBeanList.add(item1)
        val item2 = ListIconBean()
        item2.title = "查看绑定专辑"
        item2.iconId = R.drawable.icon_key_bind_look_album
        iconBeanList.add(item2)

        val item3 = ListIconBean()
        item3.title = "删除绑定专辑"
        item3.iconId = R.drawable.icon_key_bind_delete_album
        iconBeanList.add(item3)

        val dialog = CommonListIconDialog.newInstance(keyBindBean.buttonName, iconBeanList)
        dialog.setClickListener(object : CommonListIconDialog.OnItemClickListener {
            override fun onItemClick(itemIndex: Int) {
                // The index is the position in iconBeanList: 0 rebinds, 1 opens the first bound
                // album, 2 removes all albums from the key. Each choice closes the dialog before
                // acting.
                when (itemIndex) {
                    0 -> {
                        dialog.dismiss()
                        HomeActionActivity.navToBindKeyAlbum(this@KeyBindSortActivity, keyBindBean.buttonId)
                    }

                    1 -> {
                        dialog.dismiss()
                        AlbumHomeActivity.goTo(this@KeyBindSortActivity, album.albumId)
                    }

                    2 -> {
                        dialog.dismiss()
                        deviceKeyBindViewModel.unbindAllAlbum(keyBindBean.buttonId)
                    }
                }
            }
        })

        showDialog(dialog)
    }
}

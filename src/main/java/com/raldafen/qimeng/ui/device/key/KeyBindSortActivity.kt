/*
 * Lists a device's keys with their bound albums, lets the user reorder keys by dragging, and binds
 * a given album to a key. The launch helper used decides the mode. With an album id, tapping a key
 * binds or replaces that album. Without one, tapping opens the key's album or goes to pick one.
 * The list shared with the adapter is refilled from the view model's LiveData, which is reloaded
 * on every resume and when sorting ends. Confirming a changed order offers to save it and restart
 * the device.
 */
package com.raldafen.qimeng.ui.device.key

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
import app.base.util.click.guard.ClickGuard
import butterknife.BindView
import butterknife.OnClick
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.KeyBindBean
import com.raldafen.core.model.ListIconBean
import com.raldafen.core.viewmodel.DeviceKeyBindViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.KeyBindSortAdapter
import com.raldafen.qimeng.dialog.base.CommonListIconDialog
import com.raldafen.qimeng.ui.album.AlbumHomeActivity
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.common.HomeActionActivity

/**
 * @desc ：按键绑定专辑、按键排序
 */
class KeyBindSortActivity : BaseActivity() {
    /**
     * sortKey leaves the album extra out, so albumId stays blank and taps browse; bindAlbum passes
     * the album id, so taps bind that album.
     */
    companion object{
        private const val KEY_TITLE="keyTitle"
        private const val KEY_ALBUM_ID="keyAlbumId"
        fun sortKey(context: Context){
            val intent=Intent(context,KeyBindSortActivity::class.java)
            intent.putExtra(KEY_TITLE,"按键绑定")
            context.startActivity(intent)
        }
        fun bindAlbum(context: Context,albumId:String){
            val intent=Intent(context,KeyBindSortActivity::class.java)
            intent.putExtra(KEY_TITLE,"绑定按键")
            intent.putExtra(KEY_ALBUM_ID,albumId)
            context.startActivity(intent)
        }
    }

    /**
     * These views are assigned by localBindView in onCreate and must not be touched before it
     * runs.
     */
    @BindView(R.id.rv_keyList)
    lateinit var rv_keyList:RecyclerView
    @BindView(R.id.tv_sort)
    lateinit var tv_sort:TextView
    @BindView(R.id.tv_sortSure)
    lateinit var tv_sortSure:TextView

    private lateinit var deviceKeyBindViewModel:DeviceKeyBindViewModel
    /**
     * The adapter is built on this list, so updates here change it in place and then notify the
     * adapter instead of replacing it.
     */
    private val keyBindBeanList= arrayListOf<KeyBindBean>()
    private val keyBindSortAdapter=KeyBindSortAdapter(keyBindBeanList)
    /**
     * The helper drives drag gestures through the adapter's callback; whether dragging is allowed
     * is switched in enableDrag.
     */
    private val itemTouchHelper = ItemTouchHelper(ItemDragAndSwipeCallback(keyBindSortAdapter))
    /**
     * An empty string means no album to bind, which is tested with isBlank.
     */
    private var albumId=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_key_bind_sort)
        // A missing extra becomes "", which selects browse mode.
        albumId=intent.getStringExtra(KEY_ALBUM_ID)?:""
        localBindView()
        val keyTitle=intent.getStringExtra(KEY_TITLE)
        initTopBarFinish(keyTitle?:"")

        //初始化
        val inflater = LayoutInflater.from(this)
        // Inflating against the parent with attachToRoot false gives the footer proper layout
        // params without adding it to the parent.
        val footerView = inflater.inflate(R.layout.layout_recyclerview_footer_13, rv_keyList.parent as ViewGroup, false)
        keyBindSortAdapter.addFooterView(footerView)
        keyBindSortAdapter.setOnItemClickListener { _, _, position ->
            bindAlbum(position)
        }
        keyBindSortAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.iv_more){
                showMoreFunDialog(position)
            }
        }
        keyBindSortAdapter.setOnItemDragListener(object :OnItemDragListener{
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {
            }

            // After a drop, each buttonNum is rewritten to its new index; dragging the item at
            // index 2 to the top gives the three items 0, 1, 2 in their new order. Redrawing every
            // row makes the shown numbers match.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                //重新对序号和按键号赋值
                for (i in 0 until keyBindBeanList.size) {
                    keyBindBeanList[i].buttonNum=i
                }
                keyBindSortAdapter.notifyDataSetChanged()
            }
        })

        itemTouchHelper.attachToRecyclerView(rv_keyList)
        rv_keyList.layoutManager = LinearLayoutManager(this)
        rv_keyList.adapter = keyBindSortAdapter

        // The screen starts outside sort mode, with the sort button showing.
        enableDrag(false)
    }

    /**
     * 绑定专辑
     * @param position 位置
     */
    private fun bindAlbum(position: Int){
        // albumList may be null, and only its first entry is treated as the bound album.
        val albumList=keyBindBeanList[position].albumList
        //是否绑定专辑
        val albumsInfo=albumList?.getOrNull(0)
        if (albumId.isBlank()){
            //未指定专辑：已绑定则查看专辑，否则去绑定专辑
            if (albumsInfo!=null) AlbumHomeActivity.goTo(this,albumsInfo.albumId)
            else HomeActionActivity.navToBindKeyAlbum(this,keyBindBeanList[position].buttonId)
        }else{
            val buttonId=keyBindBeanList[position].buttonId
            // An empty key is bound at once, while replacing an existing album asks first.
            if (albumsInfo==null){
                //要绑定的按钮没有专辑，添加新的
                deviceKeyBindViewModel.bindAlbum(buttonId,albumId)
            }else{
                //已经绑定有专辑，需要替换
                val newBindAlbumDialog=ConfirmDialog()
                newBindAlbumDialog.setMessage("确定替换 ${keyBindBeanList[position].buttonName} 的专辑吗？")
                newBindAlbumDialog.setOnConfirmListener(object :ConfirmClickListener{
                    override fun onClick() {
                        deviceKeyBindViewModel.replaceAlbum(buttonId,albumId)
                    }
                })
                showDialog(newBindAlbumDialog)
            }
        }
    }

    @OnClick(R.id.tv_sort,R.id.tv_sortSure)
    fun onClickView(view:View){
        when(view.id){
            R.id.tv_sort->{
                //进入排序模式
                if (!ClickGuard.canClick()) return
                // With no keys there is nothing to sort, so sort mode is not entered.
                if (keyBindBeanList.size<=0) return
                enableDrag(true)
            }
            R.id.tv_sortSure->{
                //确定排序
                //关闭拖动排序
                enableDrag(false)
                //如果有变化，弹窗提示需要重启设备，否则重新加载按键列表
                if (deviceKeyBindViewModel.isSortChanged(keyBindBeanList)){
                    val restartDialog=ConfirmDialog()
                    restartDialog.setMessage("调整顺序后须马上重启设备才能生效哦！")
                    restartDialog.setConfirmText("重启设备")
                    // The dialog cannot be dismissed, so the user must either restart or cancel,
                    // and canceling reloads the list to drop the local order.
                    restartDialog.setNotCancelable()
                    restartDialog.setOnConfirmListener(object :ConfirmClickListener{
                        override fun onClick() {
                            //保存排序并重启设备
                            deviceKeyBindViewModel.saveSortAndRestart(keyBindBeanList)
                        }
                    })
                    restartDialog.setOnCancelListener(object :ConfirmClickListener{
                        override fun onClick() {
                            //重新加载按键列表
                            deviceKeyBindViewModel.loadKeyBindList()
                        }
                    })
                    showDialog(restartDialog)
                }else{
                    //未改变
                    deviceKeyBindViewModel.loadKeyBindList()
                }
            }
            else -> {}
        }
    }

    /**
     * 设置是否开启拖动
     */
    private fun enableDrag(enable:Boolean){
        // Draggable rows are redrawn so they reflect the mode. Dragging starts only from the
        // iv_drag handle because long-press toggling is turned off.
        keyBindSortAdapter.isDraggable=enable
        keyBindSortAdapter.notifyDataSetChanged()
        keyBindSortAdapter.enableDragItem(itemTouchHelper, R.id.iv_drag, enable)
        keyBindSortAdapter.setToggleDragOnLongPress(false)
        if (enable){
            tv_sort.visibility=View.GONE
            tv_sortSure.visibility=View.VISIBLE
        }else{
            tv_sort.visibility=View.VISIBLE
            tv_sortSure.visibility=View.GONE
        }
    }

    /**
     * 展示按键列表
     */
    private fun showBtnList(btnList:List<KeyBindBean>){
        // The list is changed in place so the adapter keeps working on the same list.
        keyBindBeanList.clear()
        keyBindBeanList.addAll(btnList)
        keyBindSortAdapter.notifyDataSetChanged()
        // Any newly loaded list leaves sort mode, so a reload during sorting discards the drag
        // state.
        enableDrag(false)
    }

    /**
     * 弹窗显示专辑绑定操作方式
     */
    private fun showMoreFunDialog(position:Int){
        val keyBindBtnItem= keyBindBeanList[position]
        //是否绑定专辑
        val albumsInfo=keyBindBtnItem.albumList?.getOrNull(0)?:return
        val dateList= arrayListOf<ListIconBean>()
        //重新绑定专辑
        val rebindBean=ListIconBean()
        rebindBean.setTitle( "重新绑定专辑")
        rebindBean.setIconId( R.drawable.icon_key_bind_rebind_album)
        dateList.add(rebindBean)

        //查看绑定专辑
        val looAlbumBean=ListIconBean()
        looAlbumBean.setTitle( "查看绑定专辑")
        looAlbumBean.setIconId( R.drawable.icon_key_bind_look_album)
        dateList.add(looAlbumBean)

        //删除绑定
        val removeBindBean=ListIconBean()
        removeBindBean.setTitle("删除绑定专辑")
        removeBindBean.setIconId( R.drawable.icon_key_bind_delete_album)
        dateList.add(removeBindBean)

        val keyBindMoreDialog=CommonListIconDialog.newInstance(keyBindBtnItem.buttonName,dateList)
        //设置item的点击监听
        keyBindMoreDialog.setItemClickListener(object : CommonListIconDialog.IconItemClickListener{
            override fun onItemClick(position: Int) {
                // This position is the dialog row, not the list position, and follows the order
                // dateList was filled: 0 rebinds, 1 opens the album, 2 unbinds. The key used is
                // the one captured when the menu was opened.
                when(position){
                    0->{
                        //重新绑定专辑
                        keyBindMoreDialog.dismiss()
                        HomeActionActivity.navToBindKeyAlbum(this@KeyBindSortActivity,keyBindBtnItem.buttonId)
                    }
                    1->{
                        //查看绑定专辑
                        keyBindMoreDialog.dismiss()
                        AlbumHomeActivity.goTo(this@KeyBindSortActivity,albumsInfo.albumId)
                    }
                    2->{
                        //直接删除绑定专辑
                        keyBindMoreDialog.dismiss()
                        deviceKeyBindViewModel.unbindAlbum(keyBindBtnItem.buttonId)
                    }
                }
            }
        })
        showDialog(keyBindMoreDialog)
    }



    override fun initViewModel(): BaseViewModel? {
        deviceKeyBindViewModel=getViewModel(this, DeviceKeyBindViewModel::class.java)
        // showBtnList is called only from this observer, so every list refresh arrives through
        // this LiveData.
        deviceKeyBindViewModel.getKeyBindListLiveData().observe(this, Observer {
            //展示刷新
            showBtnList(it)
        })
        return deviceKeyBindViewModel
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume shows bindings changed in other screens when the user returns.
        deviceKeyBindViewModel.loadKeyBindList()
    }
}

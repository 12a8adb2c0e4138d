/*
 * Shows the user's record history in a vertical list and sends row actions back to
 * RecordHistoryViewModel. onCreate builds a RecordAdapter, wires its child-click and photo-click
 * callbacks, attaches it to the RecyclerView, and then hands the same adapter to the view model,
 * which holds the list data. A delete tap opens a confirmation dialog, and only its positive
 * button calls deleteRecord. A photo tap opens PhotoViewActivity at the tapped image.
 */
package com.raldafen.ui.record

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.raldafen.adapter.BaseRecordAdapter
import com.raldafen.adapter.RecordAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.RecordBean
import com.raldafen.core.viewmodel.RecordHistoryViewModel
import com.raldafen.core.widget.CommonItemDecoration
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import com.raldafen.qimeng.R
import com.raldafen.ui.base.BaseActivity
import com.raldafen.ui.common.PhotoViewActivity

class RecordHistoryActivity : BaseActivity() {
    /**
     * Lateinit and assigned only in initViewModel, so that method must have run before onCreate
     * reaches setRecordHistoryAdapter or any row is tapped; otherwise Kotlin throws on access.
     */
    private lateinit var recordHistoryViewModel : RecordHistoryViewModel

    /**
     * Lateinit and never assigned directly in this class, so localBindView has to run before
     * onCreate first reads it.
     */
    @BindView(R.id.rv_list)
    lateinit var rv_list:RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.raldafen.R.layout.activity_record_list)
        localBindView()
        initTopBarFinish("我的打卡")
        val recordAdapter = RecordAdapter()
        // Dispatches on the id of the tapped child view, and ids not listed here do nothing.
        recordAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                com.raldafen.R.id.tv_delete->{
                    showDeleteConfirmDialog(position)
                }
                com.raldafen.R.id.iv_share->{
                    // Indexes the view model's list with the adapter position, so both must hold
                    // the rows in the same order.
                    shareRecord(recordHistoryViewModel.getRecordBeanList()[position])
                }
                com.raldafen.R.id.cl_audio->{
                    TODO()
                }
            }
        }
        recordAdapter.phoClickListener = object :BaseRecordAdapter.PhotoClickListener{
            override fun showPhoto(urlList: List<String>, position : Int) {
                PhotoViewActivity.navTo(this@RecordHistoryActivity,urlList,position)
            }
        }
        rv_list.layoutManager = LinearLayoutManager(this)
        // The divider is added only when the drawable resolves, and a null result leaves the list
        // without separators.
        getDrawableCompat(com.raldafen.R.drawable.divider_common)?.let {
            rv_list.addItemDecoration(CommonItemDecoration(it))
        }
        rv_list.adapter = recordAdapter
        // Given the same instance the RecyclerView shows, so the view model's updates reach the
        // visible list.
        recordHistoryViewModel.setRecordHistoryAdapter(recordAdapter)
    }

    override fun initViewModel(): BaseViewModel? {
        recordHistoryViewModel = getViewModel(this,RecordHistoryViewModel::class.java)
        return recordHistoryViewModel
    }

    private fun shareRecord(bean:RecordBean){

    }

    /**
     * The position is captured when the dialog opens and is passed unchanged to deleteRecord only
     * when the user presses the positive button.
     */
    private fun showDeleteConfirmDialog(position:Int){
        val dialog = MessageDialog()
        dialog.setContent("确认删除该条打卡记录吗？")
        dialog.setPositiveText("删除")
        dialog.setOnPositiveClickListener(object : OnDialogClickListener{
            override fun onClick() {
                recordHistoryViewModel.deleteRecord(position)
            }
        })
        dialog.setPositiveTextRed()
        showDialog(dialog)
    }
}

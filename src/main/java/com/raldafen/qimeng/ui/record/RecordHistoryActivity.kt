/*
 * Shows the user's record history in a RecyclerView backed by a RecordHistoryViewModel, which
 * takes the adapter through bindAdapter and performs deletions. onCreate reads the lateinit
 * recordHistoryViewModel, so initViewModel must already have assigned it. Row child clicks are
 * routed by view id: share takes the RecordBean at that position from the view model's list, and
 * delete goes through a confirm dialog before calling the view model with the same position.
 */
package com.raldafen.qimeng.ui.record

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.RecordBean
import com.raldafen.core.viewmodel.RecordHistoryViewModel
import com.raldafen.core.widget.DividerDecoration
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.BaseRecordAdapter
import com.raldafen.qimeng.adapter.RecordAdapter
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.common.PhotoViewActivity

/**
 * 打卡记录页面
 */
class RecordHistoryActivity : BaseActivity() {
    private lateinit var recordHistoryViewModel: RecordHistoryViewModel

    /**
     * Set by ButterKnife view binding; being lateinit, reading it before binding throws.
     */
    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before binding, because binding looks up rv_list in it.
        setContentView(R.layout.activity_record_list)
        localBindView()
        initTopBarFinish("我的打卡")

        val adapter = RecordAdapter()
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.cl_audio -> {
                    TODO()
                }
                R.id.iv_share -> {
                    // The adapter position is used as an index into the view model's list, so both
                    // must stay in the same order.
                    shareRecord(recordHistoryViewModel.getRecordList()[position])
                }
                R.id.tv_delete -> {
                    deleteRecord(position)
                }
            }
        }

        adapter.setPhoClickListener(object : BaseRecordAdapter.PhotoClickListener {
            override fun showPhoto(urlList: MutableList<String>, position: Int) {
                PhotoViewActivity.navTo(this@RecordHistoryActivity, urlList, position)
            }
        })

        rv_list.layoutManager = LinearLayoutManager(this)
        // The divider is added only when the drawable resolves to non-null.
        getDrawableCompat(R.drawable.divider_common)?.let {
            rv_list.addItemDecoration(DividerDecoration(it))
        }

        rv_list.adapter = adapter

        // Called after the adapter is attached to rv_list.
        recordHistoryViewModel.bindAdapter(adapter)

    }

    private fun deleteRecord(position: Int) {
        val confirmDialog = ConfirmDialog()
        confirmDialog.setContent("确认删除该条打卡记录吗？")
        confirmDialog.setConfirmText("删除")
        confirmDialog.setOnConfirmClickListener(object : ConfirmClickListener {
            override fun onClick() {
                // Uses the position captured when the dialog was built, not a position looked up
                // again on confirm.
                recordHistoryViewModel.deleteRecord(position)
            }
        })
        confirmDialog.prepare()
        showDialog(confirmDialog)
    }

    private fun shareRecord(bean: RecordBean) {

    }


    override fun initViewModel(): BaseViewModel? {
        // The view model is obtained with this activity as owner, then kept in the field and
        // returned.
        recordHistoryViewModel = getViewModel(this@RecordHistoryActivity,RecordHistoryViewModel::class.java)
        return recordHistoryViewModel
    }

}

/*
 * Lists the account's consumption records and shows the empty view whenever the record count is
 * zero or less. initViewModel must assign orderViewModel before onCreate reaches the load call.
 * Otherwise the lateinit access throws. The adapter is handed to the view model, which loads the
 * records.
 */
package com.raldafen.qimeng.ui.me.wallet

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.WalletRechargeViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.ConsumerDetailsAdapter
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.widget.customeview.EmptyView

class ConsumerDetailsActivity : BaseActivity() {

    private lateinit var orderViewModel: WalletRechargeViewModel
    private val consumerDetailsAdapter = ConsumerDetailsAdapter()

    override fun initViewModel(): BaseViewModel {
        orderViewModel = getViewModel(this, WalletRechargeViewModel::class.java)
        // Show the empty view only while there are no records
        orderViewModel.recordCount.observe(this, Observer<Int> {
            // Any count of 0 or below, negative included, takes the else branch and shows the
            // empty view.
            if (it > 0) {
                findViewById<EmptyView>(R.id.tv_emptyView).visibility = View.GONE
            } else {
                findViewById<EmptyView>(R.id.tv_emptyView).visibility= View.VISIBLE
            }
        })
        return orderViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consumer_details)
        localBindView()
        initTopBarFinish("账户明细")
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager= LinearLayoutManager(this)
        rvList.adapter=consumerDetailsAdapter
        // The adapter itself is passed, so no list observer is set up here, only the count
        // observer above.
        orderViewModel.loadConsumerDetails(consumerDetailsAdapter)
    }
}

/*
 * Shows the account detail list for the wallet. The list is a RecyclerView backed by
 * ConsumerDetailsAdapter, and a TextView empty label is shown or hidden from the list size
 * published by WalletRechargeViewModel. initViewModel registers the size observer. onCreate then
 * gives the adapter to the view model, which is expected to fill it.
 */
package com.raldafen.ui.me.wallet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.adapter.ConsumerDetailsAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.WalletRechargeViewModel
import com.raldafen.ui.base.BaseActivity

class ConsumerDetailsActivity : BaseActivity() {
    private val consumerDetailsAdapter = ConsumerDetailsAdapter()
    private lateinit var walletRechargeViewModel: WalletRechargeViewModel
    override fun initViewModel(): BaseViewModel {
        walletRechargeViewModel = getViewModel(this, WalletRechargeViewModel::class.java)
        // The label is hidden only for a positive size, so a size of 0 shows it and so does any
        // negative value. The observer is tied to this activity's lifecycle.
        walletRechargeViewModel.consumerDetailsListSize.observe(this) { size ->
            if (size > 0) {
                findViewById<TextView>(R.id.tv_emptyView).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_emptyView).visibility = View.VISIBLE
            }
        }
        return walletRechargeViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consumer_details)
        localBindView()
        initTopBarFinish("账户明细")
        // The same RecyclerView is looked up twice: once to set its layout manager and once to
        // attach the adapter.
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = consumerDetailsAdapter
        // walletRechargeViewModel must already be assigned by initViewModel at this point, or this lateinit
        // access throws.
        walletRechargeViewModel.setConsumerDetailsAdapter(consumerDetailsAdapter)
    }
}

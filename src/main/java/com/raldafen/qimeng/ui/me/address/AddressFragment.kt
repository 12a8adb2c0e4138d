/*
 * Shows the user's saved delivery addresses in a list backed by AddressViewModel's observable
 * addressList, and routes row actions to the view model or to other screens. The adapter is built
 * in onCreate over that same list and kept in sync by AdapterListChangedCallback, so view-model
 * changes redraw rows without further calls here. The list loads in onViewCreated and reloads each
 * later time the fragment becomes visible again, such as after returning from the create or edit
 * screen. Deleting a row first asks for confirmation in a dialog.
 */
package com.raldafen.qimeng.ui.me.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.viewmodel.AddressViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener
import com.raldafen.core.widget.callback.AdapterListChangedCallback
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.AddressAdapter
import com.raldafen.qimeng.ui.base.BaseFragment

class AddressFragment : BaseFragment() {
    /**
     * This stays true until the first onSupportVisible call, which skips its refresh because
     * onViewCreated already loads the list.
     */
    private var first = true

    private lateinit var addressAdapter: AddressAdapter

    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    companion object {


        fun newInstance(): AddressFragment {
            return AddressFragment()
        }
    }

    private lateinit var addressVieMode: AddressViewModel



    private fun deleteAddress(position: Int) {
        val confirmDialog = ConfirmDialog()
        confirmDialog.setMessage("确定删除该地址吗？")
        confirmDialog.setConfirmText("删除")
        confirmDialog.setConfirmClickListener(object : ConfirmClickListener {
            override fun onClick() {
                // Deletes the row at the position captured when the dialog was built.
                addressVieMode.delete(position)

            }

        })
        confirmDialog.build()
        showDialog(confirmDialog)
    }

    override fun initViewModel(): BaseViewModel? {
        addressVieMode = getViewModel(this, AddressViewModel::class.java)
        return addressVieMode
    }

    @OnClick(R.id.ll_createAddress)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.ll_createAddress ->{
                start(CreateAddressFragment.newInstance())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // addressVieMode must already be assigned by initViewModel at this point; otherwise the
        // lateinit access throws.
        val addressList = addressVieMode.addressList
        addressAdapter = AddressAdapter(addressList)
        addressList.addOnListChangedCallback(AdapterListChangedCallback(addressAdapter))
        addressAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cb_isDefault ->{
                    addressVieMode.setDefault(position)
                }
                R.id.tv_edit ->{
                    // Passes the bean at the tapped row, read from the same list the adapter
                    // shows.
                    start(AlterAddressFragment.newInstance(addressVieMode.addressList[position]))
                }
                R.id.tv_delete ->{
                    deleteAddress(position)
                }
            }
        }
        addressAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(addressVieMode.addressList[position])
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root  = inflater.inflate(R.layout.fragment_address, container, false)
        localBindView(root)
        rv_list.layoutManager = LinearLayoutManager(context)
        // The adapter is created in onCreate, which runs before onCreateView.
        rv_list.adapter = addressAdapter
        return root
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // For example, opening the screen refreshes once through onViewCreated, and coming back
        // from AlterAddressFragment refreshes again here.
        if (!first){
            addressVieMode.refresh()
        }
        first = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("管理收货地址")
        addressVieMode.refresh()
    }

    //Item Click
    protected open fun onItemClick( addressBean: AddressBean){
    }

}

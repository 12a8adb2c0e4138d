/*
 * Lists addresses in a RecyclerView and lets the user edit, delete, set a default address or open
 * the create screen. initViewModel stores the view model. onCreate then wraps the view model's
 * addressList in an adapter and registers a DynamicChangeCallback, so the view model changes the
 * list and the RecyclerView follows. onCreateView attaches that adapter to the bound list.
 * onViewCreated does the first load. onSupportVisible reloads when the user returns from the
 * create or edit screens.
 */
package com.raldafen.ui.me.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.adapter.AddressAdapter
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.viewmodel.AddressViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener
import androidx.databinding.ObservableList
import com.raldafen.core.widget.page.DynamicChangeCallback
import com.raldafen.qimeng.R
import com.raldafen.ui.base.BaseFragment

class AddressFragment : BaseFragment() {

    /**
     * Besides returning the view model, this assigns the lateinit field that onCreate reads, so it
     * must run before onCreate or that access throws.
     */
    override fun initViewModel(): BaseViewModel? {
        addressViewModel = getViewModel(this, AddressViewModel::class.java)
        return addressViewModel
    }

    private lateinit var addressViewModel: AddressViewModel
    private lateinit var addressAdapter: AddressAdapter

    /**
     * The delete request is sent only from the positive button, using the position captured when
     * the dialog was built.
     */
    private fun showDeleteConfirm(position: Int) {
        MessageDialog().apply {
            setContent("确定删除该地址吗？")
            setPositiveText("删除")
            setOnPositiveClickListener(object : OnDialogClickListener {
                override fun onClick() {
                    addressViewModel.delAddress(position)
                }
            })
            setPositiveTextRed()
        }.also {
            showDialog(it)
        }
    }

    @OnClick(com.raldafen.R.id.ll_createAddress)
    fun onClickView(view: View) {
        // Only one id is handled, so any id added to @OnClick also needs a branch here.
        when (view.id) {
            com.raldafen.R.id.ll_createAddress -> {
                start(CreateAddressFragment.newInstance())
            }
        }
    }

    @BindView(R.id.rv_list)
    lateinit var rv_list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter and the view model share the same list instance, and the callback turns its
        // changes into adapter updates.
        addressAdapter = AddressAdapter(addressViewModel.addressList)
        addressViewModel.addressList.addOnListChangedCallback(DynamicChangeCallback<ObservableList<AddressBean>>(addressAdapter))

        // Row child views are told apart by id: the checkbox sets the default, the edit text opens
        // the edit screen with that bean, and delete asks for confirmation first.
        addressAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.raldafen.R.id.cb_isDefault -> {
                    addressViewModel.alterAddressDefault(position)
                }
                com.raldafen.R.id.tv_edit -> {
                    start(AlterAddressFragment.newInstance(addressViewModel.addressList.get(position)))
                }
                com.raldafen.R.id.tv_delete -> {
                    showDeleteConfirm(position)
                }
            }
        }

        addressAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(addressViewModel.addressList[position])
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(com.raldafen.R.layout.fragment_address, container, false)
        localBindView(inflate)
        // rv_list is set only by localBindView above, so it must not be touched before that call.
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = addressAdapter
        return inflate
    }

    /**
     * Receives the tapped row's address and does nothing here.
     */
    protected open fun onItemClick(addressBean: AddressBean) {

    }

    /**
     * onViewCreated already loads the list for the first show, so this flag stops onSupportVisible
     * from loading it a second time.
     */
    private var firstVisible = true

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Refresh the list when returning to this screen, but not on the first show
        if (!firstVisible) {
            addressViewModel.refreshAddressList()
        }
        firstVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("管理收货地址")
        addressViewModel.refreshAddressList()
    }

    companion object {

        fun newInstance(): AddressFragment {
            return AddressFragment()
        }
    }
}

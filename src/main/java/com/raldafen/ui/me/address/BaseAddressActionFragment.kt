/*
 * Supplies the shared delivery-address form, keeping an AddressBean in step with the inputs and
 * handing the bean to a subclass once it passes validation. onCreate prepares a
 * province-city-district wheel picker whose selection writes into the bean and the area field.
 * onCreateView inflates and binds the layout, fills the inputs from the bean and attaches watchers
 * that copy later edits back. Subclasses must assign addressActionBean before the view is created,
 * and infoCompleted decides what to do with the confirmed bean.
 */
package com.raldafen.ui.me.address

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.R
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.viewmodel.AddressViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.base.BaseFragment
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView

abstract class BaseAddressActionFragment : BaseFragment() {

    @BindView(R.id.et_name)
    lateinit var et_name: EditText

    @BindView(R.id.et_phone)
    lateinit var et_phone: EditText

    @BindView(R.id.et_area)
    lateinit var et_area: EditText

    @BindView(R.id.et_detail)
    lateinit var et_detail: EditText

    @BindView(R.id.cb_isDefault)
    lateinit var cb_isDefault: CheckBox

    /**
     * Assigned in initViewModel; the confirm handler and subclass onCreate code both use it, so it
     * must be set before either runs.
     */
    protected lateinit var addressViewModel: AddressViewModel

    /**
     * The address being edited, read by populateForm and the picker callback; a subclass must
     * assign it before the view is built or a city is picked, or the lateinit access throws.
     */
    protected lateinit var addressActionBean: AddressBean

    /**
     * Usable only after init(context) and setConfig have run in onCreate.
     */
    private val cityPicker = CityPickerView()

    override fun initViewModel(): BaseViewModel? {
        addressViewModel =
            getViewModel<AddressViewModel>(
                this,
                AddressViewModel::class.java
            )
        return addressViewModel
    }

    /**
     * The area field opens the picker instead of taking typed text, the default row flips the
     * checkbox, and confirm validates before submitting.
     */
    @OnClick(R.id.tv_sure, R.id.et_area, R.id.ll_isDefault)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.et_area -> {
                cityPicker.showCityPicker()
            }
            R.id.ll_isDefault -> {
                cb_isDefault.toggle()
            }
            R.id.tv_sure -> {
                // When checkInfo returns false, neither isDefault nor infoCompleted runs, so
                // nothing is submitted.
                if (addressViewModel.checkInfo(addressActionBean, true)) {
                    // The checkbox has no listener, so its state reaches the bean only here, as 1
                    // or 0; toggling it alone leaves the bean unchanged.
                    addressActionBean.isDefault = if (cb_isDefault.isChecked) 1 else 0
                    infoCompleted()
                }
            }
        }
    }

    /**
     * Runs only after validation passes, with addressActionBean fully filled, including isDefault.
     */
    abstract fun infoCompleted()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The picker needs a context before its config is set or it is shown.
        cityPicker.init(context)
        // A three-level, non-cyclic wheel with six visible rows and a preset starting selection.
        val cityConfig =
            CityConfig.Builder().title("选择城市")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true).visibleItemsCount(6)
                .province("广东省").city("深圳市").district("南山区")
                .provinceCyclic(false).cityCyclic(false).districtCyclic(false)
                .drawShadows(false).setLineColor("#03a9f4").setLineHeigh(5)
                .setShowGAT(true).build()

        cityPicker.setConfig(cityConfig)

        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean) {
                // The names go into the bean first and the field then shows getAddressFormat, so
                // the area text always reflects what the bean holds.
                addressActionBean.province = province.name
                addressActionBean.city = city.name
                addressActionBean.area = district.name

                et_area.setText(addressActionBean.getAddressFormat())
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.fragment_base_address_action, container, false)
        // Binding must come before populateForm, which reads the lateinit views.
        localBindView(inflate)
        populateForm()
        return inflate
    }

    /**
     * Values are set before the watchers are attached, so these initial setText calls do not write
     * back into the bean.
     */
    private fun populateForm() {
        et_name.setText(addressActionBean.contactName)
        et_phone.setText(addressActionBean.contactPhone)
        et_area.setText(addressActionBean.getAddressFormat())
        et_detail.setText(addressActionBean.contactDetail)

        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so the bean never holds null for
                // this field.
                addressActionBean.contactName = s?.toString() ?: ""
            }
        })
        et_phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                addressActionBean.contactPhone = s?.toString() ?: ""
            }
        })
        et_detail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                addressActionBean.contactDetail = s?.toString() ?: ""
            }
        })

        // Only an isDefault of 1 checks the box; 0 or any other value leaves it unchecked.
        cb_isDefault.isChecked = addressActionBean.isDefault == 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

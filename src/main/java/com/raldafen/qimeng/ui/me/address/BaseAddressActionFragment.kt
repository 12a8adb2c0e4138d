/*
 * Provides the shared form for adding and editing a delivery address, with subclasses supplying
 * addressActionBean and the infoCompleted action. initView fills the fields from the bean, and
 * text watchers then copy each edit back into it. The area field is filled only from the city
 * picker's selection. The confirm click runs addressViewModel.check on the bean, writes the
 * default flag, and only then calls infoCompleted. addressActionBean must be assigned before
 * onCreateView, because initView reads it straight away.
 */
package com.raldafen.qimeng.ui.me.address

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AddressBean
import com.raldafen.core.viewmodel.AddressViewModel
import com.raldafen.core.widget.watcher.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView

/**
 * ClassName:      BaseAddressActionFragment
 * @describe        新增地址和编辑地址的基类
 */
abstract class BaseAddressActionFragment : BaseFragment() {

    /**
     * Set in initViewModel and used later only to validate the bean when the confirm button is
     * clicked.
     */
    protected lateinit var addressViewModel: AddressViewModel

    /**
     * 地址选择的滚轮
     */
    private val cityPicView = CityPickerView()

    /**
     * 新建收货地址和编辑收货地址时的bean  不论是修改信息还是新增都使用此bean
     */
    protected lateinit var addressActionBean: AddressBean

    /**
     * These bound views must be populated before initView runs, since initView reads all of them.
     */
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

    override fun initViewModel(): BaseViewModel? {
        addressViewModel = getViewModel<AddressViewModel>(this, AddressViewModel::class.java)
        return addressViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_base_address_action, container, false)
        // Binding comes before initView, because initView dereferences the lateinit view fields.
        localBindView(rootView)
        initView()
        return rootView
    }

    private fun initView() {
        et_name.setText(addressActionBean.getContactName())
        et_phone.setText(addressActionBean.getContactPhone())
        et_area.setText(addressActionBean.getAddressFormat())
        et_detail.setText(addressActionBean.getContactDetail())

        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so the bean's name is never set to
                // null from here.
                addressActionBean.setContactName(s?.toString() ?: "")
            }
        })
        et_phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                addressActionBean.setContactPhone(s?.toString() ?: "")
            }
        })
        // The area field has no watcher; its bean values change only through the picker's
        // onSelected callback.
        et_detail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                addressActionBean.setContactDetail(s?.toString() ?: "")
            }
        })

        // The bean stores the default flag as an Int, and only the value 1 checks the box.
        // Toggling the box is not saved to the bean until confirm.
        cb_isDefault.isChecked = addressActionBean.isDefault()==1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cityPicView.init(context)
        val cityConfig = CityConfig.Builder()
                .title("选择城市")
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
                .showBackground(true)
                .visibleItemsCount(6)
                .province("广东省")
                .city("深圳市")
                .district("南山区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(false)
                .setLineColor("#03a9f4")
                .setLineHeigh(5)
                .setShowGAT(true)
                .build()
        // The picker gets its configuration before the selection listener is attached.
        cityPicView.setConfig(cityConfig)

        cityPicView.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean) {
                // The picker's names overwrite the province, city and area. The text field is then
                // rebuilt from the bean's formatted address rather than from these names directly.
                addressActionBean.setProvince(province.getName())
                addressActionBean.setCity(city.getName())
                addressActionBean.setArea(district.getName())
                et_area.setText(addressActionBean.getAddressFormat())
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSoftInput(et_name)
        // Moves the cursor to the end of any prefilled name. Null text gives position 0.
        et_name.setSelection(et_name.text?.length ?: 0)
    }


    @OnClick(2131231684, 2131230918, 2131231148)
    fun onClickView(clickView: View) {
        // Only et_area and tv_sure have branches; a click from any other view falls through and
        // does nothing.
        when (clickView.id) {
            R.id.et_area -> {
                cityPicView.showCityPicker()
            }
            R.id.tv_sure -> {
                // If the check fails, nothing is written and infoCompleted is not called, so the
                // default flag keeps its earlier value.
                if (addressViewModel.check(addressActionBean, true)) {
                    // The checkbox is mapped back to 1 or 0, matching the comparison used in
                    // initView.
                    addressActionBean.setDefault(if (cb_isDefault.isChecked) 1 else 0)
                    infoCompleted()
                }
            }
        }
    }


    /**
     * 信息较完全并且没有问题的回调
     */
    abstract fun infoCompleted()
}

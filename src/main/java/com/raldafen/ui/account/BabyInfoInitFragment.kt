/*
 * Collects a baby's name, avatar, sex or due-date mode and birthday into a RegisterBean shared
 * with RegisterViewModel, then finishes registration and logs in. The factory stores the bean and
 * initViewModelList hands the same object to the view model and wires the observers. setupViews
 * fills the fields and replays the saved sex through a delayed click. Every edit writes the bean
 * and calls checkInfoComplete, whose btnEnabled drives the confirm button's selected state.
 * Confirm calls completeInfo, a registerUserBeanLiveData emission starts login, a login emission
 * opens BindDeviceActivity and closes this screen, and onDestroyView resets the bean's fields.
 */
package com.raldafen.ui.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.raldafen.R
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.RegisterBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.utils.TimeFormatHolder
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.core.viewmodel.RegisterViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.crop.ChooseCropPhotoActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

//性别：0 预产期，1 男孩，2 女孩
@SuppressLint("SetTextI18n")
class BabyInfoInitFragment : BaseFragment() {

    companion object {
        /**
         * This is the only shown place that assigns registerBean, and every other method reads it,
         * so the fragment must be created through this factory.
         */
        fun newInstance(userBean: RegisterBean): BabyInfoInitFragment {
            val instance = BabyInfoInitFragment()
            instance.registerBean = userBean
            return instance
        }

        /**
         * onActivityResult checks this code to recognise the crop-photo result.
         */
        private const val PHOTO_REQUEST_CODE = 100
    }

    @BindView(R.id.et_babyName)
    lateinit var et_babyName: EditText

    @BindView(R.id.et_babyBirthday)
    lateinit var et_babyBirthday: EditText

    @BindView(R.id.iv_photo)
    lateinit var iv_photo: ImageView

    @BindView(R.id.tv_babyBirthday)
    lateinit var tv_babyBirthday: TextView

    @BindView(R.id.tv_babyBirthdayTip)
    lateinit var tv_babyBirthdayTip: TextView

    @BindView(R.id.tv_birthdaySuffix)
    lateinit var tv_birthdaySuffix: TextView

    @BindView(R.id.tv_birthdayRpe)
    lateinit var tv_birthdayRpe: TextView

    @BindView(R.id.tv_boy)
    lateinit var tv_boy: TextView

    @BindView(R.id.tv_girl)
    lateinit var tv_girl: TextView

    @BindView(R.id.tv_pregnancy)
    lateinit var tv_pregnancy: TextView

    @BindView(R.id.ll_babyBirthdayTip)
    lateinit var ll_babyBirthdayTip: LinearLayout

    @BindView(R.id.tv_confirm)
    lateinit var tv_confirm: TextView

    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var loginViewModel: LoginViewModel
    /**
     * At 245 this same object is assigned to registerViewModel.registerBean, so the view model
     * validates the edits made here.
     */
    private lateinit var registerBean: RegisterBean

    /**
     * Clamps registerBean.birthday into the window for the current sex, then refreshes the field
     * and tip. For a boy whose birthday is 12 years ago, the birthday becomes the date exactly 10
     * years before today. A due date 11 months ahead becomes today plus 10 months.
     */
    private fun validateBirthday() {
        val birthdayStr = registerBean.birthday
        // A blank birthday returns early, so the field and tip are not refreshed.
        if (birthdayStr.isBlank()) {
            return
        }
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // A ParseException or NullPointerException from this line is caught at 138, which
            // leaves the birthday as it was.
            val date = dateFormat.parse(birthdayStr)!!
            val nowCalendar = Calendar.getInstance()
            when (registerBean.sex) {
                1,
                2 -> {
                    //验证宝宝生日
                    //生日不能晚于当前日期
                    if (date.time > nowCalendar.time.time) {
                        // For a born baby, a birthday in the future snaps to today.
                        registerBean.birthday = dateFormat.format(nowCalendar.time)
                    } else {
                        //生日与当前日期相差不能超过10岁
                        val tempCalendar = Calendar.getInstance()
                        // tempCalendar is now minus 10 years, the earliest birthday allowed.
                        tempCalendar.add(Calendar.YEAR, -10)
                        if (date.time < tempCalendar.time.time) {
                            registerBean.birthday = dateFormat.format(tempCalendar.time)
                        }
                    }
                }
                0 -> {
                    //验证预产期
                    //预产期不能早于当前日期
                    if (date.time < nowCalendar.time.time) {
                        // For a due date, any date before now snaps to today.
                        registerBean.birthday = dateFormat.format(nowCalendar.time)
                    } else {
                        //预产期不能晚于当前日期10个月
                        val tempCalendar = Calendar.getInstance()
                        // tempCalendar is now plus 10 months, the latest due date allowed.
                        tempCalendar.add(Calendar.MONTH, 10)
                        if (date.time > tempCalendar.time.time) {
                            registerBean.birthday = dateFormat.format(tempCalendar.time)
                        }
                    }
                }
                else -> {
                    // A sex value other than 0, 1 or 2 resets the birthday to today.
                    registerBean.birthday = dateFormat.format(nowCalendar.time)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This also runs after a caught exception, so the field always shows the bean's current
        // value.
        et_babyBirthday.setText(registerBean.birthday)
        updateBirthdayTip()
    }

    private fun checkRegisterInfo() {
        // Each edit calls this so the view model can recompute btnEnabled, which is observed at
        // 246.
        registerViewModel.checkInfoComplete()
    }

    private fun setupViews() {
        loadAvatar(iv_photo, registerViewModel.imageFilePath)
        et_babyName.setText(registerBean.nickName)
        et_babyBirthday.setText(registerBean.birthday)
        // Runs 10 ms after this method, and so after onCreateView returns. performClick goes
        // through onClickView, which sets sex, the label and validateBirthday exactly as a tap
        // would. A sex outside 0 to 2 selects no button.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                when (registerBean.sex) {
                    1 -> {
                        tv_boy.performClick()
                    }
                    2 -> {
                        tv_girl.performClick()
                    }
                    0 -> {
                        tv_pregnancy.performClick()
                    }
                }
            }
        },10)
        et_babyName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The name is written to the bean on every change, and a null Editable becomes an
                // empty string.
                registerBean.nickName = s?.toString() ?: ""
                checkRegisterInfo()
            }
        })
        updateBirthdayTip()
        checkRegisterInfo()
    }

    private fun loginAfterRegister() {
        val phoneNumber = registerBean.phoneNumber
        // The phone number and passwordOrigin both come from the bean filled in earlier in
        // registration.
        loginViewModel.loginWithSignature(phoneNumber, registerBean.passwordOrigin, false)
    }

    private fun updateBirthdayTip() {
        val birthdayStr = registerBean.birthday
        if (birthdayStr.isBlank()) {
            ll_babyBirthdayTip.visibility = View.GONE
        } else {
            // The second argument is true for a born baby and false for a due date.
            val formatBirthday =
                TimeFormatHolder.formatBirthday(birthdayStr, registerBean.sex != 0)
            // The prefix changes when the formatted text contains the character for years of age.
            if (formatBirthday.contains("岁")) {
                tv_birthdayRpe.text = "宝宝今年"
            } else {
                tv_birthdayRpe.text = "宝宝"
            }
            // The suffix is hidden when the text contains the phrase meaning not yet a full month
            // old.
            if (formatBirthday.contains("还没满月")) {
                tv_birthdaySuffix.visibility = View.GONE
            } else {
                tv_birthdaySuffix.visibility = View.VISIBLE
            }
            tv_babyBirthdayTip.text = formatBirthday
            ll_babyBirthdayTip.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun showBirthdayPicker() {
        val startDate: Calendar
        val endDate: Calendar
        // A born baby can be picked from 10 years ago to today, which matches validateBirthday. A
        // due date can be picked from today to 279 days ahead.
        if (registerBean.sex != 0) {
            startDate = Calendar.getInstance()
            startDate.add(Calendar.YEAR, -10)
            endDate = Calendar.getInstance()
        } else {
            startDate = Calendar.getInstance()
            endDate = Calendar.getInstance()
            endDate.add(Calendar.DAY_OF_YEAR, 279)
        }
        // The picker starts on today unless the bean holds a parsable date. A blank birthday
        // throws ParseException here and keeps today.
        val selectDate = Calendar.getInstance()
        try {
            // No Locale is passed here, so the default locale's formatter is used, unlike the
            // Locale.CHINA formatter in validateBirthday.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = dateFormat.parse(registerBean.birthday)
            if (null != date)
                selectDate.time = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val pickerBuilder =
            TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
                val birthday = SimpleDateFormat("yyyy-MM-dd").format(date)
                registerBean.birthday = birthday
                et_babyBirthday.setText(birthday)
                updateBirthdayTip()
                checkRegisterInfo()
            })
                .setRangDate(startDate, endDate)
                .setDate(selectDate)
        val pickerView =
            pickerBuilder.build()
        pickerView.show()
    }

    override fun initViewModelList(): MutableList<BaseViewModel>? {
        val viewModelList = mutableListOf<BaseViewModel>()
        // registerViewModel must be created here before setupViews reads imageFilePath and before
        // the click handlers call it.
        registerViewModel = getViewModel(this, RegisterViewModel::class.java)
        registerViewModel.registerBean = registerBean
        registerViewModel.btnEnabled.observe(this, Observer {
            // A null emission is ignored, and true or false sets the confirm button's selected
            // state.
            it?.apply {
                tv_confirm.isSelected = this
            }
        })
        // Any emission triggers login, and the emitted UserDetailBean itself is unused.
        registerViewModel.registerUserBeanLiveData.observe(this, Observer<UserDetailBean> {
            loginAfterRegister()
        })
        viewModelList.add(registerViewModel)

        loginViewModel = getViewModel(this, LoginViewModel::class.java)
        loginViewModel.loginUserBeanLiveData.observe(this, Observer<UserDetailBean> {
            // Navigation is skipped when the fragment has no context.
            context?.apply {
                BindDeviceActivity.goTo(this, BindDeviceActivity.ACTION_NAV_TO_LOGIN)
                finishView()
            }
        })
        viewModelList.add(loginViewModel)
        return viewModelList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result with data is handled. The first returned path becomes the avatar, then
        // completeness is rechecked.
        if (requestCode == PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val listData = ChooseCropPhotoActivity.getPhotoResult(data)
            registerViewModel.imageFilePath = listData[0]
            loadAvatar(iv_photo, registerViewModel.imageFilePath)
            checkRegisterInfo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("完善信息")
    }

    @OnClick(R.id.iv_photo, R.id.tv_photoTip, R.id.tv_pregnancy, R.id.tv_girl, R.id.tv_boy, R.id.tv_confirm, R.id.et_babyBirthday)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_photo, R.id.tv_photoTip -> {
                ChooseCropPhotoActivity.navTo(
                    this,
                    PHOTO_REQUEST_CODE,
                    1,
                    true,
                    true
                )
                // This runs right after the picker launches, before a photo exists.
                // onActivityResult checks again once a photo is chosen.
                checkRegisterInfo()
            }
            R.id.tv_pregnancy -> {
                tv_girl.isSelected = false
                tv_boy.isSelected = false
                tv_pregnancy.isSelected = true
                // Sex 0 is due-date mode. validateBirthday then re-clamps any existing date, so a
                // past birthday snaps to today.
                registerBean.sex = 0
                tv_babyBirthday.text = "预产期"
                validateBirthday()
                checkRegisterInfo()
            }
            R.id.tv_girl,
            R.id.tv_boy -> {
                // sex is set before validateBirthday because the clamping window depends on it.
                when (view.id) {
                    R.id.tv_girl -> {
                        tv_girl.isSelected = true
                        tv_boy.isSelected = false
                        registerBean.sex = 2
                    }
                    R.id.tv_boy -> {
                        tv_girl.isSelected = false
                        tv_boy.isSelected = true
                        registerBean.sex = 1
                    }
                }
                tv_pregnancy.isSelected = false
                tv_babyBirthday.text = "宝宝生日"
                validateBirthday()
                checkRegisterInfo()
            }
            R.id.tv_confirm -> {
                // Completion is asynchronous, and its result arrives through
                // registerUserBeanLiveData at 251.
                registerViewModel.completeInfo()
            }
            R.id.et_babyBirthday -> {
                showBirthdayPicker()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_baby_info_init, container, false)
        // Views must be bound before setupViews, which writes to them.
        localBindView(view)
        setupViews()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared bean and image path are cleared, so a rebuilt view starts empty with sex 1,
        // which the delayed click in setupViews then selects as boy.
        registerViewModel.imageFilePath = ""
        registerBean.nickName = ""
        registerBean.birthday = ""
        registerBean.sex = 1
    }

    private fun loadAvatar(view: ImageView, url: String?) {
        // Avatars are cropped to a circle, and the camera icon is used as the placeholder.
        val requestOptions =
            RequestOptions().optionalTransform(CircleCrop()).placeholder(R.drawable.icon_camera)
        Glide.with(view.context).load(url).apply(requestOptions).into(view)
    }
}

/*
 * Collects a baby's name, sex or pregnancy state, birthday or due date, and photo during
 * registration, writing each edit into the shared RegisterBean and then asking RegisterViewModel
 * to recompute whether confirm is enabled. Confirm submits the registration. A successful
 * registration starts a login with the bean's phone number and password, and a successful login
 * opens BindDeviceActivity and finishes this view. initView reads registerViewModel, so
 * initViewModelList must have run before onCreateView. The birthday is kept as a yyyy-MM-dd
 * string, clamped whenever the sex changes, and shown with an age tip.
 */
package com.raldafen.qimeng.ui.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.RegisterBean
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.viewmodel.RegisterViewModel
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.core.widget.text.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.crop.ChooseCropPhotoActivity
import com.raldafen.qimeng.ui.device.bind.origin.BindDeviceActivity

import app.common.base.util.AgeUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class BabyInfoInitFragment : BaseFragment() {
    companion object {
        private const val REQ_CODE_PHOTO = 100
        /**
         * Every other member reads the lateinit registerBean, so this factory is the path that
         * sets it before the fragment is used.
         */
        fun newInstance(userBean: RegisterBean): BabyInfoInitFragment {
            val babyInfoInitFragment = BabyInfoInitFragment()
            babyInfoInitFragment.registerBean = userBean
            return babyInfoInitFragment
        }
    }

    /**
     * One instance is shared with registerViewModel. Edits made here are what checkComplete and
     * submit see, and onDestroyView resets its fields.
     */
    private lateinit var registerBean: RegisterBean
    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var loginViewModel: LoginViewModel

    @BindView(R.id.iv_photo)
    lateinit var iv_photo: ImageView

    @BindView(R.id.et_babyName)
    lateinit var et_babyName: EditText

    @BindView(R.id.tv_boy)
    lateinit var tv_boy: TextView

    @BindView(R.id.tv_girl)
    lateinit var tv_girl: TextView

    @BindView(R.id.tv_pregnancy)
    lateinit var tv_pregnancy: TextView

    @BindView(R.id.tv_babyBirthday)
    lateinit var tv_babyBirthday: TextView

    @BindView(R.id.et_babyBirthday)
    lateinit var et_babyBirthday: EditText

    @BindView(R.id.ll_babyBirthdayTip)
    lateinit var ll_babyBirthdayTip: LinearLayout

    @BindView(R.id.tv_babyBirthdayTip)
    lateinit var tv_babyBirthdayTip: TextView

    @BindView(R.id.tv_birthdaySuffix)
    lateinit var tv_birthdaySuffix: TextView

    @BindView(R.id.tv_birthdayRpe)
    lateinit var tv_birthdayRpe: TextView

    @BindView(R.id.tv_confirm)
    lateinit var tv_confirm: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_baby_info_init, container, false)
        localBindView(view)
        initView()
        return view
    }

    override fun initViewModelList(): MutableList<BaseViewModel>? {
        return ArrayList<BaseViewModel>().apply {
            // The same bean object is handed to the view model, so field changes made in this
            // fragment need no further sync call.
            registerViewModel = getViewModel(this@BabyInfoInitFragment, RegisterViewModel::class.java)
            registerViewModel.setRegisterBean(registerBean)
            // The confirm button's selected state is its visual enabled state. A null emission
            // leaves it unchanged.
            registerViewModel.confirmEnabled.observe(this@BabyInfoInitFragment, Observer {
                if (it != null) {
                    tv_confirm.isSelected = it
                }
            })
            // The emitted UserDetailBean is not used. Registration success only triggers a login
            // with the credentials already in the bean.
            registerViewModel.registerSuccess.observe(this@BabyInfoInitFragment, Observer<UserDetailBean> {
                login()
            })
            add(registerViewModel)

            loginViewModel = getViewModel(this@BabyInfoInitFragment, LoginViewModel::class.java)
            loginViewModel.loginSuccess.observe(this@BabyInfoInitFragment, Observer {
                // Navigation and finishView run only while the fragment still has a context. A
                // login result that arrives after detach does nothing.
                context?.also { context ->
                    BindDeviceActivity.goTo(context, 20)
                    finishView()
                }
            })
            add(loginViewModel)
        }
    }

    private fun initView() {
        loadCircleCrop(iv_photo, registerViewModel.photoUrl)
        et_babyName.setText(registerBean.nickName)
        et_babyBirthday.setText(registerBean.birthday)
        // Replaying the stored sex through performClick goes through onClickView, just as a user
        // tap would. That clears the other options, sets the birthday label and clamps the date. A
        // sex outside 0, 1 and 2 selects nothing.
        Handler().postDelayed({
            when (registerBean.sex) {
                0 -> {
                    tv_pregnancy.performClick()
                }
                1 -> {
                    tv_boy.performClick()
                }
                2 -> {
                    tv_girl.performClick()
                }
            }
        }, 10)
        et_babyName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // A null editable stores an empty string, and surrounding whitespace is dropped
                // before the length check.
                registerBean.nickName = editable?.trim()?.toString() ?: ""
                // Names shorter than two characters are shown greyed out
                if (registerBean.nickName.length < 2) {
                    et_babyName.setTextColor(Color.parseColor("#999999"))
                } else {
                    et_babyName.setTextColor(Color.BLACK)
                }
                checkInfoComplete()
            }
        })
        // Shows or hides the age tip for whatever birthday the bean already holds, then refreshes
        // the confirm state.
        setBirthdayTip()
        checkInfoComplete()
    }

    private fun login() {
        loginViewModel.login(registerBean.phoneNumber, registerBean.passwordOrigin, false)
    }

    private fun loadCircleCrop(imageView: ImageView, url: String?) {
        // The camera icon is shown while the url is null or still loading, and the loaded image is
        // cropped to a circle.
        val options = RequestOptions().optionalTransform(CircleCrop()).placeholder(R.drawable.icon_camera)
        Glide.with(imageView.context).load(url).apply(options).into(imageView)
    }

    @OnClick(R.id.et_babyBirthday, R.id.iv_photo, R.id.tv_photoTip, R.id.tv_girl, R.id.tv_boy, R.id.tv_confirm, R.id.tv_pregnancy)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_photo, R.id.tv_photoTip -> {
                ChooseCropPhotoActivity.navTo(this, REQ_CODE_PHOTO, 1, true, true)
                // This check runs right after the picker is launched, before any photo comes back.
                // The photo itself is applied in onActivityResult.
                checkInfoComplete()
            }
            R.id.tv_boy, R.id.tv_girl -> {
                when (view.id) {
                    R.id.tv_boy -> {
                        tv_girl.isSelected = false
                        tv_boy.isSelected = true
                        registerBean.sex = 1
                    }
                    R.id.tv_girl -> {
                        tv_girl.isSelected = true
                        tv_boy.isSelected = false
                        registerBean.sex = 2
                    }
                }
                tv_pregnancy.isSelected = false
                // The label switches between baby birthday here and due date in the pregnancy
                // branch.
                tv_babyBirthday.text = "宝宝生日"
                // Switching modes can leave the old date outside the new range. For example, a due
                // date next month becomes today once boy is chosen.
                checkBirthday()
                checkInfoComplete()
            }
            R.id.tv_pregnancy -> {
                tv_girl.isSelected = false
                tv_boy.isSelected = false
                tv_pregnancy.isSelected = true
                registerBean.sex = 0
                tv_babyBirthday.text = "预产期"
                checkBirthday()
                checkInfoComplete()
            }
            R.id.tv_confirm -> {
                // The button stays clickable even when confirmEnabled is false. Any gating happens
                // inside submit.
                registerViewModel.submit()
            }
            R.id.et_babyBirthday -> {
                showTimeDialog()
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun showTimeDialog() {
        val startDate: Calendar
        val endDate: Calendar
        // Born babies can pick from ten years ago up to today. Pregnancy allows today up to 279
        // days ahead.
        if (registerBean.sex != 0) {
            startDate = Calendar.getInstance().apply {
                this.add(Calendar.YEAR, -10)// 10 年前
            }
            endDate = Calendar.getInstance()
        } else {
            startDate = Calendar.getInstance()
            endDate = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 279)// 预产期9个月
            }
        }
        val selectedDate = Calendar.getInstance()
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // A blank or malformed birthday throws ParseException, which is caught, so the picker
            // opens on today.
            val date = simpleDateFormat.parse(registerBean.birthday)
            if (date != null) {
                selectedDate.time = date
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // The picked date is written to both the bean and the field in the same format, then
            // the tip and confirm state are refreshed.
            registerBean.birthday = simpleDateFormat.format(date)
            et_babyBirthday.setText(simpleDateFormat.format(date))
            setBirthdayTip()
            checkInfoComplete()
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build()
                .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the top bar title, which reads complete information.
        initTopBarPop("完善信息")

    }

    private fun setBirthdayTip() {
        val basTime = registerBean.birthday
        // With no birthday the whole tip row is hidden.
        if (basTime.isBlank()) {
            ll_babyBirthdayTip.visibility = View.GONE
        } else {
            // The second argument is true for a born baby and false during pregnancy.
            val tip: String = AgeUtils.format(basTime, registerBean.sex != 0)
            // A tip containing the years character gets the this-year prefix, otherwise a plain
            // baby prefix.
            if (tip.contains("岁")) {
                tv_birthdayRpe.text = "宝宝今年"
            } else {
                tv_birthdayRpe.text = "宝宝"
            }
            // The suffix is hidden when the tip says not yet a month old.
            if (tip.contains("还没满月")) {
                tv_birthdaySuffix.visibility = View.GONE
            } else {
                tv_birthdaySuffix.visibility = View.VISIBLE
            }
            tv_babyBirthdayTip.text = tip
            ll_babyBirthdayTip.visibility = View.VISIBLE
        }
    }

    // Clamps the stored birthday to the range allowed for the selected sex
    private fun checkBirthday() {
        val birthday = registerBean.birthday
        if (birthday.isBlank()) return
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // A null parse result throws here and is caught below like a parse failure. The bean
            // then stays unchanged, but the field and tip are still refreshed.
            val sourceDate = simpleDateFormat.parse(birthday)!!
            val currentCalendar = Calendar.getInstance()
            when (registerBean.sex) {
                0 /*宝宝孕期*/ -> {
                    // During pregnancy a past date becomes today. A date later than ten months
                    // from now becomes exactly that limit.
                    if (sourceDate.time < currentCalendar.time.time) {
                        registerBean.birthday = simpleDateFormat.format(currentCalendar.time)
                    } else {
                        val maxCalendar = Calendar.getInstance().apply {
                            add(Calendar.MONTH, 10)// 10 个月
                        }
                        if (sourceDate.time > maxCalendar.time.time) {
                            registerBean.birthday = simpleDateFormat.format(maxCalendar.time)
                        }
                    }
                }
                1, 2 /*已出生*/ -> {
                    // For a born baby a future date becomes today, and a date older than ten years
                    // becomes exactly ten years ago.
                    if (sourceDate.time > currentCalendar.time.time) {
                        registerBean.birthday = simpleDateFormat.format(currentCalendar.time)
                    } else {
                        val minCalendar = Calendar.getInstance().apply {
                            this.add(Calendar.YEAR, -10)// 10 年前
                        }
                        if (sourceDate.time < minCalendar.time.time) {
                            registerBean.birthday = simpleDateFormat.format(minCalendar.time)
                        }
                    }
                }
                else -> {
                    // Any other sex value resets the date to today.
                    registerBean.birthday = simpleDateFormat.format(currentCalendar.time)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even after a caught failure, so the field always mirrors the bean.
        et_babyBirthday.setText(registerBean.birthday)
        setBirthdayTip()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks, other request codes and a missing intent are ignored. Only the first
        // returned path is used.
        if (requestCode == REQ_CODE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            val paths = ChooseCropPhotoActivity.getPhotoResult(data)
            val picturePath = paths[0]
            registerViewModel.setPhotoUrl(picturePath)// 切图结果
            // The image shown is cropPhotoUrl, read back from the view model after the picked path
            // is stored.
            loadCircleCrop(iv_photo, registerViewModel.cropPhotoUrl)
            checkInfoComplete()
        }
    }

    private fun checkInfoComplete() {
        registerViewModel.checkComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model and bean can outlive this view, so they are cleared here. A recreated
        // view then starts with an empty name and date, and sex 1 replays as boy.
        registerViewModel.setPhotoUrl("")
        registerBean.nickName = ""
        registerBean.birthday = ""
        registerBean.sex = 1
    }
}

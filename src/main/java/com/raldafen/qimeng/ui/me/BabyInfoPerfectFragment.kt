/*
 * A form fragment where the user fills in a baby's photo, name, sex or pregnancy state, birthday
 * or due date, and introduction, editing the UserDetailBean it takes from BabyInfoViewModel.
 * initView relies on initViewModel having already set both babyInfoViewModel and userBean, then
 * copies the bean's fields into the bound views. Each edit writes back into the bean and calls
 * checkInfoComplete; the result comes back through the view model's completion LiveData, which
 * toggles the confirm button's selected state. Switching between boy, girl and pregnancy clamps
 * the stored date into the range that state allows and refreshes the age tip.
 */
package com.raldafen.qimeng.ui.me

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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.viewmodel.BabyInfoViewModel
import com.raldafen.core.widget.watcher.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import com.raldafen.qimeng.ui.common.InputDescFragment
import com.raldafen.qimeng.ui.crop.ChooseCropPhotoActivity
import ext.common.app.util.DurationFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * <p>
 * 宝宝资料完成页面
 * </p>
 */
class BabyInfoPerfectFragment : BaseFragment() {

    /**
     * Owns the bean, the photo path and URL, the completeness check and the final submit.
     */
    private lateinit var babyInfoViewModel: BabyInfoViewModel

    /**
     * Holds the form state: handlers write here rather than reading values back from the views.
     */
    private lateinit var userBean: UserDetailBean

    @BindView(R.id.iv_photo)
    lateinit var iv_photo: ImageView

    @BindView(R.id.et_babyName)
    lateinit var et_babyName: TextView

    @BindView(R.id.et_babyBirthday)
    lateinit var et_babyBirthday: EditText

    @BindView(R.id.tv_boy)
    lateinit var tv_boy: TextView

    @BindView(R.id.tv_girl)
    lateinit var tv_girl: TextView

    @BindView(R.id.tv_babyBirthday)
    lateinit var tv_babyBirthday: TextView

    @BindView(R.id.tv_pregnancy)
    lateinit var tv_pregnancy: TextView

    @BindView(R.id.ll_babyBirthdayTip)
    lateinit var ll_babyBirthdayTip: LinearLayout

    @BindView(R.id.tv_birthdayRpe)
    lateinit var tv_birthdayRpe: TextView

    @BindView(R.id.tv_babyBirthdayTip)
    lateinit var tv_babyBirthdayTip: TextView

    @BindView(R.id.tv_birthdaySuffix)
    lateinit var tv_birthdaySuffix: TextView

    @BindView(R.id.et_babyDesc)
    lateinit var et_babyDesc: EditText

    @BindView(R.id.tv_confirm)
    lateinit var tv_confirm: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_baby_info_perfect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("完善信息")

        initView()
    }

    override fun initViewModel(): BaseViewModel {
        babyInfoViewModel = getViewModel(this, BabyInfoViewModel::class.java)
        userBean = babyInfoViewModel.getUserBean()
        // Null emissions are ignored, so the confirm button keeps its last selected state.
        babyInfoViewModel.getCompleteData().observe(this,Observer{ isComplete ->
            if (isComplete != null) tv_confirm.isSelected = isComplete
        })
        return babyInfoViewModel
    }

    /**
     * Clamps the birthday to the range allowed by the current sex. For 0 it runs from today to ten
     * months ahead; for 1 or 2 it runs from ten years ago to today; any other value resets it to
     * today. For example, a date three days ahead becomes today when boy is chosen. A blank
     * birthday returns early, leaving the field and tip untouched.
     */
    private fun checkBirthday() {
        val birthday = userBean.birthday
        if (birthday.isBlank()) return
        try {

            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val chooseDate = formatter.parse(birthday)!!
            val currentDate = Calendar.getInstance()

            when (userBean.sex) {
                0 -> {
                    if (chooseDate.time < currentDate.time.time) {
                        userBean.birthday = formatter.format(currentDate.time)
                    } else {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.MONTH, 10)
                        if (chooseDate.time > (calendar.time.time)) {
                            userBean.birthday = formatter.format(calendar.time)
                        }
                    }
                }
                1, 2 -> {
                    if (chooseDate.time > currentDate.time.time) {
                        userBean.birthday = formatter.format(currentDate.time)
                    } else {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.YEAR, -10)
                        if (chooseDate.time < (calendar.time.time)) {
                            userBean.birthday = formatter.format(calendar.time)
                        }
                    }
                }
                else -> userBean.birthday = formatter.format(currentDate.time)
            }
        } catch (e: Exception) {
            // If parsing fails, the birthday stays as it was, but the field and tip below are
            // still refreshed.
            e.printStackTrace()
        }

        et_babyBirthday.setText(userBean.birthday)
        setBirthdayTip()
    }

    private fun checkInfoComplete(){
        babyInfoViewModel.checkComplete()
    }

    private fun initView(){
        loadCircleCrop(iv_photo, babyInfoViewModel.getPhotoUrl())
        et_babyName.text = userBean.nickName
        et_babyBirthday.setText(userBean.birthday)
        // Applies the stored sex through a synthetic click, so onClickView sets the selection
        // states, the date label and the clamped birthday just as a user tap would. The click is
        // posted after 10 ms, and a sex outside 0–2 clicks nothing.
        Handler().postDelayed({
            when(userBean.sex){
                1 -> tv_boy.performClick()
                2 -> tv_girl.performClick()
                0 -> tv_pregnancy.performClick()
            }
        },10)

        et_babyDesc.setText(userBean.userIntro)

        // Keeps nickName in sync with the name view; a null Editable is stored as an empty string.
        et_babyName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                userBean.nickName = s?.toString()?:""
                checkInfoComplete()
            }
        })
        setBirthdayTip()
        checkInfoComplete()
    }


    private fun loadCircleCrop(view: ImageView,url: String?){
        val options = RequestOptions().optionalTransform(CircleCrop()).placeholder(R.drawable.icon_camera)
        Glide.with(view.context).load(url).apply(options).into(view)
    }

    /**
     * Hides the tip row when the birthday is blank. Otherwise it formats the duration, with the
     * flag true for a born baby and false for pregnancy. A result containing "岁" gets the "宝宝今年"
     * prefix, any other result gets "宝宝", and the suffix is hidden when the text contains "还没满月".
     */
    private fun setBirthdayTip(){
        val birthday = userBean.birthday
        if (birthday.isBlank()) ll_babyBirthdayTip.visibility = View.GONE
        else{
            val formatBirthdayStr = DurationFormat.format(birthday,userBean.sex != 0)
            if(formatBirthdayStr.contains("岁"))
                tv_birthdayRpe.text = "宝宝今年"
            else
                tv_birthdayRpe.text = "宝宝"

            if(formatBirthdayStr.contains("还没满月"))
                tv_birthdaySuffix.visibility = View.GONE
            else
                tv_birthdaySuffix.visibility = View.VISIBLE
            tv_babyBirthdayTip.text = formatBirthdayStr
            ll_babyBirthdayTip.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun showTimeDialog(){
        val startDate: Calendar
        val endDate: Calendar

        if(userBean.sex != 0){
            startDate = Calendar.getInstance()
            startDate.add(Calendar.YEAR, -10)
            endDate = Calendar.getInstance()
        }else{
            startDate = Calendar.getInstance()
            endDate = Calendar.getInstance()
            endDate.add(Calendar.DAY_OF_YEAR, 279)
        }

        val selectedDate = Calendar.getInstance()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            // A blank or malformed birthday throws ParseException, which is caught, so the picker
            // then opens on today.
            val date = formatter.parse(userBean.birthday)
            if(date != null){
                selectedDate.time = date
            }
        }catch (e: ParseException){
            e.printStackTrace()
        }

        // On selection, the field, the bean, the tip and the completeness check are all updated
        // from the one formatted string.
        TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
            val birthdayStr = formatter.format(date)
            et_babyBirthday.setText(birthdayStr)
            userBean.birthday = birthdayStr
            setBirthdayTip()
            checkInfoComplete()
        }).setRangDate(startDate,endDate).setDate(selectedDate).build().show()
    }

    @OnClick(R.id.tv_photoTip,R.id.iv_photo,
        R.id.tv_boy,R.id.tv_girl,R.id.et_babyBirthday,
        R.id.tv_pregnancy,R.id.et_babyDesc,R.id.tv_babyDesc,R.id.tv_confirm)
    /**
     * Handles every clickable control in the form; each state change ends with checkInfoComplete,
     * so the confirm button reflects the new bean contents.
     */
    fun onClickView(view: View) {
        when(view.id){
            R.id.tv_boy,R.id.tv_girl -> {
                when (view.id) {
                    R.id.tv_boy -> {
                        tv_girl.isSelected = false
                        tv_boy.isSelected = true
                        userBean.sex = 1
                    }
                    R.id.tv_girl -> {
                        tv_girl.isSelected = true
                        tv_boy.isSelected = false
                        userBean.sex = 2
                    }
                }
                // Boy and girl share this tail: it clears pregnancy, relabels the date as a
                // birthday and re-clamps it into the past-ten-years range.
                tv_pregnancy.isSelected = false
                tv_babyBirthday.text = "宝宝生日"
                checkBirthday()
                checkInfoComplete()
            }
            // Pregnancy deselects both sexes, relabels the date as the due date and re-clamps it
            // into the coming-months range.
            R.id.tv_pregnancy -> {
                tv_girl.isSelected = false
                tv_boy.isSelected = false
                tv_pregnancy.isSelected = true
                userBean.sex = 0
                tv_babyBirthday.text = "预产期"
                checkBirthday()
                checkInfoComplete()
            }
            R.id.iv_photo,R.id.tv_photoTip -> {
                // Launches the crop picker; the chosen image arrives in onActivityResult under
                // REQ_CODE_PHOTO.
                ChooseCropPhotoActivity.navTo(this,
                    REQ_CODE_PHOTO,1,
                    cropPhoto = true,
                    compressPhoto = true
                )
                checkInfoComplete()
            }
            R.id.et_babyDesc,R.id.tv_babyDesc -> {
                // Opens the description editor seeded with the current intro; its result returns
                // through onFragmentResult under REQ_EDIT_DESC.
                startForResult(InputDescFragment.newInstance(
                    "宝宝介绍","请输入宝宝介绍",userBean.userIntro,500),
                    REQ_EDIT_DESC
                )
            }
            R.id.et_babyBirthday -> showTimeDialog()
            R.id.tv_confirm -> {
                // Submission is left entirely to the view model, with no completeness check made
                // in this fragment.
                babyInfoViewModel.submit()
            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Only OK results with data are accepted; a missing "keyDesc" entry stores an empty intro.
        if(requestCode == REQ_EDIT_DESC && resultCode == Activity.RESULT_OK && data != null){
            userBean.userIntro = data.getString("keyDesc")?:""
            et_babyDesc.setText(userBean.userIntro)
            checkInfoComplete()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == REQ_CODE_PHOTO && resultCode == Activity.RESULT_OK && data != null){
            // The first returned path is stored, and the image is reloaded from the view model's
            // URL rather than from the raw path.
            val urls = ChooseCropPhotoActivity.getPhotoResult(data)
            babyInfoViewModel.setPhotoPath(urls[0])
            loadCircleCrop(iv_photo, babyInfoViewModel.getPhotoUrl())
            checkInfoComplete()
        }
    }

    companion object {
        /**
         * These codes keep the description result and the photo result on separate paths.
         */
        private const val REQ_EDIT_DESC = 20
        private const val REQ_CODE_PHOTO = 100
        fun newInstance(): BabyInfoPerfectFragment {
            return BabyInfoPerfectFragment()
        }
    }
}

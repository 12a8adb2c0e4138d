/*
 * Lets the user complete a baby profile (avatar, nickname, boy, girl or pregnancy status, birthday
 * or due date, and a description), keeping every edit in the view model's shared userBean. Clicks,
 * the date picker, the name watcher and the activity and fragment results each write into userBean
 * and then ask the view model to recheck completeness. The view model's btnEnabled LiveData then
 * drives the confirm button's selected state. initViewModel must run before fillFields, because
 * userBean and babyInfoViewModel are lateinit and are read there.
 */
package com.raldafen.ui.me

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
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.utils.TimeFormatHolder
import com.raldafen.core.viewmodel.BabyInfoViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.common.InputDescFragment
import com.raldafen.ui.crop.ChooseCropPhotoActivity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BabyInfoPerfectFragment : BaseFragment() {
    /**
     * Assigned in initViewModel; userBean is the same object the view model holds, so field edits
     * here are what completeInfo and checkInfoComplete see.
     */
    private lateinit var babyInfoViewModel: BabyInfoViewModel
    private lateinit var userBean: UserDetailBean
    @BindView(R.id.iv_photo)
    lateinit var iv_photo: ImageView
    @BindView(R.id.et_babyName)
    lateinit var et_babyName: TextView
    @BindView(R.id.et_babyBirthday)
    lateinit var et_babyBirthday: EditText
    @BindView(R.id.et_babyDesc)
    lateinit var et_babyDesc: EditText
    @BindView(R.id.tv_boy)
    lateinit var tv_boy: TextView
    @BindView(R.id.tv_girl)
    lateinit var tv_girl: TextView
    @BindView(R.id.tv_pregnancy)
    lateinit var tv_pregnancy: TextView
    @BindView(R.id.tv_babyBirthday)
    lateinit var tv_babyBirthday: TextView
    @BindView(R.id.tv_babyBirthdayTip)
    lateinit var tv_babyBirthdayTip: TextView
    @BindView(R.id.tv_birthdayRpe)
    lateinit var tv_birthdayRpe: TextView
    @BindView(R.id.tv_birthdaySuffix)
    lateinit var tv_birthdaySuffix: TextView
    @BindView(R.id.ll_babyBirthdayTip)
    lateinit var ll_babyBirthdayTip: LinearLayout
    @BindView(R.id.tv_confirm)
    lateinit var tv_confirm: TextView

    companion object {

        fun newInstance(): BabyInfoPerfectFragment {
            return BabyInfoPerfectFragment()
        }
        /**
         * The photo result returns through onActivityResult and the description result through
         * onFragmentResult, each matched on its own code.
         */
        private const val PHOTO_REQUEST_CODE = 100
        private const val DESC_REQUEST_CODE = 20


    }

    /**
     * Clamps an existing date to the range allowed for the current sex. For a boy or girl (1 or 2)
     * it must fall between ten years ago and today, and for pregnancy (0) between today and ten
     * months ahead. It then shows the result and refreshes the age tip.
     */
    private fun adjustBirthday() {
        //调整宝宝生日时间
        val formerBirthday = userBean.birthday
        // A blank birthday returns here, so the field and the tip are left untouched.
        if(formerBirthday.isBlank()) {
            return
        } else {
            try {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                // An unparsable string throws ParseException and a null result throws at !!; both
                // land in the catch, which keeps the old value but still refreshes the field and
                // the tip below.
                val birthdayDate = format.parse(formerBirthday)!!
                val today = Calendar.getInstance()
                when (userBean.sex) {
                    1, 2 -> {
                        //实际生日不应晚于今天
                        if (birthdayDate.time > today.time.time) {
                            // A boy's birthday set in the future is pulled back to today.
                            userBean.birthday = format.format(today.time)
                        } else {
                            //生日限制在10年以内
                            val temp = Calendar.getInstance()
                            temp.add(Calendar.YEAR, -10)
                            if(birthdayDate.time < temp.time.time) {
                                // A birthday twelve years back becomes exactly ten years back;
                                // anything inside the range is kept.
                                userBean.birthday = format.format(temp.time)
                            }
                        }
                    }
                    0 -> {
                        //预产期不应早于今天
                        if (birthdayDate.time < today.time.time) {
                            // Switching to pregnancy with a past date moves the due date to today.
                            userBean.birthday = format.format(today.time)
                        } else {
                            //预产期限制在10个月以内
                            val temp = Calendar.getInstance()
                            temp.add(Calendar.MONTH, 10)
                            if (birthdayDate.time > temp.time.time) {
                                userBean.birthday = format.format(temp.time)
                            }

                        }
                    }
                    else -> {
                        // Any sex value other than 0, 1 or 2 resets the date to today.
                        userBean.birthday = format.format(today.time)
                    }
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }
        et_babyBirthday.setText(userBean.birthday)
        updateBirthdayTip()
    }

    @OnClick(R.id.iv_photo, R.id.tv_photoTip, R.id.tv_girl, R.id.tv_boy, R.id.et_babyDesc, R.id.et_babyBirthday, R.id.tv_confirm, R.id.tv_pregnancy, R.id.tv_babyDesc)
    fun onClickView(view: View) {
        // One handler serves every bound click, including the simulated clicks that fillFields
        // posts.
        when (view.id) {
            R.id.et_babyBirthday->{
                showBirthdayPicker()
            }
            R.id.et_babyDesc, R.id.tv_babyDesc->{
                // Opens the description editor with the current intro and 500; the edited text
                // comes back in onFragmentResult under DESC_REQUEST_CODE.
                startForResult(InputDescFragment.newInstance("宝宝介绍","请输入宝宝介绍",userBean.userIntro, 500),DESC_REQUEST_CODE)
            }
            R.id.iv_photo,R.id.tv_photoTip->{
                ChooseCropPhotoActivity.navTo(this,PHOTO_REQUEST_CODE,1,true, true)
                verifyInfoComplete()
            }
            // Picking boy or girl clears pregnancy and relabels the date as a birthday. It then
            // re-clamps the stored date under the new sex before rechecking completeness.
            R.id.tv_boy,R.id.tv_girl->{
                when(view.id){
                    R.id.tv_boy->{
                        tv_girl.isSelected = false
                        tv_boy.isSelected = true

                        userBean.sex = 1
                    }
                    R.id.tv_girl->{
                        tv_girl.isSelected = true
                        tv_boy.isSelected = false
                        userBean.sex = 2
                    }
                }
                tv_pregnancy.isSelected = false
                tv_babyBirthday.setText("宝宝生日")
                adjustBirthday()
                verifyInfoComplete()
            }
            R.id.tv_confirm->{
                // Submission is left entirely to the view model.
                babyInfoViewModel.completeInfo()
            }
            // Pregnancy clears both sex buttons, sets sex 0 and relabels the date field as a due
            // date, so adjustBirthday applies the due-date range.
            R.id.tv_pregnancy->{
                tv_girl.isSelected = false
                tv_boy.isSelected = false
                tv_pregnancy.isSelected = true
                userBean.sex = 0
                tv_babyBirthday.setText("预产期")

                adjustBirthday()
                verifyInfoComplete()
            }
        }
    }

    /**
     * 更新宝宝生日文字
     */
    private fun updateBirthdayTip() {
        val birthday = userBean.birthday
        if(birthday.isBlank()) {
            ll_babyBirthdayTip.visibility = View.GONE
        } else {
            // The second argument is true for a born baby and false for a due date.
            val birthdayTipStr = TimeFormatHolder.formatBirthday(birthday, userBean.sex!=0)
            // The prefix and suffix depend on the returned text: "宝宝今年" only when it contains "岁",
            // and the suffix is hidden when it contains "还没满月".
            if (birthdayTipStr.contains("岁")) {
                tv_birthdayRpe.text = "宝宝今年"
            }else {
                tv_birthdayRpe.text = "宝宝"
            }
            if(birthdayTipStr.contains("还没满月")) {
                tv_birthdaySuffix.visibility = View.GONE
            }else{
                tv_birthdaySuffix.visibility = View.VISIBLE
            }
            tv_babyBirthdayTip.text = birthdayTipStr
            ll_babyBirthdayTip.visibility = View.VISIBLE
        }
    }


    /**
     * 初始化字段信息
     */
    private fun fillFields() {
        //头像
        loadAvatar(iv_photo, babyInfoViewModel.imageFilePath)
        //宝宝昵称
        et_babyName.setText(userBean.nickName)
        //宝宝生日
        et_babyBirthday.setText(userBean.birthday)
        //延时选中宝宝性别
        Handler().postDelayed(object: Runnable{
            override fun run() {
                when (userBean.sex) {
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
        //宝宝介绍
        et_babyDesc.setText(userBean.userIntro)

        // The watcher is attached after the initial setText calls, so filling the fields does not
        // write back into userBean.
        et_babyName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty nickname.
                userBean.nickName = s?.toString()?:""
                verifyInfoComplete()
            }
        })

        updateBirthdayTip()


        verifyInfoComplete()
    }

    /**
     * 检查信息完整性
     */
    private fun verifyInfoComplete() {
        babyInfoViewModel.checkInfoComplete()
    }

    @SuppressLint("SimpleDateFormat")
    private fun showBirthdayPicker() {
        val minDate: Calendar
        val maxDate: Calendar
        // Born babies may pick from ten years ago up to today; a due date may be picked from today
        // up to 279 days ahead.
        if (userBean.sex != 0) {
            //生日选择范围在10年内
            minDate = Calendar.getInstance()
            minDate.add(Calendar.YEAR, -10)
            maxDate = Calendar.getInstance()
        } else {
            minDate = Calendar.getInstance()
            maxDate = Calendar.getInstance()
            maxDate.add(Calendar.DAY_OF_YEAR, 279)
        }

        //当前选中的日期
        val selectedCalendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            // A blank or malformed date throws ParseException, so the picker opens on today
            // instead.
            val bethdayDate = format.parse(userBean.birthday)
            bethdayDate?.let {
                selectedCalendar.time = bethdayDate
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Choosing a date stores it as yyyy-MM-dd in userBean, shows it in the field, refreshes
        // the tip and rechecks completeness.
        val pvTime = TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
            val birthdayStr =  SimpleDateFormat("yyyy-MM-dd").format(date)
            userBean.birthday = birthdayStr
            et_babyBirthday.setText(birthdayStr)
            updateBirthdayTip()
            verifyInfoComplete()
        }).setRangDate(minDate, maxDate)
            .setDate(selectedCalendar)
            .build()

        pvTime.show()
    }

    private fun loadAvatar( view:ImageView,  url:String?) {

        // Shows the image circle-cropped, with the camera icon as placeholder while it loads.
        Glide.with(view.context)
            .load(url)
            .apply(RequestOptions().optionalTransform(CircleCrop()).placeholder(R.drawable.icon_camera))
            .into(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViewModel(): BaseViewModel {
        babyInfoViewModel = getViewModel(this,BabyInfoViewModel::class.java)!!
        userBean = babyInfoViewModel.userBean

        // The lifecycle owner is the fragment itself; a null value returns early and leaves the
        // button as it was.
        babyInfoViewModel.btnEnabled.observe(this, Observer {
            tv_confirm.isSelected = it?:return@Observer
        })

        return babyInfoViewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            PHOTO_REQUEST_CODE->{
                // A cancelled or empty pick leaves the current avatar path untouched.
                if(resultCode != Activity.RESULT_OK || data == null) {
                    return
                }
                // Only the first returned path is used; it is stored on the view model so
                // completeness checks and submission see the new photo.
                babyInfoViewModel.imageFilePath = ChooseCropPhotoActivity.getPhotoResult(data)[0] // 获取图片路径
                loadAvatar(iv_photo, babyInfoViewModel.imageFilePath)

                verifyInfoComplete()



            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarFinish("完善信息")
        // Views must be bound by localBindView before fillFields touches them.
        fillFields()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_baby_info_perfect, container, false)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when(requestCode) {
            DESC_REQUEST_CODE->{
                if(resultCode != Activity.RESULT_OK || data == null) {
                    return
                }
                // A missing "keyDesc" entry is stored as an empty intro.
                userBean.userIntro = data.getString("keyDesc")?:""
                et_babyDesc.setText(userBean.userIntro)
                verifyInfoComplete()
            }

        }
    }
}

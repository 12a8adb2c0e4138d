/*
 * Shows the support contact screen. On view creation it hides the header and asks SupportViewModel
 * for contact data; the LiveData observer set up in initViewModel sends each result to showInfo,
 * which reveals the header and fills the labels. Taps on the contact rows copy or dial values read
 * back from the same view model, and the next-step button pops the fragment.
 */
package com.raldafen.qimeng.ui.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import app.core.common.ext.copyText
import app.core.common.ext.dial
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.SupportViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment

/**
 * Describe:联系我们
 */
class SupportFragment:BaseFragment() {
    /**
     * Because this is lateinit, reading it before initViewModel assigns it throws
     * UninitializedPropertyAccessException, and both onViewCreated and onClick read it.
     */
    private lateinit var supportViewModel: SupportViewModel
    @BindView(R.id.tv_wechat)
    lateinit var tv_wechat:TextView
    @BindView(R.id.tv_phone)
    lateinit var tv_phone:TextView
    @BindView(R.id.tv_email)
    lateinit var tv_email:TextView
    @BindView(R.id.tv_onlineTime)
    lateinit var tv_onlineTime:TextView
    @BindView(R.id.groupHeader)
    lateinit var groupHeader:Group

    companion object {

        fun newInstance(): SupportFragment {
            return SupportFragment()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_support, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before groupHeader or any label is touched, since the lateinit view
        // fields are unset until this call.
        localBindView(view)
        initTopBarPop("联系我们")
        groupHeader.visibility=View.GONE
        // the header stays hidden until the contact data arrives
        supportViewModel.requestContact()
    }

    override fun initViewModel(): BaseViewModel? {
        supportViewModel = getViewModel(
            this,
            SupportViewModel::class.java
        )
        // Each emission refreshes all four labels. The fragment itself is the lifecycle owner, so
        // updates stop once it is destroyed.
        supportViewModel.contactLiveData().observe(this, Observer {
            showInfo(it.telephone,it.email,it.wechat,it.worktime)
        })
        return supportViewModel
    }

    /**
     * Each label is a fixed prefix plus the value. A null value is appended as the text null, and
     * worktime is shown with no prefix.
     */
    private fun showInfo(phone:String?,email:String?,weChat:String?,worktime:String?){
        groupHeader.visibility=View.VISIBLE
        tv_wechat.text="客服微信："+weChat
        tv_phone.text="联系电话："+phone
        tv_email.text="联系邮箱："+email
        tv_onlineTime.text=worktime
    }


    @OnClick(
        R.id.cl_wechat,
        R.id.cl_phone,
        R.id.cl_email,
        R.id.tv_nextStep
    )
    fun onClick(view:View){
        when(view.id){
            R.id.tv_nextStep->{
                pop()
            }
            R.id.cl_wechat->{
                // The view model's value is copied, not the label text. The toast below is outside
                // the null-safe call, so it still shows when context is null and nothing was
                // copied.
                context?.copyText(supportViewModel.wechat())
                showToast("已复制客服微信")
            }
            R.id.cl_phone->{
                // Dials only while the fragment has a context, and unlike the copy rows, no toast
                // follows.
                context?.run {
                    dial(supportViewModel.telephone())
                }
            }
            R.id.cl_email->{
                context?.copyText(supportViewModel.email())
                showToast("已复制联系邮箱")
            }
        }
    }
}

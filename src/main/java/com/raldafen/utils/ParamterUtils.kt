/*
 * Builds the login or registration consent line for a TextView: a plain prefix followed by two
 * bracketed document titles, each linked through LinkClickableSpan to its own web page.
 */
package com.raldafen.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView

fun setPrivacyPolicy(textView: TextView,isLogin:Boolean){
    val spannableStringBuilder = SpannableStringBuilder()
    val ss1 = SpannableString((if(isLogin)"登录"else"注册")+"即代表同意《用户协议》")
    // Both verbs are two characters and the next phrase is five, so offset 7 starts the span
    // exactly at the agreement title.
    ss1.setSpan(LinkClickableSpan("https://api.app.example/static/service-agreement.html"), 7, ss1.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val ss2 = SpannableString("和")

    val ss3 = SpannableString("《隐私政策》")
    ss3.setSpan(LinkClickableSpan("https://api.app.example/static/agreement.html"), 0, ss3.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


    spannableStringBuilder.append(ss1)
    spannableStringBuilder.append(ss2)
    spannableStringBuilder.append(ss3)
    // Without this movement method, taps never reach the ClickableSpans.
    textView.setMovementMethod(LinkMovementMethod.getInstance())
    textView.setTextColor(Color.parseColor("#CCCCCC"))
    textView.setHighlightColor(Color.TRANSPARENT)
    textView.setText(spannableStringBuilder)
}

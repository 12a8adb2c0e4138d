/*
 * Starts a WeChat in-app payment. It registers the app ID with the WeChat open SDK, copies the
 * fields of a WeChatPayParameter into a PayReq and sends that request to WeChat.
 */
package com.raldafen.qimeng.pay

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PayActionHolder {

    fun weChatPay(context: Context, weChatPayParameter: WeChatPayParameter) {
        val msgApi = WXAPIFactory.createWXAPI(context, null)
        msgApi.registerApp(weChatPayParameter.appid)
        val request = PayReq()
        request.appId = weChatPayParameter.appid
        request.partnerId = weChatPayParameter.partnerid
        request.prepayId = weChatPayParameter.prepayid
        request.packageValue = "Sign=WXPay"
        request.nonceStr = weChatPayParameter.noncestr
        // PayReq takes the timestamp as a string.
        request.timeStamp = weChatPayParameter.timestamp.toString()
        request.sign = weChatPayParameter.sign
        msgApi.sendReq(request)
    }
}

// Stand-in for WeChat OpenSDK's PayReq (com.tencent.mm.opensdk): the fields of a payment request.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}

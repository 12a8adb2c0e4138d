// Stand-in for WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk): no WeChat app can be reached here, so
// nothing registers and no request is sent; a payment stays unpaid and WeChat never answers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    public boolean registerApp(String appId) {
        return false;
    }

    public boolean sendReq(PayReq req) {
        return false;
    }
}

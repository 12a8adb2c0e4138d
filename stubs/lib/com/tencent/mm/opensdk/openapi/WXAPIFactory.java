// Stand-in for WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk): the served SDK's classes fail
// bytecode verification under Robolectric. Hands out the IWXAPI below.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }
}

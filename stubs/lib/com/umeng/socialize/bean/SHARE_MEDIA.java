// Stand-in for UMeng share's SHARE_MEDIA (com.umeng.socialize.bean), which Maven Central does not serve:
// the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}

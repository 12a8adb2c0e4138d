// Stand-in for UMeng share's UMWeb (com.umeng.socialize.media), which Maven Central does not serve: a web
// link to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}

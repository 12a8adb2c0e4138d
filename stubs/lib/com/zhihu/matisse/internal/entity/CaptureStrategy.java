// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), which Maven Central does not
// serve: where a camera photo goes (public Pictures or the app's own) and the FileProvider authority
// that shares it with the camera app.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}

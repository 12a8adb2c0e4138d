// Stand-in for UMeng share's UMImage (com.umeng.socialize.media), which Maven Central does not serve: an
// image (by URL) and how it is to be compressed for sharing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String imageUrl;
    private CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public CompressStyle getCompressStyle() {
        return compressStyle;
    }

    public void setCompressStyle(CompressStyle compressStyle) {
        this.compressStyle = compressStyle;
    }

    public enum CompressStyle {
        SCALE
    }
}

package com.raldafen.qimeng.ui.crop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.b;
import com.bumptech.glide.request.g_2;
import com.zhihu.matisse.e.a;

/**
 * @Description 使用Glide加载图片
 */
public class Glide4Engine implements a {

  /**
   * Width and height both take resize, so thumbnails request a square size, e.g. resize 200 gives
   * 200x200.
   */
  @Override
  public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    b.e(context)
        .c()
        .a(uri)
        .a(new g_2()
            .a(resize, resize)
            .c(placeholder)
            .b())
        .a(imageView);
  }

  /**
   * Same request as loadThumbnail; GIF thumbnails are handled like stills.
   */
  @Override
  public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    b.e(context)
        .c()
        .a(uri)
        .a(new g_2()
            .a(resize, resize)
            .c(placeholder)
            .b())
        .a(imageView);
  }

  /**
   * Width and height are requested separately, at Priority.HIGH.
   */
  @Override
  public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    b
        .e(context)
        .a(uri)
        .a(new g_2()
            .a(resizeX, resizeY)
            .a(Priority.HIGH)
            .h())
        .a(imageView);
  }

  /**
   * Same as loadImage plus the GIF step.
   */
  @Override
  public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    b
        .e(context)
        .f()// 加载gif动图
        .a(uri)
        .a(new g_2()
            .a(resizeX, resizeY)
            .a(Priority.HIGH)
            .h())
        .a(imageView);
  }

  /**
   * Always true.
   */
  @Override
  public boolean supportAnimatedGif() {
    return true;
  }
}

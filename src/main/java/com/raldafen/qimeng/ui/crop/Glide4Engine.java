/*
 * Acts as matisse's image loader and sends every request to Glide. Thumbnails become square center
 * crops of side resize, and full images fit within resizeX by resizeY at high priority.
 * supportAnimatedGif returns true, so the picker is told that animated GIFs can be shown.
 */
package com.raldafen.qimeng.ui.crop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * @Description 使用Glide加载图片
 */
public class Glide4Engine implements ImageEngine {

  @Override
  public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    // override then centerCrop fills the square and trims the overflow. For example, a 400x300
    // image with resize 200 is scaled to about 267x200, and its middle 200x200 is kept. The
    // placeholder shows until decoding ends.
    Glide.with(context)
        .asBitmap()
        .load(uri)
        .apply(new RequestOptions()
            .override(resize, resize)
            .placeholder(placeholder)
            .centerCrop())
        .into(imageView);
  }

  @Override
  public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    // asBitmap decodes one still frame, so GIF thumbnails look static, like ordinary ones.
    Glide.with(context)
        .asBitmap()
        .load(uri)
        .apply(new RequestOptions()
            .override(resize, resize)
            .placeholder(placeholder)
            .centerCrop())
        .into(imageView);
  }

  @Override
  public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    // fitCenter keeps the aspect ratio within resizeX by resizeY. HIGH priority puts this preview
    // ahead of normal-priority loads.
    Glide
        .with(context)
        .load(uri)
        .apply(new RequestOptions()
            .override(resizeX, resizeY)
            .priority(Priority.HIGH)
            .fitCenter())
        .into(imageView);
  }

  @Override
  public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    Glide
        .with(context)
        .asGif()// 加载gif动图
        .load(uri)
        .apply(new RequestOptions()
            .override(resizeX, resizeY)
            .priority(Priority.HIGH)
            .fitCenter())
        .into(imageView);
  }

  @Override
  public boolean supportAnimatedGif() {
    return true;
  }
}

/*
 * Decodes a photo at a bounded size, cuts out its centre square and optionally masks it to a
 * circle, then writes the result to a cache file when the user confirms. onCreate does the
 * decoding and cropping once and keeps the bitmap in cropped, and onSubmitBtnClick later
 * compresses that same bitmap and returns the file's path. The format depends on the circle flag
 * from the launching intent.
 */
package com.raldafen.ui.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.raldafen.R
import com.raldafen.ui.base.BaseActivity
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * Crops a photo to its centre square (or the circle inside it), shows the result and, on "确定",
 * returns the path of the cropped file in the cache dir (PNG for a circle, JPEG otherwise).
 */
class CropPhotoActivity : BaseActivity() {

    /**
     * KEY_PHOTO_RESULT is the extra that getPhotoResult reads from this screen's result intent.
     */
    companion object {
        private const val KEY_PATH = "keyPath"
        private const val KEY_CIRCLE = "keyCircle"
        private const val KEY_PHOTO_RESULT = "keyPhotoResult"
        // Longest side the photo is decoded at; larger photos are sampled down first.
        private const val MAX_SIDE = 1080

        /**
         * Launching from a fragment always asks for a square crop.
         */
        fun navTo(fragment: Fragment, path: String, requestCode: Int) {
            fragment.startActivityForResult(intent(fragment.requireContext(), path, false), requestCode)
        }

        fun navTo(activity: Activity, path: String, requestCode: Int, circle: Boolean) {
            activity.startActivityForResult(intent(activity, path, circle), requestCode)
        }

        private fun intent(context: Context, path: String, circle: Boolean) =
            Intent(context, CropPhotoActivity::class.java).putExtra(KEY_PATH, path).putExtra(KEY_CIRCLE, circle)

        /**
         * Gives an empty string when the result carries no path.
         */
        fun getPhotoResult(data: Intent): String = data.getStringExtra(KEY_PHOTO_RESULT) ?: ""
    }

    /**
     * Set in onCreate and read by onSubmitBtnClick. When decoding fails, the screen finishes
     * before this is assigned.
     */
    private lateinit var cropped: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_photo)
        initTopBarFinish("裁剪照片")
        showTopBarSubmitBtn("确定")
        val source = decode(intent.getStringExtra(KEY_PATH) ?: "")
        // An unreadable file makes decodeFile return null. The screen then closes after a toast
        // without setting a result, so the caller gets RESULT_CANCELED.
        if (source == null) {
            showToast("图片读取失败")
            finish()
            return
        }
        cropped = crop(source, intent.getBooleanExtra(KEY_CIRCLE, false))
        findViewById<ImageView>(R.id.iv_cropPhoto).setImageBitmap(cropped)
    }

    override fun onSubmitBtnClick() {
        val circle = intent.getBooleanExtra(KEY_CIRCLE, false)
        // The millisecond timestamp keeps repeated crops from overwriting earlier files in
        // cacheDir.
        val file = File(cacheDir, "crop_${System.currentTimeMillis()}.${if (circle) "png" else "jpg"}")
        file.outputStream().use {
            // A circle crop has transparent corners, which PNG keeps. PNG is lossless, so the
            // quality value of 90 only affects the JPEG output.
            cropped.compress(if (circle) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PHOTO_RESULT, file.path))
        finish()
    }

    /**
     * Decodes in two passes. The first reads only the size, and the second decodes the pixels with
     * a sample size chosen from that size.
     */
    private fun decode(path: String): Bitmap? {
        // With inJustDecodeBounds, decodeFile fills outWidth and outHeight but returns no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val options = BitmapFactory.Options().apply {
            // A 4000 by 3000 photo gives 4000 / 1080 = 3, so it is requested at a third of its
            // size. A 1000-pixel photo gives 0, which max raises to 1, so it is decoded at full
            // size.
            inSampleSize = max(1, max(bounds.outWidth, bounds.outHeight) / MAX_SIDE)
        }
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Keeps the largest centred square. For a circle, it draws that square through a round mask
     * onto a new bitmap.
     */
    private fun crop(source: Bitmap, circle: Boolean): Bitmap {
        val side = min(source.width, source.height)
        // For a 4000 by 3000 bitmap, side is 3000 and the square starts at x = 500, y = 0, so
        // equal strips are cut from the left and right.
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        if (!circle) return square
        // ARGB_8888 has an alpha channel, so pixels outside the circle stay transparent.
        val round = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // A circle of radius side / 2 centred in the square touches all four edges. With side
        // 3000, it is centred at 1500, 1500 with radius 1500.
        Canvas(round).drawCircle(side / 2f, side / 2f, side / 2f, paint)
        return round
    }
}

/*
 * Lets a caller pick photos and get back their file paths, with an optional crop of the first one.
 * navTo packs the limit and crop flags into the launching intent. onCreate opens the Matisse
 * picker once, and onActivityResult routes its answer by request code, either straight to
 * finishWithPhotos or through CropPhotoActivity first. Both paths end in finishWithPhotos, which
 * stores the list under the key that getPhotoResult reads.
 */
package com.raldafen.ui.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

/**
 * Picks photos with the Matisse picker (images drawn by Glide4Engine) and, when asked, crops the
 * first one (CropPhotoActivity, square or circle). The caller gets the files' paths from
 * getPhotoResult; a cancelled pick or crop returns RESULT_CANCELED.
 */
class ChooseCropPhotoActivity : AppCompatActivity() {

    /**
     * The KEY_ strings name extras that only this class writes and reads. The two request codes
     * are distinct so onActivityResult can tell the picker's answer from the crop screen's.
     */
    companion object {
        private const val KEY_MAX_COUNT = "keyMaxCount"
        private const val KEY_CROP = "keyCrop"
        private const val KEY_CIRCLE = "keyCircle"
        private const val KEY_PHOTO_RESULT = "keyPhotoResult"
        private const val REQUEST_CHOOSE = 10
        private const val REQUEST_CROP = 20

        /**
         * The caller's requestCode is used only for this screen's own result, apart from
         * REQUEST_CHOOSE and REQUEST_CROP.
         */
        fun navTo(fragment: Fragment, requestCode: Int, maxCount: Int, crop: Boolean, circle: Boolean) {
            fragment.startActivityForResult(intent(fragment.requireContext(), maxCount, crop, circle), requestCode)
        }

        fun navTo(activity: Activity, requestCode: Int, maxCount: Int, crop: Boolean, circle: Boolean) {
            activity.startActivityForResult(intent(activity, maxCount, crop, circle), requestCode)
        }

        private fun intent(context: Context, maxCount: Int, crop: Boolean, circle: Boolean) =
            Intent(context, ChooseCropPhotoActivity::class.java)
                .putExtra(KEY_MAX_COUNT, maxCount)
                .putExtra(KEY_CROP, crop)
                .putExtra(KEY_CIRCLE, circle)

        /**
         * A result intent without the list gives an empty list, so callers can index it only after
         * checking its size.
         */
        fun getPhotoResult(data: Intent): List<String> = data.getStringArrayListExtra(KEY_PHOTO_RESULT) ?: emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen is already waiting for the picker's result.
        if (savedInstanceState == null) {
            Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(intent.getIntExtra(KEY_MAX_COUNT, 1))
                .imageEngine(Glide4Engine())
                .forResult(REQUEST_CHOOSE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or crop, or a missing intent, closes the screen without setResult, so
        // the caller sees the default RESULT_CANCELED.
        if (resultCode != Activity.RESULT_OK || data == null) {
            finish()
            return
        }
        // Request codes other than these two are ignored and leave the screen open.
        when (requestCode) {
            REQUEST_CHOOSE -> {
                val paths = Matisse.obtainPathResult(data)
                // With cropping, only the first photo is cropped and returned.
                if (intent.getBooleanExtra(KEY_CROP, false)) {
                    // The crop screen answers under REQUEST_CROP, which brings control back to the
                    // branch below.
                    CropPhotoActivity.navTo(this, paths[0], REQUEST_CROP, intent.getBooleanExtra(KEY_CIRCLE, false))
                } else {
                    finishWithPhotos(paths)
                }
            }
            // The single cropped path is wrapped in a list, so the caller reads both paths'
            // results the same way.
            REQUEST_CROP -> finishWithPhotos(listOf(CropPhotoActivity.getPhotoResult(data)))
        }
    }

    private fun finishWithPhotos(paths: List<String>) {
        // putStringArrayListExtra takes an ArrayList, so the list is copied into one.
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(KEY_PHOTO_RESULT, ArrayList(paths)))
        finish()
    }
}

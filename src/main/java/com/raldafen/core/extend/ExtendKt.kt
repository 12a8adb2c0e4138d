/*
 * Collects Kotlin extension helpers for Android UI, image loading, device state and app
 * navigation. Image loads go through Glide: URL overloads first pass the URL through
 * appendImageSlimSuffix, and the corner and circle loaders combine getCornerOptions for the main
 * request with getCornerRequest as a rounded thumbnail of the placeholder. The status-bar and
 * keyboard helpers on Fragment forward to the hosting Activity or Context and do nothing while the
 * fragment is detached. Device checks and settings launchers catch most exceptions and print them
 * rather than rethrowing.
 */
package com.raldafen.core.extend

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.R
import com.raldafen.core.widget.GlideRoundedCornersTransform
import com.leaf.library.StatusBarUtil

import java.io.File

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * Null or blank URLs become an empty string instead of getting the suffix, so Glide is never
 * handed a URL that is only "?imageslim".
 */
private fun appendImageSlimSuffix(url: String?): String = if (url.isNullOrBlank()) "" else "${url}?imageslim"

fun TextView.drawableTop(@DrawableRes drwId: Int){
    // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to the
    // intrinsic size first. Each call replaces all four slots, so any start or end drawable is
    // cleared.
    val draw = resources.getDrawable(drwId, null)
    draw.setBounds(0, 0, draw.intrinsicWidth, draw.intrinsicHeight)
    setCompoundDrawables(null, draw, null, null)
}

fun TextView.drawableStart(@DrawableRes drwId: Int){
    val draw = resources.getDrawable(drwId, null)
    draw.setBounds(0, 0, draw.intrinsicWidth, draw.intrinsicHeight)
    setCompoundDrawables(draw, null, null, null)
}

fun TextView.drawableEnd(@DrawableRes drwId: Int){
    val draw = resources.getDrawable(drwId, null)
    draw.setBounds(0, 0, draw.intrinsicWidth, draw.intrinsicHeight)
    setCompoundDrawables(null, null, draw, null)
}

/**
 * Clears all four compound drawable slots.
 */
fun TextView.removeDrawable(){
    setCompoundDrawables(null, null, null, null)
}

/**
 * Both drawables need explicit bounds for the same reason as in drawableTop; the top and bottom
 * slots are cleared.
 */
fun TextView.drawableStartEnd(@DrawableRes drwStartId: Int, @DrawableRes drwEndId: Int){
    val drawStart = resources.getDrawable(drwStartId, null)
    drawStart.setBounds(0, 0, drawStart.intrinsicWidth, drawStart.intrinsicHeight)
    val drawEnd = resources.getDrawable(drwEndId, null)
    drawEnd.setBounds(0, 0, drawEnd.intrinsicWidth, drawEnd.intrinsicHeight)
    setCompoundDrawables(drawStart, null, drawEnd, null)
}

/**
 * ImageView加载单张图片
 */
fun ImageView.load(url: String?, holderId: Int = R.drawable.icon_default_banner) {
    // A holderId of 0 skips the placeholder, because 0 is not a valid resource id.
    if (holderId != 0) {
        Glide.with(context).load(appendImageSlimSuffix(url)).apply(RequestOptions().placeholder(holderId)).into(this)
    } else {
        Glide.with(context).load(appendImageSlimSuffix(url)).into(this)
    }
}

/**
 * ImageView加载单张图片
 */
fun ImageView.load(@DrawableRes resourceId: Int, holderId: Int = R.drawable.icon_default_banner) {
    // Same rule as the URL overload: a holderId of 0 loads with no placeholder.
    if (holderId != 0) {
        Glide.with(context).load(resourceId).apply(RequestOptions().placeholder(holderId)).into(this)
    } else {
        Glide.with(context).load(resourceId).into(this)
    }
}
/**
 * Fragment沉浸式状态栏
 * setStatusBarColor(颜色)
 */
fun Fragment.setStatusBarColor(color: Int){
    // The safe call means nothing happens when the fragment has no activity.
    activity?.setStatusBarColor(color)
}
/**
 * Activity沉浸式状态栏
 * setStatusBarColor(颜色)
 */
fun Activity.setStatusBarColor(color: Int){
    // The colour is applied before setDarkMode is called, and 0 is passed as the third argument to
    // setColor.
    StatusBarUtil.setColor(this, color,0)
    StatusBarUtil.setDarkMode(this)
}

/**
 * fragment透明状态栏
 */
fun Fragment.setTransparentForWindow(needPaddingView: View? = null){
    // Does nothing while the fragment is detached.
    activity?.setTransparentForWindow(needPaddingView)
}

/**
 * activity透明状态栏
 */

fun Activity.setTransparentForWindow(needPaddingView: View? = null){
    StatusBarUtil.setTransparentForWindow(this)
    // Top padding is adjusted only for the given view; with null, the window is made transparent
    // and nothing else changes.
    if (needPaddingView != null)StatusBarUtil.setPaddingTop(this,needPaddingView)
}

/**
 * 隐藏软键盘
 */
fun AppCompatActivity.hideSoftKeyboard(editText: EditText){
    // The keyboard is hidden using the EditText's window token with flags 0. If the service lookup
    // does not yield an InputMethodManager, the call is a no-op.
    val imm: InputMethodManager? = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(editText.windowToken, 0)
}
fun Fragment.hideSoftKeyboard(editText: EditText){
    // Also a no-op when the fragment has no context.
    val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(editText.windowToken, 0)
}
/**
 * 获取屏幕宽度
 */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * 获取屏幕高度
 */
val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
fun Context.dp2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel. For example, density 2.75 and 10dp
    // give 27.5 + 0.5 = 28.0, which becomes 28px.
    return (dpValue * scale + 0.5f).toInt()
}

fun Context.dp2px(dpValue: Int): Int {
    return this.dp2px(dpValue.toFloat())
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun Context.px2dp(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Same rounding in reverse: 28px at density 2.75 gives 10.18 + 0.5, which truncates to 10dp.
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
 */
fun Context.sp2px(spValue: Float): Int {
    // Uses scaledDensity, so the result follows the user's font-scale setting as well as screen
    // density.
    val scale = resources.displayMetrics.scaledDensity
    return (spValue * scale + 0.5f).toInt()
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
 */
fun Context.px2sp(pxValue: Float): Int {
    val scale = resources.displayMetrics.scaledDensity
    return (pxValue / scale + 0.5f).toInt()
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}


/**
 * Loads a drawable resource with centerCrop and an 8dp radius by default on all corners. The
 * radius is converted to pixels through dp2px.
 */
private fun getCornerRequest(context: Context, resourceId: Int, cornerRadius: Float = 8f): RequestBuilder<Drawable> {
    return Glide
            .with(context)
            .load(resourceId)
            .apply(RequestOptions().centerCrop().transform(GlideRoundedCornersTransform(context.dp2px(cornerRadius), GlideRoundedCornersTransform.CornerType.ALL)))
}

/**
 * ImageView加载单张图片 带有四角的角标处理
 */
fun ImageView.loadCorner(url: String?, holderId: Int = R.drawable.icon_default_banner) {
    // The main request uses the optional rounded-corner options. The placeholder resource is also
    // loaded as a rounded thumbnail, so the image keeps its rounded shape while the real image is
    // loading.
    Glide.with(context)
            .load(appendImageSlimSuffix(url))
            .apply(getCornerOptions(context, holderId))
            .thumbnail(getCornerRequest(context, holderId))
            .into(this)
}

fun ImageView.loadCorner(url: Int, holderId: Int = R.drawable.icon_default_banner) {
    Glide.with(context)
            .load(url)
            .apply(getCornerOptions(context, holderId))
            .thumbnail(getCornerRequest(context, holderId))
            .into(this)
}

fun ImageView.loadAlbumImg(url: String) {
    // Album and audio images share the same album placeholder.
    this.loadCorner(url, R.drawable.icon_default_album)
}

fun ImageView.loadAudioImg(url: String) {
    this.loadCorner(url, R.drawable.icon_default_album)
}

fun ImageView.loadPlanImg(url: String) {
    this.loadCorner(url, R.drawable.icon_default_plan)
}

fun ImageView.loadStreamerImg(url: String) {
    // Streamer avatars are loaded through the circular loader rather than the rounded-corner one.
    this.loadCircle(url, R.drawable.icon_default_streamer)
}

fun ImageView.loadStreamerHeader(url: String) {
    Glide.with(this.context)
            .load(appendImageSlimSuffix(url))
            .apply(RequestOptions.bitmapTransform(ColorFilterTransformation(0x41000000))
                    .placeholder(R.drawable.icon_default_banner)
            )
            .into(this)
}

fun ImageView.loadSimpleAlbumImg(url: String) {
    Glide.with(this.context)
            .load(appendImageSlimSuffix(url))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(30, 23)))
            .into(this)
}

fun ImageView.loadCircle(url: Int, holderId: Int = R.drawable.icon_default_banner) {
    val builder = Glide.with(this.context)
            .load(url)
            .apply(getCornerOptions(context, holderId).apply(RequestOptions.bitmapTransform(CircleCrop())))
    // A holderId of 0 skips both the placeholder, via getCornerOptions, and the circular thumbnail
    // request.
    if (holderId != 0) {
        builder.thumbnail(getCornerRequest(context, holderId).apply(RequestOptions.bitmapTransform(CircleCrop())))
                .into(this)
    } else {
        builder.into(this)
    }
}

fun ImageView.loadCircle(url: String?, holderId: Int = R.drawable.icon_default_banner) {
    val builder = Glide.with(this.context)
            .load(appendImageSlimSuffix(url))
            .apply(getCornerOptions(context, holderId).apply(RequestOptions.bitmapTransform(CircleCrop())))
    // Same rule as the resource overload: 0 means no placeholder and no thumbnail.
    if (holderId != 0) {
        builder.thumbnail(getCornerRequest(context, holderId).apply(RequestOptions.bitmapTransform(CircleCrop())))
                .into(this)
    } else {
        builder.into(this)
    }
}


/**
 * 圆角选项，holderId 不为 0 时设置占位图
 */
private fun getCornerOptions(context: Context, holderId: Int, cornerRadius: Float = 8f): RequestOptions {
    // optionalTransform is used for the corners, whereas getCornerRequest uses transform.
    var options = RequestOptions().optionalTransform(GlideRoundedCornersTransform(context.dp2px(cornerRadius), GlideRoundedCornersTransform.CornerType.ALL))
    if (holderId != 0) options = options.placeholder(holderId)
    return options
}


/**
 * 获取GPS是否开启
 */
fun Context.gpsOpened(): Boolean {
    // The hard cast throws if the service is not a LocationManager. Only the GPS provider is
    // checked, not network location.
    val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

@SuppressLint("MissingPermission")
fun Context.bluetoothOpened(): Boolean {
    // getDefaultAdapter returns null on devices without Bluetooth, which is reported here as
    // false.
    return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
}

@SuppressLint("MissingPermission")
fun Context.wifiIsConnected(): Boolean {
    try {
        val connectMgr = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Reads the Wi-Fi entry from getNetworkInfo. A missing manager, missing Wi-Fi info or any
        // exception all make this return true.
        return connectMgr?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: true
    } catch (e: Exception) {
        e.printStackTrace()
        return true
    }
}

@SuppressLint("MissingPermission")
fun Context.openBluetooth() {
    BluetoothAdapter.getDefaultAdapter()?.apply {
        // Enables the adapter only when it is off; with no adapter, nothing happens.
        if (!isEnabled) this.enable()
    }
}

/**
 * 打开GPS
 */
fun Context.openGps() {
    val gpsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    // No FLAG_ACTIVITY_NEW_TASK is added, so this should be called with an Activity context.
    // Starting an activity from another kind of context without that flag throws.
    this.startActivity(gpsIntent)
}

/**
 * 前往应用详情设置
 */
fun Context.navToSettingsView() {
    try {
        val i = Intent()
        // NEW_TASK lets this start from any Context. The package URI opens this app's own details
        // page, and any failure is only printed.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        i.data = Uri.fromParts("package", this.packageName, null)
        this.startActivity(i)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 安装apk
 */
fun Context.installApk(fileUri: Uri) {
    try {
        // Only the path of fileUri is used, so its scheme is ignored and a null or blank path
        // returns silently.
        val apkFilePath = fileUri.path
        if (apkFilePath == null || apkFilePath.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            val contentUri =
                    FileProvider.getUriForFile(this, "com.raldafen.qimeng.fileprovider", File(apkFilePath))
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(File(apkFilePath)),
                "application/vnd.android.package-archive"
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Compares the holder's adapter position with the last index of data.
 */
fun BaseQuickAdapter<*, *>.isLast(helper: BaseViewHolder): Boolean = helper.adapterPosition == data.size - 1

fun BaseQuickAdapter<*, *>.showDivider(helper : BaseViewHolder, @IdRes lineView : Int) {
    val line: View = helper.getView(lineView)
    // Hides the divider on the last row so no line is drawn under the final item.
    if (isLast(helper)) {
        line.visibility = View.GONE
    } else {
        line.visibility = View.VISIBLE
    }
}

fun BaseQuickAdapter<*, *>.showTopDivider(helper: BaseViewHolder, @IdRes lineView: Int) {
    val line: View = helper.getView(lineView)
    // The divider is the reverse of showDivider: it is shown only on position 0.
    if (helper.adapterPosition == 0) {
        line.visibility = View.VISIBLE
    } else {
        line.visibility = View.GONE
    }
}

/**
 * The cast to T is unchecked, so asking for the wrong view type fails at the use site.
 */
fun <T : View> BaseViewHolder.findView(@IdRes viewId: Int): T = getView(viewId)

/**
 * 获取当前连接的 Wifi 名称
 */
@SuppressLint("MissingPermission")
fun Context.getConnectedWifiName(): String {
    var ssid = ""
    try {
        val wifiManager =
            this.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val info: WifiInfo? = wifiManager?.connectionInfo
        ssid = info?.ssid ?: ""
        if (ssid.isBlank()) return ""
        // This "<unknown ssid>" value is treated the same as a blank name and returns an empty
        // string.
        if (ssid == "<unknown ssid>") return ""
        // Strips one leading and one trailing double quote, so the quoted SSID "Home" becomes
        // Home. The isNotEmpty check covers an SSID that was only a single quote character.
        if (ssid[0] == '"') {
            ssid = ssid.replaceFirst("\"", "")
        }
        if (ssid.isNotEmpty() && ssid[ssid.length - 1] == '"') {
            ssid = ssid.substring(0, ssid.length - 1)
        }
    } catch (e: Exception) {
        // On any exception, whatever value ssid held at that point is returned.
        e.printStackTrace()
    }

    return ssid
}

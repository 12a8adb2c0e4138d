/*
 * Robolectric tests that drive the account flows from the app's real screens: password and SMS
 * login, registration with a baby profile, password resets from login and from settings, the
 * agreement links, logging out, and input and server error checks. setUp starts a fresh StandIns
 * for each test, and tearDown stops it. Tests seed users in standIns.api and then assert on the
 * phones, password hashes, SMS codes and tokens it holds. The helpers openMe, openAccount and
 * openSettings walk from MainActivity to a screen. open, started and page wait for the next
 * started activity or the top fragment before any view is touched, so each wait must come before
 * the taps that depend on it. toastShown clears the recorded toasts once it matches, so a later
 * check cannot be satisfied by an earlier toast.
 */
package com.raldafen.ui.account

import android.Manifest
import com.raldafen.loggedInBefore
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.utils.SignatureUtils
import com.raldafen.idleUntil
import com.raldafen.launch
import com.raldafen.showsText
import com.raldafen.startApp
import com.raldafen.tap
import com.raldafen.ui.MainActivity
import com.raldafen.ui.base.CustomSupportActivity
import com.raldafen.ui.common.HomeActionActivity
import com.raldafen.ui.common.WebViewActivity
import com.raldafen.ui.crop.ChooseCropPhotoActivity
import com.raldafen.ui.crop.CropPhotoActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActivity
import com.raldafen.ui.me.MeFragment
import com.raldafen.ui.me.SettingsFragment
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandIns
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Rebuilt in setUp for every test and stopped in tearDown, so no users, codes or tokens carry
     * over from one test to the next.
     */
    private lateinit var standIns: StandIns
    /**
     * A getter rather than a stored value: it reads the application Robolectric provides each time
     * it is used.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by openMe. logOutFromSettings reads it to check that the main screen finishes,
     * which works because openSettings goes through openMe.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        standIns = StandIns.start()
        // Granted on the shadow application before any activity starts, so permission checks made
        // later in a test see both storage permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = standIns.stop()

    /** From the start to the Me tab, as a visitor or as the user who logged in before. */
    private fun openMe(): View {
        main = startApp(MainActivity::class.java) as MainActivity
        // This tap is what brings up the Me tab. The fragment appears only after the looper runs,
        // so the next line waits for it.
        tap(main.findViewById<View>(R.id.tvInfo))
        var me: View? = null
        // The condition does two things: it finds the first MeFragment whose view is shown and
        // stores that view in me, and it turns true only once me is set.
        idleUntil { main.supportFragmentManager.fragments.firstOrNull { it is MeFragment }?.view?.takeIf { it.isShown }?.also { me = it } != null }
        return me!!
    }

    /** From the start as a visitor: the Me tab's "立即登录" opens the account screen on password login. */
    private fun openAccount(): CustomSupportActivity {
        val me = openMe()
        // A visitor's Me tab shows the login prompt in the name field. Waiting for that text makes
        // sure the tap below lands on the prompt.
        idleUntil { me.showsText("立即登录") }
        tap(me.findViewById<View>(R.id.tv_name))
        // Tapping the name starts AccountActivity through an intent, and open waits for that
        // intent and launches it.
        return open(AccountActivity::class.java) as CustomSupportActivity
    }

    /** A registered user logged in before (through the app's own login), then Me → 设置. */
    private fun openSettings(): CustomSupportActivity {
        // The user must exist in standIns.api before loggedInBefore logs in with the same phone
        // and password.
        standIns.api.addUser(PHONE, "secret1", "Mia")
        loggedInBefore(PHONE, "secret1")
        openMe(); tap("设置")
        // Settings live as a fragment in HomeActionActivity. The page wait means callers get a
        // screen whose SettingsFragment is already shown.
        return (open(HomeActionActivity::class.java) as CustomSupportActivity).also { page(it, SettingsFragment::class.java) }
    }

    /** Launches the next activity the app starts, which must be of class [type]. */
    private fun open(type: Class<out Activity>): Activity = launch(started(type))

    /**
     * Robolectric records started intents instead of running them. This waits for the next one,
     * checks its class name and returns it. nextStartedActivity removes each intent it returns, so
     * successive calls take intents in the order they were started, and any other activity started
     * first makes the assert fail.
     */
    private fun started(type: Class<out Activity>): Intent {
        var intent: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        assertEquals(type.name, intent!!.component!!.className)
        return intent!!
    }

    /** The view of the page on top of a fragment-stack screen, once it is of class [type] and shows. */
    private fun page(activity: CustomSupportActivity, type: Class<*>): View {
        // The top fragment must be of the type, resumed and showing its view. A fragment that is
        // still in a transition does not count yet.
        idleUntil { activity.getTopFragment().let { type.isInstance(it) && it!!.isResumed && it.view?.isShown == true } }
        return activity.getTopFragment()!!.requireView()
    }

    /**
     * These extensions look up ids only inside the receiver view, so each page's own fields are
     * the ones used.
     */
    private fun View.click(id: Int) = tap(findViewById<View>(id))
    /**
     * Sets the text directly, with no key events, so only the field's text watchers react.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.enabled(id: Int) = findViewById<View>(id).isEnabled

    /** Waits for a toast with the text, plain or in the app's custom hint toast; then forgets the toasts shown. */
    private fun toastShown(text: String) {
        // The app shows either a plain toast or a custom view with tv_hint. The plain text is
        // checked on the latest toast only, while tv_hint is checked on every toast shown so far.
        idleUntil { ShadowToast.getTextOfLatestToast() == text || shadowOf(app).shownToasts.any { it.view?.findViewById<TextView>(R.id.tv_hint)?.text == text } }
        // Clearing the toasts means a repeated message, such as the password-length toast in
        // inputChecksOnTheAccountPages, must be shown again to match.
        ShadowToast.reset()
    }

    /** Sends an SMS code to the page's phone and types the code the stand-in sent into [codeField]. */
    private fun View.getCode(phone: String, codeField: Int) {
        // Expects the phone to be typed already. The code is read from standIns.api only after the
        // success toast, when it has been sent.
        click(R.id.tv_getCode)
        toastShown("发送成功")
        type(codeField, standIns.api.lastSmsCode(phone))
    }

    @Test
    fun logInWithPhoneAndPassword() {
        standIns.api.addUser(PHONE, "secret1", "Mia")
        val account = openAccount()
        val login = page(account, LoginByPwdFragment::class.java)
        login.type(R.id.et_name, PHONE)
        login.type(R.id.et_pwd, "secret1")
        login.click(R.id.tv_login)
        // A successful login starts a new MainActivity, and the account screen finishes.
        val home = open(MainActivity::class.java)
        assertTrue(account.isFinishing)
        // The token the app cached must resolve in standIns.api to the seeded user.
        assertEquals(PHONE, standIns.api.userByToken(AccountCache.userToken).phone)
        tap(home.findViewById<View>(R.id.tvInfo))
        // The new main screen's Me tab shows the name the server holds for the user.
        idleUntil { home.window.decorView.showsText("Mia") }
    }

    @Test
    fun logInWithSmsCode() {
        standIns.api.addUser(PHONE, "secret1", "Mia")
        val account = openAccount()
        page(account, LoginByPwdFragment::class.java).click(R.id.tv_loginBySms)
        val sms = page(account, LoginBySmsFragment::class.java)
        sms.type(R.id.et_name, PHONE)
        // On the SMS page the code goes into et_pwd, whereas the register and reset pages use
        // et_code.
        sms.getCode(PHONE, R.id.et_pwd)
        idleUntil { sms.showsText("59s") } // the code can be sent again in a minute
        sms.click(R.id.tv_login)
        open(MainActivity::class.java)
        assertEquals(PHONE, standIns.api.userByToken(AccountCache.userToken).phone)
        assertEquals(null, standIns.api.lastSmsCode(PHONE)) // the code was used
    }

    @Test
    fun registerWithBabyProfileThenBindADevice() {
        val account = openAccount()
        page(account, LoginByPwdFragment::class.java).click(R.id.tv_register)
        val register = page(account, RegisterFragment::class.java)
        // The register page carries the terms text, just as the login page's tip does.
        assertTrue(register.showsText("注册即代表同意《用户协议》和《隐私政策》"))
        register.type(R.id.et_name, PHONE)
        register.getCode(PHONE, R.id.et_code)
        register.type(R.id.et_pwd, "secret1")
        register.click(R.id.tv_nextStep)

        val baby = page(account, BabyInfoInitFragment::class.java)
        baby.click(R.id.tv_confirm)
        // Confirming without an avatar is refused first, before any other field is checked.
        toastShown("请选择头像哦")
        // the avatar: the picker (answered with a photo file), then the crop screen
        val photo = File(app.cacheDir, "baby.png").apply {
            // An 80×60 PNG in the cache dir. Its path is handed back below as the picker's only
            // selection.
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        baby.click(R.id.iv_photo)
        // The request intent is kept because the result is delivered later against the same
        // intent.
        val chooseIntent = started(ChooseCropPhotoActivity::class.java)
        val choose = launch(chooseIntent)
        // The picker screen is never run: its RESULT_OK with the photo path is given straight to
        // the chooser.
        shadowOf(choose).receiveResult(started(MatisseActivity::class.java), Activity.RESULT_OK,
            Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(photo.path)))
        val cropIntent = started(CropPhotoActivity::class.java)
        val crop = launch(cropIntent)
        // Submitting the crop sets the crop screen's result. The next two lines pass results down
        // the chain from crop to chooser and then from chooser to the account screen, the reverse
        // of launch order.
        tap(crop.findViewById<View>(R.id.tv_topBarSubmit))
        shadowOf(choose).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        shadowOf(account).receiveResult(chooseIntent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)

        baby.type(R.id.et_babyName, "小米")
        baby.click(R.id.tv_girl)
        baby.click(R.id.et_babyBirthday)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, so the month passed is one less than the
            // month expected in the field text below.
            updateDate(2022, 4, 9)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idleUntil { baby.showsText("2022-05-09") }
        baby.click(R.id.tv_confirm)

        // Finishing registration leads to device binding and closes the account screen.
        open(BindDeviceActivity::class.java)
        assertTrue(account.isFinishing)
        val user = standIns.api.userByPhone(PHONE)
        // The server holds the MD5 of the password, as computed by SignatureUtils.md5.
        assertEquals(SignatureUtils.md5("secret1"), user.pwdMd5)
        assertEquals("小米", user.info.get("nickName").asString)
        // Tapping tv_girl is expected to store sex as 2.
        assertEquals(2, user.info.get("sex").asInt)
        assertEquals("2022-05-09", user.info.get("birthday").asString)
        assertTrue(user.info.get("headImageUrl").asString.contains("/static/upload/"))
        // The cached token is the new user's token, so registration also leaves the user logged
        // in.
        assertEquals(user.token, AccountCache.userToken)
    }

    @Test
    fun resetAForgottenPasswordFromLogin() {
        // A phone other than PHONE, with its own password.
        standIns.api.addUser("13800000009", "oldpwd1", "Leo")
        val account = openAccount()
        page(account, LoginByPwdFragment::class.java).click(R.id.tv_resetPwd)
        val reset = page(account, ResetPasswordWithLoginFragment::class.java)
        reset.type(R.id.et_name, "13800000009")
        reset.getCode("13800000009", R.id.et_code)
        reset.type(R.id.et_pwd, "newpwd1")
        reset.click(R.id.tv_nextStep)
        toastShown("重置成功")
        // After the reset, the app opens the account screen again on password login.
        page(open(AccountActivity::class.java) as CustomSupportActivity, LoginByPwdFragment::class.java)
        assertEquals(SignatureUtils.md5("newpwd1"), standIns.api.userByPhone("13800000009").pwdMd5)
    }

    @Test
    fun resetThePasswordFromSettings() {
        val settings = openSettings()
        // A text-based tap on the settings page opens the password reset.
        page(settings, SettingsFragment::class.java); tap("修改密码")
        val reset = page(settings, ResetPasswordFragment::class.java)
        reset.type(R.id.et_name, PHONE)
        reset.getCode(PHONE, R.id.et_code)
        reset.type(R.id.et_pwd, "newpwd1")
        reset.click(R.id.tv_nextStep)
        toastShown("重置成功")
        // In settings, the reset returns to SettingsFragment within the same activity.
        page(settings, SettingsFragment::class.java)
        assertEquals(SignatureUtils.md5("newpwd1"), standIns.api.userByPhone(PHONE).pwdMd5)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as drawn, so that a place in it is a character's
    fun agreementAndPrivacyLinksOpenTheirPages() {
        val login = page(openAccount(), LoginByPwdFragment::class.java)
        val tip = login.findViewById<TextView>(R.id.tv_tip)
        // The text must match exactly, because the touch points below are computed from character
        // offsets in it.
        assertTrue(tip.isShown && tip.text.toString() == "登录即代表同意《用户协议》和《隐私政策》")
        // a finger on each link, at its place in the text
        val pages = listOf("《隐私政策》", "《用户协议》").map { link ->
            val layout = tip.layout
            // Two characters into the link, past its opening bracket, so the touch lands inside
            // the link span rather than on its edge.
            val at = tip.text.indexOf(link) + 2
            val line = layout.getLineForOffset(at)
            // Horizontal position of that character plus the left padding, moved 1 px right so it
            // falls inside the glyph.
            val x = tip.totalPaddingLeft + layout.getPrimaryHorizontal(at) + 1
            // The vertical middle of the line that holds the offset, plus the top padding.
            val y = tip.totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // A DOWN and an UP at the same point make a tap on the link span.
                tip.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
            (open(WebViewActivity::class.java)).findViewById<WebView>(R.id.webView).let { shadowOf(it).lastLoadedUrl }
        }
        // The pages are listed in tap order: the privacy link first, then the agreement link.
        assertEquals(listOf("https://api.app.example/static/agreement.html", "https://api.app.example/static/service-agreement.html"), pages)
    }

    @Test
    fun logOutFromSettings() {
        val settings = openSettings()
        page(settings, SettingsFragment::class.java).click(R.id.tv_logout)
        val account = open(AccountActivity::class.java) as CustomSupportActivity
        // Logging out finishes both the settings screen and the main screen behind it.
        assertTrue(settings.isFinishing && main.isFinishing)
        // Logging out clears the cache: the token becomes empty and the user detail null.
        assertEquals("", AccountCache.userToken)
        assertEquals(null, AccountCache.userDetail)
        // The new login page does not keep the old phone number.
        assertEquals("", page(account, LoginByPwdFragment::class.java).findViewById<EditText>(R.id.et_name).text.toString())
    }

    @Test
    fun inputChecksOnTheAccountPages() {
        // Launched directly, without startApp, since only the form checks are under test.
        val account = launch(Intent(app, AccountActivity::class.java)) as CustomSupportActivity
        val login = page(account, LoginByPwdFragment::class.java)
        // Ten digits, one short of PHONE's eleven, keep the login button disabled.
        login.type(R.id.et_name, "1380000000")
        login.type(R.id.et_pwd, "secret1")
        assertFalse(login.enabled(R.id.tv_login))
        // Moving focus from the phone field to the password field triggers the phone-length toast.
        login.findViewById<View>(R.id.et_name).requestFocus()
        login.findViewById<View>(R.id.et_pwd).requestFocus()
        toastShown("手机号位数不正确")
        login.type(R.id.et_name, PHONE)
        // A five-character password enables the button, but the login tap is refused with the
        // minimum-length toast.
        login.type(R.id.et_pwd, "12345")
        assertTrue(login.enabled(R.id.tv_login))
        login.click(R.id.tv_login)
        toastShown("密码至少六位")

        login.click(R.id.tv_loginBySms)
        val sms = page(account, LoginBySmsFragment::class.java)
        sms.type(R.id.et_name, "1380000000")
        // Get-code stays disabled until the phone has the right length.
        assertFalse(sms.enabled(R.id.tv_getCode))
        sms.type(R.id.et_name, PHONE)
        assertTrue(sms.enabled(R.id.tv_getCode))
        assertFalse(sms.enabled(R.id.tv_login)) // no code yet

        sms.click(R.id.tv_register)
        val register = page(account, RegisterFragment::class.java)
        register.type(R.id.et_name, PHONE)
        register.getCode(PHONE, R.id.et_code)
        // Registration applies the same six-character minimum.
        register.type(R.id.et_pwd, "12345")
        register.click(R.id.tv_nextStep)
        toastShown("密码至少六位")
    }

    @Test
    fun refusalsOfTheServerAreShown() {
        standIns.api.addUser(PHONE, "secret1", "Mia")
        val account = launch(Intent(app, AccountActivity::class.java)) as CustomSupportActivity
        val login = page(account, LoginByPwdFragment::class.java)
        login.type(R.id.et_name, PHONE)
        // A wrong password of valid length reaches the server and is refused there.
        login.type(R.id.et_pwd, "wrong12")
        login.click(R.id.tv_login)
        toastShown("密码错误")
        // A failed login caches no token.
        assertEquals("", AccountCache.userToken)

        login.click(R.id.tv_register)
        val register = page(account, RegisterFragment::class.java)
        register.type(R.id.et_name, PHONE)
        // A phone that is already registered is refused before any code is sent.
        register.click(R.id.tv_getCode)
        toastShown("该手机号码已被注册")
        assertEquals(null, standIns.api.lastSmsCode(PHONE)) // no code was sent
        register.type(R.id.et_name, "13800000002")
        register.getCode("13800000002", R.id.et_code)
        // Overwrites the code that was typed in by getCode.
        register.type(R.id.et_code, "1234") // not the code that was sent
        register.type(R.id.et_pwd, "secret1")
        register.click(R.id.tv_nextStep)
        toastShown("验证码错误")
        // After the refusal, the register page stays on top.
        page(account, RegisterFragment::class.java)
    }

    companion object {
        /**
         * Eleven digits. Used as the main user's phone across the tests.
         */
        const val PHONE = "13800000001"
    }
}

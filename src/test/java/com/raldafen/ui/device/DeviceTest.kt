/*
 * Robolectric tests that drive the app's speaker features through its real views: the home page
 * status, the device menu and manager, binding over the LAN and over Bluetooth, the device player,
 * key binding and the maximum volume. setUp starts standIns, whose api and speaker members serve
 * the app and let tests act as the server or the speaker. Each test logs in an owner with
 * startAsOwnerOf and clicks through pages. It waits with idleUntil on what the screen, DeviceCache
 * or the server state show. Activities opened after the first are built by next() and kept in
 * controllers, which back() pops and tearDown destroys top-down.
 */
package com.raldafen.ui.device

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.graphics.Rect
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.mqtt.DeviceStatePresenter
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.idleUntil
import com.raldafen.showsText
import com.raldafen.dialog.base.CommonListIconDialog
import com.raldafen.dialog.player.PlayListDeviceDialog
import com.raldafen.dialog.player.PlayerDeviceTimerDialog
import com.raldafen.startApp
import com.raldafen.ui.player.PlayerActivity
import com.raldafen.ui.player.PlayerDeviceFragment
import com.raldafen.ui.MainActivity
import com.raldafen.ui.device.bind.origin.BindDeviceActionFragment
import com.raldafen.ui.device.bind.origin.BindDeviceActivity
import com.raldafen.ui.device.bind.origin.BindDeviceFailedFragment
import com.raldafen.ui.device.bind.origin.BindDeviceFailedWithReasonFragment
import com.raldafen.ui.device.bind.origin.BindDeviceInputWifiFragment
import com.raldafen.ui.device.bind.origin.BindDeviceThreeFragment
import com.raldafen.ui.device.bind.scan.BindDeviceScanActivity
import com.raldafen.ui.device.key.KeyBindAlbumSelectFragment
import com.raldafen.ui.device.key.KeyBindSortActivity
import com.raldafen.ui.device.manager.DeviceManagerActivity
import com.raldafen.ui.me.SettingsFragment
import com.raldafen.ui.me.VolumeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import standin.SpeakerStandIn
import standin.StandIns
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.charset.Charset
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviceTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another test's users,
     * bindings or speaker state.
     */
    private lateinit var standIns: StandIns
    /**
     * Set only by startAsOwnerOf, so a test must call it before reading user, for example for
     * user.devices or user.uid.
     */
    private lateinit var user: ApiStandIn.User
    /**
     * A getter rather than a stored value, so it always returns the application that Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DeviceStatePresenter.release() // the MQTT connection of an earlier test's app
        ShadowChoreographer.setPaused(true) // frames only as the clock moves, not a turning cover's frames moving it
        standIns = StandIns.start()
    }

    @After
    fun tearDown() {
        // Activities are destroyed in reverse order, newest first, as a back stack unwinds;
        // runCatching lets the rest be destroyed even when one of them throws.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } } // frees the UDP port
        DeviceStatePresenter.release()
        standIns.stop()
    }

    /** A user who logged in before and owns the speakers (name to MAC); the app starts and logs in again by itself. */
    private fun startAsOwnerOf(vararg speakers: Pair<String, String>): MainActivity {
        user = standIns.api.addUser("13800000007", "secret7", "Leo")
        loggedInBefore("13800000007", "secret7")
        // Each pair becomes one bind request; with no pairs the owner has no device, which the
        // binding tests rely on to see the home page's empty state.
        speakers.forEach { (name, mac) -> standIns.api.call(user, "POST", "device/bind", """{"mac":"$mac","macName":"$name"}""") }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return startApp(MainActivity::class.java) as MainActivity
    }

    private fun click(view: View) {
        // a frame first: lists lay out their new rows, and ButterKnife takes one click per frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // performClick returns true only if a click listener ran, so this assertion fails on a
        // view that is disabled or has no listener.
        assertTrue(view.performClick())
    }

    private fun Activity.shows(text: String) = window.decorView.showsText(text)

    /**
     * The stack of activities opened through next(), oldest first. MainActivity comes from
     * startApp and is not in it, so back() needs at least two entries to have one left to resume.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Follows to the activity that the app started last, as Android does. */
    private fun next(): Activity {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns from the queue, so each started
        // activity is followed only once. Later checks of nextStartedActivity therefore see only
        // activities started after this call.
        idleUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val type = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        // filter builds a copy, so removing finished controllers from the list inside forEach does
        // not disturb the iteration; pages that finished themselves leave the stack before the new
        // one is pushed.
        controllers.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy(); controllers -= it }
        // The activity that is covered is paused, as Android pauses it when another starts on top
        // of it.
        controllers.lastOrNull()?.pause()
        // setup() runs the new activity through create, start and resume to a visible state; its
        // controller is pushed so that back(), recreate and tearDown can reach it.
        return Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()
    }

    /** The top activity finishes: back to the one under it. */
    private fun back() {
        // Waits for the page to finish itself, for example after an album is picked, rather than
        // forcing it closed.
        idleUntil { controllers.last().get().isFinishing }
        // The finished activity is destroyed and popped first, so that controllers.last() on the
        // next line is the one under it, which is then resumed.
        controllers.removeAt(controllers.size - 1).pause().stop().destroy()
        controllers.last().resume()
    }

    /** The row of the list that shows the text, once the list is laid out. */
    private fun RecyclerView.row(text: String): View {
        // The wait covers both a pending layout and pending adapter updates, because until both
        // are done the children can still show old rows. Only attached children are searched, so a
        // row scrolled out of view is never found.
        idleUntil { !isLayoutRequested && !hasPendingAdapterUpdates() && (0 until childCount).any { getChildAt(it).showsText(text) } }
        // If several rows show the text, the first attached child in layout order wins.
        return (0 until childCount).map { getChildAt(it) }.first { it.showsText(text) }
    }

    /** The me tab's row that shows the text, clicked. */
    private fun MainActivity.openMeRow(text: String) {
        click(findViewById(R.id.tvInfo))
        click(findViewById<RecyclerView>(R.id.rv_settingsList).row(text))
    }

    /** The view of the last page or dialog of that class in the activity. */
    private fun FragmentActivity.page(type: Class<out Fragment>): View {
        // lastOrNull picks the newest fragment of the type, so a dialog opened a second time, or a
        // page rebuilt after a rotation, is the one returned.
        idleUntil { supportFragmentManager.fragments.lastOrNull { type.isInstance(it) }?.view != null }
        // requireView is safe here only because the wait above has already seen a non-null view.
        return supportFragmentManager.fragments.last { type.isInstance(it) }.requireView()
    }

    /** Bluetooth and GPS on, the phone on the Wi-Fi "Home", the permissions granted before. */
    private fun phoneReadyToBind() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        wifiConnected()
        // The SSID set here is what the binding's Wi-Fi page fills in, as
        // speakerIsBoundOverBluetoothAndWifi asserts with "Home".
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        // Both the older Bluetooth permissions and the newer scan and connect ones are granted, so
        // the binding can proceed whichever the app checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** From the home page's device menu to the page that looks for speakers on the LAN. */
    private fun openScanPage(main: MainActivity): BindDeviceScanActivity {
        click(main.findViewById(R.id.tv_device))
        // The device menu is a PopupWindow; the popup property reads its content only once it
        // shows, since before that there may be no window to read.
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        click(popup.findViewById(R.id.tv_addDevice))
        // Whether the scan page stays open depends on the Wi-Fi state at this point:
        // bindingWaitsForBluetoothGpsAndWifi shows that it asks for Wi-Fi and finishes when the
        // phone is offline.
        return next() as BindDeviceScanActivity
    }

    /** From the home page without a device to the Wi-Fi page of the Bluetooth binding. */
    private fun openBindingWifiPage(): BindDeviceActivity {
        val main = startAsOwnerOf()
        // Waits for the home page's no-device text before opening the menu, so the menu reflects
        // an owner without speakers.
        idleUntil { main.shows("未绑定设备") }
        click(openScanPage(main).findViewById(R.id.tv_bindDevice))
        val bind = next() as BindDeviceActivity
        // The first binding page's next step leads to the Wi-Fi form; callers then fetch that form
        // with page().
        click(bind.page(BindDeviceThreeFragment::class.java).findViewById(R.id.tv_nextStep))
        return bind
    }

    /** Waits for the dialog that shows the text and presses its positive button. */
    private fun FragmentActivity.confirm(text: String) {
        // A local function, so that each call searches the current fragment list again; it matches
        // only message dialogs whose view shows the given text, and the newest one wins.
        fun dialog() = supportFragmentManager.fragments.lastOrNull { it is MessageDialog && it.view?.showsText(text) == true }
        idleUntil { dialog() != null }
        click(dialog()!!.requireView().findViewById(R.id.tv_dialogPositive))
    }

    /**
     * With on false the network is reported as DISCONNECTED and not connected, yet still
     * available; with on true it is reported as CONNECTED. The app's Wi-Fi checks see either
     * state.
     */
    private fun wifiConnected(on: Boolean = true) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
        ShadowNetworkInfo.newInstance(if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on))

    /**
     * Reads the popup most recently shown, so it is valid only after a wait for the popup to show.
     */
    private val popup get() = shadowOf(app).latestPopupWindow.contentView

    @Test
    fun speakerMessagesReachTheHomePage() {
        val main = startAsOwnerOf("客厅音箱" to MAC1)
        idleUntil { main.shows("客厅音箱在线") }
        // the speaker goes off line: the message comes through the broker
        idleUntil { standIns.speaker.setOnline(MAC1, false); main.shows("客厅音箱离线") }
        // The cached default device reports 0 for offline, in step with the text on the page.
        assertEquals(0, DeviceCache.defaultDevice!!.isOnline)
        standIns.speaker.setOnline(MAC1, true)
        idleUntil { main.shows("客厅音箱在线") }
        // unbound elsewhere: the home page forgets it
        standIns.api.call(user, "PUT", "device/bind", """{"mac":"$MAC1","uid":"${user.uid}"}""")
        idleUntil { main.shows("未绑定设备") }
        assertTrue(DeviceCache.deviceList.isEmpty())
    }

    @Test
    fun homeDeviceMenuSwitchesTheDefaultAndLeadsToManageAndAdd() {
        val main = startAsOwnerOf("客厅音箱" to MAC1, "卧室音箱" to MAC2)
        idleUntil { main.shows("客厅音箱在线") }
        click(main.findViewById(R.id.tv_device))
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val rows = popup.findViewById<RecyclerView>(R.id.rv_deviceList)
        // Waits for both rows and for the second name, so that getChildAt(1) is the second
        // speaker's row.
        idleUntil { rows.childCount == 2 && rows.showsText("卧室音箱") }
        click(rows.getChildAt(1))
        idleUntil { popup.findViewById<TextView>(R.id.tv_deviceName).text == "卧室音箱在线" }
        // On the server the state field follows the new choice: 0 for the first speaker and 1 for
        // the second, the new default.
        assertEquals(listOf(0, 1), user.devices.map { it.get("state").asInt })
        assertEquals(MAC2, DeviceCache.defaultDeviceMac)
        click(popup.findViewById(R.id.tv_deviceManager))
        // Only the intent is checked and no activity is built, so the main page stays the one in
        // use for the next clicks.
        assertEquals(DeviceManagerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        click(main.findViewById(R.id.tv_device))
        idleUntil { shadowOf(app).latestPopupWindow.isShowing }
        click(popup.findViewById(R.id.tv_addDevice))
        assertEquals(BindDeviceScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun managerListsAndUnbindsDevices() {
        val main = startAsOwnerOf("客厅音箱" to MAC1, "卧室音箱" to MAC2)
        idleUntil { main.shows("客厅音箱在线") }
        click(main.findViewById(R.id.tv_device))
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        click(popup.findViewById(R.id.tv_deviceManager))
        val manager = next() as DeviceManagerActivity
        idleUntil { manager.shows("已绑定设备(2)") && manager.shows("卧室音箱") }
        val rows = manager.findViewById<RecyclerView>(R.id.rv_bindedDeviceList)
        // Row 1 is the second speaker, whose name the confirmation dialog must show.
        click(rows.getChildAt(1).findViewById(R.id.tv_unbind))
        manager.confirm("确定解除绑定设备：\n卧室音箱?")
        idleUntil { manager.shows("已绑定设备(1)") && !manager.shows("卧室音箱") } // the unbound row fades out of the list
        assertTrue(ShadowToast.showedToast("已解绑"))
        assertEquals(listOf(MAC1), user.devices.map { it.get("devMac").asString })
        // Once unbound, the speaker's state for MAC2 is gone as well as the server's binding.
        assertNull(standIns.speaker.state(MAC2))
    }

    @Test
    fun speakerFoundOnTheLanIsBound() {
        val main = startAsOwnerOf()
        idleUntil { main.shows("未绑定设备") }
        click(main.findViewById(R.id.tv_device))
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        // Wi-Fi is turned on before tapping add, because the scan page closes when the phone is
        // offline.
        wifiConnected()
        click(popup.findViewById(R.id.tv_addDevice))
        val scan = next() as BindDeviceScanActivity
        // the speaker announces itself each second, as on a LAN
        idleUntil { standIns.speaker.announce(MAC3); scan.shows("示例设备-000003") }
        assertTrue(scan.shows("发现可绑定设备(1)"))
        click(scan.findViewById<RecyclerView>(R.id.rv_deviceList).getChildAt(0))
        scan.confirm("确定绑定并使用设备：\n示例设备-000003 ？")
        idleUntil { ShadowToast.showedToast("绑定成功") }
        // The device takes its name from the announcement, not from a name the user typed.
        assertEquals("示例设备-000003", user.devices.single().get("devName").asString)
        assertTrue(standIns.speaker.isOnline(MAC3))
    }

    @Test
    fun speakerIsBoundOverBluetoothAndWifi() {
        phoneReadyToBind()
        val bind = openBindingWifiPage()
        val wifiPage = bind.page(BindDeviceInputWifiFragment::class.java)
        assertEquals("Home", wifiPage.findViewById<EditText>(R.id.etWifiName).text.toString())
        wifiPage.findViewById<EditText>(R.id.etWifiPwd).setText("pass1234")
        click(wifiPage.findViewById(R.id.tv_nextStep))
        // Waits for the binding page to show before the rotation, so the page that is recreated is
        // this one.
        bind.page(BindDeviceActionFragment::class.java)
        // the phone turns while it binds: the page made again sends the same Wi-Fi
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // recreate rebuilds the activity in the same controller, so controllers.last() now holds
        // the turned activity and back() and tearDown still reach it.
        val turned = controllers.last().recreate().get() as BindDeviceActivity
        ShadowChoreographer.setPaused(true)
        val action = turned.page(BindDeviceActionFragment::class.java)

        // the speaker in pairing mode: it advertises as "bleconfig" and takes the Wi-Fi over GATT
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        // Waits until the app has started a Bluetooth LE scan, since a result can only reach a
        // callback that is registered.
        idleUntil { scanner.scanCallbacks.isNotEmpty() }
        val speaker = ShadowBluetoothDevice.newInstance(MAC3).also { shadowOf(it).setName("bleconfig") }
        // Each registered callback gets the result, with an RSSI of -50.
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(speaker, null, -50, 0)) }
        idleUntil { shadowOf(speaker).bluetoothGatts.isNotEmpty() }
        val gatt = shadowOf(shadowOf(speaker).bluetoothGatts.single())
        // The service and its writable characteristic are added before the connection is reported,
        // so they are already there when the app looks for them on connect.
        gatt.addDiscoverableService(BluetoothGattService(uuid("fee7"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(uuid("fec7"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        })
        gatt.notifyConnection(MAC3)
        // latestWrittenBytes keeps only the most recent write, so these two waits in turn also
        // check the order: the Wi-Fi name is sent before the password.
        idleUntil { gatt.latestWrittenBytes?.let { String(it) } == "#u04#Home" }
        idleUntil { gatt.latestWrittenBytes?.let { String(it) } == "#p08#pass1234" }
        // on the Wi-Fi, it announces itself on the LAN
        idleUntil { standIns.speaker.announce(MAC3); action.findViewById<View>(R.id.tv_connectSucc).isShown }
        assertTrue(action.showsText("设备绑定成功"))
        assertEquals("示例设备-000003", user.devices.single { it.get("devMac").asString == MAC3 }.get("devName").asString)
        click(action.findViewById(R.id.tv_connectSucc))
        // Tapping the success view closes the turned activity rather than the one before the
        // rotation.
        assertTrue(turned.isFinishing)
    }

    @Test
    fun bindingFailsAfterTheTimeOutWithoutASpeaker() {
        phoneReadyToBind()
        val bind = openBindingWifiPage()
        val wifiPage = bind.page(BindDeviceInputWifiFragment::class.java)
        wifiPage.findViewById<EditText>(R.id.etWifiPwd).setText("pass1234")
        click(wifiPage.findViewById(R.id.tv_nextStep))
        bind.page(BindDeviceActionFragment::class.java)
        // Idling 80 seconds of looper time runs out the binding's time limit without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80)) // no speaker in pairing mode answers
        assertTrue(bind.page(BindDeviceFailedFragment::class.java).showsText("配网超时，设备绑定失败"))
        // No scan callback is left registered, so the app stops its Bluetooth scan when the
        // binding fails.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isEmpty())
        assertTrue(user.devices.isEmpty())
    }

    @Test
    fun bindingRefusesABlankFormAndAnIllegalSpeaker() {
        phoneReadyToBind()
        val bind = openBindingWifiPage()
        // a blank password or Wi-Fi name keeps the next step off
        val wifiPage = bind.page(BindDeviceInputWifiFragment::class.java)
        val nextStep = wifiPage.findViewById<TextView>(R.id.tv_nextStep)
        assertFalse(nextStep.isEnabled)
        wifiPage.findViewById<EditText>(R.id.etWifiPwd).setText("pass1234")
        // A name made only of a space counts as blank and keeps the next step disabled.
        wifiPage.findViewById<EditText>(R.id.etWifiName).setText(" ")
        assertFalse(nextStep.isEnabled)
        wifiPage.findViewById<EditText>(R.id.etWifiName).setText("Home")
        click(nextStep)
        bind.page(BindDeviceActionFragment::class.java)

        // a speaker the server does not know takes the Wi-Fi and shows up on the LAN: it is refused
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        idleUntil { scanner.scanCallbacks.isNotEmpty() }
        val speaker = ShadowBluetoothDevice.newInstance(MAC4).also { shadowOf(it).setName("bleconfig") }
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(speaker, null, -50, 0)) }
        // The check re-sends the announcement each time, until the failure page for an unknown
        // device appears.
        idleUntil { foreignSpeakerAnnounces(MAC4); bind.supportFragmentManager.fragments.any { it is BindDeviceFailedWithReasonFragment } }
        assertTrue(bind.page(BindDeviceFailedWithReasonFragment::class.java).showsText("绑定失败\n设备不合法"))
        assertTrue(user.devices.isEmpty())

        // still without a device, the device player sends the speaker nothing
        PlayerActivity.goToDevicePlayer(bind)
        click((next() as PlayerActivity).page(PlayerDeviceFragment::class.java).findViewById(R.id.tv_soundAdd))
        // The toast uses a custom view, so its text is read from the view's tv_hint field rather
        // than from the toast's own text.
        assertEquals("请先绑定设备哦", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_hint).text.toString())
    }

    @Test
    fun bindingWaitsForBluetoothGpsAndWifi() {
        phoneReadyToBind()
        // Run after phoneReadyToBind, so Bluetooth and GPS stay on and only Wi-Fi is off.
        wifiConnected(false)
        val main = startAsOwnerOf()
        idleUntil { main.shows("未绑定设备") }
        // off the Wi-Fi, the scan page asks for it and closes
        val offline = openScanPage(main)
        offline.confirm("请先将手机连接WiFi\n（暂不支持5G频段WiFi）")
        // Confirming the dialog closes the scan page, so a new one is opened below once Wi-Fi is
        // back.
        assertTrue(offline.isFinishing)

        // on the Wi-Fi, with Bluetooth off and then GPS off, the binding does not open
        wifiConnected()
        val scan = openScanPage(main)
        val bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter()).apply { setEnabled(false) }
        click(scan.findViewById(R.id.tv_bindDevice))
        scan.confirm("请先打开手机蓝牙和GPS")
        bluetooth.setEnabled(true)
        val location = shadowOf(app.getSystemService(LocationManager::class.java)).apply { setProviderEnabled(LocationManager.GPS_PROVIDER, false) }
        click(scan.findViewById(R.id.tv_bindDevice))
        scan.confirm("请先打开手机蓝牙和GPS")
        // The intents from earlier next() calls were already consumed, so a null here means
        // neither refused tap started an activity.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(scan.isFinishing)

        // all on, the binding opens; the phone leaves the Wi-Fi before the next step: no Wi-Fi page
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        click(scan.findViewById(R.id.tv_bindDevice))
        val bind = next() as BindDeviceActivity
        // Wi-Fi drops after the binding activity is open, so the check made on the next step is
        // the one under test.
        wifiConnected(false)
        click(bind.page(BindDeviceThreeFragment::class.java).findViewById(R.id.tv_nextStep))
        bind.confirm("请先将手机连接WiFi\n（暂不支持5G频段WiFi）")
        // The Wi-Fi form never opens while the phone is offline.
        assertFalse(bind.supportFragmentManager.fragments.any { it is BindDeviceInputWifiFragment })
        assertTrue(user.devices.isEmpty())
    }

    /** A speaker of another maker announces itself on the LAN as the maker's speakers do. */
    private fun foreignSpeakerAnnounces(mac: String) = DatagramSocket().use { socket ->
        val packet = "speaker\$$mac\$其他设备\$127.0.0.1\$1.0".toByteArray(Charset.forName("GBK"))
        socket.send(DatagramPacket(packet, packet.size, InetAddress.getLoopbackAddress(), SpeakerStandIn.UDP_PORT))
    }

    @Test
    fun devicePlayerControlsTheSpeaker() {
        val main = startAsOwnerOf("客厅音箱" to MAC1)
        idleUntil { main.shows("客厅音箱在线") }
        // Sets on the server what the speaker plays before the player opens, so the first screen
        // already has a track to show.
        standIns.api.call(user, "POST", "hiting/devplay", """{"mac":"$MAC1","uid":"${user.uid}","objId":"a1","type":2,"idx":3}""")
        PlayerActivity.goToDevicePlayer(main)
        val player = next() as PlayerActivity
        val page = player.page(PlayerDeviceFragment::class.java)
        // The speaker's state object is read once; the later checks read its fields again, so they
        // see each change that the player's taps make.
        val speaker = standIns.speaker.state(MAC1)
        // what the speaker plays comes over MQTT
        idleUntil { standIns.speaker.publishNowPlaying(MAC1); page.showsText("小兔的生日") }
        assertTrue(page.showsText("100%"))
        val playButton = page.findViewById<ImageView>(R.id.iv_playMusic)
        click(playButton)
        // The icon is checked through the resource it was built from; after pausing, the page
        // offers play, and after resuming, pause.
        idleUntil { !speaker.playing && shadowOf(playButton.drawable).createdFromResId == R.drawable.icon_player_play }
        click(playButton)
        idleUntil { speaker.playing && shadowOf(playButton.drawable).createdFromResId == R.drawable.icon_player_pause }
        click(page.findViewById(R.id.iv_nextMusic))
        idleUntil { page.showsText("小兔找妈妈") }
        click(page.findViewById(R.id.iv_previousMusic))
        idleUntil { page.showsText("小兔的生日") }
        click(page.findViewById(R.id.iv_playMode))
        idleUntil { speaker.playmode == 3 }
        click(page.findViewById(R.id.tv_soundAdd))
        idleUntil { speaker.volume == 55 }
        val progress = page.findViewById<SeekBar>(R.id.sb_musicProgress).apply { this.progress = 4 }
        // Setting progress from code does not call the listener's stop-tracking method, so the
        // test calls it as the end of a user drag would.
        shadowOf(progress).onSeekBarChangeListener.onStopTrackingTouch(progress)
        // A progress of 4 appears as 00:04 and sets the speaker's position to 4.
        idleUntil { speaker.position == 4L && page.showsText("00:04") }
        click(page.findViewById(R.id.iv_playerTimer))
        click(player.page(PlayerDeviceTimerDialog::class.java).findViewById<RecyclerView>(R.id.rv_list).row("15分钟后关机"))
        // 15 minutes from the tap gives an end between 840,000 and 900,000 ms from now; the lower
        // bound leaves room for the time that passes before the check.
        idleUntil { speaker.timerEnd - System.currentTimeMillis() in 14 * 60_000L..15 * 60_000L }
        click(page.findViewById(R.id.iv_playList))
        val list = player.page(PlayListDeviceDialog::class.java)
        idleUntil { list.showsText("播放列表(4)") && list.findViewById<RecyclerView>(R.id.rv_audioList).childCount == 4 }
        // Child 2 is the third track in the list, so the speaker's idx becomes 2.
        click(list.findViewById<RecyclerView>(R.id.rv_audioList).getChildAt(2))
        idleUntil { page.showsText("小兔过河") }
        assertEquals(2, speaker.idx)
        click(page.findViewById(R.id.ll_collectSate))
        idleUntil { page.showsText("已收藏") }
        assertEquals(setOf("a1-3"), user.collectAudios)

        // the phone turns while the timer shows: it shows again as it was
        click(page.findViewById(R.id.iv_playerTimer))
        player.page(PlayerDeviceTimerDialog::class.java)
        // The choreographer runs only around the rotation and is paused again right after it, so
        // later waits again draw frames only as the clock moves.
        ShadowChoreographer.setPaused(false) // the new screen's first frame draws at once, as a phone draws it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val turned = controllers.last().recreate().get() as PlayerActivity
        ShadowChoreographer.setPaused(true)
        val timer = turned.page(PlayerDeviceTimerDialog::class.java).findViewById<RecyclerView>(R.id.rv_list)
        // The check mark on the 15-minute row shows that the timer dialog keeps its choice across
        // the rotation.
        assertTrue(timer.row("15分钟后关机").findViewById<View>(R.id.iv_checked).isShown)
    }

    @Test
    fun keysAreBoundSortedAndUnbound() {
        val main = startAsOwnerOf("客厅音箱" to MAC1)
        // The album is added to the owner's collection before the key page opens, so the first tab
        // of the picker lists it.
        user.collectAlbums.add("a2")
        idleUntil { main.shows("客厅音箱在线") }
        main.openMeRow("按键绑定")
        val sort = next() as KeyBindSortActivity
        val keys = sort.findViewById<RecyclerView>(R.id.rv_keyList)
        click(keys.row("按\n键1"))
        // The picker runs in a plain FragmentActivity, so it is reached through its fragment
        // rather than its activity class.
        val picker = (next() as FragmentActivity).page(KeyBindAlbumSelectFragment::class.java)
        idleUntil { picker.findViewById<RecyclerView>(R.id.rv_albumList) != null } // the first tab: collected albums
        click(picker.findViewById<RecyclerView>(R.id.rv_albumList).row("睡前晚安故事"))
        // Picking an album finishes the picker activity; back() returns to the key list, whose row
        // then shows the album.
        back()
        assertTrue(ShadowToast.showedToast("专辑绑定成功"))
        idleUntil { keys.row("按\n键1").showsText("睡前晚安故事") }

        // the bound key is dragged from the top to the third place
        click(sort.findViewById(R.id.tv_sort))
        // Drags key 1 from the first row to the third.
        drag(keys, 0, 2)
        click(sort.findViewById(R.id.tv_sortSure))
        sort.confirm("调整顺序后须马上重启设备才能生效哦！")
        idleUntil { ShadowToast.showedToast("按键排序成功") }
        val list = standIns.api.call(user, "POST", "btn/list/list", """{"mac":"$MAC1"}""")
        // After that drag, keys 2 and 3 move up, key 1 comes third and key 4 stays last. The whole
        // list text is the failure message, so a failure shows what the server returned.
        assertTrue(list, Regex("按键\\d").findAll(list).map { it.value }.toList() == listOf("按键2", "按键3", "按键1", "按键4"))
        assertTrue(list.contains("睡前晚安故事"))

        // After the sort the bound album sits in the third row, index 2, so its menu is opened
        // from there.
        idleUntil { keys.getChildAt(2).showsText("睡前晚安故事") }
        click(keys.getChildAt(2).findViewById(R.id.iv_more))
        click(sort.page(CommonListIconDialog::class.java).findViewById<RecyclerView>(R.id.rv_itemList).row("删除绑定专辑"))
        idleUntil { ShadowToast.showedToast("专辑已解绑") && !keys.showsText("睡前晚安故事") }
        assertFalse(standIns.api.call(user, "POST", "btn/list/list", """{"mac":"$MAC1"}""").contains("睡前晚安故事"))
    }

    /** Drags the row from its handle, as a finger does, to the place of another row. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        // Waits for layout to finish and for the handle to show, which happens only in sort mode,
        // before reading its position.
        idleUntil { !list.isLayoutRequested && list.getChildAt(from).findViewById<View>(R.id.iv_drag).isShown }
        val handle = list.getChildAt(from).findViewById<View>(R.id.iv_drag)
        // The handle's drawing rectangle is moved into the list's coordinates, so the touch lands
        // on the handle's center as the list sees it.
        val at = Rect().also { handle.getDrawingRect(it); list.offsetDescendantRectToMyCoords(handle, it) }
        val x = at.exactCenterX()
        var y = at.exactCenterY()
        fun touch(action: Int) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        // Each step moves down a quarter of a row, and (to - from) * 4 + 1 steps cross the target
        // by an extra quarter. For a drag from 0 to 2, that is 9 steps, or 2.25 rows.
        repeat((to - from) * 4 + 1) { // a quarter row past the target's edge, so the row swaps with it
            y += list.getChildAt(from).height / 4f
            touch(MotionEvent.ACTION_MOVE)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame: the list lays out the moved rows
        }
        touch(MotionEvent.ACTION_UP)
        // The drop is given 300 ms of looper time, with frames, to finish before the next tap.
        val settled = SystemClock.uptimeMillis() + 300
        idleUntil { SystemClock.uptimeMillis() >= settled } // frames pass: the dropped row settles in its place before the next tap
    }

    @Test
    fun maximumVolumeIsSetOnTheSpeaker() {
        val main = startAsOwnerOf("客厅音箱" to MAC1)
        idleUntil { main.shows("客厅音箱在线") }
        main.openMeRow("设置")
        val settings = next() as FragmentActivity
        // The settings page reads 100 from the speaker when it shows, and the volume page starts
        // from that value.
        idleUntil { DeviceCache.maxVolume == 100 } // read from the speaker when the settings show
        click(settings.page(SettingsFragment::class.java).findViewById<RecyclerView>(R.id.rv_list).row("最大音量"))
        val page = settings.page(VolumeFragment::class.java)
        assertEquals("20", page.findViewById<TextView>(R.id.tv_currentVolume).text.toString())
        click(page.findViewById(R.id.iv_reduceVolume))
        click(page.findViewById(R.id.iv_reduceVolume))
        // Each press lowers the shown value by one. On the speaker a press is a step of 5: 20
        // stands for 100, and 18 for 90.
        assertEquals("18", page.findViewById<TextView>(R.id.tv_currentVolume).text.toString())
        idleUntil { DeviceCache.maxVolume == 90 } // sent once, 0.7 s after the last press, and read back
        assertEquals(90, standIns.speaker.state(MAC1).maxVol)
        // a press just before leaving the page is sent too
        click(page.findViewById(R.id.iv_reduceVolume))
        // Leaving at once, before the 0.7 s delay after the last press has passed, must still send
        // the value: 17 stands for 85.
        settings.onBackPressed()
        idleUntil { DeviceCache.maxVolume == 85 }
        assertEquals(85, standIns.speaker.state(MAC1).maxVol)
    }

    companion object {
        /**
         * Expands a 16-bit Bluetooth short form into a full UUID on the Bluetooth base UUID: for
         * example, "fee7" becomes 0000fee7-0000-1000-8000-00805f9b34fb.
         */
        fun uuid(short: String): UUID = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

        /**
         * MAC1 and MAC2 are bound at startup by the tests that own speakers; MAC3 is the speaker
         * that gets bound during a test; MAC4 is the speaker the binding test expects the server
         * to refuse.
         */
        const val MAC1 = "AA:BB:CC:00:00:01"
        const val MAC2 = "AA:BB:CC:00:00:02"
        const val MAC3 = "AA:BB:CC:00:00:03"
        const val MAC4 = "AA:BB:CC:00:00:04"
    }
}

package com.raldafen.ui.record

import android.Manifest
import com.raldafen.call
import com.raldafen.loggedInBefore
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.raldafen.R
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.idleUntil
import com.raldafen.showsText
import com.raldafen.ui.common.PhotoViewActivity
import com.raldafen.ui.crop.ChooseCropPhotoActivity
import com.raldafen.ui.record.sound.SoundRecordingDialog
import com.raldafen.ui.record.sound.SoundRecordingPlayView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import standin.ApiStandIn
import standin.StandIns
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecordTest {
    private lateinit var standIns: StandIns
    private lateinit var user: ApiStandIn.User
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by the media info provider in setUp, once per prepared source and in order.
     * recordsAVoiceClipAndPlaysItBack compares it with the recorded clip played twice.
     */
    private val played = mutableListOf<DataSource>()

    @Before
    fun setUp() {
        standIns = StandIns.start()
        // Robolectric's MediaPlayer decodes nothing: every source plays as two seconds of sound
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(2_000, 0) }
        // ButterKnife takes one click per frame from a static flag; a test that ended right after a click left it off
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        user = standIns.api.addUser("13800000004", "secret4", "Ada")
        loggedInBefore("13800000004", "secret4")
    }

    @After
    fun tearDown() = standIns.stop()

    /**
     * Looks the id up under this view, so the same helper serves an activity's decor view and a
     * dialog's root view.
     */
    private fun View.click(id: Int) {
        shadowOf(Looper.getMainLooper()).idle() // ButterKnife takes one click per frame
        findViewById<View>(id).performClick()
    }

    /** Nothing in the app starts the check-in screens: Android starts them by intent. */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
        Robolectric.buildActivity(screen, intent).setup().get()

    /** The check-in screen for 小兔找妈妈. */
    private fun openRecord(): RecordActivity = open(RecordActivity::class.java, Intent(app, RecordActivity::class.java)
        .putExtra("keyAudio", SerializableHolder.toJson(AudioBean().apply { audioId = "a1-1"; albumId = "a1"; audioName = "小兔找妈妈" })))

    /** The photo picker, asked for at most [max], returns [count] photos, real PNG files. */
    private fun pickPhotos(record: RecordActivity, max: Int, count: Int = max) {
        // Tapping the photo cell starts ChooseCropPhotoActivity for a result; nothing opens it, so
        // the test answers in its place.
        record.window.decorView.click(R.id.fl_photo)
        val pick = shadowOf(record).nextStartedActivityForResult
        assertEquals(ChooseCropPhotoActivity::class.java.name, pick.intent.component!!.className)
        // getIntExtra falls back to 0, so a missing limit fails for any max above 0. After 5 of 9
        // photos, the next request must ask for 4.
        assertEquals(max, pick.intent.getIntExtra("keyMaxCount", 0))
        // With count 0, this maps to an empty list, and the result is still RESULT_OK with an
        // empty photo list.
        val photos = (1..count).map { n ->
            File(app.cacheDir, "photo$n.png").apply {
                // A blank 40×40 bitmap written as PNG gives upload and display real image bytes to
                // read.
                outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        // Reuses the started intent, so the result reaches onActivityResult under the request code
        // the activity used.
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("keyPhotoResult", ArrayList(photos)))
    }

    /**
     * Gives every permission of the last request the same answer, then idles so the screen's
     * reaction (a dialog or a toast) has happened on return.
     */
    private fun answerPermission(activity: FragmentActivity, grant: Int) {
        idleUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { grant })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun publishesACheckInWithTextAndPhotos() {
        val record = openRecord()
        val screen = record.window.decorView
        // The counter starts at 0 of the 500-character limit.
        assertTrue(screen.showsText("我要打卡") && screen.showsText("0/500"))
        record.findViewById<EditText>(R.id.et_content).setText("今天听了小兔找妈妈")
        // The text has 9 characters, so the counter reads 9/500.
        assertTrue(screen.showsText("9/500"))
        // The second pick is still asked for 9, so an empty result leaves the count of photos at
        // 0.
        pickPhotos(record, 9, 0) // the user leaves the picker with none chosen first
        pickPhotos(record, 9, 2)
        // two photos and the cell that adds more
        idleUntil { record.findViewById<RecyclerView>(R.id.rv_photoList).childCount == 3 }
        screen.click(R.id.tv_topBarSubmit)
        // Submitting uploads and posts off the main thread; the screen finishes only once the post
        // succeeded.
        idleUntil { record.isFinishing }
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast())
        // single() fails if the submit posted no check-in or more than one.
        val clock = standIns.api.clocks().single()
        assertEquals("今天听了小兔找妈妈", clock.get("clockContent").asString)
        assertEquals("a1-1", clock.get("audioId").asString)
        assertEquals(user.uid, clock.get("uid").asString)
        val files = clock.getAsJsonArray("clockAttachmentList").map { it.asJsonObject.get("attachmentUrl").asString }
        assertEquals(2, files.size)
        // the uploaded photos are served back
        files.forEach { OkHttpClient().newCall(Request.Builder().url(it).build()).execute().use { r -> assertEquals(200, r.code) } }
    }

    @Test
    fun recordsAVoiceClipAndPlaysItBack() {
        val record = openRecord()
        // the microphone, once allowed, opens the recording dialog
        record.window.decorView.click(R.id.fl_record)
        // Granting the microphone is what opens SoundRecordingDialog; the next line fails if it is
        // not among the fragments.
        answerPermission(record, PackageManager.PERMISSION_GRANTED)
        val dialog = record.supportFragmentManager.fragments.first { it is SoundRecordingDialog }.requireView()
        assertTrue(dialog.showsText("最长可录制20秒"))
        dialog.click(R.id.tv_startRecording)
        assertTrue(dialog.showsText("正在录音"))
        // After 3.5 seconds, the elapsed time shows whole seconds: 00:03 of the 20-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500))
        assertTrue(dialog.showsText("00:03/00:20"))
        // A second tap on the same button stops the recording and switches the dialog to its play
        // view.
        dialog.click(R.id.tv_startRecording)
        // the play view: listen to the clip, twice
        assertTrue(dialog.showsText("试听") && dialog.showsText("重录"))
        repeat(2) {
            dialog.click(R.id.tv_startRecording)
            idleUntil { dialog.showsText("正在试听") }
            // The provider makes every clip 2 seconds long, so playback ends by itself, the label
            // returns to 试听 and the length reads /00:02.
            idleUntil { dialog.showsText("试听") && !dialog.showsText("正在试听") && dialog.showsText("/00:02") }
        }
        // what was played is the recorded file
        val clip = (dialog.findViewById<FrameLayout>(R.id.fl_rootLayout).getChildAt(0) as SoundRecordingPlayView).soundFile
        // The clip is written under the app's cache directory as an .m4a file.
        assertTrue(clip.startsWith(app.cacheDir.path) && clip.endsWith(".m4a"))
        // Exactly two prepares, both of the recorded file: a third play or any other source fails
        // this.
        assertEquals(List(2) { DataSource.toDataSource(clip) }, played)
        // record again: the recording stops by itself at 20 seconds
        dialog.click(R.id.tv_restartRecord)
        dialog.click(R.id.tv_startRecording)
        // (each one-second tick redraws the time, and Robolectric's clock moves a frame, 15 ms, with each drawing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // No stop tap was given: the play view is back only because recording ended at its
        // 20-second limit.
        assertTrue(dialog.showsText("试听") && dialog.showsText("重录"))
    }

    @Test
    fun listsDeletesAndShowsMyCheckInPhotos() {
        val img = standIns.api.baseUrl().substringBefore("/v2/") + "/static/img/"
        // A check-in with no attachments is posted with attachmentType 0, and one with a photo
        // list with 1.
        standIns.api.call(user, "POST", "audio/clock", """{"audioId":"a1-1","albumId":"a1","clockContent":"第一次打卡","attachmentType":0}""")
        standIns.api.call(user, "POST", "audio/clock", """{"audioId":"a1-2","albumId":"a1","clockContent":"看图","attachmentType":1,
            "attachmentList":[{"attachmentUrl":"${img}a1.png","attachmentSize":10},{"attachmentUrl":"${img}a2.png","attachmentSize":10}]}""")
        val history = open(RecordHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rv_list)
        idleUntil { history.window.decorView.showsText("我的打卡") && list.showsText("第一次打卡") && list.showsText("看图") }
        // Searches only the rows the list has laid out, which covers both check-ins here.
        fun row(text: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { it.showsText(text) }

        // a photo full screen
        row("看图").findViewById<RecyclerView>(R.id.rv_photoList).apply { idleUntil { childCount == 2 } }
            .getChildAt(1).findViewById<View>(R.id.iv_photo).performClick()
        // The tap sent an intent but no activity, so the photo view is built from that intent.
        val photos = open(PhotoViewActivity::class.java, shadowOf(history).nextStartedActivity)
        val pager = photos.findViewById<RecyclerView>(R.id.rv_photoList)
        assertEquals(2, pager.adapter!!.itemCount)
        // The pager opens at the tapped photo, the second one, index 1.
        idleUntil { (pager.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() == 1 }

        // delete the first check-in, once confirmed
        row("第一次打卡").findViewById<View>(R.id.tv_delete).performClick()
        // Deleting asks first: the check-in stays until this dialog is confirmed.
        idleUntil { history.supportFragmentManager.fragments.any { it is MessageDialog && it.view != null } }
        val confirm = history.supportFragmentManager.fragments.first { it is MessageDialog }.requireView()
        assertTrue(confirm.showsText("确认删除该条打卡记录吗？"))
        confirm.findViewById<TextView>(R.id.tv_dialogPositive).performClick()
        idleUntil { !list.showsText("第一次打卡") }
        // The server keeps only the second check-in, so the delete removed exactly the one
        // confirmed.
        assertEquals(listOf("看图"), standIns.api.clocks().map { it.get("clockContent").asString })
        assertTrue(list.showsText("看图"))
    }

    @Test
    fun checksWhatIsPublished() {
        val record = openRecord()
        val screen = record.window.decorView
        // nothing to publish: the button is off
        assertFalse(record.findViewById<View>(R.id.tv_topBarSubmit).isEnabled)
        record.findViewById<EditText>(R.id.et_content).setText("   ")
        // Text made only of spaces counts as empty.
        assertFalse(record.findViewById<View>(R.id.tv_topBarSubmit).isEnabled)
        // at most 500 characters
        record.findViewById<EditText>(R.id.et_content).setText("好".repeat(600))
        // Typing 600 characters keeps the first 500.
        assertEquals(500, record.findViewById<EditText>(R.id.et_content).text.length)
        assertTrue(screen.showsText("500/500") && record.findViewById<View>(R.id.tv_topBarSubmit).isEnabled)
        // microphone and camera refused
        screen.click(R.id.fl_record)
        // Refusing the microphone opens no dialog and shows only this toast; the camera below
        // behaves the same.
        answerPermission(record, PackageManager.PERMISSION_DENIED)
        assertEquals("请授予麦克风录音权限", ShadowToast.getTextOfLatestToast())
        screen.click(R.id.fl_camera)
        answerPermission(record, PackageManager.PERMISSION_DENIED)
        assertEquals("请授予拍照权限", ShadowToast.getTextOfLatestToast())
        // at most 9 photos; with photos there is no voice clip
        pickPhotos(record, 9, 5)
        pickPhotos(record, 4)
        // At 9 photos the list holds only the photos, with no add cell: 9 children, where 2 photos
        // gave 3.
        idleUntil { record.findViewById<RecyclerView>(R.id.rv_photoList).childCount == 9 }
        // At the limit, photo, camera and voice entries are all disabled; once photos are chosen,
        // no voice clip can be added.
        assertFalse(screen.findViewById<View>(R.id.fl_photo).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.fl_camera).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.fl_record).isEnabled)
    }

}

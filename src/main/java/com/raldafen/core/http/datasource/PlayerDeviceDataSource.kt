/*
 * Sends playback commands and queries for a device through the inherited service, covering play
 * targets, transport controls, volume, seek, the sleep timer and channel playlists. Each method
 * builds a fresh request bean and passes it to execute. The godevplay and goDevPlayHistory methods
 * pass false as the third argument, playlist passes its quietly argument (true by default), and
 * every other method passes true. The only cached values read are DeviceCache.defaultDeviceMac, in
 * getsong, and AccountCache.userId, in goDevPlayHistory.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.DevicePauseTimerBean
import com.raldafen.core.model.DevicePlayIndexReqBean
import com.raldafen.core.model.DevicePlayListReqBean
import com.raldafen.core.model.DevicePlayModeReqBean
import com.raldafen.core.model.DevicePlayerPlayReqBean
import com.raldafen.core.model.DevicePlayerReqBean
import com.raldafen.core.model.DevicePositionReqBean
import com.raldafen.core.model.DeviceVolumeReqBean

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PlayerDeviceDataSource constructor(baseViewModel: IBaseViewModelEvent?) :
        BaseRemoteDataSource(baseViewModel) {

    /**
     * Read from DeviceCache on every access, so a change of default device is seen by the next
     * call without recreating this object.
     */
    private val deviceMac: String
        get() = DeviceCache.defaultDeviceMac

    /**
     * A getter, not a stored value: each access constructs a new DevicePlayerReqBean, so no two
     * requests share a bean.
     */
    private val defaultPlayerReqBean
        get() = DevicePlayerReqBean()

    /**
     * 获取播放单首的url
     */
    fun getsong(requestCallback: RequestCallback<String>?) {
        // With a blank default device MAC the method returns before execute, so requestCallback is
        // never invoked for this call.
        if (deviceMac.isBlank())
            return
        execute(service.getsong(DevicePlayerReqBean()), requestCallback, true)
    }

    fun cancelDeviceTimer(requestCallback: RequestCallback<String>) {
        execute(service.cancelDeviceTimer(DevicePlayerReqBean()), requestCallback, true)
    }

    fun setDeviceTimer(time: Int, requestCallback: RequestCallback<String>) {
        val bean = DevicePauseTimerBean(time)
        // Calendar.getInstance starts from the current moment in the default time zone. Adding
        // minutes rolls hours and days over; for example, time = 90 at 23:00 gives 00:30 on the
        // next day. A time of 0 yields now.
        val toDate = Calendar.getInstance()
        toDate.add(Calendar.MINUTE, time)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val dateString = simpleDateFormat.format(toDate.time)
        bean.date = dateString
        execute(service.setDeviceTimer(bean), requestCallback, true)
    }

    fun getDeviceTimer(requestCallback: RequestCallback<Int>) {
        execute(service.getDeviceTimer(DevicePlayerReqBean()), requestCallback, true)
    }

    fun godevplayplan(planId: String, idx: Int, requestCallback: RequestCallback<String>) {
        // The second constructor argument is a fixed code per content kind: 1 here, 2 for albums,
        // 3 for fm, 4 for streamers, 6 for history and 7 for official plans. idx is passed through
        // as given.
        val bean = DevicePlayerPlayReqBean(planId, 1, idx)
        execute(service.devplay(bean), requestCallback, false)
    }

    fun godevplayalbum(albumId: String, idx: Int, requestCallback: RequestCallback<String>) {
        val bean = DevicePlayerPlayReqBean(albumId, 2, idx)
        execute(service.devplay(bean), requestCallback, false)
    }

    fun godevplayfm(fmId: String, idx: Int, requestCallback: RequestCallback<String>) {
        val bean = DevicePlayerPlayReqBean(fmId, 3, idx)
        execute(service.devplay(bean), requestCallback, false)

    }

    fun godevplaystreamer(streamerId: String, idx: Int, requestCallback: RequestCallback<String>) {
        val bean = DevicePlayerPlayReqBean(streamerId, 4, idx)
        execute(service.devplay(bean), requestCallback, false)
    }

    fun goDevPlayHistory(idx: Int, requestCallback: RequestCallback<String>) {
        // The history target is the current user, so AccountCache.userId fills the slot where the
        // other play methods put a content id.
        val bean = DevicePlayerPlayReqBean(AccountCache.userId, 6, idx)
        execute(service.devplay(bean), requestCallback, false)
    }

    fun godevplayofficialpaln(planId: String, idx: Int, requestCallback: RequestCallback<String>) {
        val bean = DevicePlayerPlayReqBean(planId, 7, idx)
        execute(service.devplay(bean), requestCallback, false)
    }


    fun playmode(playmode: Int, requestCallback: RequestCallback<String>) {
        val bean = DevicePlayModeReqBean(playmode)
        execute(service.playmode(bean), requestCallback, true)
    }

    fun play(requestCallback: RequestCallback<String>) {
        execute(service.play(defaultPlayerReqBean), requestCallback, true)
    }

    fun pause(requestCallback: RequestCallback<String>) {
        execute(service.pause(defaultPlayerReqBean), requestCallback, true)
    }

    fun next(requestCallback: RequestCallback<String>) {
        execute(service.next(defaultPlayerReqBean), requestCallback, true)
    }

    fun pre(requestCallback: RequestCallback<String>) {
        execute(service.pre(defaultPlayerReqBean), requestCallback, true)
    }

    fun proccessctrl(position: Int, requestCallback: RequestCallback<String>) {
        val bean = DevicePositionReqBean(position)
        execute(service.proccessctrl(bean), requestCallback, true)
    }


    /**
     * 设置音量
     */
    fun volumectrl(volume: Int, add: Int, requestCallback: RequestCallback<String>) {
        val bean = DeviceVolumeReqBean(volume, add)
        execute(service.volumectrl(bean), requestCallback, true)
    }

    /**
     * 获取播放列表
     */
    fun playlist(
            channelno: Int,
            pageSize: Int,
            limit: Int,
            requestCallback: RequestCallback<BasePageArrayBean<List<AudioBean>>>,
            quietly: Boolean = true
    ) {
        val bean = DevicePlayListReqBean(channelno)
        // The pageSize argument becomes the request's page field and limit becomes its limit. For
        // example, playlist(channel, 2, 20, cb) asks for page 2 with limit 20.
        bean.page = pageSize
        bean.limit = limit
        execute(service.playlist(bean), requestCallback, quietly)
    }

    /**
     * 按序号播放指定频道中的内容
     */
    fun indexplay(channelno: Int, idx: Int, requestCallback: RequestCallback<String>) {
        // The bean takes idx first and channelno second, the reverse of this method's parameter
        // order.
        val bean = DevicePlayIndexReqBean(idx, channelno)
        execute(service.indexplay(bean), requestCallback, true)
    }


}

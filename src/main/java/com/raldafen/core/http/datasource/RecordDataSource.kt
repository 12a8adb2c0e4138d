/*
 * Sends recorded clock-in audio and manages clock records: publishing, deleting by clockId, and
 * paged lists of either all clocks or those of one audio. The two list methods take quietly from
 * the caller and pass it to execute as its third argument. Publish and delete use the two-argument
 * execute.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.RecordBean
import com.raldafen.core.model.RecordPublishBean

/**
 * 声音录制
 */

class RecordDataSource constructor(baseViewModel: IBaseViewModelEvent) :
        BaseRemoteDataSource(baseViewModel)
{
    fun clockRecord(recordBean:RecordPublishBean, requestCallback: RequestCallback<String>) {

        // Although the method is named clockRecord, it calls the service's clockAudio with the
        // bean unchanged.
        execute(service.clockAudio(recordBean), requestCallback)
    }

    fun deleteClock(clockId:String, requestCallback: RequestCallback<String>)
    {
        execute(service.deleteClock(clockId), requestCallback)

    }
    fun getAllClockList( page:Int, limit:Int,  requestCallback: RequestCallback<BasePageArrayBean<List<RecordBean>>>, quietly:Boolean)
    {
        execute(service.getAllClockList(page, limit), requestCallback, quietly)
    }

    fun getAudioClockList(audioId:String, page:Int, limit:Int,  requestCallback: RequestCallback<BasePageArrayBean<List<RecordBean>>>, quietly:Boolean) {
        execute(service.getAudioClockList(audioId,page,limit),requestCallback, quietly)
    }

}

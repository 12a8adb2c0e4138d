/*
 * Sends audio collect, uncollect, list and delete requests through getService() and execute.
 * Single collect and uncollect take a quietly flag that defaults to false. The collected-list
 * fetch requires the caller to pass it.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.CollectAudioListBean
import com.raldafen.core.model.DeleteAudioReqBean

class AudioActionDataSource (baseViewModel: IBaseViewModelEvent): BaseRemoteDataSource(baseViewModel){

    fun collectAudio(audioIds: String,responseCallback: RequestCallback<String>,quietly :Boolean = false){
        execute(getService().collectAudio(audioIds), responseCallback,quietly)
    }
    /**
     * Unlike collectAudio, this wraps audioIds in a CollectAudioListBean body and offers no
     * quietly argument.
     */
    fun collectAudioList(audioIds: String,responseCallback: RequestCallback<String>){
        execute(getService().collectAudioList(CollectAudioListBean().apply {
            this.audioIds = audioIds
        }), responseCallback)
    }

    fun getCollectAudioList(page:Int,limit:Int,responseCallback: RequestCallback<BasePageArrayBean<List<AudioBean>>>,quietly :Boolean){
        execute(getService().getCollectAudioList(page,limit), responseCallback,quietly)
    }

    fun unCollectAudio(audioId: String,responseCallback: RequestCallback<String>,quietly :Boolean = false){
        execute(getService().unCollectAudio(audioId), responseCallback,quietly)
    }

    /**
     * Both albumId and audioIds go into one DeleteAudioReqBean body. audioIds is a single string
     * sent as given.
     */
    fun deleteAudios(albumId: String,audioIds:String,responseCallback: RequestCallback<String>){
        execute(getService().deleteAudios(DeleteAudioReqBean(albumId, audioIds)), responseCallback)
    }
}

/*
 * Wraps the play-list DAO in plain calls that take no database reference. Each call fetches the
 * DAO from the shared holder and forwards its arguments unchanged, so whichever call comes first
 * opens the database.
 */
package com.raldafen.core.db

import com.raldafen.core.model.AudioBean

object PlayerListDb {

    fun deleteAll(){
        LocalRoomDatabaseHolder.INSTANCE.localRoomDatabase.getPhonePlayListDao().deleteAll()
    }

    fun loadAll(): List<AudioBean>{
        return LocalRoomDatabaseHolder.INSTANCE.localRoomDatabase.getPhonePlayListDao().loadAll()
    }

    fun insert(audioBeanList: List<AudioBean>){
        return LocalRoomDatabaseHolder.INSTANCE.localRoomDatabase.getPhonePlayListDao().insert(audioBeanList)
    }


    /**
     * A single bean resolves to the DAO's vararg insert overload.
     */
    fun insert(audioBean: AudioBean){
        return LocalRoomDatabaseHolder.INSTANCE.localRoomDatabase.getPhonePlayListDao().insert(audioBean)
    }

    fun updateCollectState(audioId: String, collectState: Int) {
        LocalRoomDatabaseHolder.INSTANCE.localRoomDatabase.getPhonePlayListDao().updateCollectState(audioId, collectState)
    }
}

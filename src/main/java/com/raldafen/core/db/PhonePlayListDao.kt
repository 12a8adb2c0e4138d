/*
 * Declares the Room queries over phonePlayListTable: read all rows, insert one or many AudioBean
 * rows, clear the table, and set the collect state of a track.
 */
package com.raldafen.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.raldafen.core.model.AudioBean

/**
 * A data access object (DAO) for PhonePlayList table
 *
 */
@Dao
interface PhonePlayListDao {

	@Query("SELECT * FROM phonePlayListTable")
	fun loadAll(): List<AudioBean>

	@Insert
	fun insert(audioBeanList: List<AudioBean>)

	@Insert
	fun insert(vararg audioBean: AudioBean)

	@Query("DELETE FROM phonePlayListTable")
	fun deleteAll()

	/**
	 * Matches on audioId, so an unknown id changes nothing, and every row sharing that id is
	 * updated.
	 */
	@Query("UPDATE phonePlayListTable SET collectState= :collectState WHERE audioId = :audioId")
	fun updateCollectState(audioId: String, collectState: Int)
}

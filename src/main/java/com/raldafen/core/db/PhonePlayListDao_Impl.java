/*
 * Runs the SQL behind PhonePlayListDao for phonePlayListTable: batch inserts, clearing, updating
 * one column, and loading every row as AudioBean objects. Each write asserts that it is not inside
 * a suspending transaction and wraps its work in a transaction, so a failure leaves the table
 * unchanged. Shared statements for deleteAll and updateCollectState are compiled once, then
 * acquired and released around each call. loadAll maps cursor columns to setters by name, so its
 * column names must stay in step with the CREATE statement in LocalRoomDatabase_Impl.
 */
package com.raldafen.core.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raldafen.core.model.AudioBean;

import java.util.ArrayList;
import java.util.List;

public final class PhonePlayListDao_Impl implements PhonePlayListDao {
  /**
   * Database that owns the transactions, the shared statements and the query cursors used here.
   */
  private final RoomDatabase __db;

  /**
   * Builds the INSERT statement and binds the fields of one AudioBean to it for each row inserted.
   */
  private final EntityInsertionAdapter<AudioBean> __insertionAdapterOfAudioBean;

  /**
   * Reusable compiled DELETE, handed out by acquire and returned by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable compiled UPDATE with two parameters: the new state first, then the audioId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCollectState;

  public PhonePlayListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioBean = new EntityInsertionAdapter<AudioBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a tableId of 0 into NULL so AUTOINCREMENT assigns the id; for example
        // 0 becomes the next free id, while 5 is stored as 5. INSERT OR ABORT makes a repeated id
        // such as a second 5 fail instead of replacing the row.
        return "INSERT OR ABORT INTO `phonePlayListTable` (`tableId`,`audioId`,`audioName`,`audioImg`,`audioType`,`albumType`,`remark`,`audioPlayUrl`,`playCount`,`audioLength`,`collectState`,`lockState`,`albumId`,`fmId`,`officialPlanId`,`audioIntro`,`audioSource`,`albumName`,`streamerId`,`streamerName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioBean value) {
        // Parameter positions follow the column list above, from 1 to 20, and each getter must go
        // to its own slot.
        stmt.bindLong(1, value.getTableId());
        // A null string is bound as SQL NULL. For NOT NULL columns such as audioId, this makes the
        // insert fail with a constraint error instead of storing an empty value.
        if (value.getAudioId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAudioId());
        }
        if (value.getAudioName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAudioName());
        }
        if (value.getAudioImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAudioImg());
        }
        // Primitive fields cannot be null, so they are bound directly with no null check.
        stmt.bindLong(5, value.getAudioType());
        stmt.bindLong(6, value.getAlbumType());
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getAudioPlayUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAudioPlayUrl());
        }
        stmt.bindLong(9, value.getPlayCount());
        stmt.bindLong(10, value.getAudioLength());
        stmt.bindLong(11, value.getCollectState());
        stmt.bindLong(12, value.getLockState());
        if (value.getAlbumId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAlbumId());
        }
        if (value.getFmId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFmId());
        }
        if (value.getOfficialPlanId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOfficialPlanId());
        }
        if (value.getAudioIntro() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAudioIntro());
        }
        stmt.bindLong(17, value.getAudioSource());
        if (value.getAlbumName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAlbumName());
        }
        if (value.getStreamerId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStreamerId());
        }
        if (value.getStreamerName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStreamerName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM phonePlayListTable";
        return _query;
      }
    };
    // audioId has no unique index, so the UPDATE changes every row that shares that id.
    this.__preparedStmtOfUpdateCollectState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE phonePlayListTable SET collectState= ? WHERE audioId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<? extends AudioBean> audio) {
    // Assertion that fails when called inside a coroutine-style suspending transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction. If one row fails, for example a null audioName, the
      // exception skips setTransactionSuccessful and none of the batch is kept.
      __insertionAdapterOfAudioBean.insert(audio);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally either commits or rolls back, so the transaction is never left
      // open on any path.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(AudioBean... audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A varargs call with no beans inserts nothing but still opens and commits an empty
      // transaction.
      __insertionAdapterOfAudioBean.insert(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after it ends, so another
    // caller cannot take it while it is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens in finally so the shared statement is returned even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateCollectState(String audioId, int state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCollectState.acquire();
    int _argIndex = 1;
    // For example, state 1 with audioId "a" runs SET collectState = 1 WHERE audioId = "a".
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    // A null audioId is bound as NULL; WHERE audioId = NULL matches no row in SQL, so the call
    // then changes nothing.
    if (audioId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, audioId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is returned after the transaction ends, on both the success and the failure
      // path.
      __preparedStmtOfUpdateCollectState.release(_stmt);
    }
  }

  @Override
  public List<AudioBean> loadAll() {
    final String _sql = "SELECT * FROM phonePlayListTable";
    // The query has no parameters, so the acquired query holds 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor without the extra transaction wrapper and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name before the loop and throw if a column is missing. They
      // stay valid for every row, whatever order SELECT * returns the columns in.
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
      final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
      final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audioName");
      final int _cursorIndexOfAudioImg = CursorUtil.getColumnIndexOrThrow(_cursor, "audioImg");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audioType");
      final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "albumType");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfAudioPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPlayUrl");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfAudioLength = CursorUtil.getColumnIndexOrThrow(_cursor, "audioLength");
      final int _cursorIndexOfCollectState = CursorUtil.getColumnIndexOrThrow(_cursor, "collectState");
      final int _cursorIndexOfLockState = CursorUtil.getColumnIndexOrThrow(_cursor, "lockState");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfFmId = CursorUtil.getColumnIndexOrThrow(_cursor, "fmId");
      final int _cursorIndexOfOfficialPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "officialPlanId");
      final int _cursorIndexOfAudioIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "audioIntro");
      final int _cursorIndexOfAudioSource = CursorUtil.getColumnIndexOrThrow(_cursor, "audioSource");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
      final int _cursorIndexOfStreamerId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamerId");
      final int _cursorIndexOfStreamerName = CursorUtil.getColumnIndexOrThrow(_cursor, "streamerName");
      // The row count sizes the list up front; an empty table gives an empty list, never null.
      final List<AudioBean> _result = new ArrayList<AudioBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AudioBean _item;
        // A fresh AudioBean per row, filled only through setters, so the bean needs a no-argument
        // constructor.
        _item = new AudioBean();
        final long _tmpTableId;
        // tableId is read as a long, matching the long that bind writes with bindLong.
        _tmpTableId = _cursor.getLong(_cursorIndexOfTableId);
        _item.setTableId(_tmpTableId);
        final String _tmpAudioId;
        _tmpAudioId = _cursor.getString(_cursorIndexOfAudioId);
        _item.setAudioId(_tmpAudioId);
        final String _tmpAudioName;
        _tmpAudioName = _cursor.getString(_cursorIndexOfAudioName);
        _item.setAudioName(_tmpAudioName);
        final String _tmpAudioImg;
        _tmpAudioImg = _cursor.getString(_cursorIndexOfAudioImg);
        _item.setAudioImg(_tmpAudioImg);
        final int _tmpAudioType;
        _tmpAudioType = _cursor.getInt(_cursorIndexOfAudioType);
        _item.setAudioType(_tmpAudioType);
        final int _tmpAlbumType;
        _tmpAlbumType = _cursor.getInt(_cursorIndexOfAlbumType);
        _item.setAlbumType(_tmpAlbumType);
        final String _tmpRemark;
        // Nullable columns such as remark come back as null from getString when the stored value
        // is NULL.
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpAudioPlayUrl;
        _tmpAudioPlayUrl = _cursor.getString(_cursorIndexOfAudioPlayUrl);
        _item.setAudioPlayUrl(_tmpAudioPlayUrl);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _item.setPlayCount(_tmpPlayCount);
        final long _tmpAudioLength;
        // audioLength is read as a long, while playCount and the state columns are read as int.
        _tmpAudioLength = _cursor.getLong(_cursorIndexOfAudioLength);
        _item.setAudioLength(_tmpAudioLength);
        final int _tmpCollectState;
        _tmpCollectState = _cursor.getInt(_cursorIndexOfCollectState);
        _item.setCollectState(_tmpCollectState);
        final int _tmpLockState;
        _tmpLockState = _cursor.getInt(_cursorIndexOfLockState);
        _item.setLockState(_tmpLockState);
        final String _tmpAlbumId;
        _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpFmId;
        _tmpFmId = _cursor.getString(_cursorIndexOfFmId);
        _item.setFmId(_tmpFmId);
        final String _tmpOfficialPlanId;
        _tmpOfficialPlanId = _cursor.getString(_cursorIndexOfOfficialPlanId);
        _item.setOfficialPlanId(_tmpOfficialPlanId);
        final String _tmpAudioIntro;
        _tmpAudioIntro = _cursor.getString(_cursorIndexOfAudioIntro);
        _item.setAudioIntro(_tmpAudioIntro);
        final int _tmpAudioSource;
        _tmpAudioSource = _cursor.getInt(_cursorIndexOfAudioSource);
        _item.setAudioSource(_tmpAudioSource);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpStreamerId;
        _tmpStreamerId = _cursor.getString(_cursorIndexOfStreamerId);
        _item.setStreamerId(_tmpStreamerId);
        final String _tmpStreamerName;
        _tmpStreamerName = _cursor.getString(_cursorIndexOfStreamerName);
        _item.setStreamerName(_tmpStreamerName);
        // Rows are added in cursor order, which without ORDER BY is whatever order SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even if a
      // mapping step throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}

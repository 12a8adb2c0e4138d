/*
 * Builds the Room database that holds one table, phonePlayListTable, and hands out its DAO.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table at schema version 7, then asks the configured factory for the SQLite helper.
 * createInvalidationTracker watches the same table, clearAllTables empties it, and
 * getPhonePlayListDao lazily builds one PhonePlayListDao_Impl that later calls reuse. The column
 * list is written out in the CREATE statement, in onValidateSchema and in the DAO's SQL, and all
 * of them must stay in step.
 */
package com.raldafen.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LocalRoomDatabase_Impl extends LocalRoomDatabase {
  /**
   * Volatile so that a DAO published by one thread inside the synchronized block is fully visible
   * to threads reading it without the lock.
   */
  private volatile PhonePlayListDao _phonePlayListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the delegate is the schema version that Room compares with the stored one to
    // decide whether to create, migrate or drop the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared NOT NULL here must also be non-null in onValidateSchema, or every open
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phonePlayListTable` (`tableId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audioId` TEXT NOT NULL, `audioName` TEXT NOT NULL, `audioImg` TEXT NOT NULL, `audioType` INTEGER NOT NULL, `albumType` INTEGER NOT NULL, `remark` TEXT, `audioPlayUrl` TEXT NOT NULL, `playCount` INTEGER NOT NULL, `audioLength` INTEGER NOT NULL, `collectState` INTEGER NOT NULL, `lockState` INTEGER NOT NULL, `albumId` TEXT, `fmId` TEXT, `officialPlanId` TEXT, `audioIntro` TEXT NOT NULL, `audioSource` INTEGER NOT NULL, `albumName` TEXT, `streamerId` TEXT, `streamerName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed to RoomOpenHelper below as the identity
        // hash, so the two must always be changed together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '261e37bab62a1e304ae6ce696f03bb98')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the one entity table is dropped; registered callbacks are then told a destructive
        // migration happened so they can react.
        _db.execSQL("DROP TABLE IF EXISTS `phonePlayListTable`");
        // mCallbacks may be null when no callbacks were added to the builder, so each loop is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the tracker is set up, because the tracker and the
        // callbacks run against it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs; with no full-text tables
        // here, it has nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the table. Each Column takes name, SQL type, not-null flag,
        // primary-key position, default value and origin.
        final HashMap<String, TableInfo.Column> _columnsPhonePlayListTable = new HashMap<String, TableInfo.Column>(20);
        // tableId is the only key column, at position 1. Every other column uses 0.
        _columnsPhonePlayListTable.put("tableId", new TableInfo.Column("tableId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioId", new TableInfo.Column("audioId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioName", new TableInfo.Column("audioName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioImg", new TableInfo.Column("audioImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioType", new TableInfo.Column("audioType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("albumType", new TableInfo.Column("albumType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // remark is the first nullable column (flag false), matching the TEXT column without NOT
        // NULL in the CREATE statement.
        _columnsPhonePlayListTable.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioPlayUrl", new TableInfo.Column("audioPlayUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioLength", new TableInfo.Column("audioLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("collectState", new TableInfo.Column("collectState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("lockState", new TableInfo.Column("lockState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("albumId", new TableInfo.Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("fmId", new TableInfo.Column("fmId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("officialPlanId", new TableInfo.Column("officialPlanId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioIntro", new TableInfo.Column("audioIntro", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("audioSource", new TableInfo.Column("audioSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("streamerId", new TableInfo.Column("streamerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonePlayListTable.put("streamerName", new TableInfo.Column("streamerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhonePlayListTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhonePlayListTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhonePlayListTable = new TableInfo("phonePlayListTable", _columnsPhonePlayListTable, _foreignKeysPhonePlayListTable, _indicesPhonePlayListTable);
        // Reads the table as it really exists in the file, so both sides describe the same
        // columns, keys and indices.
        final TableInfo _existingPhonePlayListTable = TableInfo.read(_db, "phonePlayListTable");
        // Any difference, such as a column that became nullable, returns a failed result whose
        // message lists both the expected and the found layouts side by side.
        if (! _infoPhonePlayListTable.equals(_existingPhonePlayListTable)) {
          return new RoomOpenHelper.ValidationResult(false, "phonePlayListTable(com.raldafen.core.model.AudioBean).\n"
                  + " Expected:\n" + _infoPhonePlayListTable + "\n"
                  + " Found:\n" + _existingPhonePlayListTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "261e37bab62a1e304ae6ce696f03bb98", "c8ca4ee455d701fdc3a733acaa63f28b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete SQLite helper; this class only
    // supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so the tracker watches phonePlayListTable by name alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "phonePlayListTable");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since the delete, checkpoint and VACUUM all block
    // on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction; if it throws, setTransactionSuccessful is skipped and
      // endTransaction rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `phonePlayListTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs even after a failed delete, because it sits in the finally
      // block, and the cursor it opens is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this method runs within an outer
      // transaction, the VACUUM is skipped and the space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PhonePlayListDao getPhonePlayListDao() {
    // The fast path reads the volatile field without locking once the DAO exists.
    if (_phonePlayListDao != null) {
      return _phonePlayListDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and entering this block.
        if(_phonePlayListDao == null) {
          _phonePlayListDao = new PhonePlayListDao_Impl(this);
        }
        return _phonePlayListDao;
      }
    }
  }
}

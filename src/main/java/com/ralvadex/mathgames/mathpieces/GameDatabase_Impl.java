/*
 * Sets up the SQLite schema for three tables, cell_table, level_table and coin_table, and connects
 * it to Room's open-helper lifecycle. createOpenHelper builds a RoomOpenHelper whose delegate, at
 * schema version 1, creates the tables on first open and drops them on a destructive migration.
 * The delegate also drops FTS sync triggers before a migration and checks each table's columns
 * against an expected layout on open. createInvalidationTracker watches the same three tables so
 * observers hear of writes. The three DAO getters each build one instance lazily, locking on the
 * database object, and clearAllTables empties all tables in one transaction.
 */
package com.ralvadex.mathgames.mathpieces;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.CellDao;
import app.db.CellDaoImpl;
import app.db.CoinDao;
import app.db.CoinDaoImpl;
import app.db.LevelDao;
import app.db.LevelDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GameDatabase_Impl extends GameDatabase {
  /**
   * Volatile, so the unlocked read in getScoreDao sees a fully built instance published inside the
   * synchronized block. It stays null until that getter is first called.
   */
  public volatile CellDao cellDao;

  public volatile LevelDao levelDao;

  public volatile CoinDao coinDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version given to the delegate. The two strings passed after the delegate
    // are hashes that Room checks against the stored schema on open.
    RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column layout here must match what onValidateSchema expects. Changing one without
        // the other makes validation fail on the next open. Only cellTxt and isDragable accept
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cell_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lvl_id` INTEGER NOT NULL, `cellTxt` TEXT, `isDragable` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `level_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lvl_id` INTEGER NOT NULL, `category` TEXT, `stars` INTEGER NOT NULL, `isUnLocked` INTEGER NOT NULL, `isCoin` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coin_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coin` INTEGER NOT NULL)");
        // Room keeps its schema identity in room_master_table. The fixed row id 42 plus INSERT OR
        // REPLACE means re-creation overwrites the one row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here is the same string passed as the first hash argument to
        // RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25522657a94ef115c61127b1b24200f1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped. room_master_table stays, and its row is
        // overwritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `cell_table`");
        _db.execSQL("DROP TABLE IF EXISTS `level_table`");
        _db.execSQL("DROP TABLE IF EXISTS `coin_table`");
        // mCallbacks is null when no callback was registered. Each registered callback is told
        // after all three tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The registered callbacks seed the new database (GameDatabase.roomCallback).
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker and the callbacks run, so both can
        // use the database that was just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        List<String> _tablesCopy = new ArrayList<String>();
        // All trigger names are read and the cursor closed before any DROP runs, so the schema is
        // never changed while the query cursor is open.
        Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _tablesCopy.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _triggerName : _tablesCopy) {
          // Only triggers with this prefix are dropped. None of the three tables here creates such
          // triggers, so on this schema the loop normally drops nothing.
          if (_triggerName.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS ".concat(_triggerName));
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table check builds the expected TableInfo and compares it with TableInfo.read of
        // the live database. The first mismatch returns a failure that prints both. In each
        // Column, the boolean is NOT NULL and the next number is the primary-key position, which
        // is 1 for id and 0 otherwise.
        final HashMap<String, TableInfo.Column> _columnsCell = new HashMap<String, TableInfo.Column>(4);
        _columnsCell.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCell.put("lvl_id", new TableInfo.Column("lvl_id", "INTEGER", true, 0, null, 1));
        _columnsCell.put("cellTxt", new TableInfo.Column("cellTxt", "TEXT", false, 0, null, 1));
        _columnsCell.put("isDragable", new TableInfo.Column("isDragable", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCell = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCell = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCell = new TableInfo("cell_table", _columnsCell, _foreignKeysCell, _indicesCell);
        final TableInfo _existingCell = TableInfo.read(_db, "cell_table");
        // For example, a stored cell_table whose cellTxt column were NOT NULL would differ in that
        // flag. Validation would then return false, and Room refuses to open the database.
        if (!_infoCell.equals(_existingCell)) {
          return new RoomOpenHelper.ValidationResult(false, "cell_table(com.ralvadex.mathgames.mathpieces.data.Cell).\n"
                  + " Expected:\n" + _infoCell + "\n"
                  + " Found:\n" + _existingCell);
        }
        final HashMap<String, TableInfo.Column> _columnsLevel = new HashMap<String, TableInfo.Column>(6);
        _columnsLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLevel.put("lvl_id", new TableInfo.Column("lvl_id", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsLevel.put("stars", new TableInfo.Column("stars", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("isUnLocked", new TableInfo.Column("isUnLocked", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("isCoin", new TableInfo.Column("isCoin", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevel = new TableInfo("level_table", _columnsLevel, _foreignKeysLevel, _indicesLevel);
        final TableInfo _existingLevel = TableInfo.read(_db, "level_table");
        if (!_infoLevel.equals(_existingLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "level_table(com.ralvadex.mathgames.mathpieces.data.GameLevel).\n"
                  + " Expected:\n" + _infoLevel + "\n"
                  + " Found:\n" + _existingLevel);
        }
        final HashMap<String, TableInfo.Column> _columnsCoin = new HashMap<String, TableInfo.Column>(2);
        _columnsCoin.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCoin.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoin = new TableInfo("coin_table", _columnsCoin, _foreignKeysCoin, _indicesCoin);
        final TableInfo _existingCoin = TableInfo.read(_db, "coin_table");
        if (!_infoCoin.equals(_existingCoin)) {
          return new RoomOpenHelper.ValidationResult(false, "coin_table(com.ralvadex.mathgames.mathpieces.Coin).\n"
                  + " Expected:\n" + _infoCoin + "\n"
                  + " Found:\n" + _existingCoin);
        }
        // Reached only when all three tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "25522657a94ef115c61127b1b24200f1", "b27fc872c3edecd06dc930d86f03da28");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. Only the three named tables
    // are tracked, and a write to any other table notifies no observer.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cell_table","level_table","coin_table");
  }

  @Override
  public void clearAllTables() {
    // Room's assertNotMainThread rejects a call from the main thread unless main-thread queries
    // were allowed in the configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped, and endTransaction in finally rolls back so all tables keep their rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cell_table`");
      _db.execSQL("DELETE FROM `level_table`");
      _db.execSQL("DELETE FROM `coin_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CellDao getScoreDao() {
    // The fast path skips the lock once the DAO exists. The second null check inside the lock
    // makes sure two racing threads create only one CellDaoImpl.
    if (cellDao != null) {
      return cellDao;
    } else {
      synchronized(this) {
        if(cellDao == null) {
          cellDao = new CellDaoImpl(this);
        }
        return cellDao;
      }
    }
  }

  @Override
  public CoinDao getProgressDao() {
    if (coinDao != null) {
      return coinDao;
    } else {
      synchronized(this) {
        if(coinDao == null) {
          coinDao = new CoinDaoImpl(this);
        }
        return coinDao;
      }
    }
  }

  @Override
  public LevelDao getStatsDao() {
    if (levelDao != null) {
      return levelDao;
    } else {
      synchronized(this) {
        if(levelDao == null) {
          levelDao = new LevelDaoImpl(this);
        }
        return levelDao;
      }
    }
  }
}

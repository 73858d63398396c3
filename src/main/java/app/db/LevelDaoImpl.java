/*
 * Stores and reads GameLevel rows of level_table through a RoomDatabase. The constructor prepares
 * an insert adapter and four reusable statements keyed by lvl_id: one deletes a level's rows, and
 * the other three each overwrite a single column (stars, isCoin or isUnLocked). Three query
 * methods return LiveData that Room re-queries whenever level_table changes: the rows for one
 * lvl_id, the distinct lvl_ids for a category pattern, and the full rows for a category pattern.
 * Both flags are always stored as 1 or 0, and each row's id is set on its GameLevel after
 * construction.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LevelDaoImpl implements LevelDao {
  /**
   * Database that every adapter, statement and LiveData query in this class is bound to.
   */
  public final RoomDatabase database;

  /**
   * Insert adapter for GameLevel; its SQL and the order of its bound values are set in the
   * constructor.
   */
  public final EntityInsertionAdapter<com.ralvadex.mathgames.mathpieces.data.GameLevel> levelInsertionAdapter;

  public final SharedSQLiteStatement clearLevelStatement;

  public final SharedSQLiteStatement updateStarsStatement;

  public final SharedSQLiteStatement completedStatement;

  public final SharedSQLiteStatement unlockedStatement;

  public LevelDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.levelInsertionAdapter = new EntityInsertionAdapter<com.ralvadex.mathgames.mathpieces.data.GameLevel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT aborts on a constraint conflict. nullif(?, 0) writes a GameLevel whose
        // id is 0 as NULL in the id column, and the other five values follow in the listed column
        // order.
        return "INSERT OR ABORT INTO `level_table` (`id`,`lvl_id`,`category`,`stars`,`isUnLocked`,`isCoin`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          com.ralvadex.mathgames.mathpieces.data.GameLevel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLvl_id());
        // A null category is bound as SQL NULL; such a row never matches the LIKE queries below,
        // because LIKE against NULL is never true.
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        stmt.bindLong(4, value.getStars());
        final int _tmp;
        // isUnLocked and isCoin are primitive booleans, so they are always bound as 1 or 0 and
        // never as NULL.
        _tmp = value.isUnLocked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCoin() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    new EntityDeletionOrUpdateAdapter<com.ralvadex.mathgames.mathpieces.data.GameLevel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `level_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, com.ralvadex.mathgames.mathpieces.data.GameLevel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<com.ralvadex.mathgames.mathpieces.data.GameLevel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `level_table` SET `id` = ?,`lvl_id` = ?,`category` = ?,`stars` = ?,`isUnLocked` = ?,`isCoin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, com.ralvadex.mathgames.mathpieces.data.GameLevel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLvl_id());
        if (value.getCategory() == null) stmt.bindNull(3); else stmt.bindString(3, value.getCategory());
        stmt.bindLong(4, value.getStars());
        stmt.bindLong(5, value.isUnLocked() ? 1 : 0);
        stmt.bindLong(6, value.isCoin() ? 1 : 0);
        stmt.bindLong(7, value.getId());
      }
    };
    // Deletes every row with the bound lvl_id; binding a lvl_id that has no rows changes nothing.
    this.clearLevelStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM level_table WHERE lvl_id =? ";
        return _query;
      }
    };
    // Bind stars first and lvl_id second. Every row sharing that lvl_id gets the same stars value,
    // not just one row. Example: binding 3 and then 7 sets stars to 3 on all rows where lvl_id is
    // 7.
    this.updateStarsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE level_table SET stars =? WHERE lvl_id =?";
        return _query;
      }
    };
    // Bind the isCoin flag first, as 1 or 0, and then the lvl_id whose rows receive it.
    this.completedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE level_table SET isCoin =? WHERE lvl_id =?";
        return _query;
      }
    };
    // Same shape as the isCoin statement: bind the isUnLocked value first and the lvl_id second,
    // and every row with that lvl_id changes.
    this.unlockedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE level_table SET isUnLocked =? WHERE lvl_id =?";
        return _query;
      }
    };
  }

  /**
   * The lvl_id is bound once here, and the Callable reruns the same bound query each time
   * level_table changes while the LiveData is observed. The false flag means no transaction is
   * opened around it.
   */
  public LiveData<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>> getLevelsByLvlId(
      int lvlId) {
    final String _sql = "SELECT * FROM level_table WHERE lvl_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lvlId);
    return database.getInvalidationTracker().createLiveData(new String[]{"level_table"}, false, new Callable<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>>() {
      @Override
      public List<com.ralvadex.mathgames.mathpieces.data.GameLevel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are resolved by name so the order of SELECT * does not matter; a missing
          // column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLvlId = CursorUtil.getColumnIndexOrThrow(_cursor, "lvl_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
          final int _cursorIndexOfIsUnLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnLocked");
          final int _cursorIndexOfIsCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoin");
          final List<com.ralvadex.mathgames.mathpieces.data.GameLevel> _result = new ArrayList<com.ralvadex.mathgames.mathpieces.data.GameLevel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.ralvadex.mathgames.mathpieces.data.GameLevel _item;
            final int _tmpLvl_id;
            _tmpLvl_id = _cursor.getInt(_cursorIndexOfLvlId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final int _tmpStars;
            _tmpStars = _cursor.getInt(_cursorIndexOfStars);
            final boolean _tmpIsUnLocked;
            // Flags are read back as nonzero means true, the reverse of how the insert adapter
            // binds them. Example: 1 or 2 reads as true, and 0 reads as false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUnLocked);
            _tmpIsUnLocked = _tmp != 0;
            final boolean _tmpIsCoin;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoin);
            _tmpIsCoin = _tmp_1 != 0;
            // GameLevel is built without its id, which is copied in next with setId.
            _item = new com.ralvadex.mathgames.mathpieces.data.GameLevel(_tmpLvl_id,_tmpCategory,_tmpStars,_tmpIsUnLocked,_tmpIsCoin);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally; when no rows match, the list is empty.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query when the Callable is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns the distinct lvl_id values of rows whose category matches cat under SQL LIKE. cat is
   * bound as given, so % and _ inside it act as wildcards. Without them it matches the whole text,
   * ignoring ASCII case by SQLite's default. Example: "add" matches "Add", while "add%" also
   * matches "addition".
   */
  public LiveData<List<Integer>> getLevelIdsByCategory(String cat) {
    final String _sql = "SELECT DISTINCT lvl_id FROM level_table WHERE category LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cat binds NULL; category LIKE NULL is never true, so the list comes back empty.
    if (cat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cat);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"level_table"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // Only one column is selected, so index 0 is read directly. A NULL lvl_id is kept as a
            // null element instead of becoming 0.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query to Room's pool when the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns full rows whose category matches cat under LIKE, with the same wildcard, case and null
   * rules as getLevelIdsByCategory. No ORDER BY is given, so rows come back in whatever order
   * SQLite returns them.
   */
  public LiveData<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>> getLevelsByCategory(
      String cat) {
    final String _sql = "SELECT * FROM level_table WHERE category  LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cat);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"level_table"}, false, new Callable<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>>() {
      @Override
      public List<com.ralvadex.mathgames.mathpieces.data.GameLevel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Uses the same by-name column lookup and row mapping as getLevelsByLvlId.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLvlId = CursorUtil.getColumnIndexOrThrow(_cursor, "lvl_id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
          final int _cursorIndexOfIsUnLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnLocked");
          final int _cursorIndexOfIsCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoin");
          final List<com.ralvadex.mathgames.mathpieces.data.GameLevel> _result = new ArrayList<com.ralvadex.mathgames.mathpieces.data.GameLevel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.ralvadex.mathgames.mathpieces.data.GameLevel _item;
            final int _tmpLvl_id;
            _tmpLvl_id = _cursor.getInt(_cursorIndexOfLvlId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final int _tmpStars;
            _tmpStars = _cursor.getInt(_cursorIndexOfStars);
            final boolean _tmpIsUnLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUnLocked);
            _tmpIsUnLocked = _tmp != 0;
            final boolean _tmpIsCoin;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoin);
            _tmpIsCoin = _tmp_1 != 0;
            // The id is set after construction because the constructor takes none.
            _item = new com.ralvadex.mathgames.mathpieces.data.GameLevel(_tmpLvl_id,_tmpCategory,_tmpStars,_tmpIsUnLocked,_tmpIsCoin);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}

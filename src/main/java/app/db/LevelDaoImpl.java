package app.db;

import a.r.b_2;
import a.r.c_2;
import a.r.i;
import a.r.k;
import a.r.o;
import a.t.a.f;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps GameLevel objects to and from rows of level_table, with single-column updates keyed on
 * lvl_id rather than id.
 */
@SuppressWarnings("unchecked")
public final class LevelDaoImpl implements LevelDao {
  public final i __db;

  public final c_2<com.ralvadex.mathgames.mathpieces.data.GameLevel> __insertionAdapterOfGameLevel;

  public final o __preparedStmtOfDeleteByLevel;

  public final o __preparedStmtOfUpdateStars;

  public final o __preparedStmtOfUpdateIsCoin;

  public final o __preparedStmtOfUpdateIsUnLocked;

  public LevelDaoImpl(i __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameLevel = new c_2<com.ralvadex.mathgames.mathpieces.data.GameLevel>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) stores an id of 0 as NULL, so a new level is left for the table to number.
        // A non-zero id that already exists aborts the insert.
        return "INSERT OR ABORT INTO `level_table` (`id`,`lvl_id`,`category`,`stars`,`isUnLocked`,`isCoin`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void a(f stmt,
          com.ralvadex.mathgames.mathpieces.data.GameLevel value) {
        stmt.a(1, value.getId());
        stmt.a(2, value.getLvl_id());
        // A null category is bound as SQL NULL. Such a row is never returned by the category
        // queries below, because LIKE against NULL is never true.
        if (value.getCategory() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getCategory());
        }
        stmt.a(4, value.getStars());
        final int _tmp;
        // Unlike Cell, both flags are plain booleans stored as 1 or 0, never NULL.
        _tmp = value.isUnLocked() ? 1 : 0;
        stmt.a(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCoin() ? 1 : 0;
        stmt.a(6, _tmp_1);
      }
    };
    new b_2<com.ralvadex.mathgames.mathpieces.data.GameLevel>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `level_table` WHERE `id` = ?";
      }
    };
    new b_2<com.ralvadex.mathgames.mathpieces.data.GameLevel>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `level_table` SET `id` = ?,`lvl_id` = ?,`category` = ?,`stars` = ?,`isUnLocked` = ?,`isCoin` = ? WHERE `id` = ?";
      }
    };
    // Deletes by lvl_id, not id, so every row sharing that level number is removed.
    this.__preparedStmtOfDeleteByLevel = new o(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM level_table WHERE lvl_id =? ";
        return _query;
      }
    };
    // The stars, isCoin and isUnLocked updates all match on lvl_id. Each one changes every row
    // carrying that level number.
    this.__preparedStmtOfUpdateStars = new o(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE level_table SET stars =? WHERE lvl_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsCoin = new o(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE level_table SET isCoin =? WHERE lvl_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsUnLocked = new o(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE level_table SET isUnLocked =? WHERE lvl_id =?";
        return _query;
      }
    };
  }

  /**
   * lvl_id is not the key used by the insert, so several rows can come back for one level number.
   */
  public LiveData<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>> getLevelsByLvlId(
      int lvlId) {
    final String _sql = "SELECT * FROM level_table WHERE lvl_id =? ";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, lvlId);
    return __db.g().a(new String[]{"level_table"}, false, new Callable<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>>() {
      @Override
      public List<com.ralvadex.mathgames.mathpieces.data.GameLevel> call() throws Exception {
        final Cursor _cursor = a.r.r.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a.b.k.o.i.a(_cursor, "id");
          final int _cursorIndexOfLvlId = a.b.k.o.i.a(_cursor, "lvl_id");
          final int _cursorIndexOfCategory = a.b.k.o.i.a(_cursor, "category");
          final int _cursorIndexOfStars = a.b.k.o.i.a(_cursor, "stars");
          final int _cursorIndexOfIsUnLocked = a.b.k.o.i.a(_cursor, "isUnLocked");
          final int _cursorIndexOfIsCoin = a.b.k.o.i.a(_cursor, "isCoin");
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
            // Any non-zero stored value reads as true, for isCoin as well as for isUnLocked.
            _tmpIsUnLocked = _tmp != 0;
            final boolean _tmpIsCoin;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCoin);
            _tmpIsCoin = _tmp_1 != 0;
            _item = new com.ralvadex.mathgames.mathpieces.data.GameLevel(_tmpLvl_id,_tmpCategory,_tmpStars,_tmpIsUnLocked,_tmpIsCoin);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // id is not a constructor argument, so it is set after construction.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a read throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }

  public LiveData<List<Integer>> getLevelIdsByCategory(String cat) {
    // DISTINCT makes each level number appear once. Without % or _ in cat, LIKE matches the whole
    // category text, ignoring ASCII case by SQLite default, so "easy" also matches "Easy".
    final String _sql = "SELECT DISTINCT lvl_id FROM level_table WHERE category LIKE ? ";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    // A null cat binds NULL. LIKE NULL matches no row, so the list comes back empty.
    if (cat == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, cat);
    }
    return __db.g().a(new String[]{"level_table"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = a.r.r.b_2.a(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // The lvl_id column is the only one selected, at index 0. A NULL lvl_id becomes a null
            // element instead of 0.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }

  public LiveData<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>> getLevelsByCategory(
      String cat) {
    // Same LIKE rules as the distinct query: cat may hold % or _ to match several categories, and
    // a null cat yields an empty list.
    final String _sql = "SELECT * FROM level_table WHERE category  LIKE ?";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    if (cat == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, cat);
    }
    return __db.g().a(new String[]{"level_table"}, false, new Callable<List<com.ralvadex.mathgames.mathpieces.data.GameLevel>>() {
      @Override
      public List<com.ralvadex.mathgames.mathpieces.data.GameLevel> call() throws Exception {
        final Cursor _cursor = a.r.r.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a.b.k.o.i.a(_cursor, "id");
          final int _cursorIndexOfLvlId = a.b.k.o.i.a(_cursor, "lvl_id");
          final int _cursorIndexOfCategory = a.b.k.o.i.a(_cursor, "category");
          final int _cursorIndexOfStars = a.b.k.o.i.a(_cursor, "stars");
          final int _cursorIndexOfIsUnLocked = a.b.k.o.i.a(_cursor, "isUnLocked");
          final int _cursorIndexOfIsCoin = a.b.k.o.i.a(_cursor, "isCoin");
          // No matching rows gives an empty list, never null.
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
        // Releases the bound statement only when this callable is garbage collected.
        _statement.b();
      }
    });
  }
}

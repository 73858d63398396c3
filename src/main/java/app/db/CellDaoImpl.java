/*
 * Maps Cell objects to rows of cell_table on a RoomDatabase and back. The constructor prepares an
 * insert adapter and a shared statement that deletes by level. getCellsByLevel returns LiveData
 * whose query Room reruns whenever its invalidation tracker reports a change to cell_table.
 * Dragability is stored as 1, 0 or NULL. Each row's id is read from the cursor and set on the Cell
 * after it is built.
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

import com.ralvadex.mathgames.mathpieces.data.Cell;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CellDaoImpl implements CellDao {
  /**
   * Database that every adapter, statement and query here runs against; it also supplies the
   * invalidation tracker that feeds the LiveData.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Cell> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public CellDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Room compiles createQuery once and calls bind for each Cell inserted. INSERT OR ABORT makes
    // a constraint conflict abort the statement instead of replacing the existing row.
    this.insertionAdapter = new EntityInsertionAdapter<Cell>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Cell that still has id 0 reaches the id
        // column as NULL rather than 0.
        return "INSERT OR ABORT INTO `cell_table` (`id`,`lvl_id`,`cellTxt`,`isDragable`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cell value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLvl_id());
        // A null cellTxt is bound as SQL NULL, so bindString is only ever given a non-null string.
        if (value.getCellTxt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCellTxt());
        }
        final Integer _tmp;
        // Three-state mapping of the Boolean: null stays NULL, true becomes 1 and false becomes 0.
        // getCellsByLevel reverses this mapping.
        _tmp = value.getDragable() == null ? null : (value.getDragable() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Cell>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cell_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cell value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<Cell>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `cell_table` SET `id` = ?,`lvl_id` = ?,`cellTxt` = ?,`isDragable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cell value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLvl_id());
        if (value.getCellTxt() == null) stmt.bindNull(3); else stmt.bindString(3, value.getCellTxt());
        if (value.getDragable() == null) stmt.bindNull(4); else stmt.bindLong(4, value.getDragable() ? 1 : 0);
        stmt.bindLong(5, value.getId());
      }
    };
    // Reusable statement that deletes every cell whose lvl_id equals the one bound value, so all
    // cells of a level go at once; it changes nothing when no row matches.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cell_table WHERE lvl_id =?";
        return _query;
      }
    };
  }

  /**
   * The id is bound once here, and the Callable below reruns that same bound query each time
   * cell_table changes while the LiveData is observed. The false flag means no transaction is
   * opened around it.
   */
  public LiveData<List<Cell>> getCellsByLevel(int id) {
    final String _sql = "SELECT * FROM cell_table WHERE lvl_id =? ";
    // Takes a pooled query sized for one argument; the pool gets it back in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return database.getInvalidationTracker().createLiveData(new String[]{"cell_table"}, false, new Callable<List<Cell>>() {
      @Override
      public List<Cell> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLvlId = CursorUtil.getColumnIndexOrThrow(_cursor, "lvl_id");
          final int _cursorIndexOfCellTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "cellTxt");
          final int _cursorIndexOfDragable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDragable");
          // Sized to the row count; when no rows match, the observer gets an empty list rather
          // than null.
          final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Cell _item;
            final int _tmpLvl_id;
            _tmpLvl_id = _cursor.getInt(_cursorIndexOfLvlId);
            final String _tmpCellTxt;
            _tmpCellTxt = _cursor.getString(_cursorIndexOfCellTxt);
            final Boolean _tmpDragable;
            final Integer _tmp;
            // isNull is checked first because getInt alone cannot tell NULL from 0. Example: a
            // stored 1 gives true, 0 gives false, NULL gives null, and any other nonzero value
            // such as 2 gives true.
            if (_cursor.isNull(_cursorIndexOfDragable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDragable);
            }
            _tmpDragable = _tmp == null ? null : _tmp != 0;
            // The constructor takes no id, so the row id is copied in afterwards with setId.
            _item = new Cell(_tmpLvl_id,_tmpCellTxt,_tmpDragable);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Hands the pooled statement back when the Callable is garbage collected, since the
        // LiveData may rerun it for as long as it lives.
        _statement.release();
      }
    });
  }
}

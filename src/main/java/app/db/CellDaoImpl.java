package app.db;

import a.r.b_2;
import a.r.c_2;
import a.r.i;
import a.r.k;
import a.r.o;
import a.t.a.f;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.ralvadex.mathgames.mathpieces.data.Cell;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps Cell objects to and from rows of cell_table.
 */
@SuppressWarnings("unchecked")
public final class CellDaoImpl implements CellDao {
  public final i __db;

  public final c_2<Cell> __insertionAdapterOfCell;

  public final o __preparedStmtOfDeleteByLevel;

  public CellDaoImpl(i __db) {
    this.__db = __db;
    this.__insertionAdapterOfCell = new c_2<Cell>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) stores an id of 0 as NULL, so an unset id is left for the table to assign.
        // Any other id is inserted as given, and a clash aborts.
        return "INSERT OR ABORT INTO `cell_table` (`id`,`lvl_id`,`cellTxt`,`isDragable`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void a(f stmt, Cell value) {
        stmt.a(1, value.getId());
        stmt.a(2, value.getLvl_id());
        // A null text is bound as SQL NULL rather than as a string.
        if (value.getCellTxt() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getCellTxt());
        }
        final Integer _tmp;
        // The nullable Boolean is stored as 1, 0 or NULL, and NULL reads back as null.
        _tmp = value.getDragable() == null ? null : (value.getDragable() ? 1 : 0);
        if (_tmp == null) {
          stmt.a(4);
        } else {
          stmt.a(4, _tmp);
        }
      }
    };
    new b_2<Cell>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `cell_table` WHERE `id` = ?";
      }
    };
    new b_2<Cell>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `cell_table` SET `id` = ?,`lvl_id` = ?,`cellTxt` = ?,`isDragable` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteByLevel = new o(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM cell_table WHERE lvl_id =?";
        return _query;
      }
    };
  }

  /**
   * Returns the cells whose lvl_id equals id, as LiveData. The query runs in call(), not when this
   * method is called.
   */
  public LiveData<List<Cell>> getCellsByLevel(int id) {
    final String _sql = "SELECT * FROM cell_table WHERE lvl_id =? ";
    final k _statement = k.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, id);
    return __db.g().a(new String[]{"cell_table"}, false, new Callable<List<Cell>>() {
      @Override
      public List<Cell> call() throws Exception {
        final Cursor _cursor = a.r.r.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = a.b.k.o.i.a(_cursor, "id");
          final int _cursorIndexOfLvlId = a.b.k.o.i.a(_cursor, "lvl_id");
          final int _cursorIndexOfCellTxt = a.b.k.o.i.a(_cursor, "cellTxt");
          final int _cursorIndexOfDragable = a.b.k.o.i.a(_cursor, "isDragable");
          // Sized to the row count. No rows gives an empty list, never null.
          final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Cell _item;
            final int _tmpLvl_id;
            _tmpLvl_id = _cursor.getInt(_cursorIndexOfLvlId);
            final String _tmpCellTxt;
            _tmpCellTxt = _cursor.getString(_cursorIndexOfCellTxt);
            final Boolean _tmpDragable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDragable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDragable);
            }
            // Any non-zero stored value reads as true.
            _tmpDragable = _tmp == null ? null : _tmp != 0;
            _item = new Cell(_tmpLvl_id,_tmpCellTxt,_tmpDragable);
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
}

package app.db;

import a.r.b_2;
import a.r.c_2;
import a.r.i;
import a.r.k;
import a.r.o;
import a.t.a.f;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.ui.CoinRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps CoinRecord objects to and from rows of coin_table.
 */
@SuppressWarnings("unchecked")
public final class CoinDaoImpl implements CoinDao {
  public final i __db;

  public final c_2<CoinRecord> __insertionAdapterOfCoinRecord;

  public final o __preparedStmtOfUpdateCoin;

  public CoinDaoImpl(i __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoinRecord = new c_2<CoinRecord>(__db) {
      @Override
      public String c() {
        // An id of 0 becomes NULL through nullif, so an unset recordId is left for the table to
        // assign.
        return "INSERT OR ABORT INTO `coin_table` (`id`,`coin`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void a(f stmt, CoinRecord value) {
        stmt.a(1, value.recordId);
        stmt.a(2, value.coins);
      }
    };
    new b_2<CoinRecord>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `coin_table` WHERE `id` = ?";
      }
    };
    new b_2<CoinRecord>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `coin_table` SET `id` = ?,`coin` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfUpdateCoin = new o(__db) {
      @Override
      public String c() {
        // There is no WHERE clause, so every row in coin_table gets the same coin value.
        final String _query = "UPDATE coin_table SET coin=?";
        return _query;
      }
    };
  }

  /**
   * Returns every coin row. The caller decides which row counts when there are several or none.
   */
  public LiveData<List<CoinRecord>> getAllCoins() {
    final String _sql = "SELECT * FROM coin_table ";
    final k _statement = k.a(_sql, 0);
    return __db.g().a(new String[]{"coin_table"}, false, new Callable<List<CoinRecord>>() {
      @Override
      public List<CoinRecord> call() throws Exception {
        final Cursor _cursor = a.r.r.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordId = a.b.k.o.i.a(_cursor, "id");
          final int _cursorIndexOfCoins = a.b.k.o.i.a(_cursor, "coin");
          final List<CoinRecord> _result = new ArrayList<CoinRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CoinRecord _item;
            final int _tmpCoins;
            _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
            _item = new CoinRecord(_tmpCoins);
            final int _tmpRecordId;
            _tmpRecordId = _cursor.getInt(_cursorIndexOfRecordId);
            // recordId is not a constructor argument, so it is set after construction.
            _item.recordId = _tmpRecordId;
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

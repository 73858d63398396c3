/*
 * Maps CoinRecord objects to coin_table rows with an id and a coin column, on a RoomDatabase. The
 * constructor prepares an insert adapter and a shared statement that overwrites the coin column.
 * getAllCoins returns LiveData that reloads every row whenever Room's invalidation tracker sees
 * coin_table change. CoinRecord's recordId and coins fields are read and written directly rather
 * than through getters.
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

import app.ui.CoinRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CoinDaoImpl implements CoinDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<CoinRecord> insertionAdapter;

  public final SharedSQLiteStatement updateStatement;

  public CoinDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // INSERT OR ABORT aborts on a constraint conflict, and nullif(?, 0) stores a recordId of 0 as
    // NULL instead of 0.
    this.insertionAdapter = new EntityInsertionAdapter<CoinRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `coin_table` (`id`,`coin`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoinRecord value) {
        stmt.bindLong(1, value.recordId);
        stmt.bindLong(2, value.coins);
      }
    };
    new EntityDeletionOrUpdateAdapter<CoinRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coin_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoinRecord value) {
        stmt.bindLong(1, value.recordId);
      }
    };
    new EntityDeletionOrUpdateAdapter<CoinRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `coin_table` SET `id` = ?,`coin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CoinRecord value) {
        stmt.bindLong(1, value.recordId);
        stmt.bindLong(2, value.coins);
        stmt.bindLong(3, value.recordId);
      }
    };
    // There is no WHERE clause, so the one bound value is written into the coin column of every
    // row in coin_table. Example: with two rows holding 40 and 10, binding 25 leaves both rows at
    // 25.
    this.updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE coin_table SET coin=?";
        return _query;
      }
    };
  }

  /**
   * The query takes no arguments, so nothing is bound before the LiveData is created. Its Callable
   * reruns the query on each change to coin_table while the LiveData is observed.
   */
  public LiveData<List<CoinRecord>> getAllCoins() {
    final String _sql = "SELECT * FROM coin_table ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"coin_table"}, false, new Callable<List<CoinRecord>>() {
      @Override
      public List<CoinRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are found by column name, so the order of SELECT * does not matter; recordId
          // comes from the id column and coins from the coin column.
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
          final List<CoinRecord> _result = new ArrayList<CoinRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CoinRecord _item;
            final int _tmpCoins;
            _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
            // CoinRecord is built from the coin value alone, and its recordId field is filled in
            // afterwards.
            _item = new CoinRecord(_tmpCoins);
            final int _tmpRecordId;
            _tmpRecordId = _cursor.getInt(_cursorIndexOfRecordId);
            _item.recordId = _tmpRecordId;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed lookup does not leave the cursor open; an empty table
          // gives an empty list.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query to Room when the Callable is garbage collected.
        _statement.release();
      }
    });
  }
}

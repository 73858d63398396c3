/*
 * Gives the UI access to the stored coin balance through Room. The constructor gets the DAO from
 * the GameDatabase singleton and exposes a LiveData of all coin rows. addCoins hands the amount to
 * an AsyncTask. That task runs the DAO's shared update statement in a transaction on a background
 * thread and binds the amount as the value to write.
 */
package app.ui;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.CoinDao;
import app.db.CoinDaoImpl;

import com.ralvadex.mathgames.mathpieces.GameDatabase;

import java.util.List;

public class CoinRepository {
    public CoinDao dao;
    public LiveData<List<CoinRecord>> coinRecords;

    public CoinRepository(Application application) {
        GameDatabase db = GameDatabase.getInstance(application);
        dao = db.getProgressDao();
        // The cast requires the DAO to be a CoinDaoImpl, or it throws ClassCastException; both
        // coinRecords and the task rely on fields only that class has.
        coinRecords = ((CoinDaoImpl) dao).getAllCoins();
    }

    public void addCoins(int amount) {
        // execute() runs doInBackground off the main thread, so callers return before the write
        // happens and see it later through coinRecords.
        new AddCoinsTask(dao, amount).execute();
    }

    public class AddCoinsTask extends AsyncTask<Void, Void, Void> {
        public CoinDao dao;
        public int amount;

        public AddCoinsTask(CoinDao dao, int amount) {
            this.dao = dao;
            this.amount = amount;
        }

        @Override
        public Void doInBackground(Void... params) {
            CoinDaoImpl daoImpl = (CoinDaoImpl) dao;
            // Runs the shared update statement in a transaction and releases it afterwards
            daoImpl.database.assertNotSuspendingTransaction();
            // The statement is shared by the DAO, so each acquire must be paired with the release
            // in the finally block, even when the update throws.
            SupportSQLiteStatement statement = daoImpl.updateStatement.acquire();
            // Index 1 is the statement's first placeholder, and the bound amount is stored as is
            // rather than added; CoinViewModel passes the new total, not the increment.
            statement.bindLong(1, amount);
            daoImpl.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this call, endTransaction rolls the update back.
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
                daoImpl.updateStatement.release(statement);
            }
            Log.d("dsds", "Coins: " + amount);
            return null;
        }
    }
}

/*
 * Exposes one level's cells as LiveData and runs deletes and inserts on AsyncTask threads, through
 * CellDaoImpl's delete statement and insertion adapter. The constructor takes the DAO from
 * GameDatabase.getScoreDao and casts it to CellDaoImpl, so any other implementation fails with
 * ClassCastException. Both tasks open a transaction, do one write, mark it successful and end it
 * in finally. A write that throws is therefore rolled back. Neither task reports back when it
 * finishes.
 */
package app.ui;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.CellDao;
import app.db.CellDaoImpl;

import com.ralvadex.mathgames.mathpieces.GameDatabase;
import com.ralvadex.mathgames.mathpieces.data.Cell;

import java.util.List;

/**
 * The cells LiveData is bound to the level given at construction; clear and insert run in
 * AsyncTask background threads.
 */
public class CellRepository {
    /**
     * Shared by both tasks; each task is handed this same DAO when it is created.
     */
    public CellDao dao;
    public LiveData<List<Cell>> cells;

    /**
     * Reads the database singleton at construction; the cell list query is set up once here, and
     * the writes below go through the same DAO.
     */
    public CellRepository(Application app, int level) {
        GameDatabase db = GameDatabase.getInstance(app);
        dao = db.getScoreDao();
        // This LiveData never switches levels; a new repository is needed for another level.
        cells = ((CellDaoImpl) dao).getCellsByLevel(level);
    }

    public void clearCells() {
        // Deletes rows for GameState.levelIndex as read when the task runs, which may differ from
        // the constructor's level.
        new ClearCellsTask(dao).execute();
    }

    public void insertCell(Cell cell) {
        // Exactly one cell is passed; the task reads only cells[0].
        new InsertCellTask(dao).execute(cell);
    }

    /**
     * Static, so a task does not hold the repository; it only needs the DAO passed in.
     */
    public static class ClearCellsTask extends AsyncTask<Void, Void, Void> {
        public CellDao dao;
        public ClearCellsTask(CellDao dao) { this.dao = dao; }
        @Override public Void doInBackground(Void... params) {
            // Read on the background thread, so a change made after clearCells() but before the
            // task runs is used.
            int level = GameState.levelIndex;
            CellDaoImpl daoImpl = (CellDaoImpl) dao;
            // Runs the shared delete statement for the level in a transaction and releases it afterwards
            daoImpl.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = daoImpl.deleteStatement.acquire();
            // Binds the level to the statement's first placeholder (SQLite parameter indexes start
            // at 1); for example, level 4 deletes the rows bound to 4.
            statement.bindLong(1, level);
            daoImpl.database.beginTransaction();
            // The finally block runs even if execution throws, so the statement flag and
            // transaction state are always reset.
            try {
                statement.executeUpdateDelete();
                // Skipped when executeUpdateDelete throws, so endTransaction then rolls the delete
                // back.
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
                daoImpl.deleteStatement.release(statement);
            }
            // Void result and no onPostExecute: nothing on the main thread learns when the delete
            // is done.
            return null;
        }
    }

    /**
     * Static for the same reason as ClearCellsTask; several inserts queued in a row each get their
     * own task and transaction.
     */
    public static class InsertCellTask extends AsyncTask<Cell, Void, Void> {
        public CellDao dao;
        public InsertCellTask(CellDao dao) { this.dao = dao; }
        @Override public Void doInBackground(Cell... cells) {
            // An empty varargs call would throw here; insertCell always passes one cell.
            Cell cell = cells[0];
            CellDaoImpl daoImpl = (CellDaoImpl) dao;
            // Inserts the cell inside a transaction
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                // One row per call; if it throws, setTransactionSuccessful is skipped and the
                // transaction ends without the insert.
                daoImpl.insertionAdapter.insert(cell);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            return null;
        }
    }
}

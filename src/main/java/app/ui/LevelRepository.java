/*
 * Runs writes to the level table off the main thread. Each public method builds a new AsyncTask
 * holding the DAO and its arguments and calls execute(), so it returns at once and the write
 * happens later, with no completion or error reported back. Every task casts the DAO to
 * LevelDaoImpl to reach its database, insertion adapter and shared prepared statements, then runs
 * one statement inside a transaction. The field is public because LevelViewModel reads it for its
 * queries.
 */
package app.ui;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.LevelDao;
import app.db.LevelDaoImpl;
import com.ralvadex.mathgames.mathpieces.GameDatabase;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

public class LevelRepository {

    /**
     * At run time this must be a LevelDaoImpl, because every task and LevelViewModel cast it; any
     * other implementation fails with ClassCastException.
     */
    public LevelDao levelDao;

    public LevelRepository(Application application) {
        GameDatabase database = GameDatabase.getInstance(application);
        levelDao = database.getStatsDao();
    }


    /**
     * AsyncTask.execute uses the default serial executor, so writes queued back to back run one at
     * a time in call order, but the caller cannot tell when they finish.
     */
    public void clearLevel(int levelId) {
        new ClearLevelTask(levelDao,levelId).execute();
    }

    /**
     * stars is bound as the new value and levelId as the row key; neither is range-checked here.
     */
    public void updateLevelScore(int levelId,int stars) {
        new UpdateLevelScoreTask(levelDao,levelId,stars).execute();
    }



    public void insertLevel(GameLevel level) {
        new InsertLevelTask(levelDao).execute(level);
    }

    /**
     * Always passes true; the task accepts false, but no method here uses it.
     */
    public void completeLevel(int levelId) {
        new SetLevelCompletedTask(levelDao,levelId,true).execute();
    }

    /**
     * Always passes true, as completeLevel does.
     */
    public void unlockLevel(int levelId) {
        new SetLevelUnlockedTask(levelDao,levelId,true).execute();
    }

    /**
     * The level comes in as the execute argument, not through the constructor. Only levels[0] is
     * used, so extra arguments are ignored, and execute() with no argument throws
     * ArrayIndexOutOfBoundsException.
     */
    public static class InsertLevelTask extends AsyncTask<GameLevel,Void,Void> {

        private LevelDao dao;

        public InsertLevelTask(LevelDao levelDao) {
            this.dao = levelDao;
        }

        @Override
        protected Void doInBackground(GameLevel... levels) {
            GameLevel level = levels[0];
            LevelDaoImpl daoImpl = (LevelDaoImpl) dao;
            // This check throws before beginTransaction runs, so a failure here never leaves a
            // transaction open.
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            // setTransactionSuccessful is reached only when the insert did not throw, while
            // endTransaction in the finally runs either way. The assert and beginTransaction stay
            // outside the try.
            try {
                daoImpl.levelInsertionAdapter.insert(level);
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            return null;
        }
    }


    /**
     * Writes a new star count for one level; the constructor's score parameter is stored as stars.
     */
    public static class UpdateLevelScoreTask extends AsyncTask<Void,Void,Void> {

        private LevelDao dao;
        private int stars;
        private int levelId;
        public UpdateLevelScoreTask(LevelDao levelDao,int levelId,int score) {
            this.dao = levelDao;
            this.levelId = levelId;
            this.stars = score;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LevelDaoImpl daoImpl = (LevelDaoImpl) dao;
            daoImpl.database.assertNotSuspendingTransaction();
            // acquire borrows the DAO's shared update statement, and the finally block returns it
            // even when executeUpdateDelete throws.
            SupportSQLiteStatement statement = daoImpl.updateStarsStatement.acquire();
            // Keep this order: position 1 takes stars and position 2 takes levelId. Binding
            // happens before beginTransaction and outside the try.
            statement.bindLong(1, stars);
            statement.bindLong(2, levelId);
            daoImpl.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
                // hand the shared statement back so it can be reused
                daoImpl.updateStarsStatement.release(statement);
            }
            return null;
        }
    }

    /**
     * Sets the completed flag for one level, bound as 1 for true or 0 for false at position 1,
     * with levelId at position 2.
     */
    public static class SetLevelCompletedTask extends AsyncTask<Void,Void,Void> {

        private LevelDao dao;
        private int levelId;
        private boolean completed;

        public SetLevelCompletedTask(LevelDao levelDao,int levelId,boolean completed) {
            this.dao = levelDao;
            this.levelId = levelId;
            this.completed = completed;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LevelDaoImpl daoImpl = (LevelDaoImpl) dao;
            daoImpl.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = daoImpl.completedStatement.acquire();
            statement.bindLong(1, completed ? 1 : 0);
            statement.bindLong(2, levelId);
            daoImpl.database.beginTransaction();
            try {
                // The count of affected rows is ignored, so an unknown levelId changes nothing and
                // raises no error.
                statement.executeUpdateDelete();
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
                // hand the shared statement back so it can be reused
                daoImpl.completedStatement.release(statement);
            }
            return null;
        }
    }



    /**
     * Has the same shape as SetLevelCompletedTask but uses the unlocked statement, and logs the id
     * and flag afterwards.
     */
    public static class SetLevelUnlockedTask extends AsyncTask<Void,Void,Void> {

        private LevelDao dao;
        private int levelId;
        private boolean unlocked;

        public SetLevelUnlockedTask(LevelDao levelDao,int levelId,boolean unlocked) {
            this.dao = levelDao;
            this.levelId = levelId;
            this.unlocked = unlocked;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LevelDaoImpl daoImpl = (LevelDaoImpl) dao;
            daoImpl.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = daoImpl.unlockedStatement.acquire();
            statement.bindLong(1, unlocked ? 1 : 0);
            statement.bindLong(2, levelId);
            daoImpl.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
                // hand the shared statement back so it can be reused
                daoImpl.unlockedStatement.release(statement);
            }

            // This is reached only when the update did not throw, because an exception leaves
            // through the finally block first.
            Log.d("dsds","levelId: "+levelId+" isLevelUnlocked: "+unlocked);
            return null;
        }
    }


    /**
     * Binds only levelId, at position 1; what the clear statement changes is defined by
     * LevelDaoImpl's clearLevelStatement.
     */
    public static class ClearLevelTask extends AsyncTask<Void,Void,Void> {

        private LevelDao dao;
        private int levelId;
        public ClearLevelTask(LevelDao levelDao,int levelId) {
            this.dao = levelDao;
            this.levelId = levelId;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LevelDaoImpl daoImpl = (LevelDaoImpl) dao;
            daoImpl.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = daoImpl.clearLevelStatement.acquire();
            statement.bindLong(1, levelId);
            daoImpl.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
                // hand the shared statement back so it can be reused
                daoImpl.clearLevelStatement.release(statement);
            }
            return null;
        }
    }


}

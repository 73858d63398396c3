/*
 * Provides one shared Room database for the game and seeds it when the database file is first
 * created. getInstance builds the database lazily under a class-wide lock from the application
 * context and attaches roomCallback. That callback's onCreate launches PruneAsyncTask, which
 * inserts a starting coin record through the generated DAO on a background thread.
 */
package com.ralvadex.mathgames.mathpieces;

import androidx.room.RoomDatabase;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.db.CellDao;
import app.db.CoinDao;
import app.db.CoinDaoImpl;
import app.db.LevelDao;
import app.ui.CoinRecord;

public abstract class GameDatabase extends RoomDatabase {
    public abstract CoinDao getProgressDao();
    public abstract CellDao getScoreDao();
    public abstract LevelDao getStatsDao();

    public static GameDatabase instance;

    public static synchronized GameDatabase getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            if ("game_database.db".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            // builder with destructive migration and the creation callback
            RoomDatabase.Builder<GameDatabase> builder = Room.databaseBuilder(applicationContext, GameDatabase.class, "game_database.db");
            // When the schema version changes and no migration is given, Room drops and recreates
            // the tables, losing stored data, and the create callback then seeds them again.
            builder.fallbackToDestructiveMigration();
            RoomDatabase.Callback callback = roomCallback;
            builder.addCallback(callback);
            instance = builder.build();
        }
        return instance;
    }

    public static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
          super.onCreate(db);
          // The insert runs through an AsyncTask because Room by default rejects database access
          // on the main thread.
          new PruneAsyncTask(instance).execute();
      }
    };

    public static class PruneAsyncTask extends AsyncTask<Void,Void,Void>{

        public CoinDao dao;
        public PruneAsyncTask(GameDatabase db) {
            this.dao = db.getProgressDao();
        }

        @Override
        public Void doInBackground(Void... voids) {
            CoinRecord record = new CoinRecord(200);
            // The cast lets the task use the DAO implementation's database and insertion adapter
            // directly.
            CoinDaoImpl daoImpl = (CoinDaoImpl) this.dao;
            daoImpl.database.assertNotSuspendingTransaction();
            daoImpl.database.beginTransaction();
            try {
                daoImpl.insertionAdapter.insert(record);
                // If the insert throws, this line is skipped and endTransaction in the finally
                // block rolls the insert back, so no partial record is left.
                daoImpl.database.setTransactionSuccessful();
            } finally {
                daoImpl.database.endTransaction();
            }
            return null;
        }
    }
}

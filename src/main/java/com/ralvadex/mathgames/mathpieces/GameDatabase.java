package com.ralvadex.mathgames.mathpieces;

import a.r.i;

import android.content.Context;
import android.os.AsyncTask;

import app.game.storage.room.Progress;
import app.game.storage.room.dao.ProgressDao;
import app.game.storage.room.dao.ProgressDaoImpl;
import app.game.storage.room.dao.ScoreDao;
import app.game.storage.room.dao.StatsDao;

import java.util.ArrayList;

/**
 * Shared database. Obtain it through getInstance rather than building another.
 */
public abstract class GameDatabase extends i {
    public abstract ProgressDao getProgressDao();
    public abstract ScoreDao getScoreDao();
    public abstract StatsDao getStatsDao();

    public static GameDatabase instance;

    /**
     * Synchronized so that concurrent first calls build only one instance. The application context
     * is kept so the static field holds no Activity.
     */
    public static synchronized GameDatabase getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            if ("game_database.db".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            // builder with destructive migration and the creation callback
            i.a_2 builder = new i.a_2<>(applicationContext, GameDatabase.class, "game_database.db");
            builder.k = false;
            builder.l = true;
            i.b_2 callback = roomCallback;
            // The callback list starts null and is created on first use.
            if (builder.d == null) {
                builder.d = new ArrayList<>();
            }
            builder.d.add(callback);
            instance = (GameDatabase) builder.a();
        }
        return instance;
    }

    public static i.b_2 roomCallback = new i.b_2() {
      @Override
      public void a(a.t.a.b_2 db) {
          super.a(db);
          // Reads the static instance, so this relies on that field being set when the callback
          // runs.
          new PruneAsyncTask(instance).execute();
      }
    };

    public static class PruneAsyncTask extends AsyncTask<Void,Void,Void>{

        public ProgressDao dao;
        public PruneAsyncTask(GameDatabase db) {
            this.dao = db.getProgressDao();
        }

        @Override
        public Void doInBackground(Void... voids) {
            Progress record = new Progress(200);
            // Throws ClassCastException if getProgressDao returns any other implementation.
            ProgressDaoImpl daoImpl = (ProgressDaoImpl) this.dao;
            daoImpl.database.b();
            daoImpl.database.c();
            try {
                daoImpl.insertionAdapter.a(record);
                // Reached only if the insert succeeded. The call in finally runs either way.
                daoImpl.database.m();
            } finally {
                daoImpl.database.e();
            }
            return null;
        }
    }
}

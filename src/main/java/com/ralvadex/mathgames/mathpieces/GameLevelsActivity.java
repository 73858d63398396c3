/*
 * Shows the levels for the current GameState.mode by feeding the RecyclerView from two observers
 * of the view model's LiveData for that group. On create and on every resume, it reads the
 * per-mode lastOpenLevel value from the "gamedata" preferences into GameState. Background music
 * runs in the DisplayServiceMode service. onPause stops it unless isLeaving marks a move within
 * the app, and onResume restarts it only if that pause stopped it, then clears both flags. Back,
 * from the button or the system, sets isLeaving and GameState.backFromLevels, and the static
 * setters let helper classes change the activity's flags and level list.
 */
package com.ralvadex.mathgames.mathpieces;

import app.ads.AdManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.GameState;
import app.ui.LevelAdapter;
import app.ui.LevelListCallback;
import app.ui.LevelListObserver;
import app.ui.LevelViewModel;
import app.ui.SoundPlayer;

import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Level list for the group in GameState.mode, with a back button and background-music
 * handling.
 */
public class GameLevelsActivity extends AppCompatActivity implements View.OnClickListener {

    public LevelAdapter levelAdapter;
    public RecyclerView levelsRecyclerView;
    /**
     * Set from outside through setLaunching and reset to false on every onResume.
     */
    public boolean isLoading = false;
    public List<GameLevel> levels;
    public LevelViewModel viewModel;
    public ImageView backButton;
    public ConstraintLayout progressLayout;
    public SoundPlayer soundPlayer;
    public ConstraintLayout toolbar;
    public ConstraintLayout levelBg;
    public Typeface typeface;
    /**
     * stoppedMusic records that onPause stopped the music service, and isLeaving stops onPause
     * from doing so.
     */
    public boolean stoppedMusic = false, isLeaving = false;

    public SharedPreferences sharedPreferences;

    public static SoundPlayer getSoundPlayer(GameLevelsActivity activity) { return activity.soundPlayer; }
    public static void setLaunching(GameLevelsActivity activity, boolean loading) { activity.isLoading = loading; }
    // Set before GameActivity opens, so onPause keeps the music playing.
    public static void setPendingLaunch(GameLevelsActivity activity, boolean leaving) { activity.isLeaving = leaving; }
    public static void setLevels(GameLevelsActivity activity, List<GameLevel> levels) { activity.levels = levels; }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // isLeaving is set after super.onBackPressed starts finishing the activity. onPause runs
        // later in the lifecycle and still sees true, so the music service is not stopped.
        isLeaving = true;
        GameState.backFromLevels = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view exists, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_levels);
        soundPlayer = new SoundPlayer(this);
        TextView txt = findViewById(R.id.txt_lvl);
        TextView lvl = findViewById(R.id.tv_lvladd);
        TextView header = findViewById(R.id.tv_pw);
        toolbar = findViewById(R.id.toolbar);
        levelBg = findViewById(R.id.levelBg);
        typeface = Typeface.createFromAsset(getAssets(),"Oswald_Bold.ttf");

        DisplayMetrics d = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(d);
        int font = d.heightPixels;
        // The title text is 1/24 of the screen height in pixels, using integer division. For
        // example, 1920 px tall gives 80 px and 1000 px gives 41 px.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,font / 24);
        txt.setTypeface(typeface);
        lvl.setTypeface(typeface);
        header.setTypeface(typeface);

        sharedPreferences = getSharedPreferences("gamedata", MODE_PRIVATE);
        viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LevelViewModel.class);

        levelsRecyclerView = findViewById(R.id.rv_level);
        progressLayout = findViewById(R.id.progressLayout);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        levels = new ArrayList<>();
        levels.clear();
        // Both observers use this activity as lifecycle owner, so they only receive updates while
        // it is started and are removed on destroy. The group is read from GameState.mode once, at
        // creation.
        viewModel.levelsByGroup(GameState.mode).observe(this, new LevelListObserver(this));
        viewModel.levelsByGroup(GameState.mode).observe(this, new LevelListCallback(this));
        // Timer mode reads timerLastLevel, and any other mode reads normalLastLevel, with 1 when
        // the key is absent.
        if(GameState.mode.equals("timer")){
            if(sharedPreferences != null) {
                GameState.lastOpenLevel = sharedPreferences.getInt("timerLastLevel", 1);
            }
        } else {
            if(sharedPreferences != null) {
                GameState.lastOpenLevel = sharedPreferences.getInt("normalLastLevel", 1);
            }
        }
        // Night mode is off when the key is missing and picks the dark backgrounds for both the
        // level area and the toolbar.
        if(sharedPreferences.getBoolean("nightmode", false)) {
            levelBg.setBackgroundResource(R.drawable.game_menubar_night);
            toolbar.setBackgroundResource(R.drawable.menubar_night);
        } else {
            levelBg.setBackgroundResource(R.drawable.mpbg);
            toolbar.setBackgroundResource(R.drawable.menu_bar);
        }
    }

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        // A text toast may carry no layout (the system draws it from target 30 on, and so does a
        // host without a window); the text is centered only when there is a layout with a child.
        View child = toastLayout == null ? null : toastLayout.getChildAt(0);
        if (child != null) {
            TextView tv = (TextView) child;
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Places the toast at the screen center with zero offset, whether or not the inner text
        // view was centered above.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // Only the click sound depends on the soundon setting (default true). The bounce and
            // the back navigation always happen.
            if (sharedPreferences.getBoolean("soundon", true)) {
                soundPlayer.playClickSound();
            }
            SoundPlayer.bounceView(view, getApplicationContext());
            onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When musicon is false, stoppedMusic is still set but no service is stopped. onResume
        // checks the same setting before starting the service again.
        if(!isLeaving) {
            stoppedMusic = true;
            if (sharedPreferences != null && sharedPreferences.getBoolean("musicon", true)) {
                stopService(new Intent(this, DisplayServiceMode.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isLoading = false;
        // Music restarts only when this activity's own pause stopped it. If musicon was switched
        // off in the meantime, nothing starts.
        if(stoppedMusic) {
            if (sharedPreferences != null && sharedPreferences.getBoolean("musicon", true)) {
                startService(new Intent(this, DisplayServiceMode.class));
            }
        }
        // Both flags are cleared so the next pause decides afresh whether to stop the music.
        stoppedMusic = false;
        isLeaving = false;
        // The value is reloaded on every resume, not only in onCreate, so a value stored while
        // this activity was in the background is picked up.
        if(GameState.mode.equals("timer")){
            if(sharedPreferences != null) {
                GameState.lastOpenLevel = sharedPreferences.getInt("timerLastLevel", 1);
            }
        } else {
            if(sharedPreferences != null) {
                GameState.lastOpenLevel = sharedPreferences.getInt("normalLastLevel", 1);
            }
        }
        // The ad manager is resumed last, after the music and level state have been restored.
        AdManager.instance.resume(this);
    }
}

/*
 * Three LiveData observers deliver the coin balance, the level row and the cells, and each calls
 * startLevel, which builds the grid and posts GameViewRefresher. PieceClickListener marks
 * selectedPiece, and CellClickListener hands a matching piece to placePiece. When bottomEntries
 * empties, levelSolved scores the level, pays coins, unlocks the next level, saves progress and
 * shows the solved dialog. In the timed mode, setTimer and startTimer drive a CountDownTimer over
 * totalSeconds and elapsedSeconds. When it ends it opens showMsgDialog, and onRewarded can then
 * grant 20 more seconds.
 */
package com.ralvadex.mathgames.mathpieces;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdManager;
import app.ui.CoinCountdownTimer;
import app.ui.CoinRecord;
import app.ui.CoinViewModel;
import app.ui.GameActivityClickListener;
import app.ui.GameState;
import app.ui.GameViewRefresher;
import app.ui.LevelViewModel;
import app.ui.CellViewModel;
import app.ui.ShopButtonListener;
import app.ui.SoundPlayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import com.ralvadex.mathgames.mathpieces.data.Cell;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the level GameState.levelIndex: its cells in a grid, its pieces below. A piece is moved by
 * touching it and then a blank cell that carries the same text. The timed mode counts down and
 * offers more time when it runs out.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * A hint costs 50 coins, and a level pays 20 coins the first time it is solved.
     */
    public static final int HINT_PRICE = 50, LEVEL_COINS = 20;

    public Dialog msgDialog;
    public CoinCountdownTimer secondTimer;
    public CountDownTimer countDownTimer;
    /**
     * timerPaused blocks piece, cell and hint taps. leaving and musicPaused carry state from
     * onBackPressed and onPause to onResume.
     */
    public boolean inputLocked = false, soundEnabled, videoShown = false, timerPaused = false,
            leaving = false, musicPaused = false;
    public SoundPlayer soundPlayer;
    public Handler handler;
    public CoinViewModel coinViewModel;
    public LevelViewModel levelViewModel;
    public CellViewModel cellViewModel;
    // usedSeconds: the countdowns that ran out since the level's start or retry.
    public int totalSeconds, elapsedSeconds, usedSeconds, pendingAdAction, wrongMoves, hintsUsed, columnCount, rowCount, coinBalance;
    /**
     * These are filled with the time-up texts the first time showMsgDialog runs and reused on
     * later time-ups.
     */
    public String cachedTitle = "", cachedSubtitle = "", cachedMessage = "";
    public RewardedVideoAd rewardedAd;
    public TextView coinIcon, pauseButton, coinText, timerText, levelText, hintPriceText, selectedPiece;
    /**
     * Holds one view per cell, at the same index as in cellData. It stays non-empty once built,
     * which is how startLevel knows the grid exists.
     */
    public ArrayList<TextView> cellTextViews = new ArrayList<>();
    public List<Cell> cellData;
    public GameLevel currentLevel;
    /**
     * Holds the pieces not yet placed; placePiece removes from it, and its becoming empty is what
     * ends the level.
     */
    public ArrayList<TextView> bottomEntries = new ArrayList<>();
    public ProgressBar timeBar;
    public ConstraintLayout timerLayout, gameBg, toolbar;
    public LinearLayout hintButton, levelLayout;
    public GridLayout gridLayout, bottomGrid;
    public ImageView backButton;
    public SharedPreferences prefs;
    public Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);
        handler = new Handler();
        soundPlayer = new SoundPlayer(this);
        typeface = Typeface.createFromAsset(getAssets(), "Oswald_Bold.ttf");
        // The gamedata preferences hold the sound, night mode and music switches, the last reached
        // level for each mode, and the best time.
        prefs = getSharedPreferences("gamedata", MODE_PRIVATE);
        soundEnabled = prefs.getBoolean("soundon", true);

        gameBg = findViewById(R.id.gameBg);
        toolbar = findViewById(R.id.game_toolbar);
        backButton = findViewById(R.id.game_back);
        levelLayout = findViewById(R.id.lvl_lay);
        levelText = findViewById(R.id.txt_game_lvl);
        coinIcon = findViewById(R.id.coin_icon);
        coinText = findViewById(R.id.txt_game_coin);
        timerLayout = findViewById(R.id.timer_lay);
        timeBar = findViewById(R.id.time_bar);
        timerText = findViewById(R.id.txt_timer);
        pauseButton = findViewById(R.id.btn_pause);
        gridLayout = findViewById(R.id.game_grid);
        bottomGrid = findViewById(R.id.bottom_grid);
        hintButton = findViewById(R.id.hint_lay);
        hintPriceText = findViewById(R.id.txt_hint_price);

        levelText.setText("Level " + GameState.levelNumber);
        levelText.setTypeface(typeface);
        coinText.setTypeface(typeface);
        timerText.setTypeface(typeface);
        hintPriceText.setText(String.valueOf(HINT_PRICE));
        backButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        coinIcon.setOnClickListener(new ShopButtonListener(this));
        levelLayout.setOnClickListener(new GameActivityClickListener(this, levelLayout));
        if (prefs.getBoolean("nightmode", false)) {
            gameBg.setBackgroundResource(R.drawable.game_menubar_night);
            toolbar.setBackgroundResource(R.drawable.menubar_night);
        } else {
            gameBg.setBackgroundResource(R.drawable.mpbg);
            toolbar.setBackgroundResource(R.drawable.menu_bar);
        }

        ViewModelProvider provider = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        coinViewModel = provider.get(CoinViewModel.class);
        levelViewModel = provider.get(LevelViewModel.class);
        cellViewModel = provider.get(CellViewModel.class);
        // The level starts once its row, its cells and the coin balance have all arrived.
        coinViewModel.getCoinRecords().observe(this, new Observer<List<CoinRecord>>() {
            @Override
            public void onChanged(List<CoinRecord> coinRecords) {
                // An empty result is ignored, and only the first record's coins count as the
                // balance.
                if (coinRecords.size() > 0) {
                    coinBalance = coinRecords.get(0).coins;
                    updateCoinCount(GameActivity.this, coinBalance);
                    updateHintButton(GameActivity.this, coinBalance);
                    // The three observers can fire in any order, so each one calls startLevel, and
                    // its guard lets only the call that finds all data present build the grid.
                    startLevel();
                }
            }
        });
        levelViewModel.levelsById(GameState.levelIndex).observe(this, new Observer<List<GameLevel>>() {
            @Override
            public void onChanged(List<GameLevel> levels) {
                if (levels.size() > 0) {
                    currentLevel = levels.get(0);
                    startLevel();
                }
            }
        });
        cellViewModel.getCells().observe(this, new Observer<List<Cell>>() {
            @Override
            public void onChanged(List<Cell> cells) {
                // cellData is taken as it arrives, even when empty; startLevel refuses an empty
                // list.
                cellData = cells;
                startLevel();
            }
        });
        initAds();
    }

    public final void initAds() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives the rewarded-video callbacks, and onRewarded calls initAds again
        // so a new video is loaded after each reward.
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * Builds the grid once, when the level row, the cells and the coin balance are all known.
     */
    public void startLevel() {
        // Any later coin change also reaches this method through the coin observer. The non-empty
        // cellTextViews check returns then, so the grid is never built twice.
        if (currentLevel == null || cellData == null || cellData.isEmpty()
                || coinViewModel.getCoinRecords().getValue() == null || !cellTextViews.isEmpty()) {
            return;
        }
        setupGrid();
        // Posting makes GameViewRefresher run on a later turn of the main loop, after the cell
        // views have been added.
        handler.post(new GameViewRefresher(this));
    }

    /**
     * Lays the cells out as LevelDesignActivity.setupGrid does: 56, 72 and 90 cells give 7x8, 8x9
     * and 9x10. Empty fixed cells stay bare; draggable cells are the blanks to fill.
     */
    public final void setupGrid() {
        gridLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        // Any other cell count leaves columnCount and rowCount at 0, so the loop adds no views and
        // never divides by the column count. Math.max keeps the GridLayout's own counts at 1 or
        // more.
        switch (cellData.size()) {
            case 56:
                columnCount = 7;
                rowCount = 8;
                break;
            case 72:
                columnCount = 8;
                rowCount = 9;
                break;
            case 90:
                columnCount = 9;
                rowCount = 10;
                break;
            default:
                break;
        }
        gridLayout.setColumnCount(Math.max(columnCount, 1));
        gridLayout.setRowCount(Math.max(rowCount, 1));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // One percent of the width is held back. On a 1080 px screen with 7 columns, 1080 - 10 =
        // 1070, and each cell is 1070 / 7 - 2 = 150 px square. With its 1 px margins, a row takes
        // 7 x 152 = 1064 px.
        screenWidth = screenWidth - screenWidth / 100;
        for (int i = 0; i < columnCount * rowCount; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    screenWidth / columnCount - 2, screenWidth / columnCount - 2);
            params.setMargins(1, 1, 1, 1);
            textView.setLayoutParams(params);
            textView.setText(cellData.get(i).getCellTxt());
            // The draggable check comes first, so a draggable cell gets the blank background
            // whatever its text.
            if (cellData.get(i).getDragable()) {
                textView.setBackgroundResource(R.drawable.game_cell_blank);
            } else if (cellData.get(i).getCellTxt().length() > 0) {
                textView.setBackgroundResource(R.drawable.game_cell);
            }
            textView.setTextColor(getResources().getColor(R.color.game_text));
            textView.setTextSize(20);
            textView.setGravity(Gravity.CENTER);
            // Each cell gets its own listener, which finds the cell's index again with indexOf on
            // cellTextViews.
            textView.setOnClickListener(new CellClickListener());
            cellTextViews.add(textView);
            gridLayout.addView(textView);
        }
    }

    /**
     * Puts a piece for every draggable cell, shuffled, into the bottom grid.
     */
    public static void populateBottomGrid(GameActivity activity) {
        // Clearing first lets a retry rebuild the pieces without duplicates and without a stale
        // selection.
        activity.bottomGrid.removeAllViews();
        activity.bottomEntries.clear();
        activity.selectedPiece = null;
        // Pieces are squares of the screen width divided by one more than the grid's column count:
        // with 1080 px and 5 columns, each is 1080 / 6 = 180 px.
        int side = activity.getResources().getDisplayMetrics().widthPixels / (activity.bottomGrid.getColumnCount() + 1);
        for (Cell cell : activity.cellData) {
            if (cell.getDragable()) {
                TextView piece = new TextView(activity);
                piece.setLayoutParams(new LinearLayout.LayoutParams(side, side));
                piece.setText(cell.getCellTxt());
                piece.setBackgroundResource(R.drawable.game_piece);
                piece.setTextColor(activity.getResources().getColor(R.color.game_text));
                piece.setTextSize(20);
                piece.setGravity(Gravity.CENTER);
                // The listener is an inner class, so it is created on the activity instance passed
                // in.
                piece.setOnClickListener(activity.new PieceClickListener());
                activity.bottomEntries.add(piece);
            }
        }
        // Shuffling keeps the piece order from following the order of the cells.
        Collections.shuffle(activity.bottomEntries);
        for (TextView piece : activity.bottomEntries) {
            activity.bottomGrid.addView(piece);
        }
    }

    public static void updateCoinCount(GameActivity activity, int coins) {
        activity.coinText.setText(String.valueOf(coins));
    }

    /**
     * The hint is usable only while the balance covers its price.
     */
    public static void updateHintButton(GameActivity activity, int coins) {
        // For example, 49 coins disable the hint and dim it to 40 percent, while 50 coins enable
        // it.
        activity.hintButton.setEnabled(coins >= HINT_PRICE);
        activity.hintButton.setAlpha(coins >= HINT_PRICE ? 1f : 0.4f);
    }

    public class PieceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (timerPaused) {
                return;
            }
            // Selecting a piece restores the previous piece's look, so at most one piece is
            // marked.
            if (selectedPiece != null) {
                selectedPiece.setBackgroundResource(R.drawable.game_piece);
            }
            selectedPiece = (TextView) view;
            selectedPiece.setBackgroundResource(R.drawable.game_piece_selected);
        }
    }

    public class CellClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // View equality is identity, so this is the cell's position both in the grid and in
            // cellData.
            int i = cellTextViews.indexOf(view);
            // Only an empty draggable cell takes a piece, and only while one is selected.
            if (timerPaused || selectedPiece == null || !cellData.get(i).getDragable()
                    || cellTextViews.get(i).getText().length() > 0) {
                return;
            }
            // Pieces match by text alone, so when two cells carry the same text, either of their
            // pieces fits either cell.
            if (selectedPiece.getText().toString().equals(cellData.get(i).getCellTxt())) {
                placePiece(i, selectedPiece);
            } else {
                // A piece that does not fit is refused and counted.
                wrongMoves++;
                selectedPiece.setBackgroundResource(R.drawable.game_piece);
                selectedPiece = null;
                Toast.makeText(GameActivity.this, "Wrong piece", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void placePiece(int i, TextView piece) {
        cellTextViews.get(i).setText(piece.getText());
        cellTextViews.get(i).setTag("1");
        cellTextViews.get(i).setBackgroundResource(R.drawable.game_cell);
        // The piece leaves both the bottom grid and bottomEntries, so the two stay in step for the
        // empty check below.
        bottomGrid.removeView(piece);
        bottomEntries.remove(piece);
        selectedPiece = null;
        if (soundEnabled) {
            soundPlayer.playClickSound();
        }
        // Placing the last piece, whether by tap or by hint, is what triggers levelSolved.
        if (bottomEntries.isEmpty()) {
            levelSolved();
        }
    }

    /**
     * The stored balance is written whole, so changes made here before it is read back add up on
     * coinBalance.
     */
    public void changeCoins(int amount) {
        coinBalance += amount;
        // With a balance of 120, a hint stores 70 and a later first solve stores 90. The coin
        // observer then reports the stored value back into coinBalance.
        coinViewModel.repository.addCoins(coinBalance);
        updateCoinCount(this, coinBalance);
        updateHintButton(this, coinBalance);
    }

    /**
     * Places the piece of the first blank cell and takes the hint's price.
     */
    public void useHint() {
        // This guard repeats the button's enabled state, so a hint is never paid for with too few
        // coins.
        if (coinBalance < HINT_PRICE) {
            return;
        }
        // Cells are tried in grid order, and a blank with no matching piece left is passed over.
        // When no blank has a matching piece, nothing is charged.
        for (int i = 0; i < cellData.size(); i++) {
            if (cellData.get(i).getDragable() && cellTextViews.get(i).getText().length() == 0) {
                for (TextView piece : bottomEntries) {
                    if (piece.getText().toString().equals(cellData.get(i).getCellTxt())) {
                        hintsUsed++;
                        // The price is taken before the piece is placed, so if the hint fills the
                        // last blank, the 50 coins are taken before the 20 for solving are paid.
                        changeCoins(-HINT_PRICE);
                        placePiece(i, piece);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Stars: in the normal mode 3 with no wrong move or hint, 2 with up to two, else 1; in the
     * timed mode 3 with half the time left, 2 with a quarter, else 1, and 1 once the time ran out.
     */
    public void levelSolved() {
        cancelTimer();
        pauseButton.setClickable(false);
        boolean timed = currentLevel.getCategory().equals("timer");
        int stars;
        if (timed) {
            int left = totalSeconds - elapsedSeconds;
            // With totalSeconds 60: 25 elapsed leaves 35, and 70 >= 60 gives 3 stars; 40 elapsed
            // leaves 20, and 80 >= 60 gives 2; 50 elapsed leaves 10 and gives 1.
            stars = usedSeconds > 0 ? 1 : left * 2 >= totalSeconds ? 3 : left * 4 >= totalSeconds ? 2 : 1;
        } else {
            int misses = wrongMoves + hintsUsed;
            // A miss count of 0 gives 3 stars, 1 or 2 gives 2, and 3 or more gives 1.
            stars = misses == 0 ? 3 : misses <= 2 ? 2 : 1;
        }
        int levelId = currentLevel.getLvl_id();
        // The stored stars are only ever raised, so a worse replay keeps the earlier score.
        if (stars > currentLevel.getStars()) {
            levelViewModel.updateLevelScore(levelId, stars);
        }
        // Coins are paid on the first solve only; completeLevel marks the level's isCoin.
        if (!currentLevel.isCoin()) {
            levelViewModel.completeLevel(levelId);
            changeCoins(LEVEL_COINS);
        }
        // The level with the next id is unlocked on every solve, replays included.
        levelViewModel.unlockLevel(levelId + 1);
        String lastKey = timed ? "timerLastLevel" : "normalLastLevel";
        SharedPreferences.Editor editor = prefs.edit();
        // The last level for the mode moves to the one after this level only when it is not
        // already past it; it defaults to 1.
        if (prefs.getInt(lastKey, 1) <= GameState.levelNumber) {
            editor.putInt(lastKey, GameState.levelNumber + 1);
        }
        // The best time is kept in milliseconds, with the time bought after a time-up added.
        int playedMillis = (usedSeconds + elapsedSeconds) * 1000;
        // For example, one ran-out 60 s countdown plus 12 s into the bought time gives 72000 ms.
        // The large default means the first timed solve is always recorded.
        if (timed && playedMillis < prefs.getInt("besttime", 999999999)) {
            editor.putInt("besttime", playedMillis);
        }
        // apply writes the preferences in the background without blocking the tap.
        editor.apply();

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.solved_dialog);
        // The dialog cannot be cancelled, so its OK button is the only way on.
        dialog.setCancelable(false);
        int[] starIds = {R.id.star1, R.id.star2, R.id.star3};
        for (int s = 0; s < 3; s++) {
            ((ImageView) dialog.findViewById(starIds[s])).setImageResource(s < stars ? R.drawable.star_on : R.drawable.star_off);
        }
        ((TextView) dialog.findViewById(R.id.txt_solved)).setTypeface(typeface);
        dialog.findViewById(R.id.btn_solved_ok).setOnClickListener(backToList(dialog));
        dialog.show();
    }

    /** A dialog button that closes the dialog and goes back to the level list. */
    public View.OnClickListener backToList(final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundEnabled) {
                    soundPlayer.playClickSound();
                }
                dialog.dismiss();
                leaveToList();
            }
        };
    }

    public void leaveToList() {
        // leaving is set before finish, so the onPause that follows keeps the music running.
        leaving = true;
        finish();
    }

    public void setTimer(int hours, int minutes, int seconds) {
        // For example, (0, 1, 30) gives 90 seconds. elapsedSeconds is left as it is, so callers
        // reset it first when they want a full countdown.
        totalSeconds = hours * 3600 + minutes * 60 + seconds;
        showTime();
    }

    public void showTime() {
        int left = totalSeconds - elapsedSeconds;
        timeBar.setMax(totalSeconds);
        timeBar.setProgress(left);
        // The text shows minutes and zero-padded seconds: 65 seconds left shows 1:05, and 130
        // shows 2:10.
        timerText.setText(left / 60 + ":" + (left % 60 < 10 ? "0" : "") + left % 60);
    }

    /**
     * Counts down what is left of totalSeconds; at zero the message dialog offers more time.
     */
    public void startTimer() {
        cancelTimer();
        // Only the time still left is counted down, so a restart after a pause continues where the
        // old timer stopped.
        countDownTimer = new CountDownTimer((totalSeconds - elapsedSeconds) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are rounded up to whole seconds. With totalSeconds 60, a
                // tick at 59400 ms gives (59400 + 999) / 1000 = 60, so elapsedSeconds stays 0
                // until a full second has passed.
                elapsedSeconds = totalSeconds - (int) ((millisUntilFinished + 999) / 1000);
                showTime();
            }

            @Override
            public void onFinish() {
                // Clearing the field first means the pause button finds no running countdown and,
                // with timerPaused false, does nothing until time is bought.
                countDownTimer = null;
                // The whole countdown is added to usedSeconds, which later forces one star and
                // counts toward the best time.
                usedSeconds += totalSeconds;
                elapsedSeconds = totalSeconds;
                showTime();
                showMsgDialog();
            }
        }.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Time is up: 100 coins or a rewarded video buy 20 seconds while secondTimer runs.
     */
    public void showMsgDialog() {
        if (cachedTitle.isEmpty()) {
            cachedTitle = "Time's up!";
            cachedSubtitle = "Need more time?";
            cachedMessage = "Get 20 seconds more";
        }
        msgDialog = new Dialog(this, R.style.AlertDialogCustom);
        msgDialog.setContentView(R.layout.msg_dialog);
        msgDialog.setCancelable(false);
        ((TextView) msgDialog.findViewById(R.id.msg_title)).setText(cachedTitle);
        ((TextView) msgDialog.findViewById(R.id.msg_subtitle)).setText(cachedSubtitle);
        ((TextView) msgDialog.findViewById(R.id.msg_text)).setText(cachedMessage);
        msgDialog.show();
        // The second timer runs for 10000 ms with 1000 ms ticks and is given the dialog's coin and
        // ad layouts; onDestroy cancels it.
        secondTimer = new CoinCountdownTimer(this, 10000, 1000,
                (LinearLayout) msgDialog.findViewById(R.id.coin_lay),
                (ConstraintLayout) msgDialog.findViewById(R.id.ad_lay));
        secondTimer.start();
    }

    public void showTimeUpDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.timeup_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.txt_timeup)).setTypeface(typeface);
        dialog.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundEnabled) {
                    soundPlayer.playClickSound();
                }
                dialog.dismiss();
                // The level starts again: blanks emptied, pieces back, countdown from the start.
                wrongMoves = 0;
                hintsUsed = 0;
                elapsedSeconds = 0;
                usedSeconds = 0;
                for (int i = 0; i < cellData.size(); i++) {
                    if (cellData.get(i).getDragable()) {
                        cellTextViews.get(i).setBackgroundResource(R.drawable.game_cell_blank);
                    }
                }
                // The refresher is posted just as on the first build, this time over the existing
                // cell views.
                handler.post(new GameViewRefresher(GameActivity.this));
            }
        });
        dialog.findViewById(R.id.btn_levels).setOnClickListener(backToList(dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (soundEnabled) {
            soundPlayer.playClickSound();
        }
        // Every button here plays the click sound when sound is on, and bounces before its own
        // action.
        SoundPlayer.bounceView(view, getApplicationContext());
        if (id == R.id.game_back) {
            onBackPressed();
        } else if (id == R.id.hint_lay) {
            if (!timerPaused) {
                useHint();
            }
        } else if (id == R.id.btn_pause) {
            // Pause stops the countdown and keeps the time used; play counts on from there.
            if (countDownTimer != null) {
                cancelTimer();
                timerPaused = true;
                pauseButton.setText(R.string.game_play);
            } else if (timerPaused) {
                timerPaused = false;
                pauseButton.setText(R.string.game_pause);
                startTimer();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set so the onPause that follows does not stop the music service.
        leaving = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause not caused by leaving marks musicPaused and, when music is on, stops the music
        // service.
        if (!leaving) {
            musicPaused = true;
            if (prefs.getBoolean("musicon", true)) {
                stopService(new Intent(this, DisplayServiceMode.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is started again only after this activity stopped it, and both flags are
        // cleared for the next pause.
        if (musicPaused && prefs.getBoolean("musicon", true)) {
            startService(new Intent(this, DisplayServiceMode.class));
        }
        musicPaused = false;
        leaving = false;
        AdManager.instance.resume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both countdowns are cancelled so that neither ticks nor opens a dialog on the destroyed
        // activity; secondTimer is null until the first time-up.
        cancelTimer();
        if (secondTimer != null) {
            secondTimer.cancel();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() { }

    @Override
    public void onRewardedVideoAdOpened() { }

    @Override
    public void onRewardedVideoAdClosed() {
        // videoShown is cleared whenever the video closes, rewarded or not.
        videoShown = false;
    }

    @Override
    public void onRewardedVideoStarted() { }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) { }

    @Override
    public void onRewardedVideoAdLeftApplication() { }

    @Override
    public void onRewardedVideoCompleted() { }

    /**
     * The rewarded video asked for from the message dialog (pendingAdAction 3) gives 20 seconds.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        initAds();
        if (pendingAdAction == 3 && reward != null) {
            // pendingAdAction is reset first, so a repeated reward cannot add time twice.
            // elapsedSeconds 0 with setTimer(0, 0, 20) makes the new countdown exactly 20 seconds,
            // while usedSeconds keeps the ran-out time.
            pendingAdAction = 0;
            msgDialog.dismiss();
            elapsedSeconds = 0;
            setTimer(0, 0, 20);
            startTimer();
        }
    }
}

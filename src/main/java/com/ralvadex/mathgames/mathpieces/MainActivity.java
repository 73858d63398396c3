/*
 * Main menu for level design and play. onCreate fills the grid-size and category spinners,
 * attaches app.ui listeners to them and to the level spinner, and observes the normal and timer
 * level id lists through LevelViewModel with observers built around this activity. The public
 * View-taking methods work from the shared GameState.levelIndex and GameState.mode. startDesign
 * and editDesign open LevelDesignActivity with the "edit" extra set to false or true, deleteDesign
 * clears a level and rebuilds the level spinner, and onGameStart opens GameLevelsActivity only
 * when the current mode has levels.
 */
package com.ralvadex.mathgames.mathpieces;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdManager;
import app.ui.CellViewModel;
import app.ui.GameState;
import app.ui.LevelViewModel;
import app.ui.CategorySpinnerListener;
import app.ui.NormalOptionsObserver;
import app.ui.GridSizeSpinnerListener;
import app.ui.TimerOptionsObserver;
import app.ui.LevelSpinnerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen for designing, editing, deleting and playing levels.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public Spinner levelSpinner, gridSizeSpinner, categorySpinner;
    public CellViewModel cellViewModel;
    public LevelViewModel levelViewModel;
    public EditText levelNameInput;
    public ImageView settingsButton;
    /**
     * Level names for each category. deleteDesign reads them to rebuild the spinner, and
     * startDesign uses them to reject a name already used in the other category.
     */
    public List<String> normalLevelNames = new ArrayList<>();
    public List<String> timerLevelNames = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        levelNameInput = findViewById(R.id.txt_lvl);
        settingsButton = findViewById(R.id.iv_setting);
        settingsButton.setOnClickListener(this);
        levelSpinner =  findViewById(R.id.lvl_spinner);
        levelSpinner.setOnItemSelectedListener(new LevelSpinnerListener(this));
        gridSizeSpinner = findViewById(R.id.grid_size_spinner);
        gridSizeSpinner.setOnItemSelectedListener(new GridSizeSpinnerListener(this));
        categorySpinner = findViewById(R.id.cat_spinner);
        categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
        List<String> sizes = new ArrayList<>();
        sizes.clear();
        // Grid sizes are offered as strings. LevelDesignActivity sets grid dimensions only for 56,
        // 72 or 90 cells.
        sizes.add("56");
        sizes.add("72");
        sizes.add("90");
        ArrayAdapter<String> sizeAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_text_lay, sizes);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gridSizeSpinner.setAdapter(sizeAdapter);
        List<String> category = new ArrayList<>();
        category.clear();
        // These strings must match the values compared against GameState.mode and passed to
        // levelIds.
        category.add("normal");
        category.add("timer");
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_text_lay, category);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        cellViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CellViewModel.class);
        levelViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LevelViewModel.class);
        // Both lists are observed for the activity's whole lifetime, unlike the one-shot observer
        // in onGameStart.
        levelViewModel.levelIds("normal").observe(this, new NormalOptionsObserver(this));
        levelViewModel.levelIds("timer").observe(this, new TimerOptionsObserver(this));
        // The level index is taken from the spinner only if it already has a selection at this
        // point. Integer.valueOf throws for a non-numeric entry.
        if (levelSpinner.getSelectedItem() != null) {
            GameState.levelIndex = Integer.valueOf(levelSpinner.getSelectedItem().toString());
        }

    }

    public void deleteDesign(View view) {

        // Deletion needs a positive level index, so index 0 cannot be deleted here, while
        // editDesign accepts 0.
        if (GameState.levelIndex > 0 && cellViewModel != null) {
            Toast.makeText(getApplicationContext(), GameState.levelIndex + " is deleted!!",
                    Toast.LENGTH_SHORT).show();
            // Cell data is cleared through CellViewModel and the level record through
            // LevelViewModel. The spinner then gets a new adapter over the name list for the
            // current mode.
            cellViewModel.clear();
            levelViewModel.clearLevel(GameState.levelIndex);
            if (levelSpinner != null) {
                ArrayAdapter<String> levelAdapter;
                    // Any mode other than "timer" uses the normal list. A null mode
                    // throws here.
                    if (GameState.mode.equals("timer")) {
                        levelAdapter = new ArrayAdapter<>(this,
                                R.layout.spinner_text_lay, timerLevelNames);
                    }else {
                        levelAdapter = new ArrayAdapter<>(this,
                                R.layout.spinner_text_lay, normalLevelNames);
                    }
                levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                levelSpinner.setAdapter(levelAdapter);
            }
        }
    }

    public void editDesign(View view) {

        // The editor opens only for a valid level index and an existing view model.
        if (GameState.levelIndex < 0 || cellViewModel == null) {
            return;
        }
        Intent editLevel = new Intent(this, LevelDesignActivity.class);
        editLevel.putExtra("edit", true);
        startActivity(editLevel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    public void onGameStart(View view) {
        // Observes the current mode's level ids once. The observer removes itself on the first
        // value, so later changes do not reopen GameLevelsActivity.
        final LiveData levelIds = levelViewModel.levelIds(GameState.mode);
        levelIds.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                List levelIdList = (List) o;
                levelIds.removeObserver(this);
                if (levelIdList.size() > 0) {
                    startActivity(new Intent(MainActivity.this, GameLevelsActivity.class));
                } else {
                    Toast.makeText(MainActivity.this, "Design a level ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes AdManager.instance each time this screen comes back to the foreground.
        AdManager.instance.resume(this);
    }

    public void startDesign(View view) {

        // Blank input does nothing. Otherwise the trimmed text must be a whole number, because
        // Integer.valueOf throws NumberFormatException. It is stored as the level index before the
        // duplicate checks run, so a rejected name still changes GameState.levelIndex.
        if (!levelNameInput.getText().toString().equals("")) {
            GameState.levelIndex = Integer.valueOf(levelNameInput.getText().toString().trim());
            // Only the opposite category is checked: in timer mode the name is rejected if a
            // normal level has it, and in any other mode it is rejected if a timer level has it. A
            // name already used in the same category passes.
            if (GameState.mode.equals("timer")) {
                if (normalLevelNames != null && normalLevelNames.contains(levelNameInput.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "It already exists in normal category", Toast.LENGTH_SHORT).show();
                    return;
                }

            }else {
                if ((timerLevelNames != null && timerLevelNames.contains(levelNameInput.getText().toString().trim()))) {
                    Toast.makeText(getApplicationContext(), "It already exists in timer category", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Intent startIntent = new Intent(this, LevelDesignActivity.class);
            startIntent.putExtra("edit", false);
            startActivity(startIntent);
        }
    }
}

/*
 * Parses the chosen level spinner item's text as an integer into GameState.levelIndex, which
 * CellViewModel and ClearCellsTask read later; for example, an item "7" stores 7.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.mathgames.mathpieces.MainActivity;

/**
 * Sets the level index from the level spinner; the constructor ignores its argument.
 */
public class LevelSpinnerListener implements AdapterView.OnItemSelectedListener {

    public LevelSpinnerListener(MainActivity activity) {}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Item text must parse as an integer, or Integer.valueOf throws NumberFormatException.
        GameState.levelIndex = Integer.valueOf(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}

/*
 * Parses the selected spinner item's text as an integer into GameState.gridCellCount; for example,
 * an item "16" stores 16.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.mathgames.mathpieces.MainActivity;

/**
 * Stores the chosen spinner value in GameState.gridCellCount.
 */
public class GridSizeSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * The activity argument is not kept.
     */
    public GridSizeSpinnerListener(MainActivity activity) {}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Item text must parse as an integer, or Integer.valueOf throws.
        GameState.gridCellCount = Integer.valueOf(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}

/*
 * Handles a choice on the mode spinner. The item's text is written into GameState.mode. The
 * listener then swaps the level-id LiveData it watches for the one MainActivity.levelViewModel
 * returns for that mode. A SpinnerOptionsObserver, tied to the activity's lifecycle, receives each
 * list, and levelIds remembers the current source so the next choice can detach it first.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.LiveData;

import com.ralvadex.mathgames.mathpieces.MainActivity;

import java.util.List;

/**
 * Switches the mode name and reloads the level options for it.
 */
public class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;
    /** The level list of the chosen mode, which the level spinner shows. */
    public LiveData<List<Integer>> levelIds;

    public CategorySpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString becomes the mode, whatever type the adapter holds.
        String selected = parent.getItemAtPosition(position).toString();
        // Other listeners compare the mode against "timer", so the spinner text must match that
        // exactly.
        GameState.mode = selected;
        // The previous mode's list stops feeding the spinner, or it would fill this mode's list.
        if (levelIds != null) levelIds.removeObservers(activity);
        // Every selection asks the view model for a fresh LiveData; with the activity as lifecycle
        // owner, the observer stops once the activity is destroyed.
        levelIds = activity.levelViewModel
                .levelIds(GameState.mode);
        levelIds.observe(activity, new SpinnerOptionsObserver(activity));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}

package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.mathgames.mathpieces.MainActivity;

/**
 * Switches the mode name and reloads the level options for it.
 */
public class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public CategorySpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selected = parent.getItemAtPosition(position).toString();
        // Other listeners compare the mode against "timer", so the spinner text must match that
        // exactly.
        GameState.mode = selected;
        // Each selection adds a new SpinnerOptionsObserver; earlier ones are not removed here, but
        // they pass over lists once their mode is no longer chosen.
        activity.levelViewModel
                .levelIds(GameState.mode)
                .observe(activity, new SpinnerOptionsObserver(activity));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}

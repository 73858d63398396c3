package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.mathgames.mathpieces.MainActivity;

/**
 * Switches the mode name and reloads the level options for it.
 */
public class MainSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MainActivity activity;

    public MainSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selected = parent.getItemAtPosition(position).toString();
        // Other listeners compare playerName against "timer", so the spinner text must match that
        // exactly.
        GameState.playerName = selected;
        // Each selection adds a new SpinnerOptionsObserver; earlier ones are not removed here.
        activity.designViewModel
                .completedLevelIds(GameState.playerName)
                .observe(activity, new SpinnerOptionsObserver(activity));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}

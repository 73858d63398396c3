/*
 * Observer for a LiveData of Integer lists. On each change it fills the timer or normal level-name
 * list, chosen by GameState.mode. It then installs a new ArrayAdapter over that list on
 * MainActivity's levelSpinner. Last, it copies the selected entry into GameState.levelIndex.
 */
package app.ui;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.MainActivity;
import com.ralvadex.mathgames.mathpieces.R;

import java.util.List;

public class SpinnerOptionsObserver implements Observer {
    public final MainActivity activity;

    public SpinnerOptionsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object levels) {
        List<Integer> levelList = (List<Integer>) levels;

        // "timer" fills timerLevelNames and any other mode fills normalLevelNames; the adapter
        // below follows the same pairing.
        if (!GameState.mode.equals("timer")) {
            activity.normalLevelNames.clear();
            for (int i = 0; i < levelList.size(); i++) {
                activity.normalLevelNames.add(levelList.get(i).toString().trim());
            }
        } else {
            activity.timerLevelNames.clear();
            for (int i = 0; i < levelList.size(); i++) {
                activity.timerLevelNames.add(levelList.get(i).toString().trim());
            }
        }

        // A new adapter is built on every change rather than updating the old one; its rows use
        // spinner_text_lay and its drop-down uses the platform's simple dropdown item.
        ArrayAdapter adapter;
        if (!GameState.mode.equals("timer")) {
            adapter = new ArrayAdapter(activity, R.layout.spinner_text_lay, activity.normalLevelNames);
        } else {
            adapter = new ArrayAdapter(activity, R.layout.spinner_text_lay, activity.timerLevelNames);
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter replaces the spinner's items, so the selection read below comes from
        // the new list.
        activity.levelSpinner.setAdapter(adapter);

        // The selected item is null when the list is empty, and levelIndex then keeps its previous
        // value.
        if (activity.levelSpinner.getSelectedItem() != null) {
            // Parsing back works because each entry was made from an Integer's string, so "5"
            // gives 5.
            GameState.levelIndex = Integer.valueOf(activity.levelSpinner.getSelectedItem().toString());
        }
    }
}

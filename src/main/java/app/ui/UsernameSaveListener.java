/*
 * Click listener on the home screen that either saves the entered name to the activity's gameData
 * preferences or asks the user to type one.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * Saves the typed name under "username" in gameData when the field is not empty.
 */
public class UsernameSaveListener implements View.OnClickListener{
    public final HomeActivity activity;
    public final EditText nameInput;
    public final Button saveButton;

    public UsernameSaveListener(HomeActivity activity, EditText nameInput, Button saveButton) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.saveButton = saveButton;
    }
    @Override
    public void onClick(View view) {
        // pendingLaunch is set and cleared within this same call, so it is false again before the
        // method returns.
        if(!activity.pendingLaunch) {
            // Only an exactly empty field is refused. A name made of spaces, such as " ", is not
            // equal to "" and is saved.
            if(!nameInput.getText().toString().equals("")) {
                activity.pendingLaunch=true;
                activity.playButtonSound();
                SoundPlayer.bounceView(saveButton, activity.getApplicationContext());
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                activity.gameData.edit().putString("username", nameInput.getText().toString()).apply();
                Toast.makeText(activity.getApplicationContext(), "username got saved", Toast.LENGTH_SHORT).show();
            } else {
                activity.pendingLaunch=true;
                Toast.makeText(activity.getApplicationContext(), "Please, enter your name first", Toast.LENGTH_SHORT).show();
            }
            activity.pendingLaunch=false;
        }
    }
}

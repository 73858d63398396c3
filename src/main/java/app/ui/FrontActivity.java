/*
 * In onCreate it starts HomeActivity and then finishes itself, so it never shows a screen of its
 * own.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * The launcher, also opened by push notifications: opens the home screen and closes.
 */
public class FrontActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        // Because finish follows startActivity, pressing back from the home screen does not come
        // back to this activity.
        finish();
    }
}

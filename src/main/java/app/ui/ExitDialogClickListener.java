/*
 * On the first tap, plays the button sound, bounces the message view and, after 300 ms, dismisses
 * the dialog, finishes every activity in the task and opens the launcher. HomeActivity's
 * pendingLaunch flag is the shared guard. It is set on the tap and cleared in the delayed task, so
 * further taps in between do nothing. The delayed task also clears clickLocked.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

/**
 * This listener closes the app and opens the home screen after a short delay
 */
public class ExitDialogClickListener implements View.OnClickListener {
        public final HomeActivity homeActivity;
        public final TextView messageView;
        public final Dialog dialog;

        public ExitDialogClickListener(HomeActivity homeActivity, TextView messageView, Dialog dialog) {
            this.homeActivity = homeActivity;
            this.messageView = messageView;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            if(!homeActivity.pendingLaunch) {
                homeActivity.pendingLaunch = true;
                //button sound
                homeActivity.playButtonSound();
                SoundPlayer.bounceView(messageView, homeActivity.getApplicationContext());
                // Reuses the activity's handler when it exists. Otherwise it creates one on this
                // thread and stores it back, so later delays share it. Both branches post the same
                // task.
                if (homeActivity.handler != null){
                    homeActivity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            homeActivity.clickLocked = false;
                            homeActivity.pendingLaunch = false;
                            //close app
                            homeActivity.finish();
                            // finishAffinity also closes the activities below this one in the
                            // task. The HOME intent then brings the launcher to the front.
                            homeActivity.finishAffinity();
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            homeActivity.startActivity(startMain);
                        }
                    }, 300L);
                }else{
                    homeActivity.handler = new Handler();
                    homeActivity.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            homeActivity.clickLocked = false;
                            homeActivity.pendingLaunch = false;
                            //close app
                            homeActivity.finish();
                            homeActivity.finishAffinity();
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            homeActivity.startActivity(startMain);
                        }
                    }, 300L);

                }
            }}
    }

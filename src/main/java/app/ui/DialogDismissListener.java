/*
 * Click listener that closes a dialog on the home activity after a bounce and a sound. The
 * activity's pendingLaunch flag is set on the first tap and cleared only when the delayed dismiss
 * runs 300 ms later, so extra taps in that window are ignored. The same runnable also clears
 * clickLocked. If the activity has no handler yet, one is created and stored on it before the
 * dismiss is posted.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final ImageView clickedView;
    public final Dialog dialog;

    public DialogDismissListener(HomeActivity activity, ImageView clickedView, Dialog dialog) {
        this.activity = activity;
        this.clickedView = clickedView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(!activity.pendingLaunch) {
            activity.pendingLaunch=true;
            activity.playButtonSound();

            SoundPlayer.bounceView(clickedView, activity.getApplicationContext());

            if (activity.handler != null) {
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.pendingLaunch=false;
                        activity.clickLocked = false;
                    }
                }
                        , 300);
            } else {
                // new Handler() binds to the Looper of the calling thread, which here is the
                // thread that delivers the click.
                activity.handler = new Handler();
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        activity.pendingLaunch=false;
                        activity.clickLocked = false;
                    }
                }, 300);
            }
        }
    }
}

package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.ralvadex.mathgames.mathpieces.R;

/**
 * Saves a higher timed best level locally, or submits the stored best level to the leaderboard
 */
public class TimerLevelSaver implements OnSuccessListener<Object> {
    public final SignInActivity activity;
    public TimerLevelSaver(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     *
     * @param o   Pass a b.d.b.b.h.a_2 object
     */
    @Override
    public void onSuccess(Object o){
        b.d.b.b.h.a_2 task = (b.d.b.b.h.a_2)o;

        try {
            //fetch new best level from the API
            long newScore = ((b.d.b.b.h.j.b_2) task.a).H();
            String lb_id = String.valueOf(((b.d.b.b.h.j.b_2) task.a).I());

            //historical best level record
            int score = activity.gameData.getInt("timerLastLevel", 1);

            //compare and assign best level score
            if ((int) newScore > score) {
                activity.gameData.edit().putInt("timerLastLevel", (int)newScore).apply();
            } else {
                activity.submitScore(activity.getString(R.string.leaderboard_timed), score);
            }
        }catch(NullPointerException npe){
            npe.printStackTrace();
        }

    }
}

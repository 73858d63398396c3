/*
 * Drives SignInActivity under Robolectric. start builds the activity, which opens the sign-in
 * screen for a result. answerSignIn checks that request, feeds a result back, and idles the main
 * looper so the result is handled. The tests then read the activity's account, its
 * leaderboardPrefs and gameData, and the static LeaderboardsImpl.scores map that the leaderboard
 * calls read and write. Because that map is static and outlives each test, it is emptied before
 * every test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ralvadex.mathgames.mathpieces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.internal.GetLeaderboardIntentCall;
import com.google.android.gms.games.internal.api.LeaderboardsImpl;

/** Google sign-in and the leaderboards, on the Play services stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Before
    public void clearLeaderboards() {
        // scores is static, so without this a score put by one test would be read by the next as
        // the player's leaderboard entry.
        LeaderboardsImpl.scores.clear();
    }

    /** Starts the screen; with no stored account it opens the sign-in screen at once. */
    static SignInActivity start() {
        return Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    /** Answers the sign-in screen the activity opened last with this result. */
    static void answerSignIn(SignInActivity activity, Intent result) {
        // getNextStartedActivityForResult takes the request off the shadow's queue, so each
        // answerSignIn consumes exactly one sign-in request; with none pending, request is null
        // and the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.SIGN_IN_ACTION, request.intent.getAction());
        // The sign-in must be started with request code 9001; receiveResult matches the result to
        // this same intent, so the activity gets it back under that code.
        assertEquals(9001, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        // the task listeners run on the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInStoresFirstEmailAndReconcilesBothLeaderboards() {
        SignInActivity activity = start();
        String easy = activity.getString(R.string.leaderboard_easy);
        String timed = activity.getString(R.string.leaderboard_timed);
        // Worked case: local easy level 5 against a leaderboard score of 12, and local timed level
        // 9 against 4. After sign-in, local easy is 12 and leaderboard timed is 9, the larger
        // value on each side.
        activity.gameData.edit().putInt("normalLastLevel", 5).putInt("timerLastLevel", 9).apply();
        LeaderboardsImpl.scores.put(easy, 12L);
        LeaderboardsImpl.scores.put(timed, 4L);

        answerSignIn(activity, GoogleSignInApi.signedIn(activity, "first@example.com"));

        assertEquals("first@example.com", activity.account.getEmail());
        assertEquals("first@example.com", activity.leaderboardPrefs.getEmail(activity));
        // easy: the higher leaderboard level is saved locally; timed: the local level is submitted
        assertEquals(12, activity.gameData.getInt("normalLastLevel", 1));
        assertEquals(9L, (long) LeaderboardsImpl.scores.get(timed));
        assertEquals(9, activity.gameData.getInt("timerLastLevel", 1));

        // A second sign-in replaces the account in memory, but the stored leaderboard email is not
        // overwritten by a later sign-in.
        activity.startSignInWithFeedback();
        answerSignIn(activity, GoogleSignInApi.signedIn(activity, "second@example.com"));
        assertEquals("second@example.com", activity.account.getEmail());
        assertEquals("first@example.com", activity.leaderboardPrefs.getEmail(activity));

        // the next screen signs in silently with the stored account and opens no sign-in screen
        SignInActivity next = start();
        assertEquals("second@example.com", next.account.getEmail());
        assertNull(shadowOf(next).getNextStartedActivityForResult());
    }

    @Test
    public void failedSignInSwitchesLeaderboardOff() {
        SignInActivity activity = start();
        // The sign-in opened by start fails with status 16: the leaderboard is switched off, no
        // dialog is shown and no account is kept.
        answerSignIn(activity, GoogleSignInApi.failed(16, null));
        assertFalse(activity.leaderboardPrefs.isLeaderboardEnabled(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(activity.account);

        // The first failure switched the leaderboard off, so it is switched on again to see the
        // second failure turn it off once more.
        activity.leaderboardPrefs.setLeaderboardEnabled(activity, true);
        activity.startSignInWithFeedback();
        answerSignIn(activity, GoogleSignInApi.failed(12501, null));
        assertFalse(activity.leaderboardPrefs.isLeaderboardEnabled(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The message is the connection_failed string with "Google play" appended directly, with
        // no separator between them.
        assertEquals(activity.getString(R.string.connection_failed) + "Google play",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void showLeaderboardSignsInFirstThenOpensIt() {
        SignInActivity activity = start();
        // Drops the sign-in request that start queued, so the request answered next is the one
        // opened by showLeaderboard.
        shadowOf(activity).getNextStartedActivityForResult();

        // With no account yet, showLeaderboard starts sign-in instead of opening the board.
        activity.showLeaderboard("board");
        answerSignIn(activity, GoogleSignInApi.signedIn(activity, "me@example.com"));

        activity.showLeaderboard("board");
        // The leaderboard intent comes back through a main-thread listener, so the looper must run
        // before the started activity appears in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GetLeaderboardIntentCall.SHOW_LEADERBOARD_ACTION, shown.intent.getAction());
        assertEquals("board", shown.intent.getStringExtra("leaderboardId"));
        // The board opens under request code 9004, and the id given to showLeaderboard travels as
        // the leaderboardId extra.
        assertEquals(9004, shown.requestCode);
    }
}

/*
 * Keeps a Google Play Games sign-in and works with leaderboards. onCreate prepares the leaderboard
 * preference store and the "gamedata" preferences, and requests an interactive sign-in when no
 * account is saved. onResume then tries a silent sign-in every time. The account field is the
 * shared state: silent sign-in and the result for request 9001 set it, and submitScore and
 * showLeaderboard read it. After an interactive sign-in succeeds, the easy and timed leaderboard
 * scores are loaded and handed to listeners that reconcile them with local progress.
 */
package app.ui;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvadex.mathgames.mathpieces.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInLogger;
import com.google.android.gms.auth.api.signin.internal.SilentSignInCall;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.internal.GamesResultConverters;
import com.google.android.gms.games.internal.GetLeaderboardIntentCall;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class SignInActivity extends AppCompatActivity {

    /**
     * Holds the signed-in account, or null. While it is null, submitScore sends nothing and
     * showLeaderboard starts a sign-in instead.
     */
    public GoogleSignInAccount account;
    /**
     * Set only by the two interactive sign-in methods; silentSignIn creates its own local client.
     */
    public GoogleSignInClient signInClient = null;
    public PreferenceStore leaderboardPrefs;
    /**
     * Opened in onCreate, so it is null before then; LeaderboardScoreListener reads and writes
     * normalLastLevel here.
     */
    public SharedPreferences gameData;


    /**
     * Checks the saved default account first: if it holds every scope of the games sign-in
     * options, it becomes the account at once. Otherwise a silent attempt is built as a
     * PendingResult and turned into a Task, and the field is set only if that task succeeds.
     */
    public void silentSignIn() {

        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

        // This local variable shadows the field, which is assigned explicitly below.
        GoogleSignInAccount account = Storage.getInstance(this).getSavedDefaultGoogleSignInAccount();

        ArrayList<Scope> required = signInOptions.getScopes();
        Scope[] requiredScopes = required.toArray(new Scope[required.size()]);
        boolean isSignedIn;
        if (account == null) {
            isSignedIn = false;
        } else {
            HashSet<Scope> requiredSet = new HashSet<>();
            Collections.addAll(requiredSet, requiredScopes);
            // The granted scopes must cover every required scope; an account missing any one of
            // them is treated as not signed in.
            isSignedIn = new HashSet<>(account.getGrantedScopes()).containsAll(requiredSet);
        }


        if (isSignedIn) {

            this.account = account;

            Log.d("BaseActivity","account Silently "+this.account.getEmail());

        } else {

            // A fresh client with the same games options supplies the API client, the application
            // context and the options used below.
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);

            GoogleApiClient apiClient = signInClient.asGoogleApiClient();
            Context context = signInClient.getApplicationContext();
            GoogleSignInOptions options = signInClient.getApiOptions();


                    // Order of preference: a saved eligible result first, then a fixed Status(4)
                    // result when the client's sign-in implementation is 3, and only then a
                    // background attempt.
                    boolean noBackgroundSignIn = signInClient.getSignInImplementation() == 3;

                    SignInLogger.LOGGER.d("silentSignIn()");
                    GoogleSignInResult signInResult = null;
                    SignInLogger.LOGGER.d("getEligibleSavedSignInResult()");
                    Preconditions.checkNotNull(options);

                    GoogleSignInOptions savedOptions = Storage.getInstance(context).getSavedDefaultGoogleSignInOptions();

                    if (savedOptions != null) {
                        Account savedAccount = savedOptions.getAccount();
                        Account requestedAccount = options.getAccount();
                        // The saved result is reused only when all four conditions hold. The
                        // accounts must match, with both null counting as a match. No
                        // refresh-token code may be forced. A server auth code must be either not
                        // requested, or requested by both options with the same server client id.
                        // The saved scopes must cover the requested ones.
                        if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !options.isForceCodeForRefreshToken() && (!options.isServerAuthCodeRequested() || savedOptions.isServerAuthCodeRequested() && options.getServerClientId().equals(savedOptions.getServerClientId())) && new HashSet<>(savedOptions.getScopes()).containsAll(new HashSet<>(options.getScopes()))) {
                            GoogleSignInAccount account3 = Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
                            // the saved account is only used while its token is more than 300 s from expiry
                            if (account3 != null && (((b.d.b.b.d.t.c_2) GoogleSignInAccount.o_2).a() / 1000L) < account3.i_2 - 300L) {
                                signInResult = new GoogleSignInResult(account3, Status.RESULT_SUCCESS);
                            }
                        }
                    }


                    PendingResult<GoogleSignInResult> pendingResult;
                    if (signInResult != null) {
                        SignInLogger.LOGGER.d("Eligible saved sign in result found");
                        // immediatePendingResult completes at once with the given result, so no
                        // sign-in call is made.
                        pendingResult = PendingResults.immediatePendingResult(signInResult, apiClient);
                    } else if (noBackgroundSignIn) {
                        pendingResult = PendingResults.immediatePendingResult(new GoogleSignInResult(null, new Status(4)), apiClient);
                    } else {
                        SignInLogger.LOGGER.d("trySilentSignIn()");
                        // Otherwise the silent sign-in call is queued on the API client, and its
                        // result arrives later.
                        BaseImplementation.ApiMethodImpl<GoogleSignInResult> backgroundTask = apiClient.enqueue(new SilentSignInCall(apiClient, context, options));
                        pendingResult = new OptionalPendingResultImpl<>(backgroundTask);
                    }

                    // The converter and mapper let ToTaskListener finish the task with an account
                    // on success, or with an exception built from the failed status.
                    PendingResultUtil.ResultConverter<GoogleSignInResult, GoogleSignInAccount> accountConverter = GoogleSignInClient.RESULT_TO_ACCOUNT;

                    StatusExceptionMapper exceptionMapper = PendingResultUtil.API_EXCEPTION_MAPPER;


                    TaskCompletionSource<GoogleSignInAccount> taskCompletionSource = new TaskCompletionSource<>();
                    PendingResultUtil.ToTaskListener<GoogleSignInResult, GoogleSignInAccount> resultCallback =
                            new PendingResultUtil.ToTaskListener<>(pendingResult, taskCompletionSource, accountConverter, exceptionMapper);
                    // This listener completes taskCompletionSource when the pending result
                    // finishes; without it, the task below would never complete.
                    pendingResult.addStatusListener(resultCallback);

                    // account is replaced only when the task succeeded. A failed silent attempt
                    // keeps the previous value.
                    taskCompletionSource.getTask().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {

                            // Because the listener is registered with the activity, it is removed
                            // when the activity stops, and a result that arrives later is not
                            // applied.
                            if(task.isSuccessful()) {
                                SignInActivity.this.account = task.getResult();

                            }
                        }
                    });
        }

    }


    /**
     * Opens the sign-in screen only when a network is available and the leaderboard preference is
     * enabled; otherwise it does nothing, without any notice. The result comes back to
     * onActivityResult under request code 9001.
     */
    public void startSignIn() {

        if(isNetworkAvailable() && leaderboardPrefs.isLeaderboardEnabled(this)) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            Intent intent = signInClient.getSignInIntent();
            startActivityForResult(intent, 9001);
            // Logs only when an earlier sign-in already set the field; the new account is not
            // known until onActivityResult runs.
            if(account!=null) {
                Log.d("BaseActivity","Sign in intent "+account.getEmail());
            }

        }
    }

    /**
     * Works like startSignIn but ignores the leaderboard preference, and shows a short no-internet
     * toast when offline.
     */
    public void startSignInWithFeedback() {
        if(isNetworkAvailable()) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            Intent intent = signInClient.getSignInIntent();
            startActivityForResult(intent, 9001);
            if(account!=null) {
                Log.d("BaseActivity","Sign in intent "+account.getEmail());
            }

        } else {
            // method is an empty prefix, so the toast shows only the noInternet string.
            String method = "";
            Toast.makeText(this,method+ getResources().getString(R.string.noInternet),Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Sends the score only when there is an account and the score's int value is positive. For
     * example, 0 and -3 send nothing, and 3000000000 narrows to a negative int and is also
     * skipped.
     */
    public void submitScore(String leaderboardId, long score) {

        Log.d("BaseActivity", "saveScore: " + score);

        GoogleSignInAccount account = this.account;
        if (account != null && (int)score > 0) {

            LeaderboardsClient gamesClient = Games.getLeaderboardsClient(this, account);


            Leaderboards leaderboards = Games.Leaderboards;

            GoogleApiClient apiClient = gamesClient.asGoogleApiClient();

            // submitScoreImmediate returns a PendingResult; toTask wraps it with the submit-score
            // converter and the status mapper so that Task listeners can be attached.
            Task<Leaderboards.SubmitScoreResult> submitTask = PendingResultUtil.toTask(leaderboards.submitScoreImmediate(apiClient, leaderboardId, score),
                    GamesResultConverters.SUBMIT_SCORE, GamesResultConverters.STATUS_EXCEPTION_MAPPER);

            // The complete listener logs on success and on failure alike; failures are also logged
            // separately on the main thread.
            submitTask.addOnCompleteListener(new OnCompleteListener<Leaderboards.SubmitScoreResult>() {
                @Override
                public void onComplete(Task<Leaderboards.SubmitScoreResult> task) {
                    Log.d("BaseActivity", "onComplete: score submitted");
                }
            });


            OnFailureListener onFailureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.i("BaseActivity", "saveScore onFailure: " + e.toString());
                }
            };

            submitTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailureListener);
        }
    }




    /**
     * With an account, asks the leaderboards client for the leaderboard screen's intent and starts
     * it under request code 9004, which onActivityResult does not handle. Without an account, it
     * starts an interactive sign-in instead.
     */
    public void showLeaderboard(String leaderboardId) {

        GoogleSignInAccount account = this.account;
        if (account != null) {



            LeaderboardsClient gamesClient = Games.getLeaderboardsClient(this, account);

            GetLeaderboardIntentCall leaderboardCall = new GetLeaderboardIntentCall(leaderboardId);
            TaskCompletionSource<Intent> gameTask = new TaskCompletionSource<>();
            // The API manager completes gameTask when the call returns. Only success is listened
            // for, so a failure shows nothing.
            gamesClient.apiManager.execute(gamesClient, 0, leaderboardCall, gameTask, gamesClient.statusExceptionMapper);


            OnSuccessListener<Intent> intentListener = new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, 9004);
                }
            };


            gameTask.getTask().addOnSuccessListener(intentListener);
        } else {

            startSignInWithFeedback();

        }
    }


    /**
     * Handles only request 9001. On success it stores the account, saves its email once, and loads
     * the easy and timed leaderboard scores. On failure it may turn the leaderboard preference
     * off, and for any code except 16 it shows the status message in a dialog.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 9001) {

            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

            if (signInResult != null) {
                Status s = signInResult.getStatus();

                if(s.isSuccess()){

                    account = signInResult.getSignInAccount();
                    // The email is saved only when none is stored yet, so a later sign-in with a
                    // different account keeps the first email.
                    if(leaderboardPrefs.getEmail(this).equals("")) {
                        leaderboardPrefs.setEmail(this,account.getEmail());
                    }
                    if(account != null) {

                        LeaderboardsClient gamesClient = Games.getLeaderboardsClient(this, account);
                        // The loaded easy score goes to LeaderboardScoreListener, which keeps
                        // whichever is higher of that score and normalLastLevel.
                        Task<AnnotatedData<LeaderboardScore>> scoreTask = PendingResultUtil.toTask(Games.Leaderboards.loadCurrentPlayerLeaderboardScore(gamesClient.asGoogleApiClient(),getString(R.string.leaderboard_easy), 2, 0), GamesResultConverters.LOAD_SCORE);
                        scoreTask.addOnSuccessListener(new LeaderboardScoreListener(this));

                        EasyLeaderboardFailureListener failureListener = new EasyLeaderboardFailureListener(this);

                        scoreTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);

                    }


                    if(account != null) {

                        LeaderboardsClient gamesClient = Games.getLeaderboardsClient(this, account);
                        Task<AnnotatedData<LeaderboardScore>> scoreTask = PendingResultUtil.toTask(Games.Leaderboards.loadCurrentPlayerLeaderboardScore(gamesClient.asGoogleApiClient(),getString(R.string.leaderboard_timed), 2, 0), GamesResultConverters.LOAD_SCORE);
                        // The timed score goes to TimerLevelSaver; the two loads run independently
                        // and may finish in either order.
                        scoreTask.addOnSuccessListener(new TimerLevelSaver(this));

                        TimedLeaderboardFailureListener failureListener = new TimedLeaderboardFailureListener(this);

                        scoreTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);


                    }



                } else {

                    // Code 16 turns the leaderboard preference off with no dialog, so startSignIn
                    // no longer prompts afterwards.
                    if(s.getStatusCode() == 16) {
                        leaderboardPrefs.setLeaderboardEnabled(this,false);
                    } else {
                        String message = s.getStatusMessage();
                        // When the status carries no message, the connection_failed string is used
                        // instead.
                        if (message == null || message.isEmpty()) {
                            message = getString(R.string.connection_failed)+"Google play";
                        }

                        // Code 12501 also turns the preference off, but the dialog is still shown.
                        if(s.getStatusCode() == 12501) {
                            leaderboardPrefs.setLeaderboardEnabled(this,false);
                        }


                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setNeutralButton(android.R.string.ok,null)
                                .show();

                        Log.d("BaseActivity", "onActivityResult: errorCode :"+s.getStatusCode()+" msg:"+s.getStatusMessage());

                    }

                }
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The store is created only while the field is still null, so an instance set earlier is
        // kept.
        if(leaderboardPrefs==null) {
            leaderboardPrefs = new PreferenceStore("pref_name_leaderboard","pref_key_leaderboard");
        }

        gameData = getSharedPreferences("gamedata", Context.MODE_PRIVATE);

        // An interactive prompt is tried only when no account is saved, and startSignIn still
        // requires a network and the enabled preference.
        if(Storage.getInstance(this).getSavedDefaultGoogleSignInAccount() == null) {
            startSignIn();
        }



    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network counts as offline.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the one right after onCreate, so a saved account is
        // picked up without any user action.
        silentSignIn();

    }

}

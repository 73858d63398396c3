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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Holds Google sign-in state for its subclasses. account stays null until silent or interactive
 * sign-in succeeds, and the leaderboard calls check it first.
 */
public class SignInActivity extends AppCompatActivity {

    public GoogleSignInAccount account;
    public b.d.b.b.b.a.d.b_2 signInClient = null;
    public PreferenceStore leaderboardPrefs;
    public SharedPreferences gameData;


    /**
     * Reuses the last stored account when it already holds every required scope. Otherwise it
     * starts an asynchronous silent sign-in, so account may still be null when this returns.
     */
    public void silentSignIn2() {

        GoogleSignInOptions signInOptions = GoogleSignInOptions.q;

        GoogleSignInAccount account = b.d.b.b.b.a.d.e.q.a(this).b();

        ArrayList<Scope> required = signInOptions.c;
        Scope[] requiredScopes = (Scope[]) required.toArray(new Scope[required.size()]);
        boolean isSignedIn;
        if (account == null) {
            isSignedIn = false;
        } else {
            HashSet<Scope> requiredSet = new HashSet<>();
            Collections.addAll(requiredSet, requiredScopes);
            // An account missing any required scope is treated as not signed in and falls through
            // to the silent attempt.
            isSignedIn = new HashSet<>(account.k).containsAll(requiredSet);
        }


        if (isSignedIn) {

            this.account = account;

            Log.d("BaseActivity","account Silently "+this.account.e);

        } else {

            b.d.b.b.b.a.d.b_2 signInClient = a.b.k.o.i.a(this, signInOptions);

            b.d.b.b.d.n.e apiClient = signInClient.g;
            Context context = signInClient.a_5;
            GoogleSignInOptions options = signInClient.c;


                    // Order of preference: a saved eligible result first, then a fixed Status(4)
                    // result when c() returns 3, and only then a background attempt.
                    boolean forceRefresh = signInClient.c() == 3;

                    b.d.b.b.b.a.d.e.i.a.a("silentSignIn()");
                    b.d.b.b.b.a.d.d_2 signInResult = null;
                    b.d.b.b.b.a.d.e.i.a.a("getEligibleSavedSignInResult()");
                    a.b.k.o.i.b(options);

                    GoogleSignInOptions savedOptions = b.d.b.b.b.a.d.e.q.a(context).c();

                    if (savedOptions != null) {
                        Account savedAccount = savedOptions.d;
                        Account requestedAccount = options.d;
                        // Saved options qualify only if their accounts are equal (two nulls count
                        // as equal) and their scopes cover every requested scope.
                        if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !options.f && (!options.e || savedOptions.e && options.h.equals(savedOptions.h)) && new HashSet<>(savedOptions.G()).containsAll(new HashSet<>(options.G()))) {
                            GoogleSignInAccount account3 = b.d.b.b.b.a.d.e.q.a(context).b();
                            // the saved account is only used while its token is more than 300 s from expiry
                            if (account3 != null && (((b.d.b.b.d.t.c_2) GoogleSignInAccount.o_2).a() / 1000L) < account3.i_2 - 300L) {
                                signInResult = new b.d.b.b.b.a.d.d_2(account3, Status.RESULT_SUCCESS);
                            }
                        }
                    }


                    b.d.b.b.d.n.h signInTask;
                    if (signInResult != null) {
                        b.d.b.b.b.a.d.e.i.a.a("Eligible saved sign in result found");
                        signInTask = a.b.k.o.i.a(signInResult, apiClient);
                    } else if (forceRefresh) {
                        signInTask = a.b.k.o.i.a(new b.d.b.b.b.a.d.d_2(null, new Status(4)), apiClient);
                    } else {
                        b.d.b.b.b.a.d.e.i.a.a("trySilentSignIn()");
                        b.d.b.b.d.n.p.d_2 backgroundTask = apiClient.a(new b.d.b.b.b.a.d.e.l(apiClient, context, options));
                        signInTask = new b.d.b.b.d.n.p.n<>(backgroundTask);
                    }

                    b.d.b.b.b.a.d.b_2.a_2 validateFunction = b.d.b.b.b.a.d.b_2.j_2;

                    b.d.b.b.d.p.r.b_2 executor = b.d.b.b.d.p.r.a;


                    TaskCompletionSource<GoogleSignInAccount> taskCompletionSource = new TaskCompletionSource<>();
                    b.d.b.b.d.p.c0 resultCallback = new b.d.b.b.d.p.c0(signInTask, taskCompletionSource, validateFunction, executor);
                    signInTask.a(resultCallback);

                    // account is replaced only when the task succeeded. A failed silent attempt
                    // keeps the previous value.
                    taskCompletionSource.getTask().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {

                            if(task.isSuccessful()) {
                                SignInActivity.this.account = task.getResult();

                            }
                        }
                    });
        }

    }


    /**
     * Opens the interactive flow only when online and the leaderboard preference is enabled, and
     * does nothing otherwise. The result arrives in onActivityResult as 9001.
     */
    public void startSignIn() {

        if(isNetworkAvailable() && leaderboardPrefs.isLeaderboardEnabled(this)) {
            signInClient = a.b.k.o.i.a(this, GoogleSignInOptions.q);
            Intent intent = signInClient.b();
            startActivityForResult(intent, 9001);
            if(account!=null) {
                Log.d("BaseActivity","Sign in intent "+account.e);
            }

        }
    }

    /**
     * Unlike startSignIn, this ignores the leaderboard preference, so an explicit request can sign
     * in again after it was disabled. When offline it shows a toast instead.
     */
    public void startSignInWithFeedback() {
        if(isNetworkAvailable()) {
            signInClient = a.b.k.o.i.a(this, GoogleSignInOptions.q);
            Intent intent = signInClient.b();
            startActivityForResult(intent, 9001);
            if(account!=null) {
                Log.d("BaseActivity","Sign in intent "+account.e);
            }

        } else {
            String method = "";
            Toast.makeText(this,method+ getResources().getString(R.string.noInternet),Toast.LENGTH_SHORT)
                    .show();
        }
    }


    public void submitScore(String leaderboardId, long score) {

        Log.d("BaseActivity", "saveScore: " + score);

        GoogleSignInAccount account = this.account;
        // The int cast decides whether the score is submitted. For example, 4294967296L casts to 0
        // and is skipped.
        if (account != null && (int)score > 0) {

            b.d.b.b.d.n.d_2 gamesClient = b.d.b.b.h.c_2.a(this, account);


            b.d.b.b.h.j.f fVar = b.d.b.b.h.c_2.h;

            b.d.b.b.d.n.e apiClient = gamesClient.g;

            Task moveCompletedTask = b.d.b.b.h.i.g.a(((b.d.b.b.i.i.f)fVar).a(apiClient, leaderboardId, score),
                    b.d.b.b.h.d_2.k, b.d.b.b.h.d_2.l);

            // Both listeners only log, and a failed submission is not retried.
            moveCompletedTask.addOnCompleteListener(new OnCompleteListener<b.d.b.b.h.j.g>() {
                @Override
                public void onComplete(Task<b.d.b.b.h.j.g> task) {
                    Log.d("BaseActivity", "onComplete: score submitted");
                }
            });


            OnFailureListener onFailureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.i("BaseActivity", "saveScore onFailure: " + e.toString());
                }
            };

            moveCompletedTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailureListener);
        }
    }




    /**
     * Without an account this starts sign-in instead. The leaderboard is not reopened afterwards,
     * and onActivityResult ignores request 9004.
     */
    public void showLeaderboard(String leaderboardId) {

        GoogleSignInAccount account = this.account;
        if (account != null) {



            b.d.b.b.d.n.d_2 gamesClient = b.d.b.b.h.c_2.a(this, account);

            b.d.b.b.h.n leaderboardCall = new b.d.b.b.h.n(leaderboardId);
            TaskCompletionSource<Intent> gameTask = new TaskCompletionSource<>();
            gamesClient.i_2.a(gamesClient, 0, leaderboardCall, gameTask, gamesClient.h_3);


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


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the sign-in request code is handled here.
        if (requestCode == 9001) {

            b.d.b.b.b.a.d.d_2 signInResult = ((b.d.b.b.b.a.d.e.g) b.d.b.b.b.a.a_2.f).a(intent);

            if (signInResult != null) {
                Status s = signInResult.b;

                if(s.isSuccess()){

                    account = signInResult.c;
                    // The stored email is written only while empty, so the first signed-in address
                    // is kept.
                    if(leaderboardPrefs.getEmail(this).equals("")) {
                        leaderboardPrefs.setEmail(this,account.e);
                    }
                    if(account != null) {

                        b.d.b.b.d.n.d_2 gamesClient = b.d.b.b.h.c_2.a(this, account);
                        // Reads the easy and timed leaderboards. Their listeners reconcile stored
                        // progress with the remote score.
                        Task scoreTask = b.d.b.b.h.i.g.a(((b.d.b.b.i.i.f) b.d.b.b.h.c_2.h).a(gamesClient.g,getString(R.string.leaderboard_easy), 2, 0), b.d.b.b.h.d_2.j);
                        scoreTask.addOnSuccessListener(new LeaderboardScoreListener(this));

                        EasyLeaderboardFailureListener failureListener = new EasyLeaderboardFailureListener(this);

                        scoreTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);

                    }


                    if(account != null) {

                        b.d.b.b.d.n.d_2 gamesClient = b.d.b.b.h.c_2.a(this, account);
                        Task scoreTask = b.d.b.b.h.i.g.a(((b.d.b.b.i.i.f) b.d.b.b.h.c_2.h).a(gamesClient.g,getString(R.string.leaderboard_timed), 2, 0), b.d.b.b.h.d_2.j);
                        scoreTask.addOnSuccessListener(new TimerLevelSaver(this));

                        TimedLeaderboardFailureListener failureListener = new TimedLeaderboardFailureListener(this);

                        scoreTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);


                    }



                } else {

                    // Status 16 disables the leaderboard with no dialog. Status 12501 also
                    // disables it but still shows the dialog below.
                    if(s.getStatusCode() == 16) {
                        leaderboardPrefs.setLeaderboardEnabled(this,false);
                    } else {
                        String message = s.getStatusMessage();
                        // A null or empty status message falls back to the generic connection
                        // text.
                        if (message == null || message.isEmpty()) {
                            message = getString(R.string.connection_failed)+"Google play";
                        }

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


        // Must exist before startSignIn below, which reads the leaderboard preference.
        if(leaderboardPrefs==null) {
            leaderboardPrefs = new PreferenceStore("pref_name_leaderboard","pref_key_leaderboard");
        }

        gameData = getSharedPreferences("gamedata", Context.MODE_PRIVATE);

        // Interactive sign-in starts here only when nothing is stored. onResume then tries silent
        // sign-in on every resume.
        if(b.d.b.b.b.a.d.e.q.a(this).b() == null) {
            startSignIn();
        }



    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network or it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();

        silentSignIn2();

    }

}

// Stands in for Play Games' LeaderboardsClient: bound to a context and an account, with its api
// client, the manager that runs its task calls and how failures become exceptions.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;

/**
 * Unlike Play Games' client, this one has no leaderboard methods; it only carries what the calls
 * need.
 */
public final class LeaderboardsClient {
    public final Context context;
    public final GoogleSignInAccount account;
    public final GoogleApiManager apiManager = new GoogleApiManager();
    public final StatusExceptionMapper statusExceptionMapper = PendingResultUtil.API_EXCEPTION_MAPPER;
    private final GoogleApiClient apiClient;

    public LeaderboardsClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
        this.apiClient = new GoogleApiClient(context);
    }

    public GoogleApiClient asGoogleApiClient() {
        return apiClient;
    }
}

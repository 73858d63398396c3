// Stands in for Play services' PendingResults: pending results made from results already there.
package com.google.android.gms.common.api;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class PendingResults {
    /** A pending result that has already ended with this sign-in result. */
    public static PendingResult<GoogleSignInResult> immediatePendingResult(GoogleSignInResult result, GoogleApiClient apiClient) {
        return new PendingResult<>(result, result.getStatus());
    }
}

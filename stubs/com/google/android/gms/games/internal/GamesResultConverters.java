// Stands in for Play Games' result converters: a loaded score becomes the data a listener is
// handed, a score submission is handed on, and a failed status becomes an exception.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class GamesResultConverters {
    public static final PendingResultUtil.ResultConverter<LeaderboardScore, AnnotatedData<LeaderboardScore>> LOAD_SCORE =
            new PendingResultUtil.ResultConverter<LeaderboardScore, AnnotatedData<LeaderboardScore>>() {
                @Override
                public AnnotatedData<LeaderboardScore> convert(LeaderboardScore score) {
                    return new AnnotatedData<>(score);
                }
            };

    public static final PendingResultUtil.ResultConverter<Leaderboards.SubmitScoreResult, Leaderboards.SubmitScoreResult> SUBMIT_SCORE =
            new PendingResultUtil.ResultConverter<Leaderboards.SubmitScoreResult, Leaderboards.SubmitScoreResult>() {
                @Override
                public Leaderboards.SubmitScoreResult convert(Leaderboards.SubmitScoreResult submission) {
                    return submission;
                }
            };

    public static final StatusExceptionMapper STATUS_EXCEPTION_MAPPER = PendingResultUtil.API_EXCEPTION_MAPPER;
}

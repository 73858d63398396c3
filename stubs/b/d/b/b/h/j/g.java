// Stands in for Play Games' SubmitScoreResult: a score submission that was taken.
package b.d.b.b.h.j;

public final class g {
}

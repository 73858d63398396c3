// Stands in for Play services' Task: a result that is, or will be, there; c0 is the one
// implementation.
package b.d.b.b.m;

public abstract class g<T> {
    /** Whether the task ended with a result. */
    public abstract boolean d();

    /** The result, null until the task succeeds. */
    public abstract T b();

    /** Adds a listener told when the task ends. */
    public abstract g<T> a(c_2<T> listener);

    /** Adds a listener handed the result when the task succeeds. */
    public abstract g<T> a(e listener);
}

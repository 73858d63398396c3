// Stands in for Play services' API method: a call that the api client runs and that then holds
// its result.
package b.d.b.b.d.n.p;

import b.d.b.b.d.n.h;

public abstract class d_2<R> extends h<R> {
    /** Runs the call; it ends by setResult. */
    public abstract void execute();
}

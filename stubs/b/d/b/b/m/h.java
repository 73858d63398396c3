// Stands in for Play services' TaskCompletionSource: the producer's side of the task in a.
package b.d.b.b.m;

public final class h<T> {
    public final c0<T> a = new c0<>();

    public void setResult(T result) {
        a.setResult(result);
    }

    public void setException(Exception e) {
        a.setException(e);
    }
}

// Stands in for Play Games' AnnotatedData: the data (a) a load returned, null when there is none.
package b.d.b.b.h;

public final class a_2<T> {
    public final T a;

    public a_2(T data) {
        this.a = data;
    }
}

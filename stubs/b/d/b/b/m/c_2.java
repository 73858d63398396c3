// Stands in for Play services' OnCompleteListener: told when a task ends, either way.
package b.d.b.b.m;

public interface c_2<T> {
    void a(g<T> task);
}

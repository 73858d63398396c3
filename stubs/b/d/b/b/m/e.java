// Stands in for Play services' OnSuccessListener: handed a task's result when it succeeds.
package b.d.b.b.m;

public interface e {
    void a(Object result);
}

// Stands in for Play services' OnFailureListener: told when a task fails.
package b.d.b.b.m;

public interface d_2 {
    void a(Exception e);
}

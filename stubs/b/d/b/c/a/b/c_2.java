// Stands in for Play Core's InstallStateUpdatedListener: told each install state (a d_2).
package b.d.b.c.a.b;

public interface c_2 {
    void a(Object state);
}

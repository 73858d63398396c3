// Stands in for Play Core's AppUpdateManager; d_2 is the one implementation.
package b.d.b.c.a.a;

public interface b_2 {
}

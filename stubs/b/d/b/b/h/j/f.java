// Stands in for Play Games' Leaderboards api; b.d.b.b.i.i.f is the one implementation.
package b.d.b.b.h.j;

public interface f {
}

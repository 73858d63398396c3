// Stands in for Play services' Auth entry point: its sign-in api (f).
package b.d.b.b.b.a;

public final class a_2 {
    public static final b.d.b.b.b.a.d.e.g f = new b.d.b.b.b.a.d.e.g();
}

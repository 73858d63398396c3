// Stands in for Play Core's InstallState: the install status (a), e.g. 11 downloaded, 4 installed.
package b.d.b.c.a.b;

public final class d_2 {
    public final int a;

    public d_2(int status) {
        this.a = status;
    }
}

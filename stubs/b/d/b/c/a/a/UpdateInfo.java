// Stand-in helper for Play Core's AppUpdateInfo (no name in the project's code): whether a newer
// version of the app can be installed.
package b.d.b.c.a.a;

public final class UpdateInfo {
    public final boolean updateAvailable;

    public UpdateInfo(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }
}

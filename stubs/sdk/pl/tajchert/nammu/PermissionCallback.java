package pl.tajchert.nammu;

/**
 * Stand-in for the Nammu permission library (pl.tajchert.nammu, served only by JitPack, which no
 * registry here reaches): told whether a runtime permission request was granted.
 */
public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}

// Stand-in for EasyPermissions (pub.devrel:easypermissions; its support-library versions are not on Maven Central): the
// permission answer an activity forwards. The library hands it to receivers implementing its callbacks or marking a
// method to run once granted; the app's receivers do neither, so the answer goes no further, as with the library.
package pub.devrel.easypermissions;

public final class EasyPermissions {
    private EasyPermissions() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
    }
}

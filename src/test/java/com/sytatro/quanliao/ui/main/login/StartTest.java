/*
 * Runs the start screen in three situations. On a first run it shows the permission dialog, then
 * the guide, then the login screen with its agreement dialog. When every listed permission is
 * already granted, it stores the current location in MMKV and opens the guide directly. When a
 * user is cached, it opens the home screen. Permissions and the location are set on Robolectric's
 * shadows before the screens act on them, and the main looper is idled after dialog clicks so that
 * dismissals and started screens happen before the asserts.
 */
package com.sytatro.quanliao.ui.main.login;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.ProtocolDialogFragment;
import com.sytatro.quanliao.util.AccountUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
    /**
     * Eight permissions, granted together on the shadow application; the first two tests rely on
     * all of them being granted.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void firstRun_permissionDialog_thenGuide_thenLoginWithAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both dialogs are found by the "myAlert" tag: on the splash screen for permissions, and
        // on the login screen for the agreement.
        PermissionDialogFragment permissions =
                (PermissionDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("myAlert");
        assertTrue(permissions.getDialog().isShowing());

        // the user grants the rows; once all are granted the dialog closes and the guide opens
        shadowOf(app).grantPermissions(PERMISSIONS);
        permissions.getView().findViewById(R.id.btn_camera_agree).performClick();
        // Idling the main looper lets the dialog's dismissal and the start of the guide run before
        // the splash screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        GuideActivity guide = next(splash, GuideActivity.class);

        View start = guide.findViewById(R.id.tv_start);
        // The start button stays hidden on the first page and is shown once the pager is on the
        // item at index 2. The test sets that item directly instead of swiping.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp)).setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        LoginActivity login = next(guide, LoginActivity.class);

        ProtocolDialogFragment agreement =
                (ProtocolDialogFragment) login.getSupportFragmentManager().findFragmentByTag("myAlert");
        assertTrue(agreement.getDialog().isShowing());
        agreement.getView().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreement.isAdded());
        // Agreeing saves agreeProtocol in the "sp" preferences, and a login screen built
        // afterwards adds no agreement fragment.
        assertTrue(app.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("agreeProtocol", false));
        assertNull(Robolectric.buildActivity(LoginActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag("myAlert"));
    }

    @Test
    public void allPermissionsGranted_tracksLocation_andOpensGuide() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted and a GPS fix of 22.54, 114.05 is simulated before the
        // splash screen is built, so its setup sees both.
        shadowOf(app).grantPermissions(PERMISSIONS);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.05);
        shadowOf(locations).simulateLocation(here);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull(splash.getSupportFragmentManager().findFragmentByTag("myAlert"));
        // The coordinates are stored as strings under "lat" and "lng" in the default MMKV and
        // match the simulated values digit for digit.
        assertEquals("22.54", MMKV.defaultMMKV().decodeString("lat"));
        assertEquals("114.05", MMKV.defaultMMKV().decodeString("lng"));
        assertTrue(splash.isFinishing());
        next(splash, GuideActivity.class);
    }

    @Test
    public void storedUser_opensMain() {
        // A cached user with only a token set is enough for the splash screen to finish and open
        // MainActivity.
        LoginBean user = new LoginBean();
        user.setToken("t1");
        AccountUtils.saveUserCache(user);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        next(splash, MainActivity.class);
    }
}

// Stand-in for RxPermissions 2 (not on Maven Central): runtime permissions over the platform's checks and a headless
// support fragment that receives the system's answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks through a headless fragment that emits the result once; the asking happens at call time,
 * not on subscription as in the library, and never from a non-FragmentActivity, which just gets
 * the current state.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this(fragment.getActivity());
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when every permission is granted, asking the system for those that are not. */
    public Observable<Boolean> request(final String... permissions) {
        boolean all = true;
        for (String permission : permissions) all &= isGranted(permission);
        if (all || !(activity instanceof FragmentActivity)) return Observable.just(all);
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.subject = result;
        fragment.requestPermissions(permissions, 42);
        return result;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int result : grantResults) all &= result == PackageManager.PERMISSION_GRANTED;
            if (subject != null) {
                subject.onNext(all);
                subject.onComplete();
            }
        }
    }
}

/*
 * Entry screen that decides where the app goes first. If a user is already stored it opens
 * MainActivity directly. Otherwise it checks a set of runtime permissions. If any is missing it
 * shows a permission dialog, and closing that dialog opens GuideActivity. When all permissions are
 * granted, or on platforms without runtime permissions, it starts location tracking and moves on
 * at once. Every path that leaves calls finish, so the splash is not kept on the back stack.
 */
package com.sytatro.quanliao.ui.main.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.BDLoacationHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView img;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // A stored user skips the permission check entirely, so location tracking is not started
        // from this path.
        LoginBean user = AccountUtils.getUser();
        if(user!=null){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else{
            checkPermissions();
        }


    }


    private void checkPermissions() {
        // On API levels below 23 permissions are granted at install, so the splash moves straight on.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions rxPermission = new RxPermissions(this);
            PermissionDialogFragment dialogFragment = PermissionDialogFragment.Companion.newInstance();
            // The dismiss listener is set before any show call, so however the dialog is closed,
            // the app goes to GuideActivity and the splash finishes.
            dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // Each branch of this chain shows the same dialog; the chain only ensures it is shown
            // at most once, for the first missing permission found.
            if (!rxPermission.isGranted(Manifest.permission.CAMERA)){
                dialogFragment.show(getSupportFragmentManager(),"myAlert");
            }else if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                dialogFragment.show(getSupportFragmentManager(),"myAlert");
            }else if(!rxPermission.isGranted(Manifest.permission.RECORD_AUDIO) ||
                    !rxPermission.isGranted(Manifest.permission.READ_PHONE_STATE) ||
                    !rxPermission.isGranted(Manifest.permission.READ_CONTACTS)){
                dialogFragment.show(getSupportFragmentManager(),"myAlert");
            }else if(!rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
                dialogFragment.show(getSupportFragmentManager(),"myAlert");
            }else{
                // All listed permissions are granted: location tracking starts before the next
                // screen opens, and the stored user is checked again to pick MainActivity or
                // GuideActivity.
                BDLoacationHelper.getInstance().start();
                if(AccountUtils.getUser()!=null){
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                }

                finish();
            }
        } else {
            BDLoacationHelper.getInstance().start();
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            finish();
        }
    }

}

/*
 * Shows a dialog of four permission groups (camera, storage, audio/phone/contacts, location), each
 * granted through its own button. When the view is created, checkPermissions marks every group
 * that is already granted with its check icon and wires the button of every other group to its
 * apply method. Each apply method asks RxPermissions for its group. A full grant swaps the button
 * for the icon and calls checkPermissionsGo, which dismisses the dialog only once all four groups
 * pass; a refusal only shows a toast. Below API 23, checkPermissions neither marks nor wires
 * anything.
 */
package com.sytatro.quanliao.ui.main.login

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.sytatro.quanliao.R
import com.sytatro.quanliao.ui.main.contact.BaseDialogFragment
import com.sytatro.quanliao.util.BDLoacationHelper
import com.hyphenate.easeui.widget.font.TextViewJZC
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

/**
 * 权限  相机/相册/系统/位置
 */
class PermissionDialogFragment : BaseDialogFragment() {

    override fun getContentLayout(): Int {
        return R.layout.dialog_permission
    }

    companion object {
        fun newInstance(): PermissionDialogFragment {
            return PermissionDialogFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // checkPermissions reads the fragment's view, which exists from this point on.
        checkPermissions()
    }

    private fun checkPermissions() {
        // A granted group hides its button and shows the check icon, and its button gets no
        // listener. Otherwise the button stays visible and calls its apply method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // camera
            if (RxPermissions(activity as Activity).isGranted(Manifest.permission.CAMERA)) {
                view.findViewById<TextViewJZC>(R.id.btn_camera_agree).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_camera_agree).visibility = View.VISIBLE
            } else {
                view.findViewById<TextViewJZC>(R.id.btn_camera_agree).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        applyCamera()
                    }
                })
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // album
            // Only WRITE_EXTERNAL_STORAGE decides the album state, even though applyAlbum also
            // requests READ. checkPermissionsGo uses the same single test.
            if (RxPermissions(activity as Activity).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                view.findViewById<TextViewJZC>(R.id.btn_album_agree).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_album_agree).visibility = View.VISIBLE
            } else {
                view.findViewById<TextViewJZC>(R.id.btn_album_agree).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        applyAlbum()
                    }
                })
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // system
            val rxPermission = RxPermissions(activity as Activity)
            // All three permissions must be granted for this group to count; missing any one keeps
            // the button active.
            if (rxPermission.isGranted(Manifest.permission.RECORD_AUDIO) &&
                    rxPermission.isGranted(Manifest.permission.READ_PHONE_STATE) &&
                    rxPermission.isGranted(Manifest.permission.READ_CONTACTS)) {
                view.findViewById<TextViewJZC>(R.id.btn_system_agree).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_system_agree).visibility = View.VISIBLE
            } else {
                view.findViewById<TextViewJZC>(R.id.btn_system_agree).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        applySystem()
                    }
                })
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // gps
            // Only fine location decides this state, which matches the test in checkPermissionsGo.
            if (RxPermissions(activity as Activity).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                view.findViewById<TextViewJZC>(R.id.btn_gps_agree).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_gps_agree).visibility = View.VISIBLE
            } else {
                view.findViewById<TextViewJZC>(R.id.btn_gps_agree).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        applyGps()
                    }
                })
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun applyCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // request emits one Boolean, which is true only when every listed permission is
            // granted. A new RxPermissions is built on the host activity for each call, so the
            // fragment must be attached, because casting a null activity throws.
            RxPermissions(activity as Activity)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(object : Consumer<Boolean> {
                        @SuppressLint("WrongConstant")
                        override fun accept(aBoolean: Boolean) {
                            if (aBoolean) {
                                view.findViewById<TextViewJZC>(R.id.btn_camera_agree).visibility = View.GONE
                                view.findViewById<ImageView>(R.id.iv_camera_agree).visibility = View.VISIBLE

                                // Every successful grant re-checks all the groups, so whichever
                                // group is granted last is the one that closes the dialog.
                                checkPermissionsGo()
                            } else {
                                // A refusal leaves the button and its listener in place, so the
                                // user can tap again.
                                Toast.makeText(context, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
        }
    }

    @SuppressLint("CheckResult")
    private fun applyAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //读写sd
            // Both storage permissions must be granted for a true result. For example, granting
            // READ but refusing WRITE gives false and shows the toast.
            RxPermissions(activity as Activity)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(object : Consumer<Boolean> {
                        @SuppressLint("WrongConstant")
                        override fun accept(aBoolean: Boolean) {
                            if (aBoolean) {
                                view.findViewById<TextViewJZC>(R.id.btn_album_agree).visibility = View.GONE
                                view.findViewById<ImageView>(R.id.iv_album_agree).visibility = View.VISIBLE

                                checkPermissionsGo()
                            } else {
                                Toast.makeText(context, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
        }
    }

    @SuppressLint("CheckResult")
    private fun applySystem() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the user grants audio and contacts but refuses phone state, the combined result
            // is false and the group stays unmarked.
            RxPermissions(activity as Activity)
                    .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS)
                    .subscribe(object : Consumer<Boolean> {
                        @SuppressLint("WrongConstant")
                        override fun accept(aBoolean: Boolean) {
                            if (aBoolean) {
                                view.findViewById<TextViewJZC>(R.id.btn_system_agree).visibility = View.GONE
                                view.findViewById<ImageView>(R.id.iv_system_agree).visibility = View.VISIBLE

                                checkPermissionsGo()
                            } else {
                                Toast.makeText(context, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
        }
    }

    @SuppressLint("CheckResult")
    private fun applyGps() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Coarse and fine location are requested together, and both must be granted for a true
            // result.
            RxPermissions(activity as Activity)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(object : Consumer<Boolean> {
                        @SuppressLint("WrongConstant")
                        override fun accept(aBoolean: Boolean) {
                            if (aBoolean) {
                                view.findViewById<TextViewJZC>(R.id.btn_gps_agree).visibility = View.GONE
                                view.findViewById<ImageView>(R.id.iv_gps_agree).visibility = View.VISIBLE

                                checkPermissionsGo()
                            } else {
                                Toast.makeText(context, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
        } else {
            // Below API 23 no runtime request is made, and the location helper is started
            // directly.
            BDLoacationHelper.getInstance().start()
        }
    }

    /**
     * Tests the same permissions as checkPermissions, in the same group order, and returns at the
     * first group that is still missing. For example, with camera and storage granted but contacts
     * refused, it stops at the third test and the dialog stays open. dismiss runs only when all
     * four tests pass, and below API 23 it is never reached from here.
     */
    private fun checkPermissionsGo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rxPermission = RxPermissions(activity as Activity)
            if (!rxPermission.isGranted(Manifest.permission.CAMERA)) {
                return
            } else if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return
            } else if (!rxPermission.isGranted(Manifest.permission.RECORD_AUDIO) ||
                    !rxPermission.isGranted(Manifest.permission.READ_PHONE_STATE) ||
                    !rxPermission.isGranted(Manifest.permission.READ_CONTACTS)) {
                return
            } else if (!rxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return
            } else {
                dismiss()
            }
        }
    }
}

/*
 * Shows a group's QR code in a dialog and saves it to storage. newInstance stores emChatId in the
 * arguments, and onViewCreated reads it before asking the server for the image path. The returned
 * path is loaded into iv_qr_code. The save button requests both storage permissions and, once they
 * are granted, draws the ImageView into a white-backed bitmap. It writes that bitmap as a PNG at
 * the external storage root, inserts it into MediaStore and broadcasts a media scan. A toast
 * reports success or failure.
 */
package com.sytatro.quanliao.ui.main.contact

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.contact.bean.GroupQrCodeBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.XImage
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Calendar

class GroupCodeDialogFragment : BaseDialogFragment () {
    override fun getContentLayout(): Int {
        return R.layout.dialog_group_code
    }
    /**
     * Falls back to an empty string when the fragment has no arguments or no "emChatId" key.
     */
    var emChatId : String =""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emChatId = arguments?.getString("emChatId")?:""
        getGroupQrCode()
        this.view!!.findViewById<Button>(R.id.btn_save)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    saveImg()
                }
            })

    }

    private fun getGroupQrCode(){
        var params = HttpParams()
        params.put("emchat_id",emChatId)
        params.put("token",AccountUtils.getUserToken())
        params.put("type","2")
        OkGo.post<LazyResponse<GroupQrCodeBean>>("https://app.backend.example/Api/Group/getQrCode")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<GroupQrCodeBean>>(){
                override fun onSuccess(response: Response<LazyResponse<GroupQrCodeBean>>) {
                    super.onSuccess(response)
                    var path = response.body().result.group_qr_code
                    // The path from the server is relative and gets the API host prepended. If the
                    // dialog's view is already gone when the reply arrives, the callback returns
                    // without loading anything.
                    val qrView = this@GroupCodeDialogFragment.view?.findViewById<ImageView>(R.id.iv_qr_code) ?: return
                    XImage.loadImage(qrView, "https://app.backend.example"+path)
                }
            })
    }

    private fun saveImg(){

        var  list = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // RxPermissions emits a single boolean for the combined request, and it is true only when
        // both permissions are granted. A denial saves nothing and shows no toast.
        val permisssion = RxPermissions(requireActivity());
        // The view is looked up before the request so the callback renders this same ImageView.
        val tempImg = view!!.findViewById<ImageView>(R.id.iv_qr_code)
        permisssion.request(*list)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    if (t) viewSaveToImage(tempImg)
                }
            })

    }

    /**
     * filePath works as the success flag. Any failure clears it to empty: no mounted storage
     * throws straight into the outer catch, and a failed compress or close clears it too. The
     * empty value then leads to the failure toast and an early return.
     */
    private fun viewSaveToImage(view: View) {
        // 把一个View转换成图片
        var cachebmp = loadBitmapFromView(view);
        var fos: FileOutputStream? = null;
        var filePath : String = "";
        try {
            //判断手机设备是否有SD卡
            var isHasSDCard = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                // SD卡根目录
                var sdRoot = Environment.getExternalStorageDirectory();
                // The file is named with the current millisecond timestamp plus "QrCode.png", for
                // example 123456QrCode.png, so repeated saves do not overwrite each other.
                var  file= File(sdRoot, Calendar.getInstance().timeInMillis.toString()+"QrCode.png");
                fos =  FileOutputStream(file);
                filePath = file.absolutePath;
                try {
                    // PNG is lossless, so the quality value of 90 has no effect on the output.
                    cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } catch (e : Exception) {
                    filePath = "";
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the stream even when compress fails. If close
                    // itself throws, the outer catch clears filePath.
                    fos.close();
                };
            } else {
                throw Exception("创建文件失败!")
            }

        } catch ( e : Exception){
            filePath = "";
            e.printStackTrace();
        };


        // The bitmap is recycled on both the success and failure paths, since nothing uses it
        // after the write.
        cachebmp.recycle()
        if (filePath.isEmpty()) {
            ToastUtils.showShort("保存失败")
            return
        }
        try {
            // Inserts a MediaStore copy with a fresh timestamp title. A FileNotFoundException here
            // is only logged, and the method still goes on to report success.
            MediaStore.Images.Media.insertImage(requireContext().getContentResolver(), filePath,Calendar.getInstance().timeInMillis.toString()+"QrCode.png" ,null);
        }catch (e : FileNotFoundException){
            e.printStackTrace();
        }
        val file = Environment.getExternalStorageDirectory()
        val path = file.getPath()
        // The scan broadcast targets the storage root directory, not the written file itself.
        requireContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$path")))
        ToastUtils.showShort("保存成功")
    }

    /**
     * The bitmap takes the view's current size, and createBitmap rejects a width or height of 0.
     * The view must therefore already be laid out.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        var w = v.width
        var h = v.height
        var bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        var c = Canvas(bmp);

        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明  */
        v.draw(c);

        return bmp;
    }


    companion object {
        /**
         * Putting emChatId in the arguments Bundle keeps it available when the system recreates
         * the fragment.
         */
        fun newInstance( emChatId : String ): GroupCodeDialogFragment {
            val argument = Bundle()
            val dialogFragment = GroupCodeDialogFragment()
            argument.putString("emChatId",emChatId)
            dialogFragment.arguments = argument
            return dialogFragment
        }
    }
}

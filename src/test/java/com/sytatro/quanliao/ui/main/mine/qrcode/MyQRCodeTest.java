/*
 * Opens my QR code two ways, from the QR icon on 我的 and from the 二维码 row of 个人信息, which shows a
 * dialog, and checks each shows my nickname and a loaded bitmap. The first way also checks that
 * the stub server received the request for my QR picture.
 */
package com.sytatro.quanliao.ui.main.mine.qrcode;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sytatro.quanliao.AppTestSupport;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.mine.myinfo.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Mine;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My QR code, from 我的's QR icon (MyQRCodeActivity) and from 个人信息 → 二维码 (QCodeDialog): the server's picture. */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeTest extends AppTestSupport {

    /** Until the image view shows a loaded picture. */
    static void showsAPicture(ImageView view) {
        // Waits until any drawable is set, then requires a BitmapDrawable; the drawable's toString
        // is the failure message, so a placeholder shows what was set instead.
        idleUntil(() -> view.getDrawable() != null);
        Drawable picture = view.getDrawable();
        assertTrue(picture.toString(), picture instanceof BitmapDrawable);
    }

    @Test
    public void myQRCodeShowsTheServersPictureForMe() throws Exception {
        User me = signUp("13800001411", "小明");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();

        mine.findViewById(R.id.iv_ercode).performClick();
        MyQRCodeActivity card = next(main, MyQRCodeActivity.class);
        assertEquals("小明", text(card.getWindow().getDecorView(), R.id.tv_name));
        showsAPicture(card.findViewById(R.id.iv_rq_code));
        // Mine.qrCode(me) is the request expected for this user's picture.
        assertTrue(server.requests.contains(Mine.qrCode(me)));

        mine.findViewById(R.id.cl_MyInfo).performClick();
        MyInfoActivity info = next(main, MyInfoActivity.class);
        info.findViewById(R.id.layout_qcode).performClick();
        // The 二维码 row opens no activity; the dialog is found as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("小明", text(dialog.getWindow().getDecorView(), R.id.tv_name));
        showsAPicture(dialog.findViewById(R.id.iv_rq_code)); // the same picture, as Glide keeps it
    }
}

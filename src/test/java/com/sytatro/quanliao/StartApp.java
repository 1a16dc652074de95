/*
 * Drives the app from its first screen through each screen it hands over to, saving a picture of
 * every one for a person to look at; nothing here is asserted. start() starts the stub server on
 * the port named by the server.port property (0 when it is unset) and points the app at it through
 * a system property. It then loops: idle the main looper, take a screenshot of the top activity,
 * and build the next activity from the intent that activity started. screenshot() draws the window
 * into a bitmap, paints over it each showing dialog that belongs to this activity or to none, and
 * writes a PNG.
 */
package com.sytatro.quanliao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sytatro.quanliao.ui.main.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as its host runs it here (README): the server stand-in, then SplashActivity and each screen it
 * leads to, a PNG of each under target/screens/, and the screen on top printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("server.port", 0));
        System.setProperty(MyApplication.SERVER_SETTING, server.baseUrl());
        System.out.println("server stand-in at " + server.baseUrl());
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // n numbers the PNG files in the order the screens appear, e.g. 1-SplashActivity, then 2-
        // and the next screen's simple name.
        for (int n = 1; ; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(top, n + "-" + top.getClass().getSimpleName());
            Intent next = shadowOf(top).getNextStartedActivity();
            // Only a screen that started another and is finishing hands over; a screen that
            // started nothing, or started something but stays open, ends the walk and is the one
            // reported on top.
            if (next == null || !top.isFinishing()) break;
            // The class comes from the intent's component name, and the intent itself is passed on
            // so the new screen gets its extras as if the system had launched it.
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // Only the latest dialog is looked at, and it counts only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("on top: " + top.getClass().getName()
                + (dialog != null && dialog.isShowing() ? " with a dialog" : ""));
        server.stop();
    }

    /** The screen's window and, over it, the dialogs it shows. */
    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, so 480×800 is used in its place to
        // give the bitmap a size.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // && binds tighter than ||, so a dialog is skipped when it is not showing or when it
            // has an owner other than this activity; a dialog with no owner is drawn over every
            // screen.
            if (!dialog.isShowing() || dialog.getOwnerActivity() != null && dialog.getOwnerActivity() != activity) continue;
            canvas.drawColor(Color.argb(60, 0, 0, 0));
            View view = dialog.getWindow().getDecorView();
            // AT_MOST lets the dialog take its own size, capped at the screen's.
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            boolean bottom = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.save();
            // Centred across the screen, and at the bottom edge or centred down it: with w=480,
            // h=800 and a 400×300 dialog the offset is x=40 and y=500 for bottom gravity,
            // otherwise y=250.
            canvas.translate((w - view.getWidth()) / 2f, bottom ? h - view.getHeight() : (h - view.getHeight()) / 2f);
            view.draw(canvas);
            // Undoes the translate, so the next dialog is placed from the screen's origin.
            canvas.restore();
        }
        // The path is relative to the working directory the tests run in.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out);
    }
}

// Plain stand-in for the QR code scanner: the camera is a device this host lacks, so nothing is ever scanned. The
// screen opens and, when closed, returns no result (RESULT_CANCELED); a scan would return result_type 1 with
// result_string, or result_type 2 when decoding failed.
package com.sytatro.quanliao.ui.main.scanner;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/** 扫一扫: opened for a result; closing it (back) answers RESULT_CANCELED with no data. */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getString(R.string.scr_scan_title));
        setResult(RESULT_CANCELED);
    }
}

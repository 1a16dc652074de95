/*
 * Subclasses the JPush common service without adding any behavior of its own.
 */
package com.sytatro.quanliao.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}

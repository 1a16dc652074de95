// Stand-in for JPush's Android service (its Android SDK is not on Maven Central; io.github.jpush:jiguang-sdk there is
// the server-side REST client): a plain service with nothing to bind, since push needs JPush's own servers.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

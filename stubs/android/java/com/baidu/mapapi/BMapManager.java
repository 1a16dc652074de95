// Stand-in for the Baidu Map SDK (not on Maven Central): BMapManager.getContext(), the application's context.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    /** The application context (the SDK keeps the one it was initialised with; here: the running application). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

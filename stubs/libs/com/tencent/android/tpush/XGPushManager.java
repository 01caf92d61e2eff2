// Stand-in for the push library: there is no push service here, so a registration fails through
// the callback, as it does when the service cannot be reached.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static final int ERROR_SERVICE_UNREACHABLE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, ERROR_SERVICE_UNREACHABLE, "push service unreachable");
    }
}

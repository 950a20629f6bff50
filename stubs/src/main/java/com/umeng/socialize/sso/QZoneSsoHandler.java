// Stand-in for the Umeng social SDK's QZoneSsoHandler: the sign-in handler for Qzone.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 7104;
    }
}

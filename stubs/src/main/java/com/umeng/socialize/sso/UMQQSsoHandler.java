// Stand-in for the Umeng social SDK's UMQQSsoHandler: the sign-in handler for QQ.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 7103;
    }
}

// Stand-in for the Umeng social SDK's SinaSsoHandler: the sign-in handler for Sina Weibo.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    public int getRequestCode() {
        return 7101;
    }
}

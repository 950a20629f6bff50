// Stand-in for the Umeng social SDK's TencentWBSsoHandler: the sign-in handler for Tencent Weibo.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
    @Override
    public int getRequestCode() {
        return 7102;
    }
}

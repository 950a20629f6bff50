// Stand-in for the Umeng social SDK's configuration (what UMSocialService.getConfig() returns):
// keeps the SSO handlers set on it or added through addToSocialSDK(), looked up again by request
// code in onActivityResult. One configuration is shared by every service, as the callers expect.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.get(i).getRequestCode() == handler.getRequestCode()) {
                handlers.set(i, handler);
                return;
            }
        }
        handlers.add(handler);
    }

    /** The handler registered for this request code, or null when the code is not an SSO one. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : handlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /** The stand-in shows no toasts of its own, so there is nothing to close. */
    public void closeToast() {
    }
}

// Stand-in for the Umeng social SDK's UMSsoHandler: the base of the per-platform sign-in
// handlers. It is registered with the shared configuration (addToSocialSDK, or
// getConfig().setSsoHandler) and found again there by its request code. The stand-in signs in
// without another app, so no activity result ever comes back for it and authorizeCallBack has
// nothing to do.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    /** The request code an activity result for this handler would carry (stand-in's own values). */
    public abstract int getRequestCode();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

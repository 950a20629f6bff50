// Stand-in for the Umeng social SDK's WXCallbackActivity: the base of the app's
// wxapi.WXEntryActivity, which WeChat would call back. Nothing calls back in the stand-in, so it
// is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}

/*
 * Inherits all behavior from WXCallbackActivity and adds nothing of its own.
 */
package cn.rentevo.xiangyo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

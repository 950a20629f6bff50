// Stand-in for the Umeng analytics SDK's AnalyticsConfig: takes the app key. Records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setAppkey(String appkey) {
    }
}

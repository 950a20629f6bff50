/*
 * Holds the SharedPreferences file name and the key strings for app settings such as Wi-Fi-only
 * download, first-launch and first-login flags, default picture size, auto-share and notification
 * switches.
 */
package cn.rentevo.xiangyo.utils;

/**
 * Changing any value here leaves data already saved under the old name or key behind, because
 * lookups then use the new string.
 */
public class SharedPreferencesKey {
    /**
     * SharedPreferences命名空间
     */
    public static final String SHAREDPREFERENCES = "SHAREDPREFERENCES";
    /**
     *仅在WIFI下下载
     */
    public static final String SHAREDPREFERENCES_ONLY_WIFI_DOWNLOAD = "IS_WIFI_DOWNLOAD";
    /**
     *启动页第一次加载
     */
    public static final String SHAREDPREFERENCES_FIRST_LOADING = "FIRST_LOADING";
    /**
     *图片显示默认大小
     */
    public static final String SHAREDPREFERENCES_PIC_DEF = "PIC_DEF";
    /**
     *记录用户是否是首次登陆
     */
    public static final String SHAREDPREFERENCES_USER_IS_FIRST_LOGIN = "IS_FIRST_LOGIN";

    /**
     * 自动分享
     */
    public final static String SHAREDPREFERENCES_AUTO_SHARE = "AUTO_SHARE";

    /**
     * 新粉丝通知
     */
    public final static String SHAREDPREFERENCES_FOLLOW = "FOLLOW";
    /**
     * 回复主题通知
     */
    public final static String SHAREDPREFERENCES_RECEIVE_NOTE = "RECEIVE_NOTE";
    /**
     * 收藏主题通知
     */
    public final static String SHAREDPREFERENCES_RECEIVE_LIKE = "RECEIVE_LIKE";
    /**
     * 新评论通知
     */
    public final static String SHAREDPREFERENCES_RECEIVE_COMMENT = "RECEIVE_COMMENT";
}

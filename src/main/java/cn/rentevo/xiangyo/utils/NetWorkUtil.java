/*
 * Reads the device's active connection through ConnectivityManager and the SIM through
 * TelephonyManager, and turns them into display strings or small int codes. getNetType and
 * getNetSubType each fetch the active NetworkInfo afresh. getNetTypeName and getNetRealName switch
 * on their results, first on connection type and then on mobile subtype. The two carrier checks
 * combine getOperatorName with getNetTypeName. Every method except checkNetworkType reads
 * resources or system services through UIManager.getInstance().getBaseContext(), while
 * checkNetworkType takes its own Context and inspects the preferred APN row and the network extra
 * info to detect wap access.
 */
package cn.rentevo.xiangyo.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.rentevo.xiangyo.R;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.common.UIManager;

/**
 *  @描述：   网络相关工具类  
 */
public class NetWorkUtil {
    /**
     * Log tag, used only by the messages in checkNetworkType.
     */
    private static final String TAG = "NetWorkUtil";

    /**
     * Groups the active connection into a coarse label: the no-network resource string when
     * nothing is active, "2G", "3G" or "4G" for mobile by subtype, "wifi" for Wi-Fi, and the
     * unknown resource string for any other connection type; isTelecom2G and isMobileOrUnicom2G
     * compare its result against NET2G.
     */
    public static String getNetTypeName() {
        // getNetType and getNetSubType are separate queries to ConnectivityManager, so the subtype
        // read below can belong to a different active network if connectivity changes between the
        // two calls.
        int connectionType = getNetType();
        switch (connectionType) {
            // Usable as a case label because TYPE_NET_WORK_NONET is a static final int, and -1
            // does not clash with TYPE_MOBILE or TYPE_WIFI.
            case TYPE_NET_WORK_NONET: {
                return UIManager.getInstance().getBaseContext().getResources().getString(R.string.appwidget_no_network);
            }
            case ConnectivityManager.TYPE_MOBILE:
                int typeSubName = getNetSubType();
                switch (typeSubName) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN: {
                        return NET2G;
                    }
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD: {
                        return NET3G;
                    }
                    case TelephonyManager.NETWORK_TYPE_LTE: {
                        return NET4G;
                    }
                    // Any mobile subtype not listed above, including NETWORK_TYPE_UNKNOWN and the
                    // -1 that getNetSubType returns when no network is active, is reported as no
                    // network rather than unknown.
                    default: {
                        return UIManager.getInstance().getBaseContext().getResources().getString(R.string.appwidget_no_network);
                    }
                }
            case ConnectivityManager.TYPE_WIFI: {
                return NETWIFI;
            }
            // Reached for connection types other than mobile and Wi-Fi, for example ethernet.
            default: {
                return UIManager.getInstance().getBaseContext().getResources().getString(R.string.unknow);
            }
        }
    }

    /**
     * 获取主要的网络类型
     *
     * @return 当前网络类型，无网络时返回-1
     */
    public static int getNetType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) UIManager.getInstance().getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no default network is active; it is mapped to TYPE_NET_WORK_NONET so
        // that callers can switch on a single int.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getType();
        } else {
            return TYPE_NET_WORK_NONET;
        }
    }

    /**
     * 获取网络类型子类型
     */
    public static int getNetSubType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) UIManager.getInstance().getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getSubtype();
        } else {
            // This -1 has no named constant here; in getNetTypeName and getNetRealName it matches
            // no subtype case and falls to the default branch, which yields the no-network string.
            return -1;
        }
    }

    /**
     * Maps the SIM operator code (MCC plus MNC as returned by getSimOperator) to one of the three
     * operator name constants by exact string match; any other code gives the unknown resource
     * string, which the two carrier checks below never treat as a match.
     */
    public static String getOperatorName() {
        // 取得系统的telephonyManager
        TelephonyManager phoneManager = (TelephonyManager) UIManager.getInstance().getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 取得sim卡信息，判断卡种
        String operatorName = phoneManager.getSimOperator();

        if (OPERATOR_MOBILE.equals(operatorName)) {
            operatorName = MOBILE;
        } else if (OPERATOR_UNICOM.equals(operatorName)) {
            operatorName = UNICOM;
        } else if (OPERATOR_TELECOM.equals(operatorName)) {
            operatorName = TELECOM;
        } else {
            operatorName = UIManager.getInstance().getBaseContext().getResources().getString(R.string.unknow);
        }
        return operatorName;
    }

    /**
     * Works like getNetTypeName, but for mobile connections it returns the radio technology name,
     * for example NETWORK_TYPE_HSPA gives "HSPA" and NETWORK_TYPE_LTE gives "LTE".
     */
    public static String getNetRealName() {
        int connectionType = getNetType();
        switch (connectionType) {
            case TYPE_NET_WORK_NONET: {
                return UIManager.getInstance().getBaseContext().getResources().getString(R.string.appwidget_no_network);
            }
            case ConnectivityManager.TYPE_MOBILE: {
                int typeSubName = getNetSubType();
                switch (typeSubName) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return NETWORK_TYPE_GPRS;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return NETWORK_TYPE_EDGE;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NETWORK_TYPE_UMTS;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return NETWORK_TYPE_CDMA;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return NETWORK_TYPE_EVDO_0;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return NETWORK_TYPE_EVDO_A;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return NETWORK_TYPE_1xRTT;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return NETWORK_TYPE_HSDPA;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return NETWORK_TYPE_HSUPA;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return NETWORK_TYPE_HSPA;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NETWORK_TYPE_IDEN;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return NETWORK_TYPE_EVDO_B;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NETWORK_TYPE_LTE;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return NETWORK_TYPE_EHRPD;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NETWORK_TYPE_HSPAP;
                    // An explicitly unknown subtype yields the unknown string, while any unlisted
                    // subtype, including -1 from getNetSubType, falls to the default below and
                    // reads as no network.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                        return UIManager.getInstance().getBaseContext().getResources().getString(R.string.unknow);
                    }
                    default: {
                        return UIManager.getInstance().getBaseContext().getResources().getString(R.string.appwidget_no_network);
                    }
                }
            }
            // Reached only through TYPE_WIFI, because every branch of the mobile case's inner
            // switch returns, so control never falls through into this case.
            case ConnectivityManager.TYPE_WIFI: {
                return NETWIFI;
            }
            default: {
                return UIManager.getInstance().getBaseContext().getResources().getString(R.string.unknow);
            }
        }
    }

    /**
     * True only when the SIM operator maps to TELECOM and the connection groups as 2G; both checks
     * query system services again on every call.
     */
    public static boolean isTelecom2G() {
        return TELECOM.equals(getOperatorName()) && NET2G.equals(getNetTypeName());
    }

    /**
     * getOperatorName may run twice because || evaluates the second comparison only when the first
     * fails; the 2G test runs only if one of the two operators matched.
     */
    public static boolean isMobileOrUnicom2G() {
        return (MOBILE.equals(getOperatorName()) || UNICOM.equals(getOperatorName()))
                && NET2G.equals(getNetTypeName());
    }

    /**
     * 中国移动运营商标识码
     */
    public static final String OPERATOR_MOBILE = "46000";

    /**
     * 中国联通运营商标识码
     */
    public static final String OPERATOR_UNICOM = "46001";

    /**
     * 中国电信运营商标识码
     */
    public static final String OPERATOR_TELECOM = "46003";

    /**
     * 网络状态：网络不可用
     */
    public static final int TYPE_NET_WORK_NONET = -1;
    /**
     * 网络状态：WIFI网络
     */
    public static final String NETWIFI = "wifi";

    /**
     * 网络状态：2G网络
     */
    public static final String NET2G = "2G";

    /**
     * 网络状态：3G网络
     */
    public static final String NET3G = "3G";

    /**
     * 网络状态：4G网络 LTE网络
     */
    public static final String NET4G = "4G";

    /**
     * 网络状态：网络不可用
     */
    public static final int TYPE_NET_WORK_DISABLED = 0;

    /**
     * 网络状态：移动联通wap网络
     */
    public static final int TYPE_CM_CU_WAP = 4;

    /**
     * 网络状态：电信wap网络
     */
    public static final int TYPE_CT_WAP = 5;

    /**
     * 网络状态：其他网络
     */
    public static final int TYPE_OTHER_NET = 6;

    
    /**
     * 电信CTWAP协议
     */
    public static final String CTWAP = "ctwap";

    /**
     * 移动CMWAP协议
     */
    public static final String CMWAP = "cmwap";
    /**
     * 联通3gwap协议
     */
    public static final String WAP_3G = "3gwap";
    
    /**
     * 联通uniwap协议
     */
    public static final String UNIWAP = "uniwap";
    

    /**
     * 电信CTWAP代理
     */
    public static final String TELECOM_IP = "10.0.0.200";
    /**
     * 移动联通wap代理
     */
    public static final String UNICOM_MOBILE_IP = "10.0.0.172";
    /**
     * 获取当前使用的APN接入点名称对象
     */
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Display names returned by getOperatorName; isTelecom2G and isMobileOrUnicom2G compare
     * against these exact strings, so changing one changes both the label and those checks.
     */
    public static final String MOBILE = "中国移动";
    public static final String TELECOM = "中国电信";
    public static final String UNICOM = "中国联通";

    /**
     * Labels returned by getNetRealName for the matching TelephonyManager subtypes; these fields
     * are not final, so reassigning one elsewhere changes that method's output.
     */
    public static String NETWORK_TYPE_GPRS = "GPRS";
    public static String NETWORK_TYPE_EDGE = "EDGE";
    public static String NETWORK_TYPE_UMTS = "UMTS";
    public static String NETWORK_TYPE_CDMA = "CDMA";
    public static String NETWORK_TYPE_EVDO_0 = "EVDO_0";
    public static String NETWORK_TYPE_EVDO_A = "EVDO_A";
    public static String NETWORK_TYPE_EVDO_B = "EVDO_B";
    public static String NETWORK_TYPE_1xRTT = "1xRTT";
    public static String NETWORK_TYPE_HSDPA = "HSDPA";
    public static String NETWORK_TYPE_HSUPA = "HSUPA";
    public static String NETWORK_TYPE_HSPA = "HSPA";
    public static String NETWORK_TYPE_IDEN = "IDEN";
    public static String NETWORK_TYPE_LTE = "LTE";
    public static String NETWORK_TYPE_EHRPD = "EHRPD";
    public static String NETWORK_TYPE_HSPAP = "HSPAP";

    /**
     * 检测当前网络类型
     */
    public static int checkNetworkType(Context mContext) {
        // Any exception from the connectivity service, the APN query or the cursor is caught and
        // printed, and the method then returns TYPE_OTHER_NET, like the non-wap cases.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfoActivity = connectivityManager.getActiveNetworkInfo();
            // A missing or unavailable network returns TYPE_OTHER_NET, the same code as Wi-Fi and
            // ordinary mobile data, so callers cannot tell no network from non-wap access with
            // this method.
            if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
                MyLogger.info(TAG, "=====================>无网络");
                return NetWorkUtil.TYPE_OTHER_NET;
            }
            int netType = mobNetInfoActivity.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                // 判断是否正在使用WIFI网络
                MyLogger.info(TAG, "=====================>wifi网络");
                return NetWorkUtil.TYPE_OTHER_NET;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // 根据APN接入点判断是否为wap网络
                Cursor c = mContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                // An empty cursor or one without a user column skips the APN check and falls
                // through to the extra-info check below.
                if (c != null) {
                    // The finally block closes the cursor on every exit from this block, including
                    // the early return of TYPE_CT_WAP.
                    try {
                        int userIndex = c.getColumnIndex("user");
                        // Only the first row of the preferred APN query is read; user stays null
                        // when there is no row or no user column, which skips the ctwap test.
                        String user = (c.moveToFirst() && userIndex >= 0) ? c.getString(userIndex) : null;
                        if (!TextUtils.isEmpty(user)) {
                            MyLogger.info(TAG, "=====================>代理：" + c.getString(c.getColumnIndex("proxy")));
                            // This is a prefix match, so any user value beginning with "ctwap"
                            // counts as telecom wap; non-empty users with other prefixes go on to
                            // the extra-info check.
                            if (user.startsWith(CTWAP)) {
                                // 电信wap网络
                                MyLogger.info(TAG, "=====================>电信wap网络");
                                return NetWorkUtil.TYPE_CT_WAP;
                            }
                        }
                    } finally {
                        c.close();
                    }
                }
                // The extra info is lower-cased so that, for example, "CMWAP" becomes "cmwap" and
                // returns TYPE_CM_CU_WAP, while a value such as "internet" matches none of the
                // three names and leads to TYPE_OTHER_NET.
                String netMode = mobNetInfoActivity.getExtraInfo();
                if (netMode != null) {
                    netMode = netMode.toLowerCase();
                    if (netMode.equals(CMWAP) || netMode.equals(WAP_3G) || netMode.equals(UNIWAP)) {
                        // 移动联通wap网络
                        MyLogger.info(TAG, "=====================>移动联通wap网络");
                        return NetWorkUtil.TYPE_CM_CU_WAP;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached for mobile connections that match neither wap test, for connection types other
        // than Wi-Fi and mobile, and after any caught exception.
        return NetWorkUtil.TYPE_OTHER_NET;
    }
}

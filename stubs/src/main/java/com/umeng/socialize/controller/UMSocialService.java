// Stand-in for the Umeng social SDK's UMSocialService (share and third-party sign-in), with no
// network:
// - Share (directShare, postShare, openShare): the listener gets onStart, then onComplete with
//   status 200 and the platform. openShare reports to the listeners given to registerListener,
//   for the platform of the first content set with setShareMedia (SINA when none was set);
//   unregisterListener takes one off.
// - Sign-in (doOauthVerify, getPlatformInfo, getFriends, showLoginDialog) succeeds only with the
//   account a run sets:
//     -Dstandin.sns.account=UID:NAME   (e.g. -Dstandin.sns.account=10001:旅行者)
//   doOauthVerify then gives a Bundle with "uid" and "openid" = UID; getPlatformInfo gives status
//   200 and a map: SINA {uid, screen_name}, QQ {openid, screen_name}, WEIXIN {openid, nickname},
//   with UID and NAME. Without the property doOauthVerify calls onError, getPlatformInfo and
//   getFriends give status 400 with null, showLoginDialog calls loginFailed(400).
//   getFriends (with the account set) lists the friends a run sets, none when unset:
//     -Dstandin.sns.friends=FID:NAME[,FID:NAME...]
//   deleteOauth always completes with 200.
// onStart is called on the caller's thread; the results arrive later on the main looper.
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
    /** System property with the signed-in account, "uid:name". */
    public static final String ACCOUNT_PROPERTY = "standin.sns.account";
    /** System property with the account's friends, "fid:name,fid:name". */
    public static final String FRIENDS_PROPERTY = "standin.sns.friends";

    private static final int STATUS_OK = 200;
    private static final int STATUS_FAILED = 400;

    private final SocializeEntity entity;
    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();
    private final List<SocializeListeners.SnsPostListener> postListeners = new ArrayList<SocializeListeners.SnsPostListener>();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public synchronized void setShareMedia(BaseShareContent content) {
        shareMedia.put(content.getTargetPlatform(), content);
    }

    public synchronized void registerListener(SocializeListeners.SnsPostListener listener) {
        if (!postListeners.contains(listener)) {
            postListeners.add(listener);
        }
    }

    public synchronized void unregisterListener(SocializeListeners.SnsPostListener listener) {
        postListeners.remove(listener);
    }

    public void openShare(Activity activity, boolean forceShowSso) {
        SHARE_MEDIA platform;
        List<SocializeListeners.SnsPostListener> listeners;
        synchronized (this) {
            platform = shareMedia.isEmpty() ? SHARE_MEDIA.SINA : shareMedia.keySet().iterator().next();
            listeners = new ArrayList<SocializeListeners.SnsPostListener>(postListeners);
        }
        for (SocializeListeners.SnsPostListener listener : listeners) {
            share(platform, listener);
        }
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    private void share(final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        post(new Runnable() {
            public void run() {
                listener.onComplete(platform, STATUS_OK, entity);
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        final String[] account = account();
        post(new Runnable() {
            public void run() {
                if (account == null) {
                    listener.onError(new SocializeException("no account set (" + ACCOUNT_PROPERTY + ")"), platform);
                } else {
                    Bundle value = new Bundle();
                    value.putString("uid", account[0]);
                    value.putString("openid", account[0]);
                    listener.onComplete(value, platform);
                }
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        final String[] account = account();
        post(new Runnable() {
            public void run() {
                if (account == null) {
                    listener.onComplete(STATUS_FAILED, null);
                    return;
                }
                Map<String, Object> info = new HashMap<String, Object>();
                if (platform == SHARE_MEDIA.WEIXIN) {
                    info.put("openid", account[0]);
                    info.put("nickname", account[1]);
                } else if (platform == SHARE_MEDIA.QQ) {
                    info.put("openid", account[0]);
                    info.put("screen_name", account[1]);
                } else {
                    info.put("uid", account[0]);
                    info.put("screen_name", account[1]);
                }
                listener.onComplete(STATUS_OK, info);
            }
        });
    }

    public void getFriends(Context context, final SocializeListeners.FetchFriendsListener listener, SHARE_MEDIA platform) {
        listener.onStart();
        final String[] account = account();
        post(new Runnable() {
            public void run() {
                if (account == null) {
                    listener.onComplete(STATUS_FAILED, null);
                    return;
                }
                List<UMFriend> friends = new ArrayList<UMFriend>();
                String value = System.getProperty(FRIENDS_PROPERTY, "").trim();
                for (String item : value.split(",")) {
                    String[] parts = split(item);
                    if (parts != null) {
                        friends.add(new UMFriend(parts[0], parts[1], null));
                    }
                }
                listener.onComplete(STATUS_OK, friends);
            }
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        post(new Runnable() {
            public void run() {
                listener.onComplete(STATUS_OK, entity);
            }
        });
    }

    public void showLoginDialog(Context context, final SocializeListeners.LoginListener listener) {
        final String[] account = account();
        post(new Runnable() {
            public void run() {
                if (account == null) {
                    listener.loginFailed(STATUS_FAILED);
                } else {
                    listener.loginSuccessed(SHARE_MEDIA.SINA, false);
                }
            }
        });
    }

    /** The account the run set, as {uid, name}, or null. */
    private static String[] account() {
        return split(System.getProperty(ACCOUNT_PROPERTY));
    }

    /** "id:name" as {id, name}; null when it is missing or either part is empty. */
    private static String[] split(String value) {
        if (value == null) {
            return null;
        }
        int colon = value.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String id = value.substring(0, colon).trim();
        String name = value.substring(colon + 1).trim();
        if (id.length() == 0 || name.length() == 0) {
            return null;
        }
        return new String[] { id, name };
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

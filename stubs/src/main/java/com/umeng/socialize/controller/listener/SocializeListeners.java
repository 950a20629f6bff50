// Stand-in for the Umeng social SDK's SocializeListeners: the callback interfaces the app
// implements for share, sign-in, profile, friends, sign-out and the login dialog.
package com.umeng.socialize.controller.listener;

import java.util.List;
import java.util.Map;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    public interface FetchFriendsListener {
        void onStart();

        void onComplete(int status, List<UMFriend> friends);
    }

    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }

    public interface LoginListener {
        void loginSuccessed(SHARE_MEDIA platform, boolean earlier);

        void loginFailed(int errCode);
    }
}

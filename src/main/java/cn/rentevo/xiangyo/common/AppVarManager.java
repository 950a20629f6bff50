/*
 * Holds app-wide session values in one lazily created instance: login info, mobile number, user
 * profile, cover photo, font size, app version, a Volley request queue and two flags. Screens read
 * and write them through plain getters and setters. Nothing here stores them anywhere, so they
 * last only as long as the process, and each field stays null, zero or false until it is set.
 */
package cn.rentevo.xiangyo.common;

import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.UserInfoByMobile;

import com.android.volley.RequestQueue;

public class AppVarManager {
	private static AppVarManager INSTANCE;
	/**
	 * Zero until setFontSize is called; no range is checked here.
	 */
	private int fontSize;
	private String appVersion;
	private String mobile;
	private LoginInfo loginInfo;
	private RequestQueue mRequestQueue;
	private boolean isLoadingImageShow;

	private String CoverPhoto;
	private UserInfoByMobile mUserInfoByMobile;
	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public UserInfoByMobile getmUserInfoByMobile() {
		return mUserInfoByMobile;
	}

	public void setmUserInfoByMobile(UserInfoByMobile mUserInfoByMobile) {
		this.mUserInfoByMobile = mUserInfoByMobile;
	}

	public String getCoverPhoto() {
		return CoverPhoto;
	}

	public void setCoverPhoto(String coverPhoto) {
		CoverPhoto = coverPhoto;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	private AppVarManager() {
	}

	/**
	 * synchronized makes threads that arrive together get the same instance; the accessors
	 * themselves take no lock.
	 */
	public static synchronized AppVarManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AppVarManager();
		}
		return INSTANCE;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public void setmRequestQueue(RequestQueue mRequestQueue) {
		this.mRequestQueue = mRequestQueue;
	}

	public boolean isLoadingImageShow() {
		return isLoadingImageShow;
	}

	public void setLoadingImageShow(boolean isLoadingImageShow) {
		this.isLoadingImageShow = isLoadingImageShow;
	}

}

/*
 * Turns server JSON responses into bean objects through one lazily created shared instance. Each
 * method throws code 5901 for null or empty input. It then reads an error indicator from a
 * JSONObject, throws with the server's text when that indicates failure, and otherwise maps the
 * whole original string with Gson. Malformed JSON found by the JSONObject parse becomes code 5920.
 */
package cn.rentevo.xiangyo.request;

import android.text.TextUtils;

import cn.rentevo.xiangyo.bean.CommonRspInfo;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.SearchInfoCountBean;
import cn.rentevo.xiangyo.bean.UploadNoteImgInfo;
import cn.rentevo.xiangyo.exception.OWNException;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnalytic {
	/** 类标签，用于打印log日志 **/
	public static final String TAG = "JsonAnalytic";

	private static JsonAnalytic jsonAnalytic = null;

	/**
	 * @return JsonAnalytic实例
	 */
	public static JsonAnalytic getInstance() {
		// Created on the first call; later calls return that same instance.
		if (jsonAnalytic == null) {
			jsonAnalytic = new JsonAnalytic();
		}
		return jsonAnalytic;
	}

	/**
	 * 解析创建游记返回
	 * 
	 * @param data
	 *            json数据
	 * @throws OWNException
	 *             异常
	 */
	public CommonRspInfo analyseCreateNote(String data) throws OWNException {
		if (TextUtils.isEmpty(data)) {
			throw new OWNException(5901);
		}
		try {
			JSONObject jsonObj = new JSONObject(data);
			// optBoolean gives false when Status is absent, so such a response is treated as a
			// failure. The thrown exception then carries Message and Code, which fall back to
			// their opt defaults.
			boolean Status = jsonObj.optBoolean("Status");
			int code = jsonObj.optInt("Code");
			String msg = jsonObj.optString("Message");
			if (!Status) {
				throw new OWNException(msg, code);
			}
			// Gson parses the raw string again rather than the JSONObject, so the bean's field
			// names must match the response keys.
			return (new Gson()).fromJson(data, CommonRspInfo.class);
		} catch (JSONException e) {
			// Only the JSONObject parse can reach this handler; Gson's own unchecked syntax error
			// passes up to the caller.
			throw new OWNException(5920);
		}
	}
	
	/**
	 * @param data json数据
	 * @return SearchInfoCountBean
	 * @throws OWNException
	 */
	public SearchInfoCountBean analyseSearchCount(String data) throws OWNException {
		if (TextUtils.isEmpty(data)) {
			throw new OWNException(5901);
		}
		try {
			JSONObject jsonObj = new JSONObject(data);
			String err = jsonObj.optString("err");
			// Any non-empty err value aborts with that text and the fixed code 5920. When err is
			// absent, parsing continues.
			if (!TextUtils.isEmpty(err)) {
				throw new OWNException(err,
						5920);
			}
			return (new Gson()).fromJson(data, SearchInfoCountBean.class);
		} catch (JSONException e) {
			throw new OWNException(5920);
		}
	}
	
	/**
	 * @param data json数据
	 * @return UploadNoteImgInfo
	 * @throws OWNException
	 */
	public UploadNoteImgInfo analyseUploadNoteImg(String data) throws OWNException {
		if (TextUtils.isEmpty(data)) {
			throw new OWNException(5901);
		}
		try {
			JSONObject jsonObj = new JSONObject(data);
			String err = jsonObj.optString("err");
			// Same rule as analyseSearchCount: a non-empty err aborts with code 5920.
			if (!TextUtils.isEmpty(err)) {
				throw new OWNException(err,
						5920);
			}
			return (new Gson()).fromJson(data, UploadNoteImgInfo.class);
		} catch (JSONException e) {
			throw new OWNException(5920);
		}
	}
	
	/**
	 * 多账号登录
	 * @param data json字符串
	 * @return LoginInfo
	 * @throws OWNException 异常
	 */
	public LoginInfo moreLogin(String data) throws OWNException {
		if (TextUtils.isEmpty(data)) {
			throw new OWNException(5901);
		}
		try {
			JSONObject jsonObj = new JSONObject(data);
			String err = jsonObj.optString("err");
			// Same rule as the other err checks: a non-empty err aborts with code 5920.
			if (!TextUtils.isEmpty(err)) {
				throw new OWNException(err,
						5920);
			}
			return (new Gson()).fromJson(data, LoginInfo.class);
		} catch (JSONException e) {
			throw new OWNException(5920);
		}
	}
}

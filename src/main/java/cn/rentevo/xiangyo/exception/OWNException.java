/*
 * An Exception that carries an int status code. Constructors given only a code build the message
 * from it: a few codes map to fixed texts and any other code to a generic text that includes the
 * code. The Context arguments are not used.
 */
package cn.rentevo.xiangyo.exception;

import android.content.Context;

/**
 * 应用自己的异常，带一个状态码：HTTP状态码，或者59xx的本地错误码
 */
public class OWNException extends Exception {

	private static final long serialVersionUID = 1L;

	private int statusCode;

	public OWNException(int statusCode) {
		super(getCodeMessage(statusCode));
		this.statusCode = statusCode;
	}

	public OWNException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public OWNException(Context context, int statusCode) {
		this(statusCode);
	}

	public OWNException(Context context, int statusCode, Throwable cause) {
		super(getCodeMessage(statusCode), cause);
		this.statusCode = statusCode;
	}

	/**
	 * Keeps the wrapped exception's message and code and sets it as the cause.
	 */
	public OWNException(OWNException e) {
		super(e.getMessage(), e);
		this.statusCode = e.getStatusCode();
	}

	public int getStatusCode() {
		return statusCode;
	}

	private static String getCodeMessage(int statusCode) {
		switch (statusCode) {
		case 5901:
			return "服务器没有返回数据";
		case 5920:
			return "数据解析失败";
		case 5921:
		case 5922:
		case 5923:
		case 5925:
		case 5926:
		case 5930:
		case 5931:
		case 5932:
			return "网络连接失败";
		default:
			// For example, 404 gives "请求失败(404)".
			return "请求失败(" + statusCode + ")";
		}
	}
}

/*
 * Common result of an API call, a status flag, an int code and a message, kept as plain fields;
 * the class does no checking of its own.
 */
package cn.rentevo.xiangyo.bean;

import java.io.Serializable;

/**
 * 接口的通用返回
 */
public class CommonRspInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean Status;
	private int Code;
	private String Message;

	public boolean isStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}

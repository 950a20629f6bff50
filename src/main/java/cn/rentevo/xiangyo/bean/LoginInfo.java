/*
 * Logged-in user data, read from the login reply and then stored as a row of table login_info
 * through ORMLite. Only fields marked with DatabaseField are saved, so Status and Message live
 * only in memory, and Pwd is marked persisted = false so it is not written.
 */
package cn.rentevo.xiangyo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 登录用户信息：由登录接口的json解析，保存在数据库中用于自动登录
 */
@DatabaseTable(tableName = "login_info")
public class LoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Assigned by the database on insert; no accessor exposes it.
	 */
	@DatabaseField(generatedId = true)
	private int _id;
	/**
	 * Without a DatabaseField annotation this and Message are left out of the table, so an object
	 * loaded from the database holds their defaults, false and null.
	 */
	private boolean Status;// 登录是否成功
	private String Message;// 提示信息
	@DatabaseField
	private String UserId;
	@DatabaseField
	private String NickName;// 昵称
	@DatabaseField
	private String Portrait;// 头像
	@DatabaseField
	private String Sex;// 性别
	@DatabaseField
	private String Signature;// 签名
	@DatabaseField
	private String Mobile;// 手机号
	/**
	 * persisted = false keeps the password out of the table, so a LoginInfo loaded from the
	 * database has a null Pwd.
	 */
	@DatabaseField(persisted = false)
	private String Pwd;// 密码，不存入数据库

	public boolean isStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getPortrait() {
		return Portrait;
	}

	public void setPortrait(String portrait) {
		Portrait = portrait;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}
}

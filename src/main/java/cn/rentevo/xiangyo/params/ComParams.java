/*
 * Shared constants: a share address, third-party app keys and broadcast action strings. It also
 * holds two public mutable static fields, isOpen and friends_total_size. Any code in the process
 * can change them, with no synchronisation.
 */
package cn.rentevo.xiangyo.params;

/**
 * 公用常量：广播Action、分享地址、第三方平台的key及少量全局状态
 */
public class ComParams {

	/** 游记分享地址，后接游记id */
	public static final String SHARE_URL = "http://www.share.example/travelnotes/";

	/** 第三方平台的key(占位) */
	public static final String WX_AppID = "wx_app_id";
	public static final String WX_AppKey = "wx_app_key";
	public static final String QQ_AppID = "qq_app_id";
	public static final String QQ_AppKey = "qq_app_key";

	/** 广播Action */
	public static final String LOGIN_SUCCESS = "cn.rentevo.xiangyo.action.LOGIN_SUCCESS";// 登录成功
	/**
	 * Every action shares the cn.rentevo.xiangyo.action. prefix. A sender and a receiver match
	 * only on the exact same string, so both sides should use these constants rather than
	 * literals.
	 */
	public static final String LOGIN_EXIT = "cn.rentevo.xiangyo.action.LOGIN_EXIT";// 退出登录
	public static final String AMEND_USERINFO = "cn.rentevo.xiangyo.action.AMEND_USERINFO";// 用户信息修改
	public static final String ADD_GUANZHU = "cn.rentevo.xiangyo.action.ADD_GUANZHU";// 关注
	public static final String LIKE_SUCCESS = "cn.rentevo.xiangyo.action.LIKE_SUCCESS";// 点赞、评论成功
	public static final String LIKE_CHANGE = "cn.rentevo.xiangyo.action.LIKE_CHANGE";// 收藏改变
	public static final String DYNAMIC_LIKE_CHANGE = "cn.rentevo.xiangyo.action.DYNAMIC_LIKE_CHANGE";// 动态点赞改变
	public static final String GET_MSG_NUM = "cn.rentevo.xiangyo.action.GET_MSG_NUM";// 获取消息条数
	public static final String REFRESH_MSG_INFO = "cn.rentevo.xiangyo.action.REFRESH_MSG_INFO";// 刷新消息
	public static final String SET_MSG_NULL = "cn.rentevo.xiangyo.action.SET_MSG_NULL";// 清空消息提示
	public static final String MY_TRAVELS_REFRESH = "cn.rentevo.xiangyo.action.MY_TRAVELS_REFRESH";// 我的游记刷新
	public static final String PAGECARD_MODIFY = "cn.rentevo.xiangyo.action.PAGECARD_MODIFY";// 页卡修改
	public static final String UPLOAD_NOTE_START = "cn.rentevo.xiangyo.action.UPLOAD_NOTE_START";// 开始上传页卡
	public static final String UPLOAD_NOTE_FINISH = "cn.rentevo.xiangyo.action.UPLOAD_NOTE_FINISH";// 页卡上传结束
	public static final String UPLOAD_NOTE_CHECK = "cn.rentevo.xiangyo.action.UPLOAD_NOTE_CHECK";// 检查草稿箱
	/**
	 * According to the comments, a download started with DOWNLOAD_NOTE_START ends with either
	 * DOWNLOAD_OVER or DOWNLOAD_ERR, so a receiver waiting for the end should register for both.
	 */
	public static final String DOWNLOAD_NOTE_START = "cn.rentevo.xiangyo.action.DOWNLOAD_NOTE_START";// 开始下载游记
	public static final String DOWNLOAD_OVER = "cn.rentevo.xiangyo.action.DOWNLOAD_OVER";// 游记下载完成
	public static final String DOWNLOAD_ERR = "cn.rentevo.xiangyo.action.DOWNLOAD_ERR";// 游记下载失败
	public static final String OFFLINE_NOTE_DELETE = "cn.rentevo.xiangyo.action.OFFLINE_NOTE_DELETE";// 离线游记删除

	/** 游记详情的侧滑菜单是否打开 */
	public static boolean isOpen = false;

	/** 创建游记时同行好友的人数 */
	public static int friends_total_size = 0;
}

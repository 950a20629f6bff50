/*
 * Holds fixed string keys and codes as public static final constants in comment-marked groups:
 * product and client type codes, extra keys, play types, platform codes, and a long run of request
 * and action names. No state is kept and nothing is computed; other code reads each literal by its
 * constant name. Several constants share one value. For example, "1" is OPTIONAL_VALUE_ONE,
 * PLAY_TYPE_VOD and PLAT_PC, so a string check cannot tell which one produced it. These are
 * compile-time constants, so classes using them keep copies of the values and only see a change
 * here once they are rebuilt.
 */
package cn.rentevo.xiangyo.params;

/**
 * Only static constants live here, so every member is reached through the class name; the implicit
 * public constructor still allows instances, though none is needed.
 */
public class KeyManager {
	public static final String PRODUCT_TYPE = "4";
	public static final String CLIENT_TYPE = "3";
	public static final String INTENT_TITLE = "title";

	/**
	 * The key is "maxLength" with a capital L, and readers and writers of the value must use that
	 * exact case.
	 */
	public static final String INTENT_MAXLENGTH = "maxLength";

	/**
	 * The value is the same as PLAY_TYPE_VOD and PLAT_PC, so a comparison against any one of the
	 * three also matches the others.
	 */
	public static final String OPTIONAL_VALUE_ONE = "1";// 用于有值域判断的参数值

	/**
	 * Play types are strings "1" to "3", not ints; compare incoming values with equals, because a
	 * string built at run time need not be the same object as these literals.
	 */
	public static final String PLAY_TYPE_VOD = "1";
	public static final String PLAY_TYPE_TVOY = "2";
	public static final String PLAY_TYPE_LIVE = "3";
	/**
	 * Any use of PLAY_TYPE_UNVAILD draws a deprecation warning; its value "5" leaves "4" without a
	 * play type here, and "4" is already taken by PRODUCT_TYPE and PCODE_VALUE_FOUR.
	 */
	@Deprecated
	public static final String PLAY_TYPE_UNVAILD = "5";// 废弃

	//对应于协议: startupLog,activateLog  -----开机-----激活日志  pcode参数
	public static final String PCODE_VALUE_FOUR = "4";
	public static final String PLAT_PC = "1";//pc端
	public static final String PLAT_MOBILE = "32";//手机端
	
	public static final String ACTIVITY = "activity";// 拼装访问地址的参数
	public static final String INDEX = "index";
	public static final String INTERACTIVE = "interactive";
	public static final String INTERNET = "internet";
	public static final String PROGRAM = "program";
	public static final String PLAY = "play";
	public static final String KEYWORD = "keyword";
	public static final String USER = "user";
	public static final String WEB_URL = "web_url";

	public static final String NOWPROGRAM = "nowProgram"; // 获取当前频道正在直播的节目
	public static final String INTEGRAL = "integral";
	public static final String SCORE = "score";
	public static final String ACTION = "action";// 获取最新的活动Id
	public static final String ACTIONSTATUS = "actionStatus";
	public static final String GETACTIVITYINFO = "getActivityInfo";// 根据活动ID获取头部视频信息（不带respmsg外层）
	public static final String GETACTIVITYVOTEINFO = "getActivityVoteInfo";// 根据活动ID获取参与人
	public static final String GETACTIVITYINTRODUCE = "getActivityIntroduce";// 根据活动ID获取活动介绍
	public static final String GETLIVEIDS = "getLiveIds";// 根据活动ID获取主播ID
	public static final String GETJSONPATH = "getJsonPath";// 根据活动ID获取排行数据路径
	public static final String CHECKIMSI = "checkIMSI";// 校验IMSI
	public static final String CHECKIMSID = "checkIMSID"; //验证维度

	public static final String HEART = "heart";// 心跳
	public static final String AUTH = "auth";// 鉴权

	public static final String GETINTEGRAL = "getIntegral";// 查询积分
	public static final String ADDINTEGRAL = "addIntegral";// 新增积分
	/**
	 * LOGIN ("login"), USERLOGIN ("userlogin") and SIGNUP ("signUp") are three different values,
	 * so putting one in place of another changes the key used.
	 */
	public static final String LOGIN = "login";
	public static final String USERLOGIN = "userlogin";// 用户登陆
	public static final String USERLOGINOUT = "userloginout";// 用户登出
	public static final String USERREGISTER = "userRegister";// 用户注册
	public static final String USERBIND = "userBind";// 用户绑定
	public static final String QUERYUSERINFO = "queryUserInfo";// 获取用户信息
	/**
	 * The value reads "getInfoByUID" while the constant name lacks the "I", so search by the
	 * constant name rather than by the value.
	 */
	public static final String GETNFOBYUID = "getInfoByUID";
	public static final String MODIFYUSERPWD = "modifyUserPwd";// 修改用户密码
	public static final String RESETUSERPWD = "resetUserPwd";// 重置用户密码
	public static final String AMSLIST = "amsList";// 获取websp基本信息列表
	public static final String CLIENTERRORLOG = "clientErrorLog";// 客户端错误日志
	public static final String UPDATEAPP = "updateApp";// 版本升级
	public static final String CREATETIME = "createtime";// 接口错误日志服务器生成时要用客户端的时间戳

	/**
	 * Unlike most keys here, these two values are spelled exactly like their upper-case constant
	 * names.
	 */
	public static final String ACTION_SHOW_DETAIL_FROM_NOTIFICATION = "ACTION_SHOW_DETAIL_FROM_NOTIFICATION";// 来自通知栏视频推送
	public static final String ACTION_NOTIFICATION = "ACTION_NOTIFICATION";// 来自通知栏自动升级通知

	public static final String UPDATE = "update";
	public static final String DOWN = "down";
	public static final String WRITELOG = "writelog";
	public static final String MSINFO = "mobileScheduleInfo";// playlist下节目单
	public static final String MPLAYINFO = "mobilePlayInfo";// 点播url接口
	public static final String MLPLAYINFO = "mobileLivePlayInfo";// 直播、电信转播url接口
	public static final String PINFO = "pinfo";// playedTime接口下记录
	public static final String GETHOTWORD = "getHotword";// 热词
	public static final String KEYWORDSEARCH = "keywordSearch";// 搜索关键字
	public static final String PROGRAMSEARCH = "programSearch";// 节目搜索
	public static final String DELPLAYLISTS = "delplaylists";// 订阅接口(订阅多个节目) playtype接口
	public static final String GETUSERSUBSCRIPTION = "getUserSubscription";// 获取用户订阅接口
	public static final String ISUBSCRIBE = "instantSubscribe";// 即时订阅
	public static final String UPDATEPLAYSORT = "updatePlaySort";// 历史点播排序接口
	public static final String TOSUBSCRIBE = "toSubscribe";// 预约订阅
	/**
	 * SUBSCRIBE ("Subscribe") and CANCELSUBSCRIBE ("subScribe") differ only in letter case, so an
	 * equalsIgnoreCase check would treat them as the same key.
	 */
	public static final String SUBSCRIBE = "Subscribe";
	public static final String CANCELSUBSCRIBE = "subScribe";// 即时取消订阅
	public static final String UNSUBSCRIBE = "unSubscribe";// 订阅取消
	public static final String SUBSCRIBECCG = "subscribeCCG"; // 订阅
	public static final String SENDREVLOG = "sendrevlog";// 发送影片完整统计
	public static final String ADDPLAYED_V2 = "addplayed_v2";// 添加历史点播
	public static final String DELPLAYED_V2 = "delplayed_v2";// 删除历史点播
	public static final String DELPLAYEDS = "delplayeds";// 修改接口
	public static final String FAVOURITELIST_V2 = "favouritelist_v2";// 获取收藏列表
	public static final String DELFAVOURITE_V2 = "delfavourite_v2";// 删除推荐节目
	public static final String ADDFAVOURITE_V2 = "addfavourite_v2";// 添加收藏
	public static final String DELFAVOURITES_V2 = "delfavourites_v2";// 多个删除
	/**
	 * The value is "playedlist_v3", which shares the "played" stem of ADDPLAYED_V2 and
	 * DELPLAYED_V2 rather than matching PLAYLIST ("playlist").
	 */
	public static final String PLAYLIST_V3 = "playedlist_v3";
	public static final String PLAYLIST = "playlist";
	public static final String ADDPLAYLIST = "addplaylist";
	public static final String DELPLAYLIST = "delplaylist";
	public static final String PLAYID = "playid";
	public static final String PLAYTYPE = "playtype";
	public static final String PLAYEDTIME_V2 = "playedTime_v2";
	public static final String PLAYVIDEOLOG = "playVideoLog";
	public static final String SCHEDULE = "schedule";
	public static final String PATH = "path";
	// 用户预定订阅
	public static final String GETUSERCOMMENT_V2 = "getUserComment_v2";// 获取用户预约列表
	public static final String GETCOMMENTLIST_V2 = "getCommentList_v2";// 根据节目单获取预约用户列表
	public static final String ADDCOMMENT_V2 = "addComment_v2";// 添加预约/取消预约
	public static final String SENDMESSAGE = "sendMessage";// 预约提醒
	public static final String ADDCOMMENT = "addComment";
	public static final String GETCOMMENTLIST = "getCommentList";
	public static final String GETSUBCOMMENT = "getSubComment";
	// 订阅统计信息
	public static final String GETUSERHISTORYIN = "getUserHistoryIn"; // 获取用户的历史订阅
	public static final String GETCIDSBYMBCONTENTID = "getCidsByMbcontentid";// 根据节目组获取频道id
	/**
	 * These three action values use snake_case ("play_video"), while most other keys in this class
	 * are camelCase.
	 */
	public static final String AUTH_ACTION_PLAY_VIDEO = "play_video";// 播放时鉴权
	public static final String AUTH_ACTION_COMMENT_PALY_VIDEO = "comment_play_video";// 点评时鉴权
	public static final String AUTH_ACTION_DOWNLOAD_VIDEO = "download_video";// 下载时鉴权

	/********************************** 华丽的分割线 ********************************/
	public static final String LIVEINFOS = "liveinfo"; // 开机广告内容：json
	public static final String LIVEINTERACTIVE = "liveInteractive";// 直播主页互动接口
	public static final String LIVEPROGRAMINFO = "liveProgramInfo";// 直播主页节目信息接口
	public static final String RELATEPROGRAM = "relatedProgram";// 相关节目信息
	public static final String LIKEPROGRAM = "likeProgram";
	public static final String GETINDEX = "getIndex";
	public static final String LOTTERY = "lottery";
	public static final String SENDHEART = "sendheart";
	// 用户投票
	public static final String USERVOTE = "userVote";
	// 支付类接口
	public static final String ALIPAYPAY = "alipayPay"; // 支付宝客户端接入
	// 会员相关接口
	public static final String REDUSERINFO = "redUserInfo";// 用户信息接口
	public static final String REDSTORE = "redStore";// 积分换漫币
	public static final String GETWIN = "getWin";// 查询中奖信息
	public static final String SIGNUP = "signUp";// 登陆
	public static final String COMMENT = "comment";// 信息提交接口
	// 直播点评 接口增加 start
	public static final String GETQUESTIONLIST = "getQuestionList";// 获取点评问题列表
	public static final String GETALLPRIZESET = "getAllPrizeSet";// 所有的奖品设置
	public static final String MODIFYNICKNAME = "modifyNickName";// 修改用户昵称
	public static final String SUBMITQUESTION = "submitQuestion";// 提交问题的答案信息
	// 直播点评 接口增加 end

	public static final String CLIENTLOGINBYTOKEN = "clientLoginByToken";// 客户端以token方式登录
	// 消息推送
	public static final String LOGFORPUSH = "logForPush";// 消息推送目前只是收到消息就会访问这个接口
	public static final String PUSHLOGCALLBACK = "pushLogCallback";// 消息推送sdk提供给我们的

	// playlist添加节目单
	public static final String SENDMSG = "sendMsg";// 节目单批量推送

	/**
	 * DOWN ("down"), DOWNLOAD ("download") and DOWNLOADINFO ("DownLoadInfo") are three separate
	 * values; only DOWNLOADINFO uses capitals.
	 */
	public static final String DOWNLOAD = "download";// 更新资源

	public static final String GETINFOS = "getInfos";// 广播列表
	public static final String TOP = "top";// 顶部广告条
	public static final String TOPDOWN = "topdown";// 顶部广告介绍
	public static final String GETLIST = "getList";// 节目列表

	// for ota
	public static final String DOWNLOADINFO = "DownLoadInfo";
	/**
	 * The value ends in "Params", plural, although the constant name ends in PARAM.
	 */
	public static final String UPLOAD_REQUEST_PARAM = "UploadRequestParams";
	/**
	 * The text "true", not a boolean. Boolean.parseBoolean(TRUE) gives true, but
	 * TRUE.equals(Boolean.TRUE) is false because the types differ.
	 */
	public static final String TRUE = "true";
	
	
	
}

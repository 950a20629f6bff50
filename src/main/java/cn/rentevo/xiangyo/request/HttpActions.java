/*
 * Wraps calls to a remote travel-notes API, one public method per endpoint, and returns whatever
 * the Http helper gives back as a String. Every request method follows the same steps: clear the
 * shared list field, add name-value pairs built from its arguments in a fixed order, then hand the
 * list and an endpoint URL to one Http method. The methods that call initGetUrl, initGetUrl_new
 * and the three-argument post declare no checked exception, while those using the other post
 * overloads declare OWNException. Because the one list is refilled by each call, an instance
 * serves one request at a time.
 */
package cn.rentevo.xiangyo.request;

import android.content.Context;
import android.text.TextUtils;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.TravelNoteParams;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.exception.OWNException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no per-request state besides the shared list, so a caller can build one instance from a
 * Context and reuse it for any sequence of calls. Requests that must not interleave should each
 * finish before the next one starts on the same instance.
 */
public class HttpActions {

	/**
	 * Tag passed to MyLogger.i by the two methods that log: create_module and editScheduTravels.
	 */
	public static final String TAG = "HttpActions";

	/**
	 * Set once in the constructor and used by every request method.
	 */
	private Http http;
	/**
	 * Parameter list reused by every request. Each method calls clear() before adding pairs, so
	 * pairs from an earlier call never reach a later request, and a method that adds nothing, such
	 * as uploadIcon, sends an empty list.
	 */
	private List<NameValuePair> list;

	/**
	 * Gets the Http helper from the given Context and creates the empty list. The Context is only
	 * used for that lookup and is not kept in a field here.
	 */
	public HttpActions(Context context) {
		this.http = Http.getInstance(context);
		list = new ArrayList<NameValuePair>();
	}

	/**
	 * Sends a single "path" pair against the site root rather than an api endpoint, through
	 * initGetUrl instead of initGetUrl_new.
	 */
	public String initPath(String path) {
		list.clear();

		list.add(new BasicNameValuePair("path", path));
		return http.initGetUrl("http://www.travelnotes.example", list);
	}

	/**
	 * 检测手机号是否注册
	 * 
	 * @param mobile
	 * @return
	 */
	public String isOffRegister(String mobile) {
		// Sends one "mobile" pair through initGetUrl. Six methods in this class use initGetUrl:
		// initPath, this one, sendSmsCode, UserRegister, UserLogin and resetPassword. Every other
		// GET-style call goes through initGetUrl_new.
		list.clear();

		list.add(new BasicNameValuePair("mobile", mobile));
		return http.initGetUrl("http://www.travelnotes.example/index.php/api/checkUser",
				list);
	}

	/**
	 * 创建行程
	 * 
	 * @param bean
	 * @return
	 * @throws OWNException
	 */
	public String createTravels(TravelNoteParams bean) throws OWNException {
		// Copies seven fields from the bean in the order userid, title, startdate, enddate,
		// touristcount, traveltype, users. Each getter result goes into the list exactly as
		// returned, with no trimming or checks here.
		list.clear();
		list.add(new BasicNameValuePair("userid", bean.getUserid()));
		list.add(new BasicNameValuePair("title", bean.getTitle()));
		list.add(new BasicNameValuePair("startdate", bean.getStartdate()));
		list.add(new BasicNameValuePair("enddate", bean.getEnddate()));
		list.add(new BasicNameValuePair("touristcount", bean.getTouristcount()));
		list.add(new BasicNameValuePair("traveltype", bean.getTraveltype()));
		list.add(new BasicNameValuePair("users", bean.getUsers()));
		// The first argument is null because this request carries no images. The two 5000
		// arguments match those of every other four- and five-argument post call in this class.
		// Any OWNException from post passes straight to the caller.
		return http.post(null,
				"http://www.travelnotes.example/index.php/api/create_travelnotes",
				list, 5000, 5000);
	}

	/**
	 * Registers a client id, with or without a user. TextUtils.isEmpty is true for both null and
	 * "", so a logged-out caller can pass either one.
	 */
	public String bindClientId(String clientid, String userid) {
		list.clear();
		list.add(new BasicNameValuePair("clientid", clientid));
		// Skipping the pair leaves "clientid" as the only parameter. For example, ("abc", "")
		// sends one pair, while ("abc", "7") sends clientid=abc and userid=7.
		if (!TextUtils.isEmpty(userid)) {
			list.add(new BasicNameValuePair("userid", userid));
		}
		return http.initGetUrl_new("http://www.travelnotes.example/index.php/api/bindClientId",
				list);
	}

	/**
	 * Unlike most methods, the parameter names here start with capitals (ModuleTypeId, Name, Lat,
	 * Lng, Address, UserId), copied exactly from the argument names. Lat and Lng arrive as strings
	 * and are passed on unparsed.
	 */
	public String create_module(String ModuleTypeId, String Name, String Lat,
			String Lng, String Address, String UserId) throws OWNException {
		list.clear();
		list.add(new BasicNameValuePair("ModuleTypeId", ModuleTypeId));
		list.add(new BasicNameValuePair("Name", Name));
		list.add(new BasicNameValuePair("Lat", Lat));
		list.add(new BasicNameValuePair("Lng", Lng));
		list.add(new BasicNameValuePair("Address", Address));
		list.add(new BasicNameValuePair("UserId", UserId));
		// Logs every pair as "name = value" through MyLogger before the post, in the same order
		// they were added.
		for (NameValuePair n : list) {
			MyLogger.i(TAG, n.getName() + " = " + n.getValue());
		}
		return http.post(null,
				"http://www.travelnotes.example/index.php/api/create_module", list,
				5000, 5000);
	}

	/**
	 * 编辑行程信息
	 * 
	 * @param bean
	 * @return
	 * @throws OWNException
	 */
	public String editTravels(TravelNoteParams bean) throws OWNException {
		// Builds the same seven pairs as createTravels. The note id does not go into the body; it
		// is appended to the URL path instead.
		list.clear();
		list.add(new BasicNameValuePair("userid", bean.getUserid()));
		list.add(new BasicNameValuePair("title", bean.getTitle()));
		list.add(new BasicNameValuePair("startdate", bean.getStartdate()));
		list.add(new BasicNameValuePair("enddate", bean.getEnddate()));
		list.add(new BasicNameValuePair("touristcount", bean.getTouristcount()));
		list.add(new BasicNameValuePair("traveltype", bean.getTraveltype()));
		list.add(new BasicNameValuePair("users", bean.getUsers()));
		// For a bean whose getTravelnotes_id() returns "12", the request goes to the
		// reset_travelnotes endpoint with "/12" at the end of the path, and the seven pairs form
		// the body.
		return http.post(
				null,
				"http://www.travelnotes.example/index.php/api/reset_travelnotes/"
						+ bean.getTravelnotes_id(), list, 5000,
				5000);
	}

	/**
	 * 上传头像
	 * 
	 * @param iamgePath
	 * @return
	 * @throws OWNException
	 */
	public String uploadIcon(String userid, String iamgePath)
			throws OWNException {
		// Clears the list and adds nothing, so the only data sent besides the URL is the image.
		// The user id goes into the URL path, just as the note id does in editTravels.
		list.clear();
		ImageItem item = new ImageItem();
		item.setImagePath(iamgePath);
		// Uses the three-argument post overload, which takes one ImageItem and no 5000 arguments.
		// The ImageItem is created here and holds only the given path.
		return http.post(item,
				"http://www.travelnotes.example/index.php/api/portrait_photo/" + userid,
				list);
	}

	/**
	 * 编辑或添加行程某一天的计划
	 * 
	 * @param bean
	 * @return
	 * @throws OWNException
	 */
	public String editScheduTravels(TravelNoteParams bean) throws OWNException {
		// Sends eleven pairs describing one day's plan entry: owner, note id, date, entry id, post
		// type, module type and id, description, authorize flag, and hour and minute. The same
		// method serves both adding and editing; which one the server does rests on the values
		// sent, such as scheduleitemid and posttype.
		list.clear();
		list.add(new BasicNameValuePair("userid", bean.getUserid()));
		list.add(new BasicNameValuePair("travelnotesid", bean
				.getTravelnotes_id()));
		list.add(new BasicNameValuePair("date", bean.getDate()));
		list.add(new BasicNameValuePair("scheduleitemid", bean
				.getScheduleitemid()));
		list.add(new BasicNameValuePair("posttype", bean.getPosttype()));
		list.add(new BasicNameValuePair("moduletypeid", bean.getModuletypeid()));
		list.add(new BasicNameValuePair("moduleid", bean.getModuleid()));
		list.add(new BasicNameValuePair("description", bean.getDescription()));
		list.add(new BasicNameValuePair("authorize", bean.getAuthorize()));

		// Hour and minute are sent as two separate string pairs, not as one time value.
		list.add(new BasicNameValuePair("hour", bean.getHour()));
		list.add(new BasicNameValuePair("minute", bean.getMinute()));
		// Logs how many images are attached. A null list is logged as 0 instead of throwing,
		// because of the null check inside the ternary.
		MyLogger.i(TAG, "getUploadImages = "
				+ (bean.getUploadImages() == null ? 0 : bean.getUploadImages()
						.size()));
		// The bean's image list, which may be null, is passed as post's first argument. That makes
		// this the only four- and five-argument post call here whose first argument is not null.
		return http
				.post(bean.getUploadImages(),
						"http://www.travelnotes.example/index.php/api/app_scheduleitem_edit",
						list, 5000, 5000);
	}

	/**
	 * 关注用户
	 * 
	 * @param userid
	 * @param follow_userid
	 * @return
	 */
	public String addAttention(String userid, String follow_userid) {
		// Follows a user: "userid" is the follower and "follow_userid" the one being followed. The
		// getCancleFollow method sends the same two names to undo this.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("follow_userid", follow_userid));
		return http.initGetUrl_new("http://www.travelnotes.example/index.php/api/setFollow",
				list);
	}

	/**
	 * 同意邀请参与连接行程
	 * 
	 * @param userid
	 * @param travelnotesid
	 * @return
	 */
	public String agreeInvite(String userid, String travelnotesid) {
		// Accepts an invitation to join a note, sending the same two pairs that refusingInvite
		// sends. Only the endpoint differs.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotesid", travelnotesid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/travelnotes_authority_accpet",
				list);
	}

	/**
	 * 拒绝参与行程邀请
	 * 
	 * @param userid
	 * @param travelnotesid
	 * @return
	 */
	public String refusingInvite(String userid, String travelnotesid) {
		// Identical pairs to agreeInvite. Picking the wrong one of the two methods cannot be
		// caught from the parameters alone.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotesid", travelnotesid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/travelnotes_authority_refuse",
				list);
	}

	/**
	 * 每日行程 点赞
	 * 
	 * @param scheduleitemid
	 * @param userid
	 * @param status
	 * @return
	 */
	public String addLike(String scheduleitemid, String userid, String status) {
		// The status string is forwarded unchanged. Whether it means like or unlike is decided by
		// the caller's value, since this method does not check it.
		list.clear();
		list.add(new BasicNameValuePair("scheduleitemid", scheduleitemid));
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("status", status));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/scheduleitem_good", list);
	}

	/**
	 * 取消关注
	 * 
	 * @param mineid
	 * @param userid
	 * @return
	 */
	public String getCancleFollow(String mineid, String userid) {
		// Maps the arguments onto the same names that addAttention uses. mineid is sent as
		// "userid" and userid as "follow_userid", so ("5", "9") sends userid=5 and
		// follow_userid=9.
		list.clear();
		list.add(new BasicNameValuePair("userid", mineid));
		list.add(new BasicNameValuePair("follow_userid", userid));
		return http.initGetUrl_new("http://www.travelnotes.example/index.php/api/cancelFollow",
				list);
	}

	/**
	 * 通过号码获取用户信息
	 * 
	 * @param mobile
	 * @return
	 */
	public String getUserInfoByMobile(String mobile) {
		// Looks up a user by phone number with one "mobile" pair through initGetUrl_new, while
		// isOffRegister checks the same kind of number through initGetUrl.
		list.clear();
		list.add(new BasicNameValuePair("mobile", mobile));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getUserInfoByMobile", list);
	}

	/**
	 * 获取各统计数据
	 * 
	 * @param userid
	 * @return
	 */
	public String getUserStatistics(String userid) {
		// Sends only the user id. The counts come back inside the returned string unparsed.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getUserStatistics", list);
	}

	/**
	 * Sends the profile owner as "userid" and the viewer as "my_userid", so the same profile can
	 * be requested on behalf of different viewers.
	 */
	public String getUserInfo(String userid, String my_userid) {
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("my_userid", my_userid));
		return http.initGetUrl_new("http://www.travelnotes.example/index.php/api/getUserInfo",
				list);
	}

	/**
	 * 发送短信
	 * 
	 * @param mobile
	 * @param verifycode
	 * @return
	 */
	public String sendSmsCode(String mobile, String verifycode, String type) {
		// All three arguments are forwarded as given. The "type" value is not checked here, so the
		// caller picks which kind of code is sent.
		list.clear();
		list.add(new BasicNameValuePair("mobile", mobile));
		list.add(new BasicNameValuePair("verifycode", verifycode));
		list.add(new BasicNameValuePair("type", type));
		return http.initGetUrl(
				"http://www.travelnotes.example/index.php/api/sendVerifyCode", list);
	}

	/**
	 * Sends the proposed name under the lower-case key "username". The argument itself is named
	 * userName.
	 */
	public String userNameCheck(String userName) {
		list.clear();
		list.add(new BasicNameValuePair("username", userName));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/checkUserName", list);
	}

	/**
	 * 注册
	 * 
	 * @param mobile
	 * @param pwdMd5
	 * @param nickname
	 * @param inviteCode
	 * @return
	 */
	public String UserRegister(String mobile, String pwdMd5, String nickname,
			String inviteCode) {
		// Builds the registration request. The password goes under "password" exactly as passed
		// in; this method does no hashing of its own.
		list.clear();
		list.add(new BasicNameValuePair("mobile", mobile));
		list.add(new BasicNameValuePair("password", pwdMd5));
		list.add(new BasicNameValuePair("nickname", nickname));
		// The invite pair is added only when inviteCode is neither null nor empty, so a blank code
		// leaves the request with four pairs instead of five.
		if (!TextUtils.isEmpty(inviteCode))
			list.add(new BasicNameValuePair("invite", inviteCode));
		// A constant "from" value of "A" is always added last, whatever the arguments are.
		list.add(new BasicNameValuePair("from", "A"));
		return http.initGetUrl("http://www.travelnotes.example/index.php/api/regist",
				list);
	}

	/**
	 * 用户登录
	 * 
	 * @param mobile
	 * @param pwdMd5
	 * @return
	 */
	public String UserLogin(String mobile, String pwdMd5) {
		// Sends the phone number and password pair through initGetUrl. The result string is
		// returned unparsed for the caller to decode.
		list.clear();
		list.add(new BasicNameValuePair("mobile", mobile));
		list.add(new BasicNameValuePair("password", pwdMd5));
		return http.initGetUrl("http://www.travelnotes.example/index.php/api/getUser",
				list);
	}

	/**
	 * 获取我个人中心的相册列表
	 * 
	 * @return
	 */
	public String getMyCenterPhotos(String userid, String page, String size) {
		// Sends user, page and size to the getUserAlbums endpoint. getMineCenterPhotos sends the
		// same three pairs to the same endpoint, so the two methods currently build identical
		// requests.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getUserAlbums", list);
	}

	/**
	 * 访客中心获取相册列表
	 * 
	 * @return
	 */
	public String getMineCenterPhotos(String userid, String page, String size) {
		// Same endpoint and pairs as getMyCenterPhotos. Whether the result shows the owner's or a
		// visitor's view is not decided by anything in this method.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getUserAlbums", list);
	}

	/**
	 * 获取我个人中心的行程列表
	 * 
	 * @return
	 */
	public String getMyCenterTravels(String userid, String page, String size) {
		// Page and size are strings passed through unchanged, so paging values such as "1" and
		// "10" must already be formatted by the caller.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getUserTravelnotes", list);

	}

	/**
	 * 获取行程详情
	 * 
	 * @param userid
	 * @param travelnotesid
	 * @return
	 */

	public String getTravelsDetails(String userid, String travelnotesid) {
		// Sends user and note id to getTravelNotesInfo. getTravelNotesInfo below hits the same
		// endpoint but adds a fixed "type" of "0".
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotesid", travelnotesid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getTravelNotesInfo", list);
	}

	/**
	 * 获取个人中心我关注的人列表
	 * 
	 * @param userid
	 * @param page
	 * @param size
	 * @return
	 */

	public String getMyFollowList(String mineid, String userid, String page,
			String size) {
		// Sends both the viewer ("mineid") and the list owner ("userid") along with page and size,
		// so one method serves your own follow list and another user's.
		list.clear();
		list.add(new BasicNameValuePair("mineid", mineid));
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getFollow", list);
	}

	/**
	 * 我的粉丝 搜索
	 * 
	 * @param mineid
	 * @param userid
	 * @param keyword
	 * @param page
	 * @param size
	 * @return
	 */
	public String searchFans(String mineid, String userid, String keyword,
			String page, String size) {
		// Searches followers by keyword. It uses the same five pair names as searchFollow and
		// differs only in the endpoint.
		list.clear();
		list.add(new BasicNameValuePair("mineid", mineid));
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("keyword", keyword));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getFansByKeywords", list);
	}

	/**
	 * 我的关注，搜索
	 * 
	 * @param mineid
	 * @param userid
	 * @param keyword
	 * @param page
	 * @param size
	 * @return
	 */
	public String searchFollow(String mineid, String userid, String keyword,
			String page, String size) {
		// Keyword search over followed users. The pair order is mineid, userid, keyword, page,
		// size, the same as in searchFans.
		list.clear();
		list.add(new BasicNameValuePair("mineid", mineid));
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("keyword", keyword));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getFollowByKeywords", list);
	}

	/**
	 * 获取个人中心我的粉丝列表
	 * 
	 * @param userid
	 * @param page
	 * @param size
	 * @return
	 */

	public String getMyFansList(String mineid, String userid, String page,
			String size) {
		// Same four pairs as getMyFollowList but sent to the fans endpoint.
		list.clear();
		list.add(new BasicNameValuePair("mineid", mineid));
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getFans", list);
	}

	/**
	 * 获取个人中心好友推荐列表
	 * 
	 * @param userid
	 * @param page
	 * @param size
	 * @return
	 */

	public String getRecommenderUser(String userid, String page, String size) {
		// Sends only the user id and paging. The recommendation logic is decided by the server.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getRecommenderUser", list);
	}

	/**
	 * Sends the user id to the getMessageTip endpoint. The returned string carries whatever counts
	 * the server reports.
	 */
	public String getMessageCount(String userid) {
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getMessageTip", list);
	}

	/**
	 * 获取站内信
	 * 
	 * @param userid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getMessageList(String userid, String page, String size) {
		// Pages through site messages with user, page and size.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getAppMessageList", list);
	}

	/**
	 * 获取我的邀请列表
	 * 
	 * @param userid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getInvitationList(String userid, String page, String size) {
		// Same three pairs as getMessageList and getNotificationList; only the endpoint changes.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/getAppInvitationList",
						list);
	}

	/**
	 * 获取 通知列表
	 * 
	 * @param userid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getNotificationList(String userid, String page, String size) {
		// Notification paging, with the same parameter layout as the two list methods above.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getAppNoticeList", list);
	}

	/**
	 * 获取单个个人中心我的相册列表
	 * 
	 * @return
	 */
	public String getMyCenterPhotosList(String albumid, String page, String size) {
		// Keyed by album id rather than user id, so this pages the photos inside one album.
		list.clear();
		list.add(new BasicNameValuePair("albumid", albumid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/getAlbumPhotos",
						list);
	}

	/**
	 * 获取单个访客中心我的相册列表
	 * 
	 * @return
	 */
	public String getMineCenterPhotosList(String albumid, String page,
			String size) {
		// Same three pairs as getMyCenterPhotosList but sent to the getMineAlbumPhotos endpoint.
		list.clear();
		list.add(new BasicNameValuePair("albumid", albumid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getMineAlbumPhotos", list);
	}

	/**
	 * 获取行程相关的所有图片
	 * 
	 * @param travelnotesid
	 * @return
	 */
	public String getTravelSumPhotosList(String travelnotesid) {
		// Sends a single note id. The method has no page or size arguments, so the request carries
		// no paging pairs.
		list.clear();
		list.add(new BasicNameValuePair("travelnotesid", travelnotesid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getScheduleitemImages",
				list);
	}

	/**
	 * 设置行程封面
	 * 
	 * @param travelnotes_id
	 * @param scheduleitem_images_id
	 * @return
	 */
	public String setBackgroundImage(String travelnotes_id,
			String scheduleitem_images_id) {
		// Sends the note id and the chosen image's id under underscore-style names. Both must
		// refer to existing server records; nothing is checked here.
		list.clear();
		list.add(new BasicNameValuePair("travelnotes_id", travelnotes_id));
		list.add(new BasicNameValuePair("scheduleitem_images_id",
				scheduleitem_images_id));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/set_travelnotes_cover",
				list);
	}

	/**
	 * 重置密码
	 * 
	 * @param mobile
	 * @param pwdencode
	 * @return
	 */
	public String resetPassword(String mobile, String pwdencode) {
		// Sends phone and password through initGetUrl, the same pair names that UserLogin uses.
		list.clear();
		list.add(new BasicNameValuePair("mobile", mobile));
		list.add(new BasicNameValuePair("password", pwdencode));
		return http.initGetUrl(
				"http://www.travelnotes.example/index.php/api/resetPassword", list);
	}

	/**
	 * 获取省份/国家列表
	 * 
	 * @return
	 */
	public String getProvinces(String type) {
		// Forwards the caller's type and always appends "int" with value "1".
		list.clear();
		list.add(new BasicNameValuePair("type", type));
		// This fixed pair is sent on every call regardless of type.
		list.add(new BasicNameValuePair("int", "1"));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getProvinces", list);
	}

	/**
	 * 获取省份下所有城市的景点列表
	 * 
	 * @param provinceid
	 * @param cityid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getProvinceScenery(String provinceid, String cityid,
			String page, String size) {
		// Scenic spots for a province, optionally narrowed by city. Both ids are sent even when
		// the caller passes an empty city.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getScenicList", list);
	}

	/**
	 * Images for one module. The module is picked by the pair moduletypeid plus moduleid, together
	 * with the requesting user and paging.
	 */
	public String getModuleImageList(String userid, String moduletypeid,
			String moduleid, String page, String size) {
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("moduletypeid", moduletypeid));
		list.add(new BasicNameValuePair("moduleid", moduleid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getModuleImageList", list);
	}

	/**
	 * 获取地区动态信息列表
	 * 
	 * @param userid
	 * @param provinceid
	 * @param cityid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getProvincesDynamically(String userid, String provinceid,
			String cityid, String moduletypeid, String moduleid, String order,
			String page, String size) {
		// Sends eight pairs, from userid to size, with "order" between the module ids and the
		// paging values. Every filter is sent even if empty, so the server sees a fixed set of
		// names each time.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("moduletypeid", moduletypeid));
		list.add(new BasicNameValuePair("moduleid", moduleid));
		list.add(new BasicNameValuePair("order", order));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getDynamicList", list);
	}

	/**
	 * 获取省份/城市的行程列表
	 * 
	 * @param provinceid
	 * @param cityid
	 * @param size
	 * @param page
	 * @return
	 */
	public String getProvincesTravels(String provinceid, String cityid,
			String amusementid, String scenicid, String foodid, String hotelid,
			String shoppingid, String order, String page, String size) {
		// Ten pairs: region, five category ids (amusement, scenic, food, hotel, shopping), order,
		// page and size. getTravelsNum sends the first seven of these without order or paging.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("amusementid", amusementid));
		list.add(new BasicNameValuePair("scenicid", scenicid));
		list.add(new BasicNameValuePair("foodid", foodid));
		list.add(new BasicNameValuePair("hotelid", hotelid));
		list.add(new BasicNameValuePair("shoppingid", shoppingid));
		list.add(new BasicNameValuePair("order", order));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getTravelNotesList", list);
	}

	/**
	 * 获取省/城市相关行程的总数
	 * 
	 * @param provinceid
	 * @param cityid
	 * @param amusementid
	 * @param scenicid
	 * @param foodid
	 * @param hotelid
	 * @param shoppingid
	 * @return
	 */
	public String getTravelsNum(String provinceid, String cityid,
			String amusementid, String scenicid, String foodid, String hotelid,
			String shoppingid) {
		// Same seven filter pairs, in the same order, as the head of getProvincesTravels, so the
		// count can match a list request built from the same values.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("amusementid", amusementid));
		list.add(new BasicNameValuePair("scenicid", scenicid));
		list.add(new BasicNameValuePair("foodid", foodid));
		list.add(new BasicNameValuePair("hotelid", hotelid));
		list.add(new BasicNameValuePair("shoppingid", shoppingid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getTravelNotesCount", list);
	}

	/**
	 * 获取省/城市相地区动态相关的总数
	 * 
	 * @param provinceid
	 * @param cityid
	 * @param moduletypeid
	 * @param moduleid
	 * @return
	 */
	public String getDTsNum(String provinceid, String cityid,
			String moduletypeid, String moduleid) {
		// The count counterpart of getProvincesDynamically. It takes the region and module ids but
		// not userid, order or paging.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("moduletypeid", moduletypeid));
		list.add(new BasicNameValuePair("moduleid", moduleid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getDynamicCount", list);
	}

	/**
	 * 获取地点图片的总数
	 * 
	 * @param moduletypeid
	 * @param moduleid
	 * @return
	 */
	public String getPicNum(String moduletypeid, String moduleid) {
		// Counts images for one module using the same two ids as getModuleImageList.
		list.clear();
		list.add(new BasicNameValuePair("moduletypeid", moduletypeid));
		list.add(new BasicNameValuePair("moduleid", moduleid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getModuleImageCount", list);
	}

	/**
	 * 获取省份/城市景点的总数
	 * 
	 * @param provinceid
	 * @param cityid
	 * @return
	 */
	public String getSCNum(String provinceid, String cityid) {
		// Scenic-spot count for a region, using the same two ids as getProvinceScenery.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getScenicCount", list);
	}

	/**
	 * 获取省份/城市住的总数
	 * 
	 * @param provinceid
	 * @param cityid
	 * @return
	 */
	public String getHotelNum(String provinceid, String cityid) {
		// Hotel count for a region; getFoodNum has the same shape and a different endpoint.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getHotelCount", list);
	}

	/**
	 * 获取当前行程的权限成员
	 * 
	 * @param travelnotes_id
	 * @return
	 */
	public String getNoteFriend(String travelnotes_id) {
		// Sends the note id under "travelnotes_id" with an underscore, while several other note
		// methods use "travelnotesid".
		list.clear();
		list.add(new BasicNameValuePair("travelnotes_id", travelnotes_id));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/get_travelnotes_authority",
						list);
	}

	/**
	 * 获取省份/城市的食的总数
	 * 
	 * @param provinceid
	 * @param cityid
	 * @return
	 */
	public String getFoodNum(String provinceid, String cityid) {
		// Food count for a region, paired with getCityCate, which lists the same items.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getFoodCount", list);
	}

	/**
	 * 获取离线收藏列表
	 * 
	 * @param userid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getOffLineCollect(String userid, String page, String size) {
		// Pages through the user's saved notes.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/collect_list", list);
	}

	/**
	 * 删除 离线收藏
	 * 
	 * @param userid
	 * @param travelnotesid
	 * @return
	 */
	public String deleteOffLineCollect(String userid, String travelnotesid) {
		// Removes one saved note by user and note id.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotesid", travelnotesid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/delete_collect", list);
	}

	/**
	 * 获取省份详情页
	 * 
	 * @param provinceid
	 * @param userid
	 * @return
	 */
	public String getProvinceDetails(String provinceid, String userid) {
		// Province details for a given viewer; the user id is sent second.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("userid", userid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getProvinceInfo", list);
	}

	/**
	 * 城市详情页
	 * 
	 * @param cityid
	 * @param userid
	 * @return
	 */
	public String getProvinceCityDetails(String cityid, String userid) {
		// City version of getProvinceDetails, keyed by "cityid" instead of "provinceid".
		list.clear();
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("userid", userid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getCityInfo", list);
	}

	/**
	 * 形成想计划
	 * 
	 * @param userid
	 * @param provinceid
	 * @param cityid
	 * @param amusementid
	 * @param scenicid
	 * @param foodid
	 * @param hotelid
	 * @param shoppingid
	 * @return
	 */
	public String setWantGo(String userid, String provinceid, String cityid,
			String amusementid, String scenicid, String foodid, String hotelid,
			String shoppingid) {
		// Marks a place as wanted by sending the user, the region and the five category ids.
		// setVisited, cancelVisited and cancelWantGo send these same eight names in the same
		// order; only the endpoint differs.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("amusementid", amusementid));
		list.add(new BasicNameValuePair("scenicid", scenicid));
		list.add(new BasicNameValuePair("foodid", foodid));
		list.add(new BasicNameValuePair("hotelid", hotelid));
		list.add(new BasicNameValuePair("shoppingid", shoppingid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/addWant", list);
	}

	/**
	 * 取消计划
	 * 
	 * @param userid
	 * @param provinceid
	 * @param cityid
	 * @param amusementid
	 * @param scenicid
	 * @param foodid
	 * @param hotelid
	 * @param shoppingid
	 * @return
	 */

	public String cancelWantGo(String userid, String provinceid, String cityid,
			String amusementid, String scenicid, String foodid, String hotelid,
			String shoppingid) {
		// The undo of setWantGo. The request must carry the same ids the place was marked with,
		// since nothing else identifies the entry.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("amusementid", amusementid));
		list.add(new BasicNameValuePair("scenicid", scenicid));
		list.add(new BasicNameValuePair("foodid", foodid));
		list.add(new BasicNameValuePair("hotelid", hotelid));
		list.add(new BasicNameValuePair("shoppingid", shoppingid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/cancelWant", list);
	}

	/**
	 * 取消已到达
	 * 
	 * @param userid
	 * @param provinceid
	 * @param cityid
	 * @param amusementid
	 * @param scenicid
	 * @param foodid
	 * @param hotelid
	 * @param shoppingid
	 * @return
	 */
	public String cancelVisited(String userid, String provinceid,
			String cityid, String amusementid, String scenicid, String foodid,
			String hotelid, String shoppingid) {
		// The undo of setVisited, with the same eight pairs.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("amusementid", amusementid));
		list.add(new BasicNameValuePair("scenicid", scenicid));
		list.add(new BasicNameValuePair("foodid", foodid));
		list.add(new BasicNameValuePair("hotelid", hotelid));
		list.add(new BasicNameValuePair("shoppingid", shoppingid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/cancelBeen", list);
	}

	/**
	 * 添加表示到达
	 * 
	 * @param userid
	 * @param provinceid
	 * @param cityid
	 * @param amusementid
	 * @param scenicid
	 * @param foodid
	 * @param hotelid
	 * @param shoppingid
	 * @return
	 */
	public String setVisited(String userid, String provinceid, String cityid,
			String amusementid, String scenicid, String foodid, String hotelid,
			String shoppingid) {
		// Marks a place as visited. The layout matches setWantGo, so a caller can build both from
		// one set of ids.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("amusementid", amusementid));
		list.add(new BasicNameValuePair("scenicid", scenicid));
		list.add(new BasicNameValuePair("foodid", foodid));
		list.add(new BasicNameValuePair("hotelid", hotelid));
		list.add(new BasicNameValuePair("shoppingid", shoppingid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/addBeen", list);
	}

	/**
	 * 获取省份下的城市
	 * 
	 * @param provinceid
	 * @return
	 */
	public String getProvincesCity(String provinceid) {
		// Cities under one province; the request has no paging pairs.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getCities", list);
	}

	/**
	 * 获取 美食
	 * 
	 * @param cityid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getCityCate(String provinceid, String cityid, String page,
			String size) {
		// Food list for a region with paging. The provinceid is sent although only cityid is
		// described in the comment above.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getFoodList", list);
	}

	/**
	 * 美食，周边美食
	 * 
	 * @param id
	 * @param page
	 * @param size
	 * @return
	 */
	public String getCateNearbyCate(String id, String page, String size) {
		// Nearby food for a food item. The item goes under the generic name "id", as in the three
		// nearby methods that follow.
		list.clear();
		list.add(new BasicNameValuePair("id", id));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getRoundFoodFromFoodId",
				list);
	}

	/**
	 * 景点，周边美食
	 * 
	 * @param id
	 * @param page
	 * @param size
	 * @return
	 */

	public String getSceneryNearbyCate(String id, String page, String size) {
		// Nearby food for a scenic spot, with the same pairs as getCateNearbyCate and a different
		// endpoint.
		list.clear();
		list.add(new BasicNameValuePair("id", id));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getRoundFoodFromScenicId",
				list);
	}

	/**
	 * 景点，周边住宿
	 * 
	 * @param id
	 * @param page
	 * @param size
	 * @return
	 */

	public String getSceneryNearbyGrogshop(String id, String page, String size) {
		// Nearby hotels for a scenic spot.
		list.clear();
		list.add(new BasicNameValuePair("id", id));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/getRoundHotelFromScenicId",
						list);
	}

	/**
	 * 住宿，周边住宿
	 * 
	 * @param id
	 * @param page
	 * @param size
	 * @return
	 */

	public String getGrogshopNearbyGrogshop(String id, String page, String size) {
		// Nearby hotels for a hotel; here "id" is a hotel id.
		list.clear();
		list.add(new BasicNameValuePair("id", id));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getRoundHotelFromHotelId",
				list);
	}

	/**
	 * 获取 州住宿 列表
	 * 
	 * @param cityid
	 * @param page
	 * @param size
	 * @return
	 */

	public String getCityGrogshop(String provinceid, String cityid,
			String page, String size) {
		// Hotel list for a region, with the same layout as getCityCate.
		list.clear();
		list.add(new BasicNameValuePair("provinceid", provinceid));
		list.add(new BasicNameValuePair("cityid", cityid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getHotelList", list);
	}

	/**
	 * 关键字查询
	 * 
	 * @param userid
	 * @param keyword
	 * @param page
	 * @param size
	 * @return
	 */

	public String getSearchInfo(String userid, String keyword, String page,
			String size) {
		// Keyword search across content for a user, with paging.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("keyword", keyword));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getKeywordSearchList",
				list);
	}

	/**
	 * The count for a keyword search. It is sent through post under "keyword", and the argument is
	 * named keyname. It declares OWNException, which getSearchInfo does not.
	 */
	public String getSearchInfoCount(String keyname) throws OWNException {
		list.clear();
		list.add(new BasicNameValuePair("keyword", keyname));
		return http.post(null,
				"http://www.travelnotes.example/index.php/api/getKeywordSearchCount",
				list, 5000, 5000);
	}

	/**
	 * 查看单个每日行程（动态）
	 * 
	 * @param scheduleitemid
	 * @param userid
	 * @return
	 */
	public String getPageCard(String scheduleitemid, String userid) {
		// Fetches one day entry for a given viewer.
		list.clear();
		list.add(new BasicNameValuePair("scheduleitemid", scheduleitemid));
		list.add(new BasicNameValuePair("userid", userid));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/get_scheduleitem",
						list);
	}

	/**
	 * 查看动态评论（废弃）
	 * 
	 * @param scheduleitemid
	 * @param page
	 * @param size
	 * @return
	 */
	@Deprecated
	public String getPageCardReply(String scheduleitemid, String page,
			String size) {
		// Still builds a request. Marking it deprecated only makes the compiler warn callers; it
		// does not disable the method.
		list.clear();
		list.add(new BasicNameValuePair("scheduleitemid", scheduleitemid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getDynamicReply", list);
	}

	/**
	 * 查看每日行程评论
	 * 
	 * @param scheduleitemid
	 * @param page
	 * @param size
	 * @return
	 */
	public String getTravelsPageCardReply(String scheduleitemid, String page,
			String size) {
		// Comments for a day entry with paging, with the same pairs as getPageCardReply and a
		// different endpoint.
		list.clear();
		list.add(new BasicNameValuePair("scheduleitemid", scheduleitemid));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/get_scheduleitem_reply",
						list);
	}

	/**
	 * 
	 * 地区动态添加评论
	 * 
	 * @param userid
	 * @param travelnotesid
	 * @param scheduleitemid
	 * @param travelnotesreplyid
	 * @param content
	 * @return
	 * @throws OWNException
	 */

	public String pageCardReply(String userid, String travelnotesid,
			String scheduleitemid, String travelnotesreplyid, String content)
			throws OWNException {
		// Posts a comment with five pairs. "travelnotesreplyid" is sent even when the caller
		// passes no parent reply, so the caller decides its value.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotesid", travelnotesid));
		list.add(new BasicNameValuePair("scheduleitemid", scheduleitemid));
		list.add(new BasicNameValuePair("travelnotesreplyid", travelnotesreplyid));
		list.add(new BasicNameValuePair("content", content));
		return http.post(null,
				"http://www.travelnotes.example/index.php/api/scheduleitem_reply",
				list, 5000, 5000);
	}

	/**
	 * 第三方登录
	 * 
	 * @param snstypeid
	 * @param openid
	 * @param nickname
	 * @param from
	 * @return
	 * @throws OWNException
	 */

	public String moreLogin(String snstypeid, String openid, String nickname,
			String from) throws OWNException {
		// Third-party login. The social network type, open id, nickname and "from" value are all
		// posted exactly as passed in.
		list.clear();
		list.add(new BasicNameValuePair("snstypeid", snstypeid));
		list.add(new BasicNameValuePair("openid", openid));
		list.add(new BasicNameValuePair("nickname", nickname));
		list.add(new BasicNameValuePair("from", from));
		return http.post(null,
				"http://www.travelnotes.example/index.php/api/sns", list,
				5000, 5000);
	}

	/**
	 * 修改用户信息
	 * 
	 * @param userid
	 * @param mobile
	 * @param nickname
	 * @param sex
	 * @param signature
	 * @return
	 * @throws OWNException
	 */
	public String AmendUserInfo(String userid, String mobile, String nickname,
			String sex, String signature) throws OWNException {
		// Posts the profile fields as given. Each one is always sent, so a caller keeping a field
		// unchanged must pass its current value.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("mobile", mobile));
		list.add(new BasicNameValuePair("nickname", nickname));
		list.add(new BasicNameValuePair("sex", sex));
		list.add(new BasicNameValuePair("signature", signature));
		return http.post(null,
				"http://www.travelnotes.example/index.php/api/modifyProfile", list,
				5000, 5000);
	}

	/**
	 * 删除相片
	 * 
	 * @param photoId
	 * @return
	 */
	public String delPhoto(String photoId) {
		// Sends the photo id under the camel-case name "photoId".
		list.clear();
		list.add(new BasicNameValuePair("photoId", photoId));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/scheduleitem_image_delete",
						list);
	}

	/**
	 * 删除行程
	 * 
	 * @param userid
	 * @param travelnotes_id
	 * @return
	 */
	public String delNoteSchdule(String userid, String travelnotes_id) {
		// Sends the same two pairs to the same endpoint as getDeleteTravel, so the two methods
		// build identical requests.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotes_id", travelnotes_id));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/delete_travelnotes", list);
	}

	/**
	 * 获取数据库数据
	 * 
	 * @param userid
	 * @param travelnotesid
	 * @return
	 */
	public String getTravelNotesInfo(String userid, String travelnotesid) {
		// Same endpoint and pairs as getTravelsDetails, plus a constant "type" of "0" added last.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotesid", travelnotesid));
		list.add(new BasicNameValuePair("type", "0"));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/getTravelNotesInfo", list);
	}

	/**
	 * 删除每日行程详情
	 * 
	 * @param id
	 * @return
	 */
	public String delete_scheduleitem(String id) {
		// Deletes a day entry by a single generic "id".
		list.clear();
		list.add(new BasicNameValuePair("id", id));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/delete_scheduleitem", list);
	}

	/**
	 * 删除行程
	 * 
	 * @param userid
	 * @return
	 */
	public String getDeleteTravel(String userid, String travelnotesid) {
		// The argument is named travelnotesid but sent as "travelnotes_id".
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotes_id", travelnotesid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/delete_travelnotes", list);
	}

	/**
	 * 收藏（取消收藏）行程
	 * 
	 * @param userid
	 * @param travelnotesid
	 * @return
	 */
	public String collectTravels(String userid, String travelnotesid) {
		// One call toggles between collecting and uncollecting. Which state results depends on the
		// server, since the request does not say.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("travelnotes_id", travelnotesid));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/collect_travelnotes", list);
	}

	/**
	 * 定位获取地址信息
	 * 
	 * @return
	 */
	public String searchGPS(String lat, String lng, int page, int size) {
		// The only method that takes paging as ints; String.valueOf turns them into text, so page
		// 2 and size 10 become "2" and "10".
		list.clear();
		list.add(new BasicNameValuePair("lat", lat));
		list.add(new BasicNameValuePair("lng", lng));
		list.add(new BasicNameValuePair("page", String.valueOf(page)));
		list.add(new BasicNameValuePair("size", String.valueOf(size)));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/search_modules_gps", list);
	}

	/**
	 * 地址关键字查询
	 * 
	 * @return
	 */
	public String searchAddress(String keywords, String page, String size) {
		// Address search sends the term under "keywords", plural, while getSearchInfo uses
		// "keyword".
		list.clear();
		list.add(new BasicNameValuePair("keywords", keywords));
		list.add(new BasicNameValuePair("page", page));
		list.add(new BasicNameValuePair("size", size));
		return http.initGetUrl_new(
				"http://www.travelnotes.example/index.php/api/search_modules", list);
	}

	/**
	 * 获取地址详情
	 * 
	 * @return
	 */

	public String getModuleDetail(String type, String userid, String id) {
		// Both pairs are added before the type is checked, so every branch sends the same id and
		// userid.
		list.clear();
		list.add(new BasicNameValuePair("id", id));
		list.add(new BasicNameValuePair("userid", userid));
		// Picks the endpoint from type: "1" for the scenic detail, "2" for the hotel detail, "3"
		// for the food detail. For example, type "2" with id "8" asks the hotel detail endpoint
		// for item 8. A null type throws NullPointerException here, because equals is called on
		// it.
		if (type.equals("1")) {
			return http.initGetUrl_new(
					"http://www.travelnotes.example/index.php/api/getScenicDetail", list);
		} else if (type.equals("2")) {
			return http.initGetUrl_new(
					"http://www.travelnotes.example/index.php/api/getHotelDetail", list);
		} else if (type.equals("3")) {
			return http.initGetUrl_new(
					"http://www.travelnotes.example/index.php/api/getFoodDetail", list);
		}
		// Any other type sends nothing and returns null, so callers must handle a null result.
		return null;
	}

	/**
	 * 每日行程删除评论
	 * 
	 * @return
	 */
	public String deleteReply(String travelnotesreplyid) {
		// Deletes one comment by its reply id.
		list.clear();
		list.add(new BasicNameValuePair("travelnotesreplyid", travelnotesreplyid));
		return http
				.initGetUrl_new(
						"http://www.travelnotes.example/index.php/api/scheduleitem_reply_delete",
						list);
	}

	/**
	 * 发送新浪好友
	 * 
	 * @param uid
	 * @param users
	 * @return
	 * @throws OWNException
	 */
	public String getSinaFriends(String uid, String users) throws OWNException {
		// Uses the post overload that takes no leading object argument. The uid argument is sent
		// under the name "userid".
		list.clear();
		list.add(new BasicNameValuePair("userid", uid));
		list.add(new BasicNameValuePair("users", users));
		return http.post(
				"http://www.travelnotes.example/index.php/api/sina_friends", list,
				5000, 5000);
	}

	/**
	 * 发送通讯录
	 * 
	 * @param userid
	 * @param users
	 * @return
	 * @throws OWNException
	 */
	public String getContactFriends(String userid, String users)
			throws OWNException {
		// Same pair names and overload as getSinaFriends; only the endpoint differs.
		list.clear();
		list.add(new BasicNameValuePair("userid", userid));
		list.add(new BasicNameValuePair("users", users));
		return http.post(
				"http://www.travelnotes.example/index.php/api/addlist_friends", list,
				5000, 5000);
	}

	/**
	 * Takes no arguments and always asks for page "0" with size "20", so only that one fixed page
	 * can be fetched.
	 */
	public String getTourList() {
		list.clear();
		list.add(new BasicNameValuePair("page", "0"));
		list.add(new BasicNameValuePair("size", "20"));
		return http.initGetUrl_new("http://www.travelnotes.example/index.php/b2capi/tourlist",
				list);
	}
}

package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.Data.Follow;
import standin.Data.Item;
import standin.Data.Note;
import standin.Data.Notice;
import standin.Data.Reply;
import standin.Data.User;
import standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.StandInServer.fail;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.page;

/**
 * Part of the stand-in for the app's server (see StandInServer): likes, collects, comments,
 * follows, friends from contacts and Sina, invitations to write a note together, and the
 * messages, notices and invitation lists with their unread count.
 * Message types (MsgTypeId) as the adapters read them: 2 followed you, 4 comment, 5 invitation,
 * 8 left a shared note, 9 answer to your invitation, 11 like; notices: 1.
 */
class Social {

	static void register(Map<String, Function<Req, Object>> r) {
		r.put("scheduleitem_good", Social::good);
		r.put("collect_travelnotes", Social::collect);
		r.put("delete_collect", Social::deleteCollect);
		r.put("collect_list", Social::collectList);
		r.put("scheduleitem_reply", Social::reply);
		r.put("get_scheduleitem_reply", Social::replies);
		r.put("getDynamicReply", Social::replies);
		r.put("scheduleitem_reply_delete", Social::replyDelete);
		r.put("setFollow", Social::setFollow);
		r.put("cancelFollow", Social::cancelFollow);
		r.put("getFollow", req -> followList(req, true, null));
		r.put("getFans", req -> followList(req, false, null));
		r.put("getFollowByKeywords", req -> followList(req, true, req.s(2)));
		r.put("getFansByKeywords", req -> followList(req, false, req.s(2)));
		r.put("addlist_friends", req -> friends(req, false));
		r.put("sina_friends", req -> friends(req, true));
		r.put("get_travelnotes_authority", Social::authority);
		r.put("travelnotes_authority_accpet", req -> answerInvite(req, 1));
		r.put("travelnotes_authority_refuse", req -> answerInvite(req, 2));
		r.put("getMessageTip", Social::messageTip);
		r.put("getAppMessageList", req -> messageList(req, "message"));
		r.put("getAppNoticeList", req -> messageList(req, "notice"));
		r.put("getAppInvitationList", req -> messageList(req, "invite"));
	}

	// scheduleitem_good/{scheduleitemid}/{userid}/{status}: 1 like, 0 take the like back
	static Object good(Req r) {
		Item i = Data.items.get(r.n(0));
		User u = Data.user(r.n(1));
		if (i == null) {
			return fail(404, "页卡不存在");
		}
		if (u == null) {
			return fail(401, "请先登录");
		}
		if ("0".equals(r.s(2))) {
			i.likes.remove(u.id);
			Data.notices.values().removeIf(n -> "11".equals(n.type) && n.itemid == i.id && n.fromUserId == u.id);
		} else if (i.likes.add(u.id)) {
			Data.notice(i.userid, u.id, "11", "赞了你的页卡", i.noteid, i.id);
		}
		return obj("Status", true, "Code", 200, "Message", "操作成功", "LikeCount", String.valueOf(i.likes.size()));
	}

	// collect_travelnotes/{userid}/{travelnotes_id}
	static Object collect(Req r) {
		User u = Data.user(r.n(0));
		Note n = Data.notes.get(r.n(1));
		if (u == null) {
			return fail(401, "请先登录");
		}
		if (n == null) {
			return fail(404, "游记不存在");
		}
		Set<Long> s = Data.collects.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
		if (s.add(n.id)) {
			Data.notice(n.userid, u.id, "1", "收藏了你的游记《" + n.title + "》", n.id, 0);
		}
		return ok("收藏成功");
	}

	// delete_collect/{userid}/{travelnotesid}
	static Object deleteCollect(Req r) {
		Set<Long> s = Data.collects.get(r.n(0));
		if (s == null || !s.remove(r.n(1))) {
			return fail(404, "没有收藏该游记");
		}
		return ok("取消收藏成功");
	}

	// collect_list/{userid}/{page}/{size} -> [ProvincesTravelsBean], newest collect first
	static Object collectList(Req r) {
		long u = r.n(0);
		List<Long> ids = new ArrayList<>(Data.collects.getOrDefault(u, Collections.emptySet()));
		Collections.reverse(ids);
		List<Map<String, Object>> out = new ArrayList<>();
		for (long id : ids) {
			Note n = Data.notes.get(id);
			if (n != null) {
				out.add(Notes.note(n, u));
			}
		}
		return page(out, r.n(1), r.n(2));
	}

	// scheduleitem_reply (multipart): userid, travelnotesid, scheduleitemid, travelnotesreplyid
	// (0: on the card, else the comment answered), content -> CommonRspInfo
	static Object reply(Req r) {
		User u = Data.user(r.pn("userid"));
		Item i = Data.items.get(r.pn("scheduleitemid"));
		String content = r.p("content");
		if (u == null) {
			return fail(401, "请先登录");
		}
		if (i == null) {
			return fail(404, "页卡不存在");
		}
		if (content.isEmpty()) {
			return fail(400, "评论内容不能为空");
		}
		Reply x = new Reply();
		x.id = Data.id("reply");
		x.itemid = i.id;
		x.noteid = i.noteid;
		x.userid = u.id;
		x.content = content;
		x.time = Data.now();
		Reply to = Data.replies.get(r.pn("travelnotesreplyid"));
		if (to != null && to.itemid == i.id) {
			x.toReplyId = to.id;
			x.toUserId = to.userid;
		}
		Data.replies.put(x.id, x);
		Set<Long> tell = new LinkedHashSet<>();
		tell.add(i.userid);
		if (x.toUserId > 0) {
			tell.add(x.toUserId);
		}
		for (long who : tell) {
			Data.notice(who, u.id, "4", content, i.noteid, i.id);
		}
		return obj("Status", true, "Code", x.id, "Message", "评论成功");
	}

	// get_scheduleitem_reply/{scheduleitemid}/{page}/{size}, getDynamicReply: [PageCardReplyBean]
	static Object replies(Req r) {
		long item = r.n(0);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Reply x : Data.replies.values()) {
			if (x.itemid != item) {
				continue;
			}
			User u = Data.user(x.userid), to = Data.user(x.toUserId);
			out.add(obj("Id", String.valueOf(x.id), "ScheduleItemId", String.valueOf(x.itemid),
					"TravelNotesId", String.valueOf(x.noteid), "UserId", String.valueOf(x.userid),
					"NickName", u == null ? "" : u.nickname, "Portrait", u == null ? "" : u.portrait,
					"Content", x.content, "DateTime", x.time, "PublishDate", x.time,
					"ReplyId", String.valueOf(x.toReplyId), "ToUserId", String.valueOf(x.toUserId),
					"ToNickName", to == null ? "" : to.nickname));
		}
		return page(out, r.n(1), r.n(2));
	}

	// scheduleitem_reply_delete/{travelnotesreplyid}
	static Object replyDelete(Req r) {
		Reply x = Data.replies.remove(r.n(0));
		if (x == null) {
			return fail(404, "评论不存在");
		}
		return ok("删除成功");
	}

	// setFollow/{userid}/{follow_userid}
	static Object setFollow(Req r) {
		User a = Data.user(r.n(0)), b = Data.user(r.n(1));
		if (a == null || b == null) {
			return fail(404, "用户不存在");
		}
		if (a.id == b.id) {
			return fail(400, "不能关注自己");
		}
		if (!Data.follows(a.id, b.id)) {
			Follow f = new Follow();
			f.userid = a.id;
			f.followid = b.id;
			f.time = Data.now();
			Data.follows.add(f);
			Data.notice(b.id, a.id, "2", "关注了你", 0, 0);
		}
		return ok("关注成功");
	}

	// cancelFollow/{userid}/{follow_userid}
	static Object cancelFollow(Req r) {
		long a = r.n(0), b = r.n(1);
		if (!Data.follows.removeIf(f -> f.userid == a && f.followid == b)) {
			return fail(404, "没有关注该用户");
		}
		return ok("取消关注成功");
	}

	// getFollow|getFans/{mineid}/{userid}/{page}/{size}, ...ByKeywords/{mineid}/{userid}/{keyword}/{page}/{size}
	// -> [MyFollowBean], FollowStatus as seen by mineid
	static Object followList(Req r, boolean following, String keyword) {
		long mine = r.n(0), user = r.n(1);
		int pi = keyword == null ? 2 : 3;
		List<Map<String, Object>> out = new ArrayList<>();
		List<Follow> fs = new ArrayList<>(Data.follows);
		Collections.reverse(fs);
		for (Follow f : fs) {
			long other = following ? (f.userid == user ? f.followid : 0) : (f.followid == user ? f.userid : 0);
			User u = Data.user(other);
			if (u == null) {
				continue;
			}
			if (keyword != null && !keyword.isEmpty() && !"0".equals(keyword)
					&& !u.nickname.toLowerCase().contains(keyword.toLowerCase())) {
				continue;
			}
			out.add(Accounts.user(u, mine));
		}
		return page(out, r.n(pi), r.n(pi + 1));
	}

	// addlist_friends / sina_friends (form): userid, users (the app's JSON list of ContactMan or
	// UMSinaFriend) -> {NotRegister: [...], NotFollow: [...]}
	static Object friends(Req r, boolean sina) {
		long me = r.pn("userid");
		List<Map<String, Object>> notRegister = new ArrayList<>(), notFollow = new ArrayList<>();
		JsonElement list;
		try {
			list = JsonParser.parseString(r.q.getOrDefault("users", "[]"));
		} catch (Exception e) {
			return fail(400, "好友列表格式错误");
		}
		if (!list.isJsonArray()) {
			return fail(400, "好友列表格式错误");
		}
		for (JsonElement e : list.getAsJsonArray()) {
			if (!e.isJsonObject()) {
				continue;
			}
			JsonObject o = e.getAsJsonObject();
			String name = any(o, "Name", "name", "screen_name");
			String key = sina ? any(o, "Id", "id", "fid", "Fid") : any(o, "Mobile", "mobile", "Phone", "phone");
			String icon = any(o, "Profile_image_url", "profile_image_url", "Icon", "icon");
			if (!sina) {
				key = key.replace(" ", "").replace("-", "");
				if (key.startsWith("+86")) {
					key = key.substring(3);
				}
			}
			User u = null;
			for (User x : Data.users.values()) {
				if (sina ? "3".equals(x.snstype) && x.openid.equals(key)
						: x.mobile.equals(key)) {
					u = x;
				}
			}
			if (u == null) {
				notRegister.add(obj("userid", "0", "name", name, "mobile", mobiles(sina, key), "id", key,
						"portrait", icon, "profile_image_url", icon, "signature", "", "relation", 4));
			} else if (u.id != me) {
				String fs = Data.followStatus(me, u.id);
				notFollow.add(obj("userid", String.valueOf(u.id), "name", name.isEmpty() ? u.nickname : name,
						"nickname", u.nickname, "mobile", mobiles(sina, key), "id", key, "portrait", u.portrait,
						"profile_image_url", u.portrait.isEmpty() ? icon : u.portrait, "signature", u.signature,
						"relation", Integer.parseInt(fs)));
			}
		}
		return obj("Status", true, "NotRegister", notRegister, "NotFollow", notFollow);
	}

	/** A contact's numbers as ResultContactMan reads them (a list; FriendsListActivity texts the first). */
	private static List<String> mobiles(boolean sina, String key) {
		List<String> out = new ArrayList<>();
		if (!sina) {
			out.add(key);
		}
		return out;
	}

	private static String any(JsonObject o, String... keys) {
		for (String k : keys) {
			if (o.has(k) && !o.get(k).isJsonNull()) {
				return o.get(k).getAsString();
			}
		}
		return "";
	}

	// get_travelnotes_authority/{travelnotes_id} -> [Authoritys] (invited and accepted companions)
	static Object authority(Req r) {
		Note n = Data.notes.get(r.n(0));
		return n == null ? new ArrayList<>() : Notes.authoritys(n, true);
	}

	// travelnotes_authority_accpet|refuse/{userid}/{travelnotesid}
	static Object answerInvite(Req r, int answer) {
		long u = r.n(0);
		Note n = Data.notes.get(r.n(1));
		if (n == null) {
			return fail(404, "游记不存在");
		}
		Integer st = n.authority.get(u);
		if (st == null) {
			return fail(404, "没有该邀请");
		}
		if (st != 0) {
			return fail(409, "已处理过该邀请");
		}
		n.authority.put(u, answer);
		Data.notice(n.userid, u, "9", answer == 1 ? "同意了你的邀请" : "拒绝了你的邀请", n.id, 0);
		return ok(answer == 1 ? "已同意" : "已拒绝");
	}

	// ------------------------------------------------------------------ messages

	/** One row of MyMessageBean.MessageList / MyNotificationBean's list. */
	static Map<String, Object> row(String id, String type, long from, long to, String content, String isAccept,
			String time, long noteid, long itemid) {
		User f = Data.user(from), t = Data.user(to);
		Note n = Data.notes.get(noteid);
		Item i = Data.items.get(itemid);
		String photo = "";
		if (i != null && !i.photos.isEmpty() && Data.photos.get(i.photos.get(0)) != null) {
			photo = Data.photos.get(i.photos.get(0)).name;
		}
		return obj("Id", id, "MsgTypeId", type, "Content", content, "Title", content, "IsAccept", isAccept,
				"PublishDate", time, "FromUserId", String.valueOf(from), "FromNickName", f == null ? "" : f.nickname,
				"FromPortrait", f == null ? "" : f.portrait, "ReceiveUserId", String.valueOf(to),
				"ReceiveNickName", t == null ? "" : t.nickname, "ReceivePortrait", t == null ? "" : t.portrait,
				"TravelNotesId", String.valueOf(noteid), "TravelNotesTitle", n == null ? "" : n.title,
				"ScheduleItemId", String.valueOf(itemid), "Description", i != null ? i.description : n == null ? "" : n.title,
				"Photo", photo);
	}

	static List<Map<String, Object>> rows(long u, String kind) {
		List<Map<String, Object>> out = new ArrayList<>();
		List<Notice> ns = new ArrayList<>(Data.notices.values());
		Collections.reverse(ns);
		if ("invite".equals(kind)) {
			// invitations to me (5) and answers to mine (9), newest first
			List<Object[]> inv = new ArrayList<>();
			for (Note n : Data.notes.values()) {
				Integer st = n.authority.get(u);
				if (st != null) {
					inv.add(new Object[]{n.invited.getOrDefault(u, n.publish), row("i" + n.id, "5", n.userid, u,
							"邀请你共同编辑游记《" + n.title + "》", String.valueOf(st), n.invited.getOrDefault(u, n.publish), n.id, 0)});
				}
			}
			for (Notice x : ns) {
				if (x.userid == u && "9".equals(x.type)) {
					Note n = Data.notes.get(x.noteid);
					Integer st = n == null ? null : n.authority.get(x.fromUserId);
					inv.add(new Object[]{x.time, row("n" + x.id, "9", x.fromUserId, u, x.content,
							st == null ? "2" : String.valueOf(st), x.time, x.noteid, 0)});
				}
			}
			inv.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
			for (Object[] o : inv) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) o[1];
				out.add(m);
			}
			return out;
		}
		for (Notice x : ns) {
			if (x.userid != u) {
				continue;
			}
			boolean notice = "1".equals(x.type);
			boolean message = "2".equals(x.type) || "4".equals(x.type) || "8".equals(x.type) || "11".equals(x.type);
			if (("notice".equals(kind) && notice) || ("message".equals(kind) && message)) {
				out.add(row("n" + x.id, x.type, x.fromUserId, u, x.content, "0", x.time, x.noteid, x.itemid));
			}
		}
		return out;
	}

	static Set<String> seen(long u) {
		return Data.seen.computeIfAbsent(u, k -> new LinkedHashSet<>());
	}

	// getMessageTip/{userid} -> {MessageCount}: rows of the three lists not read yet
	static Object messageTip(Req r) {
		long u = r.n(0);
		int c = 0, m = 0, n = 0, i = 0;
		for (String kind : new String[]{"message", "notice", "invite"}) {
			for (Map<String, Object> row : rows(u, kind)) {
				if (!seen(u).contains(kind + row.get("Id") + row.get("PublishDate"))) {
					c++;
					if (kind.equals("message")) {
						m++;
					} else if (kind.equals("notice")) {
						n++;
					} else {
						i++;
					}
				}
			}
		}
		return obj("Status", true, "MessageCount", c, "Count", c, "ReplyCount", m, "NoticeCount", n,
				"InvitationCount", i);
	}

	// getAppMessageList|getAppNoticeList|getAppInvitationList/{userid}/{page}/{size}
	// -> {Count, List: [...]}; the rows handed out count as read (answering an invitation leaves it
	// read; inviting again makes it new)
	static Object messageList(Req r, String kind) {
		long u = r.n(0);
		List<Map<String, Object>> all = rows(u, kind);
		List<Map<String, Object>> pg = page(all, r.n(1), r.n(2));
		for (Map<String, Object> row : pg) {
			seen(u).add(kind + row.get("Id") + row.get("PublishDate"));
		}
		return obj("Status", true, "Count", all.size(), "List", pg);
	}
}

/*
 * Serves travel notes, their cards and photos from the in-memory Data tables, building every
 * answer through note, item and photo so that lists and single views share one shape. A card with
 * authorize 2 is hidden from everyone but its author, and notes list newest first unless the hot
 * order ranks them by visits plus ten per collect. Deleting a card drops its photos with their
 * bytes, replies and notices, and deleting a note does so for each of its cards.
 */
package standin;

import standin.Data.Item;
import standin.Data.Note;
import standin.Data.Photo;
import standin.Data.Place;
import standin.Data.User;
import standin.StandInServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static standin.StandInServer.fail;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.page;

/**
 * Part of the stand-in for the app's server (see StandInServer): travel notes, their page cards
 * (schedule items) and photos, the find lists and my centre. Answers use the beans' field names
 * (TravelsDetailsBean, TravelsSchedulesBean, Schedules_itemsBean, ProvincesTravelsBean,
 * ProvincesDynamicallyBean, PageCardDetailsBean, MyCenterPhotosBean, MyCenterPhotosListBean,
 * UserStatisticsBean, CommonRspInfo).
 */
class Notes {

	static void register(Map<String, Function<Req, Object>> r) {
		r.put("create_travelnotes", Notes::createTravelnotes);
		r.put("reset_travelnotes", Notes::resetTravelnotes);
		r.put("set_travelnotes_cover", Notes::setCover);
		r.put("delete_travelnotes", Notes::deleteTravelnotes);
		r.put("getTravelNotesInfo", Notes::getTravelNotesInfo);
		r.put("get_scheduleitem", Notes::getScheduleitem);
		r.put("app_scheduleitem_edit", Notes::scheduleitemEdit);
		r.put("delete_scheduleitem", Notes::deleteScheduleitem);
		r.put("scheduleitem_image_delete", Notes::imageDelete);
		r.put("getScheduleitemImages", Notes::getScheduleitemImages);
		r.put("getTravelNotesList", Notes::getTravelNotesList);
		r.put("getTravelNotesCount", Notes::getTravelNotesCount);
		r.put("getDynamicList", Notes::getDynamicList);
		r.put("getDynamicCount", Notes::getDynamicCount);
		r.put("b2capi/tourlist", Notes::tourlist);
		r.put("getUserStatistics", Notes::getUserStatistics);
		r.put("getUserTravelnotes", Notes::getUserTravelnotes);
		r.put("getUserAlbums", Notes::getUserAlbums);
		r.put("getAlbumPhotos", req -> albumPhotos(req, false));
		r.put("getMineAlbumPhotos", req -> albumPhotos(req, true));
	}

	// ------------------------------------------------------------------ helpers

	/** Notes the user wrote or accepted to write with others, newest first. */
	static List<Note> notesOf(long userid) {
		List<Note> out = new ArrayList<>();
		for (Note n : Data.notes.values()) {
			if (n.userid == userid || Integer.valueOf(1).equals(n.authority.get(userid))) {
				out.add(n);
			}
		}
		Collections.reverse(out);
		return out;
	}

	static boolean canWrite(Note n, long userid) {
		return n.userid == userid || Integer.valueOf(1).equals(n.authority.get(userid));
	}

	/** A card is seen by everyone unless its author chose "仅我可见" (authorize 2). */
	static boolean visible(Item i, long viewer) {
		return !"2".equals(i.authorize) || i.userid == viewer;
	}

	static List<Item> itemsOf(Note n, long viewer) {
		List<Item> out = new ArrayList<>();
		for (Item i : Data.items.values()) {
			if (i.noteid == n.id && visible(i, viewer)) {
				out.add(i);
			}
		}
		out.sort(Comparator.comparing(Notes::time));
		return out;
	}

	static List<Photo> photosOf(Note n, long viewer) {
		List<Photo> out = new ArrayList<>();
		for (Item i : itemsOf(n, viewer)) {
			for (long pid : i.photos) {
				Photo p = Data.photos.get(pid);
				if (p != null) {
					out.add(p);
				}
			}
		}
		return out;
	}

	static String two(String s) {
		long v = num(s);
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	/** "yyyy-MM-dd HH:mm:ss", as TravelNoteDetailAdapter and ModifyPageCardActivity parse it. */
	static String time(Item i) {
		return i.date + " " + two(i.hour) + ":" + two(i.minute) + ":00";
	}

	static String cover(Note n) {
		Photo p = Data.photos.get(n.coverPhotoId);
		if (p != null) {
			return p.name;
		}
		List<Photo> ps = photosOf(n, 0);
		return ps.isEmpty() ? "" : ps.get(0).name;
	}

	static long days(String start, String end) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			Date a = f.parse(start), b = f.parse(end);
			return Math.max(1, (b.getTime() - a.getTime()) / 86400000L + 1);
		} catch (Exception e) {
			return 1;
		}
	}

	static int replyCount(Note n) {
		int c = 0;
		for (Data.Reply r : Data.replies.values()) {
			if (r.noteid == n.id) {
				c++;
			}
		}
		return c;
	}

	static int collectCount(Note n) {
		int c = 0;
		for (Set<Long> s : Data.collects.values()) {
			if (s.contains(n.id)) {
				c++;
			}
		}
		return c;
	}

	static List<Map<String, Object>> authoritys(Note n, boolean withInvited) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map.Entry<Long, Integer> e : n.authority.entrySet()) {
			User u = Data.user(e.getKey());
			if (u != null && (e.getValue() == 1 || (withInvited && e.getValue() == 0))) {
				Map<String, Object> m = obj("Id", String.valueOf(u.id), "TravelNotesId", String.valueOf(n.id),
						"UserId", String.valueOf(u.id), "NickName", u.nickname, "Portrait", u.portrait,
						"Status", String.valueOf(e.getValue()));
				out.add(m);
			}
		}
		return out;
	}

	/** A note as ProvincesTravelsBean / TravelsDetailsBean read it (without its schedules). */
	static Map<String, Object> note(Note n, long viewer) {
		User u = Data.user(n.userid);
		int likes = 0;
		for (Item i : itemsOf(n, viewer)) {
			likes += i.likes.size();
		}
		boolean completed = n.enddate.compareTo(Data.today()) < 0;
		return obj("Id", String.valueOf(n.id), "UserId", String.valueOf(n.userid),
				"NickName", u == null ? "" : u.nickname, "Portrait", u == null ? "" : u.portrait,
				"ScheduleDays", String.valueOf(days(n.startdate, n.enddate)), "CoverPhoto", cover(n),
				"Title", n.title, "StartDate", n.startdate + " 00:00:00", "EndDate", n.enddate + " 00:00:00",
				"TouristCount", n.touristcount, "PerCapitaSpending", "0", "EditType",
				n.authority.isEmpty() ? "1" : "2", "TravelType", n.traveltype,
				"CollectCount", String.valueOf(collectCount(n)), "VisitCount", String.valueOf(n.visits),
				"ReplyCount", String.valueOf(replyCount(n)), "LikeCount", String.valueOf(likes),
				"IsCompleted", completed ? "1" : "0", "PublishDate", n.publish, "IsBest", "0",
				"Authorize", "1", "Mark", "",
				"CollectStatus", Data.collects.getOrDefault(viewer, Collections.emptySet()).contains(n.id) ? "1" : "0",
				"authoritys", authoritys(n, false));
	}

	static Map<String, Object> photo(Photo p, long viewer) {
		Item i = Data.items.get(p.itemid);
		return obj("Id", String.valueOf(p.id), "AlbumId", String.valueOf(p.noteid),
				"ScheduleitemId", String.valueOf(p.itemid), "TravelNotesId", String.valueOf(p.noteid),
				"UserId", String.valueOf(p.userid), "Path", p.name, "Name", p.original,
				"IFD0Mark", "", "IFD0Model", "", "IFD0DateTime", p.time,
				"LikeCount", String.valueOf(i == null ? 0 : i.likes.size()),
				"LikeStatus", i != null && i.likes.contains(viewer) ? "1" : "0",
				"Description", i == null ? "" : i.description, "Mark", "",
				"W10Width", p.width, "W10Height", p.height, "W", p.width, "H", p.height);
	}

	/** A page card as Schedules_itemsBean, PageCardDetailsBean and ProvincesDynamicallyBean read it. */
	static Map<String, Object> item(Item i, long viewer) {
		User u = Data.user(i.userid);
		Note n = Data.notes.get(i.noteid);
		Place pl = i.moduleid > 0 ? Data.places.get(i.moduleid) : null;
		List<Map<String, Object>> imgs = new ArrayList<>();
		for (long pid : i.photos) {
			Photo p = Data.photos.get(pid);
			if (p != null) {
				imgs.add(photo(p, viewer));
			}
		}
		List<Map<String, Object>> likers = new ArrayList<>();
		for (long lid : i.likes) {
			User l = Data.user(lid);
			if (l != null) {
				likers.add(obj("UserId", String.valueOf(l.id), "NickName", l.nickname, "Portrait", l.portrait));
			}
		}
		int replies = 0;
		for (Data.Reply r : Data.replies.values()) {
			if (r.itemid == i.id) {
				replies++;
			}
		}
		String fs = Data.followStatus(viewer, i.userid);
		// Relation is 3 on one's own card, 2 when viewer and author follow each other, 1 when only
		// the viewer follows, else 0.
		int relation = i.userid == viewer ? 3 : "3".equals(fs) ? 2 : "2".equals(fs) ? 1 : 0;
		return obj("Id", String.valueOf(i.id), "TravelNotesId", String.valueOf(i.noteid),
				"TravelNotesTitle", n == null ? "" : n.title, "TravelTitle", n == null ? "" : n.title,
				"UserId", String.valueOf(i.userid), "NickName", u == null ? "" : u.nickname,
				"Portrait", u == null ? "" : u.portrait,
				"ModuleTypeId", String.valueOf(i.moduletypeid), "ModuleId", String.valueOf(i.moduleid),
				"ModuleName", pl == null ? "" : pl.name, "Address", pl == null ? "" : pl.address,
				"Lat", pl == null ? "" : pl.lat, "Lng", pl == null ? "" : pl.lng,
				"Description", i.description, "PostType", i.posttype, "Date", i.date,
				"Time", time(i), "PublishDate", time(i), "UpdateTime", i.publish,
				"LikeCount", String.valueOf(i.likes.size()), "LikeStatus", i.likes.contains(viewer) ? "1" : "0",
				"ReplyCount", String.valueOf(replies), "Authorize", i.authorize, "Relation", relation,
				"schedule_item_images", imgs, "Schedule_item_images", imgs, "Images", imgs, "Photos", imgs, "LikeUserList", likers);
	}

	static Note noteOf(String id) {
		return Data.notes.get(num(id));
	}

	// ------------------------------------------------------------------ notes

	private static String fill(Note n, Req r) {
		String title = r.p("title"), start = r.p("startdate"), end = r.p("enddate");
		if (title.isEmpty()) {
			return "游记标题不能为空";
		}
		if (start.isEmpty()) {
			return "请选择出发时间";
		}
		if (end.isEmpty()) {
			end = start;
		}
		if (end.compareTo(start) < 0) {
			return "开始时间不能晚于结束时间";
		}
		n.title = title;
		n.startdate = start;
		n.enddate = end;
		if (!r.p("touristcount").isEmpty()) {
			n.touristcount = r.p("touristcount");
		}
		n.traveltype = r.p("traveltype");
		// users: the companions' ids, "a,b"; new ones are invited, dropped ones lose their place
		Set<Long> wanted = new LinkedHashSet<>();
		for (String s : r.p("users").split(",")) {
			long id = num(s);
			if (id > 0 && id != n.userid && Data.user(id) != null) {
				wanted.add(id);
			}
		}
		n.authority.keySet().removeIf(id -> !wanted.contains(id));
		for (long id : wanted) {
			if (!n.authority.containsKey(id)) {
				n.authority.put(id, 0);
				n.invited.put(id, Data.now());
			}
		}
		return null;
	}

	// create_travelnotes (multipart): userid, title, startdate, enddate, touristcount, traveltype, users
	// -> CommonRspInfo, Code = the new note's id
	static Object createTravelnotes(Req r) {
		User u = Data.user(r.pn("userid"));
		if (u == null) {
			return fail(401, "请先登录");
		}
		Note n = new Note();
		n.userid = u.id;
		String err = fill(n, r);
		if (err != null) {
			return fail(400, err);
		}
		n.id = Data.id("note");
		n.publish = Data.now();
		Data.notes.put(n.id, n);
		return obj("Status", true, "Code", n.id, "Message", "创建成功");
	}

	// reset_travelnotes/{id} (multipart, same fields)
	static Object resetTravelnotes(Req r) {
		Note n = noteOf(r.s(0));
		if (n == null) {
			return fail(404, "游记不存在");
		}
		if (n.userid != r.pn("userid")) {
			return fail(403, "没有权限修改该游记");
		}
		String err = fill(n, r);
		if (err != null) {
			return fail(400, err);
		}
		return obj("Status", true, "Code", n.id, "Message", "修改成功");
	}

	// set_travelnotes_cover/{travelnotes_id}/{scheduleitem_images_id}
	static Object setCover(Req r) {
		Note n = noteOf(r.s(0));
		Photo p = Data.photos.get(r.n(1));
		if (n == null || p == null || p.noteid != n.id) {
			return fail(404, "图片不存在");
		}
		n.coverPhotoId = p.id;
		return ok("设置成功");
	}

	// delete_travelnotes/{userid}/{travelnotes_id}
	static Object deleteTravelnotes(Req r) {
		Note n = noteOf(r.s(1));
		if (n == null) {
			return fail(404, "游记不存在");
		}
		if (n.userid != r.n(0)) {
			return fail(403, "没有权限删除该游记");
		}
		Data.notes.remove(n.id);
		for (Item i : new ArrayList<>(Data.items.values())) {
			if (i.noteid == n.id) {
				removeItem(i);
			}
		}
		for (Set<Long> s : Data.collects.values()) {
			s.remove(n.id);
		}
		Data.notices.values().removeIf(x -> x.noteid == n.id);
		return ok("删除成功");
	}

	// getTravelNotesInfo/{userid}/{travelnotesid}[/{type}] -> TravelsDetailsBean with schedules
	static Object getTravelNotesInfo(Req r) {
		long viewer = r.n(0);
		Note n = noteOf(r.s(1));
		if (n == null) {
			return fail(404, "游记不存在");
		}
		if (viewer != n.userid) {
			n.visits++;
		}
		Map<String, Object> m = note(n, viewer);
		m.put("Status", true);
		TreeMap<String, List<Map<String, Object>>> byDate = new TreeMap<>();
		for (Item i : itemsOf(n, viewer)) {
			byDate.computeIfAbsent(i.date, d -> new ArrayList<>()).add(item(i, viewer));
		}
		List<Map<String, Object>> schedules = new ArrayList<>();
		int index = 0;
		for (Map.Entry<String, List<Map<String, Object>>> e : byDate.entrySet()) {
			index++;
			// A date on or after the start counts from it, so two days after the start gives day
			// 3; an earlier date falls back to its place in the sorted dates.
			long day = e.getKey().compareTo(n.startdate) >= 0 ? days(n.startdate, e.getKey()) : index;
			schedules.add(obj("Id", n.id + "-" + e.getKey(), "TravelNotesId", String.valueOf(n.id),
					"InDays", String.valueOf(day), "Date", e.getKey(), "Authorize", "1",
					"UpdateTime", n.publish, "Mark", "", "schedule_items", e.getValue()));
		}
		m.put("schedules", schedules);
		return m;
	}

	// get_scheduleitem/{scheduleitemid}/{userid} -> PageCardDetailsBean
	static Object getScheduleitem(Req r) {
		Item i = Data.items.get(r.n(0));
		long viewer = r.n(1);
		if (i == null || !visible(i, viewer)) {
			return fail(404, "页卡不存在");
		}
		Map<String, Object> m = item(i, viewer);
		m.put("Status", true);
		return m;
	}

	// app_scheduleitem_edit (multipart): userid, travelnotesid, date, scheduleitemid (0: new),
	// posttype, moduletypeid, moduleid, description, authorize, hour, minute, Filedata0..n
	static Object scheduleitemEdit(Req r) {
		long userid = r.pn("userid");
		Note n = Data.notes.get(r.pn("travelnotesid"));
		if (Data.user(userid) == null) {
			return fail(401, "请先登录");
		}
		if (n == null) {
			return fail(404, "游记不存在");
		}
		if (!canWrite(n, userid)) {
			return fail(403, "没有权限编辑该游记");
		}
		Item i;
		long itemId = r.pn("scheduleitemid");
		if (itemId > 0) {
			i = Data.items.get(itemId);
			if (i == null || i.noteid != n.id) {
				return fail(404, "页卡不存在");
			}
		} else {
			if (r.p("description").isEmpty() && r.files.isEmpty() && r.pn("moduleid") == 0) {
				return fail(400, "页卡内容不能为空");
			}
			i = new Item();
			i.id = Data.id("item");
			i.noteid = n.id;
			i.userid = userid;
			i.publish = Data.now();
			Data.items.put(i.id, i);
		}
		i.date = r.p("date").isEmpty() ? (i.date.isEmpty() ? Data.today() : i.date) : r.p("date");
		if (!r.p("hour").isEmpty()) {
			i.hour = r.p("hour");
		}
		if (!r.p("minute").isEmpty()) {
			i.minute = r.p("minute");
		}
		i.posttype = r.p("posttype");
		i.moduletypeid = r.pn("moduletypeid");
		i.moduleid = r.pn("moduleid");
		i.description = r.p("description");
		i.authorize = r.p("authorize").isEmpty() ? "1" : r.p("authorize");
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			if (f.getValue().length == 0) {
				continue;
			}
			Photo p = new Photo();
			p.id = Data.id("photo");
			p.userid = userid;
			p.itemid = i.id;
			p.noteid = n.id;
			p.name = Data.storePhotoFile(f.getValue());
			int[] size = Data.imageSize(f.getValue());
			p.width = size[0];
			p.height = size[1];
			p.original = f.getKey();
			p.time = Data.now();
			Data.photos.put(p.id, p);
			i.photos.add(p.id);
		}
		return obj("Status", true, "Code", i.id, "Message", "发布成功");
	}

	static void removeItem(Item i) {
		Data.items.remove(i.id);
		for (long pid : i.photos) {
			Photo p = Data.photos.remove(pid);
			if (p != null) {
				Data.photoFiles.remove(p.name);
			}
		}
		Data.replies.values().removeIf(x -> x.itemid == i.id);
		Data.notices.values().removeIf(x -> x.itemid == i.id);
	}

	// delete_scheduleitem/{id}
	static Object deleteScheduleitem(Req r) {
		Item i = Data.items.get(r.n(0));
		if (i == null) {
			return fail(404, "页卡不存在");
		}
		removeItem(i);
		return ok("删除成功");
	}

	// scheduleitem_image_delete/{photoId}
	static Object imageDelete(Req r) {
		Photo p = Data.photos.remove(r.n(0));
		if (p == null) {
			return fail(404, "图片不存在");
		}
		Item i = Data.items.get(p.itemid);
		if (i != null) {
			i.photos.remove(p.id);
		}
		Note n = Data.notes.get(p.noteid);
		if (n != null && n.coverPhotoId == p.id) {
			n.coverPhotoId = 0;
		}
		Data.photoFiles.remove(p.name);
		return ok("删除成功");
	}

	// getScheduleitemImages/{travelnotesid} -> [MyCenterPhotosListBean]
	static Object getScheduleitemImages(Req r) {
		Note n = noteOf(r.s(0));
		List<Map<String, Object>> out = new ArrayList<>();
		if (n != null) {
			for (Photo p : photosOf(n, n.userid)) {
				out.add(photo(p, 0));
			}
		}
		return out;
	}

	// ------------------------------------------------------------------ find lists

	/** Does the note (or card) touch the place filter given as province/city/module ids? */
	static boolean matchesPlace(List<Item> items, long provinceid, long cityid, long moduletypeid, long moduleid) {
		if (provinceid == 0 && cityid == 0 && moduleid == 0) {
			return true;
		}
		for (Item i : items) {
			Place pl = Data.places.get(i.moduleid);
			if (pl == null) {
				continue;
			}
			if (moduleid > 0 && (pl.id != moduleid || (moduletypeid > 0 && pl.typeid != moduletypeid))) {
				continue;
			}
			if (cityid > 0 && pl.cityid != cityid) {
				continue;
			}
			if (provinceid > 0 && pl.provinceid != provinceid) {
				continue;
			}
			return true;
		}
		return false;
	}

	/** The module filter of getTravelNotesList: amusement/scenic/food/hotel/shopping ids. */
	static long[] moduleFilter(Req r, int first) {
		long[] typeOf = {4, 1, 3, 2, 5};
		for (int k = 0; k < 5; k++) {
			if (r.n(first + k) > 0) {
				return new long[]{typeOf[k], r.n(first + k)};
			}
		}
		return new long[]{0, 0};
	}

	static List<Note> findNotes(Req r) {
		long province = r.n(0), city = r.n(1);
		long[] mod = moduleFilter(r, 2);
		List<Note> out = new ArrayList<>();
		for (Note n : Data.notes.values()) {
			List<Item> items = itemsOf(n, 0);
			if (matchesPlace(items, province, city, mod[0], mod[1])) {
				out.add(n);
			}
		}
		return out;
	}

	static void sortNotes(List<Note> notes, String order) {
		if ("1".equals(order) || "hot".equals(order)) {
			notes.sort((a, b) -> (b.visits + collectCount(b) * 10) - (a.visits + collectCount(a) * 10));
		} else {
			notes.sort((a, b) -> Long.compare(b.id, a.id));
		}
	}

	// getTravelNotesList/{provinceid}/{cityid}/{amusementid}/{scenicid}/{foodid}/{hotelid}/{shoppingid}/{order}/{page}/{size}
	static Object getTravelNotesList(Req r) {
		List<Note> notes = findNotes(r);
		sortNotes(notes, r.s(7));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Note n : page(notes, r.n(8), r.n(9))) {
			out.add(note(n, 0));
		}
		return out;
	}

	// getTravelNotesCount/{provinceid}/{cityid}/{amusementid}/{scenicid}/{foodid}/{hotelid}/{shoppingid}
	static Object getTravelNotesCount(Req r) {
		int c = findNotes(r).size();
		return obj("Status", true, "Count", c, "TravelNotesCount", c);
	}

	static List<Item> findDynamics(long province, long city, long moduletypeid, long moduleid) {
		List<Item> out = new ArrayList<>();
		for (Item i : Data.items.values()) {
			if (visible(i, 0) && Data.notes.containsKey(i.noteid)
					&& matchesPlace(Collections.singletonList(i), province, city, moduletypeid, moduleid)) {
				out.add(i);
			}
		}
		out.sort((a, b) -> Long.compare(b.id, a.id));
		return out;
	}

	// getDynamicList/{userid}/{provinceid}/{cityid}/{moduletypeid}/{moduleid}/{order}/{page}/{size}
	static Object getDynamicList(Req r) {
		long viewer = r.n(0);
		List<Item> items = findDynamics(r.n(1), r.n(2), r.n(3), r.n(4));
		if ("1".equals(r.s(5))) {
			items.sort((a, b) -> b.likes.size() - a.likes.size());
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Item i : page(items, r.n(6), r.n(7))) {
			out.add(item(i, viewer));
		}
		return out;
	}

	// getDynamicCount/{provinceid}/{cityid}/{moduletypeid}/{moduleid}
	static Object getDynamicCount(Req r) {
		int c = findDynamics(r.n(0), r.n(1), r.n(2), r.n(3)).size();
		return obj("Status", true, "Count", c, "DynamicCount", c);
	}

	// b2capi/tourlist/{page}/{size}: {Banners:[BannerBean], TourLines:[TourLineBean]}. No one sells
	// tours here, so the banners are the best-liked notes' covers and there are no tour lines.
	static Object tourlist(Req r) {
		List<Map<String, Object>> banners = new ArrayList<>();
		List<Note> notes = new ArrayList<>(Data.notes.values());
		sortNotes(notes, "1");
		for (Note n : notes) {
			String c = cover(n);
			if (!c.isEmpty() && banners.size() < 5) {
				banners.add(obj("Id", String.valueOf(n.id), "Title", n.title, "Name", n.title,
						"ImagePath", c, "Image", c, "Path", c, "Url",
						"http://www.travelapp.example/travelnotes/" + n.id, "Link",
						"http://www.travelapp.example/travelnotes/" + n.id));
			}
		}
		return obj("Status", true, "Banners", banners, "TourLines", new ArrayList<>());
	}

	/** The page a banner links to (http://www.travelapp.example/travelnotes/ID): the note as HTML. */
	static String notePage(long id) {
		Note n = Data.notes.get(id);
		if (n == null) {
			return null;
		}
		User u = Data.user(n.userid);
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(esc(n.title)).append("</title></head><body><h1>").append(esc(n.title)).append("</h1><p>")
				.append(esc(u == null ? "" : u.nickname)).append(" · ").append(n.startdate).append(" - ")
				.append(n.enddate).append("</p>");
		for (Item i : itemsOf(n, 0)) {
			sb.append("<h3>").append(time(i)).append("</h3><p>").append(esc(i.description)).append("</p>");
			for (long pid : i.photos) {
				Photo p = Data.photos.get(pid);
				if (p != null) {
					sb.append("<img src=\"/photos/").append(p.name).append("_w10.png\" width=\"100%\">");
				}
			}
		}
		return sb.append("</body></html>").toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ------------------------------------------------------------------ my centre

	// getUserStatistics/{userid} -> UserStatisticsBean
	static Object getUserStatistics(Req r) {
		long u = r.n(0);
		if (Data.user(u) == null) {
			return fail(404, "用户不存在");
		}
		Set<Long> provinces = new LinkedHashSet<>(), cities = new LinkedHashSet<>(), places = new LinkedHashSet<>();
		int photos = 0, albums = 0, likedPhotos = 0, comments = 0;
		for (Note n : notesOf(u)) {
			int inNote = 0;
			for (Item i : itemsOf(n, u)) {
				if (i.userid != u) {
					continue;
				}
				inNote += i.photos.size();
				if (!i.likes.isEmpty()) {
					likedPhotos += i.photos.size();
				}
				Place pl = Data.places.get(i.moduleid);
				if (pl != null) {
					places.add(pl.id);
					if (pl.cityid > 0) {
						cities.add(pl.cityid);
					}
					if (pl.provinceid > 0) {
						provinces.add(pl.provinceid);
					}
				}
			}
			photos += inNote;
			if (inNote > 0) {
				albums++;
			}
		}
		for (Data.Reply x : Data.replies.values()) {
			if (x.userid == u) {
				comments++;
			}
		}
		return obj("Status", true, "Id", String.valueOf(u), "UserId", String.valueOf(u),
				"FansCount", String.valueOf(Data.countFans(u)), "FollowCount", String.valueOf(Data.countFollowing(u)),
				"TravelNotesCount", String.valueOf(notesOf(u).size()),
				"ProvinceCount", String.valueOf(provinces.size()), "CityCount", String.valueOf(cities.size()),
				"FootPrintsCount", String.valueOf(places.size()), "CommentCount", String.valueOf(comments),
				"AlbumCount", String.valueOf(albums), "PhotoCount", String.valueOf(photos),
				"CollectCount", String.valueOf(Data.collects.getOrDefault(u, Collections.emptySet()).size()),
				"LikePhotoCount", String.valueOf(likedPhotos), "Mark", "");
	}

	// getUserTravelnotes/{userid}/{page}/{size} -> [ProvincesTravelsBean]
	static Object getUserTravelnotes(Req r) {
		long u = r.n(0);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Note n : page(notesOf(u), r.n(1), r.n(2))) {
			out.add(note(n, u));
		}
		return out;
	}

	// getUserAlbums/{userid}/{page}/{seze}: one album per note with photos -> [MyCenterPhotosBean]
	static Object getUserAlbums(Req r) {
		long u = r.n(0);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Note n : notesOf(u)) {
			List<Photo> ps = photosOf(n, u);
			if (ps.isEmpty()) {
				continue;
			}
			out.add(obj("Id", String.valueOf(n.id), "UserId", String.valueOf(u), "TravelNotesId", String.valueOf(n.id),
					"Name", n.title, "Cover", cover(n), "CoverPhoto", cover(n), "Path", cover(n),
					"PhotoCount", String.valueOf(ps.size()), "Count", String.valueOf(ps.size()),
					"CreateTime", n.publish, "Mark", ""));
		}
		return page(out, r.n(1), r.n(2));
	}

	// getAlbumPhotos/{albumid}/{page}/{size} (someone else's album: public cards only),
	// getMineAlbumPhotos (my own: all) -> [MyCenterPhotosListBean]
	static Object albumPhotos(Req r, boolean mine) {
		Note n = noteOf(r.s(0));
		List<Map<String, Object>> out = new ArrayList<>();
		if (n != null) {
			for (Photo p : photosOf(n, mine ? n.userid : 0)) {
				out.add(photo(p, 0));
			}
		}
		return page(out, r.n(1), r.n(2));
	}
}

package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server (see StandInServer): the data it keeps in memory.
 * Ids increase from 1 per kind. Provinces and cities are read from /standin/geo.json.
 */
class Data {

	static final Object LOCK = new Object();

	static class User {
		long id;
		String mobile = "", password = "", nickname = "", sex = "0", signature = "", portrait = "";
		String clientid = "", snstype = "", openid = "", invite = "", registered;
	}

	static class Note {
		long id, userid, coverPhotoId;
		String title = "", startdate = "", enddate = "", touristcount = "1", traveltype = "";
		String publish, cover = "";
		int visits;
		/** invited users (userid -> 0 invited, 1 accepted, 2 refused) */
		final Map<Long, Integer> authority = new LinkedHashMap<>();
		/** when each invitation was sent */
		final Map<Long, String> invited = new HashMap<>();
	}

	static class Item {
		long id, noteid, userid, moduletypeid, moduleid;
		String date = "", hour = "0", minute = "0", posttype = "0", description = "", authorize = "0";
		String publish;
		final List<Long> photos = new ArrayList<>();
		final Set<Long> likes = new LinkedHashSet<>();
	}

	static class Photo {
		long id, userid, itemid, noteid;
		String name, original = "";
		String time;
		int width, height;
		final Set<Long> likes = new LinkedHashSet<>();
	}

	static class Place {
		long id, typeid, userid, cityid, provinceid;
		String name = "", lat = "0", lng = "0", address = "";
		String created;
	}

	static class Reply {
		long id, itemid, noteid, userid, toReplyId, toUserId;
		String content = "", time;
	}

	static class Follow {
		long userid, followid;
		String time;
	}

	/** A notice in a user's notice list (follows, accepted/refused invitations, likes). */
	static class Notice {
		long id, userid, fromUserId, noteid, itemid;
		String type, content, time;
	}

	static long nextId;
	static final Map<Long, User> users = new LinkedHashMap<>();
	static final Map<Long, Note> notes = new LinkedHashMap<>();
	static final Map<Long, Item> items = new LinkedHashMap<>();
	static final Map<Long, Photo> photos = new LinkedHashMap<>();
	/** photo name -> bytes (uploads, portraits) */
	static final Map<String, byte[]> photoFiles = new HashMap<>();
	static final Map<Long, Place> places = new LinkedHashMap<>();
	static final Map<Long, Reply> replies = new LinkedHashMap<>();
	static final List<Follow> follows = new ArrayList<>();
	static final Map<Long, Notice> notices = new LinkedHashMap<>();
	/** userid -> collected note ids, in collect order */
	static final Map<Long, Set<Long>> collects = new HashMap<>();
	/** "want"/"been" marks: userid -> set of keys like "province:3", "scenic:7" */
	static final Map<Long, Set<String>> wants = new HashMap<>();
	static final Map<Long, Set<String>> beens = new HashMap<>();
	/** text-message gateway: mobile -> last code sent */
	static final Map<String, String> outbox = new LinkedHashMap<>();
	static volatile String lastSms;
	/** userid -> message-list ids already read (for getMessageTip) */
	static final Map<Long, Set<String>> seen = new HashMap<>();
	static final Map<String, Long> ids = new HashMap<>();

	static long id(String kind) {
		long v = ids.getOrDefault(kind, 0L) + 1;
		ids.put(kind, v);
		return v;
	}

	static void reset() {
		synchronized (LOCK) {
			users.clear();
			notes.clear();
			items.clear();
			photos.clear();
			photoFiles.clear();
			places.clear();
			replies.clear();
			follows.clear();
			notices.clear();
			collects.clear();
			wants.clear();
			beens.clear();
			outbox.clear();
			seen.clear();
			ids.clear();
			lastSms = null;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// ------------------------------------------------------------------ photos

	/** Keeps uploaded bytes under a new name (no dot, no underscore: the app appends "_w10.png" etc.). */
	static String storePhotoFile(byte[] bytes) {
		String name = "ph" + id("photofile") + "x" + Long.toString(System.nanoTime() % 1000000L, 36);
		photoFiles.put(name, bytes);
		return name;
	}

	/** Width and height of an uploaded picture (0, 0 when it isn't one ImageIO reads). */
	static int[] imageSize(byte[] bytes) {
		try {
			java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
			if (img != null) {
				return new int[]{img.getWidth(), img.getHeight()};
			}
		} catch (Exception e) {
			// not a picture: no size
		}
		return new int[]{0, 0};
	}

	/** /photos/NAME, NAME.png, NAME.jpg, NAME_w10.png, NAME_anything.png: the same bytes. */
	static byte[] photoBytes(String file) {
		synchronized (LOCK) {
			String base = file;
			int slash = base.lastIndexOf('/');
			if (slash >= 0) {
				base = base.substring(slash + 1);
			}
			int dot = base.indexOf('.');
			if (dot >= 0) {
				base = base.substring(0, dot);
			}
			int us = base.indexOf('_');
			if (us >= 0) {
				base = base.substring(0, us);
			}
			return photoFiles.get(base);
		}
	}

	// ------------------------------------------------------------------ users

	static User user(long id) {
		return users.get(id);
	}

	static User userByMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile) && !mobile.isEmpty()) {
				return u;
			}
		}
		return null;
	}

	static boolean follows(long a, long b) {
		for (Follow f : follows) {
			if (f.userid == a && f.followid == b) {
				return true;
			}
		}
		return false;
	}

	/** Relation of other to me as the app reads FollowStatus: "0" me, "1" a fan I don't follow,
	 *  "2" I follow, "3" both, "4" none. */
	static String followStatus(long me, long other) {
		if (me == other) {
			return "0";
		}
		boolean iFollow = follows(me, other), fan = follows(other, me);
		return iFollow && fan ? "3" : iFollow ? "2" : fan ? "1" : "4";
	}

	static int countFollowing(long u) {
		int c = 0;
		for (Follow f : follows) {
			if (f.userid == u) {
				c++;
			}
		}
		return c;
	}

	static int countFans(long u) {
		int c = 0;
		for (Follow f : follows) {
			if (f.followid == u) {
				c++;
			}
		}
		return c;
	}

	static void notice(long userid, long from, String type, String content, long noteid, long itemid) {
		if (userid == from) {
			return;
		}
		Notice n = new Notice();
		n.id = id("notice");
		n.userid = userid;
		n.fromUserId = from;
		n.type = type;
		n.content = content;
		n.noteid = noteid;
		n.itemid = itemid;
		n.time = now();
		notices.put(n.id, n);
	}

	// ------------------------------------------------------------------ geography

	static class Province {
		long id;
		String name, sketch = "", cover = "";
		final List<City> cities = new ArrayList<>();
		final Map<String, String> info = new LinkedHashMap<>();
	}

	static class City {
		long id, provinceid;
		String name, sketch = "", cover = "";
		double lat, lng;
		final Map<String, String> info = new LinkedHashMap<>();
	}

	static final Map<Long, Province> provinces = new LinkedHashMap<>();
	static final Map<Long, City> cities = new LinkedHashMap<>();

	static {
		loadGeo();
	}

	private static void loadGeo() {
		try (InputStream in = StandInServer.class.getResourceAsStream("/standin/geo.json")) {
			if (in == null) {
				System.err.println("[standin] /standin/geo.json not on the class path");
				return;
			}
			JsonArray arr = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
					.getAsJsonObject().getAsJsonArray("provinces");
			for (JsonElement e : arr) {
				JsonObject o = e.getAsJsonObject();
				Province p = new Province();
				p.id = o.get("id").getAsLong();
				p.name = o.get("name").getAsString();
				p.sketch = str(o, "sketch");
				p.cover = str(o, "cover");
				readInfo(o, p.info);
				for (JsonElement ce : o.getAsJsonArray("cities")) {
					JsonObject c = ce.getAsJsonObject();
					City city = new City();
					city.id = c.get("id").getAsLong();
					city.provinceid = p.id;
					city.name = c.get("name").getAsString();
					city.sketch = str(c, "sketch");
					city.cover = str(c, "cover");
					city.lat = c.has("lat") ? c.get("lat").getAsDouble() : 0;
					city.lng = c.has("lng") ? c.get("lng").getAsDouble() : 0;
					readInfo(c, city.info);
					p.cities.add(city);
					cities.put(city.id, city);
				}
				provinces.put(p.id, p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void readInfo(JsonObject o, Map<String, String> info) {
		if (o.has("info")) {
			for (Map.Entry<String, JsonElement> en : o.getAsJsonObject("info").entrySet()) {
				info.put(en.getKey(), en.getValue().getAsString());
			}
		}
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : "";
	}

	/** The city a place lies in: a city named in its address, else the nearest by coordinates. */
	static City cityFor(String address, double lat, double lng) {
		for (City c : cities.values()) {
			if (address != null && address.contains(c.name)) {
				return c;
			}
		}
		City best = null;
		double bestD = Double.MAX_VALUE;
		for (City c : cities.values()) {
			double d = (c.lat - lat) * (c.lat - lat) + (c.lng - lng) * (c.lng - lng);
			if (d < bestD) {
				bestD = d;
				best = c;
			}
		}
		return best;
	}
}

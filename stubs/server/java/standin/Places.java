package standin;

import standin.Data.City;
import standin.Data.Item;
import standin.Data.Note;
import standin.Data.Photo;
import standin.Data.Place;
import standin.Data.Province;
import standin.Data.User;
import standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.StandInServer.fail;
import static standin.StandInServer.obj;
import static standin.StandInServer.page;

/**
 * Part of the stand-in for the app's server (see StandInServer): provinces and cities (from
 * /standin/geo.json), the places users create (create_module; ModuleTypeId 1 scenic spot,
 * 2 hotel, 3 food, others kept as given), their photos from page cards, "want to go"/"been
 * there" marks, place search and the keyword search.
 */
class Places {

	static void register(Map<String, Function<Req, Object>> r) {
		r.put("getProvinces", Places::provinces);
		r.put("getProvinceInfo", Places::provinceInfo);
		r.put("getCities", Places::cities);
		r.put("getCityInfo", Places::cityInfo);
		r.put("getScenicList", req -> list(req, 1));
		r.put("getHotelList", req -> list(req, 2));
		r.put("getFoodList", req -> list(req, 3));
		r.put("getScenicCount", req -> count(req, 1));
		r.put("getHotelCount", req -> count(req, 2));
		r.put("getFoodCount", req -> count(req, 3));
		r.put("getScenicDetail", req -> detail(req, 1));
		r.put("getHotelDetail", req -> detail(req, 2));
		r.put("getFoodDetail", req -> detail(req, 3));
		r.put("getRoundFoodFromFoodId", req -> round(req, 3, 3));
		r.put("getRoundFoodFromScenicId", req -> round(req, 1, 3));
		r.put("getRoundHotelFromScenicId", req -> round(req, 1, 2));
		r.put("getRoundHotelFromHotelId", req -> round(req, 2, 2));
		r.put("getModuleImageList", Places::moduleImages);
		r.put("getModuleImageCount", Places::moduleImageCount);
		r.put("addWant", req -> mark(req, Data.wants, true));
		r.put("cancelWant", req -> mark(req, Data.wants, false));
		r.put("addBeen", req -> mark(req, Data.beens, true));
		r.put("cancelBeen", req -> mark(req, Data.beens, false));
		r.put("create_module", Places::createModule);
		r.put("search_modules", Places::searchModules);
		r.put("search_modules_gps", Places::searchGps);
		r.put("getKeywordSearchCount", Places::searchCount);
		r.put("getKeywordSearchList", Places::searchList);
	}

	static final String[] TYPE_KEY = {"", "scenic", "hotel", "food", "amusement", "shopping"};

	static String key(long type) {
		return type > 0 && type < TYPE_KEY.length ? TYPE_KEY[(int) type] : "module" + type;
	}

	static int marks(Map<Long, Set<String>> m, String key) {
		int c = 0;
		for (Set<String> s : m.values()) {
			if (s.contains(key)) {
				c++;
			}
		}
		return c;
	}

	static boolean marked(Map<Long, Set<String>> m, long user, String key) {
		return m.getOrDefault(user, Collections.emptySet()).contains(key);
	}

	static String firstPhoto(Place p) {
		List<Photo> ps = photos(p);
		return ps.isEmpty() ? "" : ps.get(0).name;
	}

	static List<Photo> photos(Place p) {
		List<Photo> out = new ArrayList<>();
		for (Item i : Data.items.values()) {
			if (i.moduleid == p.id && i.moduletypeid == p.typeid && Notes.visible(i, 0)) {
				for (long pid : i.photos) {
					Photo ph = Data.photos.get(pid);
					if (ph != null) {
						out.add(ph);
					}
				}
			}
		}
		Collections.reverse(out);
		return out;
	}

	static int notesAt(Place p) {
		Set<Long> notes = new HashSet<>();
		for (Item i : Data.items.values()) {
			if (i.moduleid == p.id && Notes.visible(i, 0)) {
				notes.add(i.noteid);
			}
		}
		return notes.size();
	}

	/** A place as CityCateBean, CityGrogshopBean, ProvincesSceneryBean, CommonDetailBean,
	 *  SearchDestinationBean and the place search read it. */
	static Map<String, Object> place(Place p, long viewer) {
		City c = Data.cities.get(p.cityid);
		Province pr = Data.provinces.get(p.provinceid);
		String k = key(p.typeid) + ":" + p.id;
		String cover = firstPhoto(p);
		return obj("Id", String.valueOf(p.id), "ModuleId", String.valueOf(p.id),
				"ModuleTypeId", String.valueOf(p.typeid), "Name", p.name, "ModuleName", p.name,
				"CityId", String.valueOf(p.cityid), "CityName", c == null ? "" : c.name,
				"ProvinceId", String.valueOf(p.provinceid), "ProvinceName", pr == null ? "" : pr.name,
				"CountryId", "1", "CountryName", "中国", "ProvinceKeywords", pr == null ? "" : pr.name,
				"CityKeywords", c == null ? "" : c.name, "HotelTypeId", "0", "HotelTypeName", p.typeid == 2 ? "酒店" : "",
				"Cover", cover, "Picture", cover, "CoverPhoto", cover, "Lat", p.lat, "Lng", p.lng,
				"Address", p.address, "StreetId", "0", "Telephone", "", "Uid", "", "Tag", "", "DetailUrl", "",
				"WebSite", "", "Price", "0", "OverallRating", "0", "ServiceRating", "0", "FacilityRating", "0",
				"HygieneRating", "0", "StarLevel", "0", "CommentCount", "0", "ScoreTypeName", "",
				"Star1Count", "0", "Star2Count", "0", "Star3Count", "0", "Star4Count", "0", "Star5Count", "0",
				"TravelNotesCount", String.valueOf(notesAt(p)), "PhotoCount", String.valueOf(photos(p).size()),
				"WantCount", String.valueOf(marks(Data.wants, k)), "BeenCount", String.valueOf(marks(Data.beens, k)),
				"WantStatus", marked(Data.wants, viewer, k) ? "1" : "0",
				"BeenStatus", marked(Data.beens, viewer, k) ? "1" : "0",
				"Type", String.valueOf(p.typeid), "UserId", String.valueOf(p.userid),
				"Remark", "", "IsSpecialty", "0", "IsCommend", "0", "Status", "1", "Mark", "");
	}

	/** The geography file's cover, else the latest photo taken at a place in the province or city. */
	static String cover(String given, long provinceid, long cityid) {
		if (!given.isEmpty()) {
			return given;
		}
		List<Place> all = new ArrayList<>(Data.places.values());
		Collections.reverse(all);
		for (Place p : all) {
			if ((provinceid == 0 || p.provinceid == provinceid) && (cityid == 0 || p.cityid == cityid)) {
				String c = firstPhoto(p);
				if (!c.isEmpty()) {
					return c;
				}
			}
		}
		return "";
	}

	static Map<String, Object> province(Province p, long viewer) {
		String k = "province:" + p.id;
		String cover = cover(p.cover, p.id, 0);
		Map<String, Object> m = obj("Id", String.valueOf(p.id), "ProvinceId", String.valueOf(p.id), "Name", p.name,
				"EnglishName", p.info.getOrDefault("EnglishName", ""), "CoverPhoto", cover, "Cover", cover,
				"Type", "1", "Sketch", p.sketch,
				"WantCount", marks(Data.wants, k), "BeenCount", marks(Data.beens, k),
				"WantStatus", marked(Data.wants, viewer, k) ? 1 : 0, "BeenStatus", marked(Data.beens, viewer, k) ? 1 : 0);
		m.putAll(p.info);
		return m;
	}

	static Map<String, Object> city(City c, long viewer) {
		String k = "city:" + c.id;
		String cover = cover(c.cover, c.provinceid, c.id);
		Map<String, Object> m = obj("Id", String.valueOf(c.id), "CityId", String.valueOf(c.id),
				"ProvinceId", String.valueOf(c.provinceid), "Name", c.name,
				"EnglishName", c.info.getOrDefault("EnglishName", ""), "CoverPhoto", cover, "Cover", cover,
				"Sketch", c.sketch, "Lat", String.valueOf(c.lat), "Lng", String.valueOf(c.lng),
				"WantCount", marks(Data.wants, k), "BeenCount", marks(Data.beens, k),
				"WantStatus", marked(Data.wants, viewer, k) ? 1 : 0, "BeenStatus", marked(Data.beens, viewer, k) ? 1 : 0);
		m.putAll(c.info);
		return m;
	}

	// getProvinces/{type}/{int} -> [[RecommendData], GetProvincesBean, ...]: the banner's pictures
	// first (DestinationFragment reads element 0 as them; its adapter opens page 0 as province 25,
	// page 1 as city 348), then the provinces
	static Object provinces(Req r) {
		List<Object> out = new ArrayList<>();
		List<Map<String, Object>> banner = new ArrayList<>();
		Province yunnan = Data.provinces.get(25L);
		City chengdu = Data.cities.get(348L);
		if (yunnan != null && chengdu != null) {
			banner.add(obj("Path", cover(yunnan.cover, yunnan.id, 0)));
			banner.add(obj("Path", cover(chengdu.cover, chengdu.provinceid, chengdu.id)));
		}
		out.add(banner);
		for (Province p : Data.provinces.values()) {
			out.add(province(p, 0));
		}
		return out;
	}

	// getProvinceInfo/{provinceid}/{userid} -> ProvincesDetailsBean
	static Object provinceInfo(Req r) {
		Province p = Data.provinces.get(r.n(0));
		if (p == null) {
			return fail(404, "省份不存在");
		}
		Map<String, Object> m = province(p, r.n(1));
		m.put("Status", true);
		return m;
	}

	// getCities/{provinceid} -> [ProvincesCityBean]
	static Object cities(Req r) {
		Province p = Data.provinces.get(r.n(0));
		List<Map<String, Object>> out = new ArrayList<>();
		if (p != null) {
			for (City c : p.cities) {
				out.add(city(c, 0));
			}
		}
		return out;
	}

	// getCityInfo/{cityid}/{userid} -> ProvincesDetailsBean
	static Object cityInfo(Req r) {
		City c = Data.cities.get(r.n(0));
		if (c == null) {
			return fail(404, "城市不存在");
		}
		Map<String, Object> m = city(c, r.n(1));
		m.put("Status", true);
		return m;
	}

	static List<Place> placesIn(long type, long provinceid, long cityid) {
		List<Place> out = new ArrayList<>();
		for (Place p : Data.places.values()) {
			if (p.typeid == type && (provinceid == 0 || p.provinceid == provinceid) && (cityid == 0 || p.cityid == cityid)) {
				out.add(p);
			}
		}
		Collections.reverse(out);
		return out;
	}

	// get{Scenic,Hotel,Food}List/{provinceid}/{cityid}/{page}/{size}
	static Object list(Req r, long type) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Place p : page(placesIn(type, r.n(0), r.n(1)), r.n(2), r.n(3))) {
			out.add(place(p, 0));
		}
		return out;
	}

	// get{Scenic,Hotel,Food}Count/{provinceid}/{cityid}
	static Object count(Req r, long type) {
		int c = placesIn(type, r.n(0), r.n(1)).size();
		return obj("Status", true, "Count", c);
	}

	// get{Scenic,Hotel,Food}Detail/{id}/{userid} -> CommonDetailBean
	static Object detail(Req r, long type) {
		Place p = Data.places.get(r.n(0));
		if (p == null || p.typeid != type) {
			return fail(404, "地点不存在");
		}
		return place(p, r.n(1));
	}

	// getRound*/{id}/{page}/{size}: places of the wanted kind near the given one, nearest first
	static Object round(Req r, long fromType, long wantType) {
		Place from = Data.places.get(r.n(0));
		List<Map<String, Object>> out = new ArrayList<>();
		if (from == null || from.typeid != fromType) {
			return out;
		}
		List<Place> near = new ArrayList<>();
		for (Place p : Data.places.values()) {
			if (p.typeid == wantType && p.id != from.id && distance(from, p) < 20000) {
				near.add(p);
			}
		}
		near.sort((a, b) -> Double.compare(distance(from, a), distance(from, b)));
		for (Place p : page(near, r.n(1), r.n(2))) {
			Map<String, Object> m = place(p, 0);
			m.put("Distance", String.valueOf(Math.round(distance(from, p))));
			out.add(m);
		}
		return out;
	}

	static double dnum(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Metres between two points. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static double distance(Place a, Place b) {
		return distance(dnum(a.lat), dnum(a.lng), dnum(b.lat), dnum(b.lng));
	}

	// getModuleImageList/{userid}/{moduletypeid}/{moduleid}/{page}/{size} -> [ModuleImageListBean]
	static Object moduleImages(Req r) {
		Place p = Data.places.get(r.n(2));
		List<Map<String, Object>> out = new ArrayList<>();
		if (p == null) {
			return out;
		}
		for (Photo ph : page(photos(p), r.n(3), r.n(4))) {
			User u = Data.user(ph.userid);
			Map<String, Object> m = Notes.photo(ph, r.n(0));
			m.put("Url", ph.name);
			m.put("NickName", u == null ? "" : u.nickname);
			m.put("Portrait", u == null ? "" : u.portrait);
			out.add(m);
		}
		return out;
	}

	// getModuleImageCount/{moduletypeid}/{moduleid}
	static Object moduleImageCount(Req r) {
		Place p = Data.places.get(r.n(1));
		int c = p == null ? 0 : photos(p).size();
		return obj("Status", true, "Count", c);
	}

	// addWant|cancelWant|addBeen|cancelBeen/{userid}/{provinceid}/{cityid}/{amusementid}/{scenicid}/{foodid}/{hotelid}/{shoppingid}
	static Object mark(Req r, Map<Long, Set<String>> marks, boolean add) {
		long u = r.n(0);
		if (Data.user(u) == null) {
			return fail(401, "请先登录");
		}
		String k = null;
		String[] kinds = {"province", "city", "amusement", "scenic", "food", "hotel", "shopping"};
		for (int i = kinds.length - 1; i >= 0; i--) {
			if (r.n(i + 1) > 0) {
				k = kinds[i] + ":" + r.n(i + 1);
				break;
			}
		}
		if (k == null) {
			return fail(400, "参数错误");
		}
		Set<String> s = marks.computeIfAbsent(u, x -> new java.util.LinkedHashSet<>());
		boolean changed = add ? s.add(k) : s.remove(k);
		return obj("Status", changed, "Code", changed ? 200 : 409, "Message", changed ? "操作成功" : "重复操作",
				"Count", marks(marks, k));
	}

	// create_module (multipart): ModuleTypeId, Name, Lat, Lng, Address, UserId -> CommonRspInfo,
	// Message = the new place's id (AdAddressActivity parses it)
	static Object createModule(Req r) {
		String name = r.p("Name");
		long type = r.pn("ModuleTypeId");
		if (name.isEmpty()) {
			return fail(400, "名称不能为空");
		}
		if (type <= 0) {
			return fail(400, "请选择类别");
		}
		for (Place p : Data.places.values()) {
			if (p.typeid == type && p.name.equals(name) && p.address.equals(r.p("Address"))) {
				return obj("Status", true, "Code", 200, "Message", String.valueOf(p.id));
			}
		}
		Place p = new Place();
		p.id = Data.id("place");
		p.typeid = type;
		p.name = name;
		p.lat = r.p("Lat").isEmpty() ? "0" : r.p("Lat");
		p.lng = r.p("Lng").isEmpty() ? "0" : r.p("Lng");
		p.address = r.p("Address");
		p.userid = r.pn("UserId");
		p.created = Data.now();
		City c = Data.cityFor(p.address, dnum(p.lat), dnum(p.lng));
		if (c != null) {
			p.cityid = c.id;
			p.provinceid = c.provinceid;
		}
		Data.places.put(p.id, p);
		return obj("Status", true, "Code", 200, "Message", String.valueOf(p.id));
	}

	// search_modules/{keywords}/{page from 1}/{size} -> [places whose name or address holds the words]
	static Object searchModules(Req r) {
		String kw = r.s(0).toLowerCase();
		List<Map<String, Object>> out = new ArrayList<>();
		for (Place p : Data.places.values()) {
			if (!kw.isEmpty() && !"0".equals(kw)
					&& (p.name.toLowerCase().contains(kw) || p.address.toLowerCase().contains(kw))) {
				out.add(place(p, 0));
			}
		}
		// LocationSearchActivity asks for page 1 first
		return page(out, r.n(1) - 1, r.n(2));
	}

	// search_modules_gps/{lat}/{lng}/{page from 1}/{size} -> [places within 5 km, nearest first]
	static Object searchGps(Req r) {
		double lat = dnum(r.s(0)), lng = dnum(r.s(1));
		List<Place> near = new ArrayList<>();
		for (Place p : Data.places.values()) {
			if (distance(lat, lng, dnum(p.lat), dnum(p.lng)) <= 5000) {
				near.add(p);
			}
		}
		near.sort((a, b) -> Double.compare(distance(lat, lng, dnum(a.lat), dnum(a.lng)),
				distance(lat, lng, dnum(b.lat), dnum(b.lng))));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Place p : page(near, r.n(2) - 1, r.n(3))) {
			Map<String, Object> m = place(p, 0);
			m.put("Distance", String.valueOf(Math.round(distance(lat, lng, dnum(p.lat), dnum(p.lng)))));
			out.add(m);
		}
		return out;
	}

	// ------------------------------------------------------------------ keyword search

	static boolean has(String text, String kw) {
		return text != null && !kw.isEmpty() && text.toLowerCase().contains(kw.toLowerCase());
	}

	static List<Map<String, Object>> destinations(String kw) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Place p : Data.places.values()) {
			if (has(p.name, kw) || has(p.address, kw)) {
				out.add(place(p, 0));
			}
		}
		return out;
	}

	static List<Note> notes(String kw) {
		List<Note> out = new ArrayList<>();
		for (Note n : Data.notes.values()) {
			if (has(n.title, kw)) {
				out.add(n);
			}
		}
		Collections.reverse(out);
		return out;
	}

	static List<User> users(String kw) {
		List<User> out = new ArrayList<>();
		for (User u : Data.users.values()) {
			if (has(u.nickname, kw)) {
				out.add(u);
			}
		}
		return out;
	}

	static Province provinceNamed(String kw) {
		for (Province p : Data.provinces.values()) {
			if (has(p.name, kw) || (!kw.isEmpty() && kw.contains(p.name))) {
				return p;
			}
		}
		return null;
	}

	static City cityNamed(String kw) {
		for (City c : Data.cities.values()) {
			if (has(c.name, kw) || (!kw.isEmpty() && kw.contains(c.name))) {
				return c;
			}
		}
		return null;
	}

	// getKeywordSearchCount (multipart: keyword) -> SearchInfoCountBean; "err" on a blank word
	static Object searchCount(Req r) {
		String kw = r.p("keyword");
		if (kw.isEmpty()) {
			return obj("err", "搜索关键字不能为空");
		}
		int dest = destinations(kw).size() + (provinceNamed(kw) != null ? 1 : 0) + (cityNamed(kw) != null ? 1 : 0);
		return obj("DestinationCount", String.valueOf(dest), "TravelnotesCount", String.valueOf(notes(kw).size()),
				"UserCount", String.valueOf(users(kw).size()));
	}

	// getKeywordSearchList/{userid}/{keyword}/{page}/{size}
	// -> {Destinations, Travelnotes, Users[, Province][, City]}
	static Object searchList(Req r) {
		long viewer = r.n(0);
		String kw = r.s(1);
		if ("0".equals(kw)) {
			kw = "";
		}
		List<Map<String, Object>> notes = new ArrayList<>(), users = new ArrayList<>();
		for (Note n : page(notes(kw), r.n(2), r.n(3))) {
			notes.add(Notes.note(n, viewer));
		}
		for (User u : page(users(kw), r.n(2), r.n(3))) {
			Map<String, Object> m = Accounts.user(u, viewer);
			m.put("TravelNotesCount", String.valueOf(Notes.notesOf(u.id).size()));
			users.add(m);
		}
		Map<String, Object> m = obj("Status", true, "KeyWord", kw,
				"Destinations", page(destinations(kw), r.n(2), r.n(3)), "Travelnotes", notes, "Users", users);
		Province p = provinceNamed(kw);
		City c = cityNamed(kw);
		if (p != null) {
			m.put("Province", province(p, viewer));
		}
		if (c != null) {
			m.put("City", city(c, viewer));
		}
		return m;
	}
}

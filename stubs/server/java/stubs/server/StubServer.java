package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubs.StubSettings;

/**
 * Stand-in for the app's own servers and the WeChat OAuth API: one HTTP server on port 80 and an
 * HTTPS one on 443 (keystore.p12), for every host of stubs/hosts. It answers each endpoint the
 * app calls from data.json, keeps what the app stores (users, favourites, comments, created apps,
 * forwards, feedback) in memory, and draws placeholder images and pages. It lives in the system
 * class loader (Robolectric loads test classes in a loader of each sandbox), so its methods take
 * and give only JDK types.
 */
public final class StubServer {

	private static final Gson GSON = new Gson();
	private static StubServer instance;

	private JsonObject data;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
	private final Map<String, JsonArray> comments = new HashMap<String, JsonArray>();
	private final Map<String, List<JsonObject>> tabs = new HashMap<String, List<JsonObject>>();
	private final Set<String> forwards = new LinkedHashSet<String>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private int nextId;

	/** Starts the server once per JVM and clears its state. */
	public static synchronized StubServer start() throws Exception {
		if (instance == null) {
			instance = new StubServer();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream("stubs/server/keystore.p12")) {
				keys.load(in, "stubpass".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "stubpass".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", instance::handle);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			}
		}
		instance.reset();
		return instance;
	}

	/** Back to the data file, with nothing stored. */
	public synchronized void reset() throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		requests.clear();
		users.clear();
		favorites.clear();
		comments.clear();
		tabs.clear();
		forwards.clear();
		smsCodes.clear();
		feedback.clear();
		nextId = 1;
		down = false;
	}

	/** While down, every request is answered 503, as by a server that is out of service. */
	public synchronized void setDown(boolean down) {
		this.down = down;
	}

	/** Appends an entry, given as JSON text, to one of the data file's lists (groups, pics, ...) */
	public synchronized void add(String list, String json) {
		data.getAsJsonArray(list).add(JsonParser.parseString(json));
	}

	/** The paths and queries received, in order */
	public List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** A stored user, as its JSON text (null when there is none) */
	public synchronized String user(String userid) {
		return users.containsKey(userid) ? GSON.toJson(users.get(userid)) : null;
	}

	public synchronized void setUserField(String userid, String key, String value) {
		users.get(userid).addProperty(key, value);
	}

	public synchronized Set<String> favorites(String userid) {
		return favorites.containsKey(userid) ? new LinkedHashSet<String>(favorites.get(userid)) : Collections.<String>emptySet();
	}

	public synchronized List<Map<String, String>> feedback() {
		return new ArrayList<Map<String, String>>(feedback);
	}

	/** The created apps of a user, as JSON text */
	public synchronized String tabs(String userid) {
		return GSON.toJson(tabs.containsKey(userid) ? tabs.get(userid) : Collections.emptyList());
	}

	public synchronized Set<String> forwards() {
		return new LinkedHashSet<String>(forwards);
	}

	private volatile boolean down;

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = parse(query);
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (body.length > 0) {
			params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
		}
		requests.add(exchange.getRequestHeaders().getFirst("Host") + path + (query == null ? "" : "?" + query)
				+ (body.length > 0 ? " " + new String(body, StandardCharsets.UTF_8) : ""));
		byte[] answer;
		String type = "application/json; charset=utf-8";
		if (down) {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		try {
			if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				answer = image(path);
				type = path.endsWith(".gif") ? "image/gif" : "image/png";
			} else if (path.endsWith(".apk")) {
				answer = ("APK " + path).getBytes(StandardCharsets.UTF_8);
				type = "application/vnd.android.package-archive";
			} else {
				JsonElement json;
				synchronized (this) {
					json = api(path, params);
				}
				if (json == null) {
					String title = path.substring(path.lastIndexOf('/') + 1);
					answer = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
							.getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				} else {
					answer = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (RuntimeException e) {
			answer = e.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private JsonElement api(String path, Map<String, String> p) {
		switch (path) {
		case "/getsomedata/index":
			return products(p.containsKey("e") ? parse(p.get("e")) : p);
		case "/getsomedata/banner_img":
			return data.get("config");
		case "/thecard/index":
			return groups(p);
		case "/thecard/category":
			return categories(p.get("type"));
		case "/thecard/collect_tab":
			return list(new JsonArray());
		case "/tpfind/find":
			return feed(p);
		case "/toptc/thetp_api":
			return list(page(data.getAsJsonArray("topics"), num(p.get("start")), 10));
		case "/union_newscount/keyword":
			return object("tp", data.get("hotwords").getAsString());
		case "/bu/getsomedata/pre_search":
			return suggestions(p.get("keyword"));
		case "/cloud/recommend":
			return productList(byIds(array(data.getAsJsonArray("recommend"))));
		case "/cloud/index":
			return list(byPackages(p.get("package")));
		case "/client/adsweep_fromdb":
			return data.get("adsweep");
		case "/client/update":
			return data.get("update");
		case "/sns/oauth2/access_token":
			return wechatToken(p.get("code"));
		case "/sns/userinfo":
			return wechatProfile(p.get("access_token"));
		default:
			break;
		}
		if (path.startsWith("/collect/")) {
			return collect(path.substring(9), p);
		}
		if (path.startsWith("/tab/")) {
			return tab(path.substring(5), p);
		}
		if (path.startsWith("/comment/")) {
			return comment(path.substring(9), p);
		}
		if (path.startsWith("/user/")) {
			return user(path.substring(6), p);
		}
		if (path.startsWith("/task/")) {
			return task(path.substring(6), p);
		}
		return null;
	}

	private JsonObject products(Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		if (p.containsKey("ids")) {
			found = byIds(Arrays.asList(p.get("ids").split(",")));
		} else if (p.containsKey("w")) {
			for (JsonObject product : all()) {
				if ((str(product, "title") + str(product, "desc") + str(product, "intro")).contains(p.get("w"))) {
					found.add(product);
				}
			}
		} else if (p.containsKey("userid")) {
			found = byIds(new ArrayList<String>(favorites(p.get("userid"))));
		} else if (p.containsKey("type")) {
			for (JsonObject product : all()) {
				if (p.get("type").equals(str(product, "type")) || p.get("type").equals(str(product, "sub"))) {
					found.add(product);
				}
			}
		} else if (p.containsKey("toptc")) {
			JsonArray ids = data.getAsJsonObject("toptc").getAsJsonArray(p.get("toptc"));
			found = ids == null ? found : byIds(array(ids));
		}
		if (!"1".equals(p.get("nopaging"))) {
			int start = num(p.get("start"));
			found = found.subList(Math.min(start, found.size()), Math.min(start + 15, found.size()));
		}
		return productList(found);
	}

	private JsonObject groups(Map<String, String> p) {
		JsonArray result = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("groups")) {
			if (str(element.getAsJsonObject(), "cateid").equals(p.get("cateid"))) {
				return list(GSON.toJsonTree(byIds(array(element.getAsJsonObject().getAsJsonArray("items")))));
			}
		}
		boolean all = "1".equals(p.get("cardall"));
		boolean started = all || p.get("start") == null || p.get("start").isEmpty();
		int max = p.containsKey("num") ? num(p.get("num")) : Integer.MAX_VALUE;
		for (JsonElement element : data.getAsJsonArray("groups")) {
			JsonObject group = element.getAsJsonObject();
			if (!started) {
				started = str(group, "cateid").equals(p.get("start"));
				continue;
			}
			if (!all && !str(group, "show").equals(p.get("cardtp_show"))) {
				continue;
			}
			JsonObject card = group.deepCopy();
			List<JsonObject> items = byIds(array(card.remove("items").getAsJsonArray()));
			card.add("listitem", GSON.toJsonTree(items.subList(0, Math.min(max, items.size()))));
			result.add(card);
			if (!all && result.size() == 3) {
				break;
			}
		}
		return list(result);
	}

	private JsonObject categories(String type) {
		String code = type == null ? "" : type.split("&")[0];
		JsonArray result = new JsonArray();
		JsonArray subs = data.getAsJsonObject("categories").getAsJsonArray(code);
		for (int i = 0; subs != null && i < subs.size(); i++) {
			JsonArray sub = subs.get(i).getAsJsonArray();
			JsonObject item = object("cateid", String.valueOf(i + 1));
			item.addProperty("cname", sub.get(0).getAsString());
			item.addProperty("catename", sub.get(0).getAsString());
			item.addProperty("code", sub.get(1).getAsString());
			result.add(item);
		}
		return list(result);
	}

	private JsonObject feed(Map<String, String> p) {
		switch (p.get("find_cateid")) {
		case "1":
			return list(page(data.getAsJsonArray("micro"), num(p.get("start")), 15));
		case "2":
			return list(page(data.getAsJsonArray("jokes"), num(p.get("start")), 15));
		default:
			return list(page(data.getAsJsonArray("pics"), num(p.get("start")), 15));
		}
	}

	private JsonObject suggestions(String keyword) {
		JsonArray words = new JsonArray();
		for (JsonObject product : all()) {
			if (keyword != null && !keyword.isEmpty() && str(product, "title").contains(keyword)) {
				words.add(str(product, "title"));
			}
		}
		return object("data", words);
	}

	private JsonObject collect(String action, Map<String, String> p) {
		Set<String> ids = favorites.get(p.get("userid"));
		if (ids == null) {
			favorites.put(p.get("userid"), ids = new LinkedHashSet<String>());
		}
		if ("add".equals(action)) {
			ids.add(p.get("id"));
		} else if ("delete".equals(action)) {
			ids.remove(p.get("id"));
		}
		JsonObject result = object("e", 1);
		result.addProperty("d", String.join(",", ids));
		return result;
	}

	private JsonObject tab(String action, Map<String, String> p) {
		List<JsonObject> list = tabs.get(p.get("userid"));
		if (list == null) {
			tabs.put(p.get("userid"), list = new ArrayList<JsonObject>());
		}
		switch (action) {
		case "get":
			JsonArray page = page(GSON.toJsonTree(list).getAsJsonArray(), num(p.get("start")), 15);
			return object("d", object("myAppList", page));
		case "add":
			JsonObject item = object("userid", p.get("userid"));
			item.addProperty("tabid", String.valueOf(nextId++));
			item.addProperty("title", p.get("title"));
			item.addProperty("url", p.get("url"));
			list.add(item);
			return object("e", "1");
		case "edit":
			for (JsonObject one : list) {
				if (str(one, "tabid").equals(p.get("tabid"))) {
					one.addProperty("title", p.get("title"));
					one.addProperty("url", p.get("url"));
					return object("e", "1");
				}
			}
			return object("e", "0");
		case "delete":
			List<String> ids = Arrays.asList(String.valueOf(p.get("tabids")).split(","));
			list.removeIf(one -> ids.contains(str(one, "tabid")));
			return object("e", "1");
		default:
			return object("e", "-1");
		}
	}

	private JsonObject comment(String action, Map<String, String> p) {
		JsonArray list = comments.get(p.get("id"));
		if (list == null) {
			comments.put(p.get("id"), list = new JsonArray());
		}
		if ("index".equals(action)) {
			JsonObject commenter = users.get(p.get("userid"));
			JsonObject item = object("commentid", String.valueOf(nextId++));
			item.addProperty("appid", p.get("id"));
			item.addProperty("userid", p.get("userid"));
			item.addProperty("nickname", commenter == null ? "用户" + p.get("userid") : str(commenter, "nickname"));
			item.addProperty("scores", num(p.get("score")));
			item.addProperty("tm", System.currentTimeMillis() / 1000);
			item.addProperty("content", p.get("content"));
			JsonArray newest = new JsonArray();
			newest.add(item);
			newest.addAll(list);
			comments.put(p.get("id"), newest);
			return object("e", 1);
		}
		return list(page(list, (Math.max(1, num(p.get("page"))) - 1) * 20, 20));
	}

	private JsonElement user(String action, Map<String, String> p) {
		JsonObject user = users.get(p.get("userid"));
		boolean authorized = user != null && str(user, "auth").equals(p.get("auth"));
		switch (action) {
		case "register":
		case "oauth":
			String channel = "oauth".equals(action) ? "oauth" : p.get("channel");
			String unionid = "oauth".equals(action) ? p.get("code") : p.get("unionid");
			for (JsonObject one : users.values()) {
				if (str(one, "channel").equals(channel) && str(one, "unionid").equals(unionid)) {
					return one;
				}
			}
			String id = String.valueOf(nextId++);
			JsonObject created = object("userid", id);
			created.addProperty("auth", "auth" + id);
			created.addProperty("channel", channel);
			created.addProperty("unionid", unionid);
			created.addProperty("nickname", p.containsKey("nickname") ? p.get("nickname") : "用户" + id);
			created.addProperty("headimgurl", p.containsKey("headimgurl") ? p.get("headimgurl") : "");
			created.addProperty("sex", p.containsKey("sex") ? p.get("sex") : "");
			created.addProperty("telphone", "");
			for (String money : new String[] { "money", "checkout_money", "payed_money", "today_money" }) {
				created.addProperty(money, "0.00");
			}
			created.addProperty("today_complete", "0");
			users.put(id, created);
			return created;
		case "login":
			return authorized ? user : object("e", -1);
		case "send_sms":
			if (!authorized) {
				return object("e", -3);
			}
			smsCodes.put(p.get("phone"), "123456");
			return object("e", 1);
		case "bind_phone":
			if (!authorized || !"123456".equals(p.get("code")) || !"123456".equals(smsCodes.get(p.get("phone")))) {
				return object("e", -2);
			}
			user.addProperty("telphone", p.get("phone"));
			return object("e", 1);
		case "cash_record":
			JsonArray mine = new JsonArray();
			for (JsonElement record : data.getAsJsonArray("cash_records")) {
				if (str(record.getAsJsonObject(), "userid").equals(p.get("userid"))) {
					mine.add(record);
				}
			}
			return list(authorized ? page(mine, num(p.get("start")), 15) : new JsonArray());
		case "feedback":
			feedback.add(new HashMap<String, String>(p));
			return object("e", 1);
		default:
			return object("e", -1);
		}
	}

	private JsonObject task(String action, Map<String, String> p) {
		if ("forward".equals(action)) {
			if (!forwards.add(p.get("uid") + ":" + p.get("taskid"))) {
				return object("e", 0);
			}
			JsonObject result = object("e", 1);
			result.addProperty("msg", "转发成功");
			return result;
		}
		JsonArray list = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("tasks")) {
			JsonObject task = element.getAsJsonObject().deepCopy();
			if (num(str(task, "taskid")) > num(p.get("lastid"))) {
				task.addProperty("is_forward", forwards.contains(p.get("uid") + ":" + str(task, "taskid")) ? "1" : "0");
				list.add(task);
			}
		}
		return list(page(list, 0, 15));
	}

	private JsonObject wechatToken(String code) {
		// Only the one code set as wechat.code is accepted here, and any appid, secret or
		// grant_type sent is ignored, whereas WeChat also checks the app's credentials before it
		// hands out a token.
		if (code == null || !code.equals(StubSettings.get("wechat.code"))) {
			JsonObject error = object("errcode", 40029);
			error.addProperty("errmsg", "invalid code");
			return error;
		}
		// WeChat's token reply also carries expires_in, refresh_token and scope; this one gives
		// only access_token, openid and unionid, and the token is built from the code instead of
		// being issued at random.
		JsonObject token = object("access_token", "wx-token-" + code);
		token.addProperty("openid", StubSettings.get("wechat.openid"));
		token.addProperty("unionid", "wx-union-" + StubSettings.get("wechat.openid"));
		return token;
	}

	private JsonObject wechatProfile(String token) {
		if (token == null || !token.equals("wx-token-" + StubSettings.get("wechat.code"))) {
			// WeChat error replies carry an errmsg next to the errcode; this one gives the errcode
			// alone.
			return object("errcode", 40001);
		}
		// The profile is the same for every caller, taken from the settings, and it lacks fields
		// WeChat sends, such as province, city, country and privilege.
		JsonObject profile = object("openid", StubSettings.get("wechat.openid"));
		profile.addProperty("unionid", "wx-union-" + StubSettings.get("wechat.openid"));
		profile.addProperty("nickname", StubSettings.get("wechat.nickname"));
		profile.addProperty("headimgurl", StubSettings.get("wechat.headimgurl"));
		// Sex is always "1" here, whatever the user, unlike WeChat, which reports the user's own
		// value.
		profile.addProperty("sex", "1");
		return profile;
	}

	private List<JsonObject> all() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("products")) {
			list.add(element.getAsJsonObject());
		}
		return list;
	}

	private List<JsonObject> byIds(List<String> ids) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String id : ids) {
			for (JsonObject product : all()) {
				if (str(product, "id").equals(id.trim())) {
					list.add(product);
				}
			}
		}
		return list;
	}

	private List<JsonObject> byPackages(String packages) {
		List<String> names = Arrays.asList(String.valueOf(packages).split(","));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject product : all()) {
			if (product.has("package") && names.contains(str(product, "package"))) {
				list.add(product);
			}
		}
		return list;
	}

	private static JsonObject productList(List<JsonObject> products) {
		JsonObject result = object("count", String.valueOf(products.size()));
		result.add("item", GSON.toJsonTree(products));
		return result;
	}

	private static JsonObject list(Object items) {
		return object("list", items);
	}

	private static JsonObject object(String key, Object value) {
		JsonObject json = new JsonObject();
		json.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
		return json;
	}

	private static JsonArray page(JsonArray all, int start, int size) {
		JsonArray page = new JsonArray();
		for (int i = start; i < all.size() && i < start + size; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	private static List<String> array(JsonArray json) {
		List<String> list = new ArrayList<String>();
		for (JsonElement element : json) {
			list.add(element.getAsString());
		}
		return list;
	}

	private static String str(JsonObject json, String key) {
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
	}

	private static int num(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query == null) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** A square of one colour, picked from the path, as PNG or GIF */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, path.endsWith(".gif") ? "gif" : "png", out);
		return out.toByteArray();
	}
}

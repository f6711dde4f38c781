// Stand-in for the app's backend server (which can't be had here), written for this app; see README.
package com.sysazo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sysazo.yxtsecond.util.SecurityHelper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * 应用后台的替身：JDK 自带的 HttpServer，数据来自 stub-data.json。每个回答都由请求和数据算出。
 * 请求以代理请求到达（GET http://app1.bjcourt.gov.cn:80/interface.action?method=...），按路径回答，
 * 不管主机名：interface.action、图片（.jpg/.png/.gif）、安装包（.apk）、地理编码（/geocode/json）。
 * 运行中的改动（注册、改密码、评价、已读、意见反馈、邮件）只记在内存里的数据上，见 {@link #data()}。
 * 读写数据的方法都是 static synchronized，锁 StubServer.class（测试改数据时也锁它）。
 */
public class StubServer {
	/** 默认数据文件，路径相对工程根目录 */
	public static final String DATA_FILE = "stubs/server/stub-data.json";

	/** 回给应用的错误码（{"error":{"code":N,"msg":...}}），与应用的 IdentifyUtil 一致 */
	static final int ERR_LOGIN = 1, ERR_REGISTERED = 3, ERR_SMS_CODE = 4, ERR_PWD_DIFFER = 7,
			ERR_OLD_PWD = 6, ERR_PARAM = 10, ERR_NO_CASE = 11;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static HttpServer server;
	private static ExecutorService executor;
	private static JsonObject data;
	/** 待确认的注册：证件号码 -> {验证码, 手机号} */
	private static final Map<String, String[]> pending = new HashMap<String, String[]>();

	public static synchronized int start() throws IOException {
		return start(null, 0);
	}

	/**
	 * 在 127.0.0.1 的 port 端口（0 = 任一空闲端口）启动，返回端口。dataFile 为 null 时用默认数据。
	 */
	public static synchronized int start(String dataFile, int port) throws IOException {
		stop();
		// 只在内存里画图，不需要显示器
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		data = load(dataFile);
		pending.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::handle);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	/** 当前数据（含运行中的改动：users、cases 的评价和已读、feedback、feedBackJtnr、mails） */
	public static synchronized JsonObject data() {
		return data;
	}

	/** 最近发给这个手机号的注册验证码（替代短信） */
	public static synchronized String verificationCode(String sjhm) {
		for (String[] p : pending.values()) {
			if (p[1].equals(sjhm)) {
				return p[0];
			}
		}
		return null;
	}

	/** 单独运行：java com.sysazo.stub.StubServer [端口] [数据文件] */
	public static void main(String[] args) throws IOException {
		int port = start(args.length > 1 ? args[1] : null, args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stub server: http.proxyHost=127.0.0.1 http.proxyPort=" + port);
	}

	private static JsonObject load(String dataFile) throws IOException {
		Path path = Paths.get(dataFile != null ? dataFile : DATA_FILE);
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	// ---------------------------------------------------------------- 分发

	private static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getRawPath() == null ? "" : uri.getRawPath().toLowerCase();
			Map<String, String> q = query(uri.getRawQuery());
			if (path.endsWith("/interface.action")) {
				JsonObject answer = answer(q.get("method"), q);
				sendJson(ex, answer != null ? 200 : 404, answer != null ? answer : error(404, "未知的接口：" + q.get("method")));
			} else if (path.matches(".*\\.(jpg|jpeg|png|gif)")) {
				send(ex, 200, path.endsWith(".png") || path.endsWith(".gif") ? "image/png" : "image/jpeg", image(path));
			} else if (path.matches(".*/tools/\\d+\\.html")) {
				sendOr404(ex, "text/html;charset=UTF-8", toolPage(path.substring(path.lastIndexOf('/') + 1, path.length() - 5)));
			} else if (path.endsWith(".apk")) {
				sendOr404(ex, "application/vnd.android.package-archive", apk(uri.getRawPath()));
			} else if (path.endsWith("/geocode/json")) {
				sendJson(ex, 200, geocode(q.get("latlng")));
			} else {
				send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void sendJson(HttpExchange ex, int status, JsonObject answer) throws IOException {
		send(ex, status, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	/** body 为 null 时回 404，内容为空 */
	private static void sendOr404(HttpExchange ex, String type, byte[] body) throws IOException {
		send(ex, body != null ? 200 : 404, type, body != null ? body : new byte[0]);
	}

	/** 原样读取查询串：值不做解码（Base64 的 + / = 原样保留） */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		}
		return q;
	}

	private static synchronized JsonObject answer(String method, Map<String, String> q) throws Exception {
		if (method == null) {
			return null;
		}
		switch (method) {
		case "get_channel":
			return getChannel(q);
		case "get_navigation":
			return topChannels("nav");
		case "get_home":
			return getHome();
		case "get_content":
			return getContent(q.get("content_id"));
		case "get_activities":
			return getActivities(q.get("activities_id"));
		case "get_content_fayuan":
			return getContentFayuan(q.get("detailId"));
		case "getCourt_address":
			return getCourtAddress(q);
		case "send_mail":
			return sendMail(q);
		case "update_client":
			return updateClient(q.get("versionCode"));
		case "get_content_count":
			return getContentCount(q.get("currenttime"));
		case "add_feedback":
			return addFeedback(q);
		case "feedBackJtnr":
			return feedBackJtnr(q.get("jsonStr"));
		case "caseEvaluation":
			return caseEvaluation(q.get("jsonStr"));
		case "register":
		case "registerConfirm":
		case "changePassword":
			return withUser(new Secret(q, "zjhm"), s -> account(method, s));
		case "login":
		case "listLegalCase":
		case "getLegalCase":
		case "listLitigant":
		case "listTrailOrganization":
		case "getTrialTimeLimit":
		case "getCaseFlow":
		case "getCaseEvaluation":
		case "listCaseNotification":
		case "getCaseNotification":
		case "getCaseNotificationContent":
			return withUser(new Secret(q, "userid"), s -> userMethod(method, s));
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- 频道与内容

	private static JsonObject getChannel(Map<String, String> q) {
		String id = first(q, "channel_id_str", "channel_id");
		if (id == null) {
			return topChannels("true".equals(q.get("fayuan")) ? "fayuan" : "nav");
		}
		int channelId = toInt(id, -1);
		JsonObject channel = channel(channelId);
		JsonObject r = new JsonObject();
		if (channel != null && channel.has("children")) {
			JsonArray channels = new JsonArray();
			for (JsonElement child : channel.getAsJsonArray("children")) {
				JsonObject c = channel(child.getAsInt());
				JsonObject item = channelItem(c);
				item.addProperty("abstract", str(c, "abstract"));
				channels.add(item);
			}
			r.addProperty("is_dir", true);
			r.addProperty("current_page", 1);
			r.addProperty("total_count", channels.size());
			r.addProperty("total_pages", 1);
			r.add("channels", channels);
		} else {
			List<JsonObject> items = channel == null ? new ArrayList<JsonObject>() : itemsOf(channelId);
			int size = Math.max(1, toInt(q.get("pagesize"), 10));
			int page = Math.max(1, toInt(q.get("pageindex"), 1));
			JsonArray contents = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
				contents.add(listItem(items.get(i)));
			}
			r.addProperty("is_dir", false);
			r.addProperty("current_page", page);
			r.addProperty("total_count", items.size());
			r.addProperty("total_pages", (items.size() + size - 1) / size);
			r.add("contents", contents);
		}
		// 法院导航频道另附其下全部法院的地址列表（MapListActivity 读 courtAddressList）
		if (channel != null) {
			JsonArray courts = courtAddresses(channelId);
			if (courts.size() > 0) {
				r.add("courtAddressList", courts);
			}
		}
		return r;
	}

	/** 顶层频道列表：flag 为 "fayuan"（法院版）或 "nav"（导航） */
	private static JsonObject topChannels(String flag) {
		JsonArray channels = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("channels")) {
			JsonObject c = e.getAsJsonObject();
			if (c.has(flag) && c.get(flag).getAsBoolean()) {
				channels.add(channelItem(c));
			}
		}
		JsonObject r = new JsonObject();
		r.add("channels", channels);
		r.add("softwearInfo", data.get("softwearInfo"));
		return r;
	}

	/** 频道列表中的一项 */
	private static JsonObject channelItem(JsonObject c) {
		JsonObject item = new JsonObject();
		item.addProperty("channel_id", c.get("id").getAsInt());
		item.addProperty("name", str(c, "name"));
		item.addProperty("icon", str(c, "icon"));
		return item;
	}

	private static JsonObject getHome() {
		JsonArray activities = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("activities")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject c = content(a.get("activities_id").getAsInt());
			JsonObject item = new JsonObject();
			item.addProperty("activities_id", a.get("activities_id").getAsInt());
			item.addProperty("title", c == null ? "" : str(c, "title"));
			item.addProperty("icon", str(a, "icon"));
			item.addProperty("category", str(a, "category"));
			activities.add(item);
		}
		JsonObject r = new JsonObject();
		r.add("activities", activities);
		return r;
	}

	private static JsonObject getContent(String id) {
		JsonObject c = content(toInt(id, -1));
		JsonObject court = court(toInt(id, -1));
		if (c == null && court == null) {
			JsonObject r = error(404, "内容不存在");
			r.add("views", new JsonArray());
			return r;
		}
		JsonObject detail = listItem(c != null ? c : court);
		// 第一条 view 是正文（和第一张图），其余每张图一条
		JsonArray views = new JsonArray();
		JsonObject view = new JsonObject();
		views.add(view);
		if (c != null) {
			detail.addProperty("fileUrl", str(c, "fileUrl"));
			view.addProperty("word", str(c, "text"));
			JsonArray pics = c.has("pics") ? c.getAsJsonArray("pics") : new JsonArray();
			for (int i = 0; i < pics.size(); i++) {
				JsonObject pic = pics.get(i).getAsJsonObject();
				JsonObject v = i == 0 ? view : new JsonObject();
				v.addProperty("pic", str(pic, "tpmn"));
				if (i > 0) {
					v.addProperty("word", str(pic, "tpms"));
					views.add(v);
				}
			}
		} else {
			detail.addProperty("location_name", str(court, "title"));
			detail.addProperty("fileUrl", "");
			view.addProperty("word", str(court, "title") + "\n地址：" + str(court, "address") + "\n电话："
					+ str(court, "phone") + "\n办公时间：" + str(court, "officeHours") + "\n乘车路线：" + str(court, "busRoutes"));
			view.addProperty("pic", str(court, "pic"));
		}
		JsonObject r = new JsonObject();
		r.add("content", detail);
		r.add("views", views);
		return r;
	}

	/** 横幅活动的详情：应用在 content 下再读 content 与 views，即 get_content 的回答套一层 */
	private static JsonObject getActivities(String id) {
		JsonObject r = new JsonObject();
		r.add("content", getContent(id));
		return r;
	}

	private static JsonObject getContentFayuan(String id) {
		JsonObject c = content(toInt(id, -1));
		JsonArray pics = new JsonArray();
		if (c == null) {
			JsonObject r = error(404, "内容不存在");
			r.add("pics", pics);
			return r;
		}
		if (c.has("pics")) {
			int order = 1;
			for (JsonElement e : c.getAsJsonArray("pics")) {
				JsonObject p = new JsonObject();
				p.addProperty("tpmn", str(e.getAsJsonObject(), "tpmn"));
				p.addProperty("tpms", str(e.getAsJsonObject(), "tpms"));
				p.addProperty("xssx", order++);
				pics.add(p);
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("title", str(c, "title"));
		r.addProperty("content", str(c, "text"));
		r.addProperty("pubTime", str(c, "time"));
		r.addProperty("author", str(c, "author"));
		r.add("pics", pics);
		return r;
	}

	private static JsonObject getCourtAddress(Map<String, String> q) {
		JsonObject r = new JsonObject();
		r.add("courtAddressList", courtAddresses(toInt(q.get("channel_id"), 2079)));
		return r;
	}

	/** 频道（含下级频道）里的全部法院 */
	private static JsonArray courtAddresses(int channelId) {
		JsonArray list = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("courts")) {
			JsonObject court = e.getAsJsonObject();
			if (under(court.get("channel").getAsInt(), channelId)) {
				JsonObject item = new JsonObject();
				item.addProperty("id", court.get("id").getAsInt());
				item.addProperty("title", str(court, "title"));
				item.addProperty("location_coordinate", str(court, "coordinate"));
				list.add(item);
			}
		}
		return list;
	}

	/** 频道 id 是否就是 ancestor 或在它下面 */
	private static boolean under(int id, int ancestor) {
		if (id == ancestor) {
			return true;
		}
		JsonObject a = channel(ancestor);
		if (a != null && a.has("children")) {
			for (JsonElement child : a.getAsJsonArray("children")) {
				if (under(id, child.getAsInt())) {
					return true;
				}
			}
		}
		return false;
	}

	/** 叶子频道里的条目：内容按发布时间从新到旧，其后是法院 */
	private static List<JsonObject> itemsOf(int channelId) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("contents")) {
			if (e.getAsJsonObject().get("channel").getAsInt() == channelId) {
				items.add(e.getAsJsonObject());
			}
		}
		items.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
		for (JsonElement e : data.getAsJsonArray("courts")) {
			if (e.getAsJsonObject().get("channel").getAsInt() == channelId) {
				items.add(e.getAsJsonObject());
			}
		}
		return items;
	}

	/** 列表中的一条（内容或法院） */
	private static JsonObject listItem(JsonObject c) {
		JsonObject item = new JsonObject();
		item.addProperty("content_id", c.get("id").getAsInt());
		item.addProperty("title", str(c, "title"));
		if (c.has("coordinate")) {
			item.addProperty("abstract", str(c, "address"));
			item.addProperty("phone_name", str(c, "title"));
			item.addProperty("phone_number", str(c, "phone"));
			item.addProperty("location_coordinate", str(c, "coordinate"));
			item.addProperty("busRoutes", str(c, "busRoutes"));
			item.addProperty("officeHours", str(c, "officeHours"));
			item.addProperty("icon", str(c, "pic"));
		} else {
			item.addProperty("abstract", str(c, "abstract"));
			item.addProperty("create_time", str(c, "time"));
			item.addProperty("author", str(c, "author"));
			item.addProperty("comment_count", 0);
			JsonArray pics = c.getAsJsonArray("pics");
			item.addProperty("icon", pics == null || pics.size() == 0 ? "" : str(pics.get(0).getAsJsonObject(), "tpmn"));
			// 只在有附件时给 fileUrl
			if (!str(c, "fileUrl").isEmpty()) {
				item.addProperty("fileUrl", str(c, "fileUrl"));
			}
		}
		return item;
	}

	private static JsonObject sendMail(Map<String, String> q) {
		String email = decode(q.get("email"));
		JsonObject c = q.containsKey("content_id") ? content(toInt(q.get("content_id"), -1)) : null;
		JsonObject r = new JsonObject();
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			r.addProperty("status", false);
			r.addProperty("mailMess", "邮箱地址不正确");
		} else if (q.containsKey("content_id") && c == null) {
			r.addProperty("status", false);
			r.addProperty("mailMess", "内容不存在");
		} else {
			JsonObject mail = new JsonObject();
			mail.addProperty("email", email);
			if (c != null) {
				mail.addProperty("content_id", c.get("id").getAsInt());
				mail.addProperty("title", str(c, "title"));
				mail.addProperty("fileUrl", str(c, "fileUrl"));
			}
			kept("mails").add(mail);
			r.addProperty("status", true);
			r.addProperty("mailMess", "发送邮件成功");
		}
		return r;
	}

	private static JsonObject updateClient(String versionCode) {
		int sent = toInt(versionCode, 0);
		JsonObject latest = null;
		for (JsonElement e : data.getAsJsonArray("versions")) {
			JsonObject v = e.getAsJsonObject();
			if (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
				latest = v;
			}
		}
		JsonObject app = latest.deepCopy();
		boolean updated = latest.get("versionCode").getAsInt() > sent;
		app.addProperty("updated", updated);
		app.addProperty("is_new", updated ? 1 : 0);
		JsonObject r = new JsonObject();
		r.add("appVersion", app);
		return r;
	}

	/** 在 time（毫秒）之后有内容发布的法院频道，及其条数；没有新内容的频道不列 */
	private static JsonObject getContentCount(String time) throws Exception {
		long since = toLong(time, 0);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		JsonArray result = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("channels")) {
			JsonObject channel = e.getAsJsonObject();
			if (channel.has("fayuan") && channel.get("fayuan").getAsBoolean()) {
				int total = 0;
				for (JsonElement x : data.getAsJsonArray("contents")) {
					JsonObject c = x.getAsJsonObject();
					if (c.get("channel").getAsInt() == channel.get("id").getAsInt() && format.parse(str(c, "time")).getTime() > since) {
						total++;
					}
				}
				if (total > 0) {
					JsonObject item = new JsonObject();
					item.addProperty("category", channel.get("id").getAsString());
					item.addProperty("total", String.valueOf(total));
					result.add(item);
				}
			}
		}
		JsonObject r = new JsonObject();
		r.add("result", result);
		return r;
	}

	private static JsonObject addFeedback(Map<String, String> q) {
		String word = decode(q.get("word"));
		if (word == null || word.trim().isEmpty()) {
			return codeMsg(ERR_PARAM, "意见内容为空");
		}
		JsonObject item = new JsonObject();
		item.addProperty("word", word);
		item.addProperty("telphone", decode(q.get("telphone")));
		kept("feedback").add(item);
		return codeMsg(0, "提交成功，感谢您的意见");
	}

	/** jsonStr 经过两次 URL 编码 */
	private static JsonObject feedBackJtnr(String jsonStr) {
		try {
			JsonObject json = JsonParser.parseString(decode(decode(jsonStr))).getAsJsonObject();
			for (JsonElement e : json.getAsJsonArray("list")) {
				kept("feedBackJtnr").add(e);
			}
			return codeMsg(0, "ok");
		} catch (Exception e) {
			return codeMsg(ERR_PARAM, "jsonStr 无法解析");
		}
	}

	// ---------------------------------------------------------------- 账户与案件（加密参数）

	/** 一次请求的加密参数：第一个参数是 E(用户)+密钥，其余是 E(值) */
	private static class Secret {
		final Map<String, String> q;
		final String key, user;

		Secret(Map<String, String> q, String userParam) {
			this.q = q;
			String raw = q.get(userParam);
			this.key = SecurityHelper.getKeyService(raw);
			this.user = key == null ? null : decrypt(key, SecurityHelper.getUser(raw));
		}

		/** 解密后的参数值；缺参数或解不开为 null */
		String get(String name) {
			return user == null || !q.containsKey(name) ? null : decrypt(key, q.get(name));
		}

		private static String decrypt(String key, String value) {
			try {
				byte[] text = Base64.getUrlDecoder().decode(value);
				return SecurityHelper.decrypt(key, new String(text, StandardCharsets.UTF_8));
			} catch (Exception e) {
				return null;
			}
		}
	}

	/** 加密参数的方法：用户解不开是参数错误，否则交给 handler */
	private static JsonObject withUser(Secret s, Function<Secret, JsonObject> handler) {
		return s.user == null ? error(ERR_PARAM, "请求参数错误") : handler.apply(s);
	}

	/** 两次输入的新密码（pwd1、pwd2）一致且不空时为它，否则 null */
	private static String newPassword(Secret s) {
		String pwd1 = s.get("pwd1");
		return pwd1 == null || pwd1.isEmpty() || !pwd1.equals(s.get("pwd2")) ? null : pwd1;
	}

	private static JsonObject account(String method, Secret s) {
		JsonObject user = user(s.user);
		if (user != null && !method.equals("changePassword")) {
			return error(ERR_REGISTERED, "该证件号码已注册");
		}
		JsonObject r = new JsonObject();
		if (method.equals("register")) {
			String sjhm = s.get("sjhm");
			if (sjhm == null || s.get("mc") == null || s.get("zjlx") == null) {
				return error(ERR_PARAM, "请求参数错误");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			pending.put(s.user, new String[] { code, sjhm });
			System.out.println("[stub] 短信验证码 " + sjhm + "：" + code);
			r.addProperty("result", "ok");
		} else if (method.equals("registerConfirm")) {
			String[] p = pending.get(s.user);
			if (p == null || !p[0].equals(s.get("sjyzm")) || !p[1].equals(s.get("sjhm"))) {
				return error(ERR_SMS_CODE, "验证码错误");
			}
			String pwd1 = newPassword(s);
			if (pwd1 == null) {
				return error(ERR_PWD_DIFFER, "两次输入的密码不一致");
			}
			String mc = s.get("mc");
			user = new JsonObject();
			user.addProperty("userid", s.user);
			user.addProperty("pwd", pwd1);
			// mc 在加密前做过一次 URL 编码
			user.addProperty("name", mc == null ? "" : decode(mc));
			user.addProperty("sjhm", p[1]);
			user.addProperty("userflag", "1");
			user.addProperty("zjlx", toInt(s.get("zjlx"), 1));
			data.getAsJsonArray("users").add(user);
			pending.remove(s.user);
			r.add("user", publicUser(user));
		} else {
			// changePassword
			if (user == null || !str(user, "pwd").equals(s.get("old"))) {
				return error(ERR_OLD_PWD, "原密码错误");
			}
			String pwd1 = newPassword(s);
			if (pwd1 == null) {
				return error(ERR_PWD_DIFFER, "两次输入的密码不一致");
			}
			user.addProperty("pwd", pwd1);
			r.addProperty("result", "ok");
		}
		return r;
	}

	private static JsonObject userMethod(String method, Secret s) {
		JsonObject user = user(s.user);
		if (user == null || !str(user, "pwd").equals(s.get("pwd"))) {
			return error(ERR_LOGIN, "证件号码或密码错误");
		}
		JsonObject r = new JsonObject();
		if (method.equals("login")) {
			String zjlx = s.get("zjlx");
			if (zjlx != null && !zjlx.equals(str(user, "zjlx"))) {
				return error(ERR_LOGIN, "证件号码或密码错误");
			}
			r.add("user", publicUser(user));
			return r;
		}
		if (method.equals("listLegalCase") || method.equals("listCaseNotification")) {
			boolean closed = "2".equals(s.get("flag"));
			JsonArray list = new JsonArray();
			for (JsonObject c : casesOf(s.user, s.get("userflag"))) {
				JsonObject item = new JsonObject();
				if (method.equals("listLegalCase")) {
					if (c.has("jarq") != closed) {
						continue;
					}
					item.addProperty("caseid", c.get("caseid").getAsInt());
					item.addProperty("ajlb", c.get("ajlb").getAsInt());
					item.addProperty("ah", str(c, "ah"));
					item.addProperty("ajmc", str(c, "ajmc"));
					// 有一审案件（ysaj）的为 "1"
					item.addProperty("sfyysaj", c.has("ysaj") ? "1" : "0");
				} else {
					JsonArray notices = c.getAsJsonArray("notices");
					if (notices == null || notices.size() == 0) {
						continue;
					}
					JsonObject last = notices.get(notices.size() - 1).getAsJsonObject();
					int unread = 0;
					for (JsonElement n : notices) {
						unread += isRead(n.getAsJsonObject(), s.user) ? 0 : 1;
					}
					item.addProperty("id", c.get("caseid").getAsString());
					item.addProperty("ah", str(c, "ah"));
					item.addProperty("ajmc", str(c, "ajmc"));
					item.addProperty("type", str(last, "type"));
					item.addProperty("pubtime", str(last, "pubtime"));
					item.addProperty("count", String.valueOf(unread));
				}
				list.add(item);
			}
			r.add("list", list);
			return r;
		}
		if (method.equals("getCaseNotificationContent")) {
			String id = s.get("id");
			for (JsonObject c : casesOf(s.user, null)) {
				for (JsonElement e : c.has("notices") ? c.getAsJsonArray("notices") : new JsonArray()) {
					JsonObject n = e.getAsJsonObject();
					if (str(n, "id").equals(id)) {
						if (!isRead(n, s.user)) {
							n.getAsJsonArray("readBy").add(s.user);
						}
						JsonObject content = notice(c, n, s.user);
						content.remove("status");
						content.addProperty("content", str(n, "text"));
						r.add("content", content);
						return r;
					}
				}
			}
			return error(ERR_NO_CASE, "通知不存在");
		}
		// 其余方法针对一个案件
		JsonObject c = caseOf(s.user, s.get(method.equals("getCaseEvaluation") ? "ajbh" : "caseid"));
		if (c == null) {
			return error(ERR_NO_CASE, "案件不存在或无权查看");
		}
		JsonArray list = new JsonArray();
		switch (method) {
		case "getLegalCase": {
			r.add("ajxx", pick(c, "ah", "ajlb", "ajmc", "ay", "cbr", "jafs", "jarq", "larq", "sqbdje", "zxdwje"));
			JsonObject first = c.has("ysaj") ? find("cases", "caseid", c.get("ysaj").getAsInt()) : null;
			if (first != null) {
				JsonObject ysaj = new JsonObject();
				ysaj.addProperty("caseid", first.get("caseid").getAsString());
				ysaj.addProperty("ah", str(first, "ah"));
				ysaj.addProperty("ajlb", first.get("ajlb").getAsInt());
				r.add("ysaj", ysaj);
			}
			return r;
		}
		case "listLitigant":
			list = c.getAsJsonArray("parties").deepCopy();
			break;
		case "listTrailOrganization":
			list = c.getAsJsonArray("judges").deepCopy();
			break;
		case "getTrialTimeLimit": {
			JsonObject ajxx = pick(c, "ah", "ajzz", "fdsx", "larq", "jarq", "kcts", "ycts");
			// 审理天数 = 立案到结案（未结到今天）的天数减去扣除的天数
			LocalDate end = LocalDate.parse(c.has("jarq") ? str(c, "jarq") : str(data, "today"));
			long days = ChronoUnit.DAYS.between(LocalDate.parse(str(c, "larq")), end);
			ajxx.addProperty("slts", days - c.get("kcts").getAsInt());
			r.add("ajxx", ajxx);
			return r;
		}
		case "getCaseFlow":
			for (JsonElement e : c.getAsJsonArray("flow")) {
				JsonObject step = e.getAsJsonObject().deepCopy();
				step.addProperty("ah", str(c, "ah"));
				list.add(step);
			}
			break;
		case "getCaseEvaluation":
			if (c.has("evaluations")) {
				for (JsonElement e : c.getAsJsonArray("evaluations")) {
					if (str(e.getAsJsonObject(), "userid").equals(s.user)) {
						list.add(e.deepCopy());
					}
				}
			}
			break;
		case "getCaseNotification":
			for (JsonElement e : c.getAsJsonArray("notices")) {
				list.add(notice(c, e.getAsJsonObject(), s.user));
			}
			break;
		default:
			return null;
		}
		r.add("list", list);
		return r;
	}

	/** caseEvaluation：jsonStr 是 URL 编码过的 {"list":[Appraise...]}，不加密 */
	private static JsonObject caseEvaluation(String jsonStr) {
		JsonArray list;
		try {
			list = JsonParser.parseString(decode(jsonStr)).getAsJsonObject().getAsJsonArray("list");
		} catch (Exception e) {
			return error(ERR_PARAM, "请求参数错误");
		}
		// 每条评价和它的案件：先全部核对，都对才记下
		List<JsonObject[]> items = new ArrayList<JsonObject[]>();
		for (JsonElement e : list) {
			if (e.isJsonObject()) {
				JsonObject a = e.getAsJsonObject();
				int fs = toInt(str(a, "fs"), 0);
				JsonObject c = caseOf(str(a, "userid"), str(a, "ajbh"));
				if (fs < 1 || fs > 5 || c == null) {
					return error(ERR_PARAM, "评价内容不完整");
				}
				items.add(new JsonObject[] { a, c });
			}
		}
		if (items.isEmpty()) {
			return error(ERR_PARAM, "评价内容不完整");
		}
		for (JsonObject[] item : items) {
			JsonObject a = item[0], c = item[1];
			if (!c.has("evaluations")) {
				c.add("evaluations", new JsonArray());
			}
			JsonArray evaluations = c.getAsJsonArray("evaluations");
			// 同一用户同一项的旧评价被替换
			for (int i = evaluations.size() - 1; i >= 0; i--) {
				JsonObject old = evaluations.get(i).getAsJsonObject();
				if (str(old, "userid").equals(str(a, "userid")) && str(old, "bs").equals(str(a, "bs"))) {
					evaluations.remove(i);
				}
			}
			evaluations.add(a);
		}
		JsonObject r = new JsonObject();
		r.addProperty("result", "success");
		return r;
	}

	/** 用户的案件：userflag "2" 为代理的案件，其他为本人是当事人的案件，null 为两者 */
	private static List<JsonObject> casesOf(String userid, String userflag) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("cases")) {
			JsonObject c = e.getAsJsonObject();
			boolean agent = c.getAsJsonArray("agents").contains(new JsonPrimitive(userid));
			boolean party = false;
			for (JsonElement p : c.getAsJsonArray("parties")) {
				party |= userid.equals(str(p.getAsJsonObject(), "zjhm"));
			}
			if (userflag == null ? agent || party : "2".equals(userflag) ? agent : party) {
				list.add(c);
			}
		}
		return list;
	}

	private static JsonObject caseOf(String userid, String caseid) {
		if (userid == null || caseid == null) {
			return null;
		}
		for (JsonObject c : casesOf(userid, null)) {
			if (c.get("caseid").getAsString().equals(caseid)) {
				return c;
			}
		}
		return null;
	}


	private static JsonObject notice(JsonObject c, JsonObject n, String userid) {
		JsonObject item = new JsonObject();
		item.addProperty("id", str(n, "id"));
		item.addProperty("ah", str(c, "ah"));
		item.addProperty("ajmc", str(c, "ajmc"));
		item.addProperty("type", str(n, "type"));
		item.addProperty("pubtime", str(n, "pubtime"));
		item.addProperty("status", isRead(n, userid) ? "1" : "0");
		return item;
	}

	private static boolean isRead(JsonObject notice, String userid) {
		return notice.getAsJsonArray("readBy").contains(new JsonPrimitive(userid));
	}


	/** 回给应用的用户信息（不含密码） */
	private static JsonObject publicUser(JsonObject user) {
		JsonObject u = user.deepCopy();
		u.remove("pwd");
		return u;
	}

	// ---------------------------------------------------------------- 图片、安装包、地理编码

	/** 诉讼工具的网页（WebViewActivity 按位置打开）：数据 tools 里该位置的标题和各项说明 */
	private static synchronized byte[] toolPage(String position) {
		for (JsonElement e : data.getAsJsonArray("tools")) {
			JsonObject t = e.getAsJsonObject();
			if (String.valueOf(t.get("position").getAsInt()).equals(position)) {
				StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/><title>")
						.append(str(t, "title")).append("</title></head><body><h3>").append(str(t, "title")).append("</h3><ul>");
				for (JsonElement item : t.getAsJsonArray("items")) {
					html.append("<li>").append(item.getAsString()).append("</li>");
				}
				return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** 按路径生成的图片：颜色由路径决定，中间一条浅色横带 */
	private static byte[] image(String path) throws IOException {
		int w = 480, h = 300;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		float hue = (path.hashCode() & 0xffff) / 65536f;
		g.setColor(Color.getHSBColor(hue, 0.45f, 0.75f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.getHSBColor(hue, 0.15f, 0.95f));
		g.fillRect(0, h * 2 / 5, w, h / 5);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, path.endsWith(".png") || path.endsWith(".gif") ? "png" : "jpg", out);
		return out.toByteArray();
	}

	/** 数据里某个版本 apkUrl 所指的安装包：一个写着版本信息的 zip */
	private static synchronized byte[] apk(String path) throws IOException {
		for (JsonElement e : data.getAsJsonArray("versions")) {
			JsonObject v = e.getAsJsonObject();
			if (URI.create(str(v, "apkUrl")).getRawPath().equals(path)) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// An Android package the installer can open is a signed zip carrying
				// AndroidManifest.xml and compiled code; this zip holds only a version text entry,
				// so it makes a nonempty download but cannot be installed.
				try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
					zip.putNextEntry(new ZipEntry("assets/version.txt"));
					zip.write(("version=" + str(v, "version") + "\nversionCode=" + str(v, "versionCode") + "\n")
							.getBytes(StandardCharsets.UTF_8));
					zip.closeEntry();
				}
				return bytes.toByteArray();
			}
		}
		return null;
	}

	/** latlng=纬度,经度：回答离它最近的法院的地址；没有可用坐标（经度,纬度）的法院不算 */
	private static synchronized JsonObject geocode(String latlng) {
		// Answers in the JSON shape of the Google Geocoding API, but that service looks up any
		// point in its own map data and also gives each address component a short_name. Here every
		// answer is the nearest court's address with long_name only. INVALID_REQUEST comes not
		// only for a missing or malformed latlng but also when no court has a usable coordinate.
		JsonObject r = new JsonObject();
		JsonArray results = new JsonArray();
		double[] at = latlng == null ? null : coordinate(latlng);
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		if (at != null) {
			for (JsonElement e : data.getAsJsonArray("courts")) {
				double[] c = coordinate(str(e.getAsJsonObject(), "coordinate"));
				if (c == null) {
					continue;
				}
				double d = Math.pow(c[0] - at[1], 2) + Math.pow(c[1] - at[0], 2);
				if (d < best) {
					best = d;
					nearest = e.getAsJsonObject();
				}
			}
		}
		if (nearest == null || best > 1) {
			// 数据只有本地区的法院：离最近的法院一度以上的地点查不到
			r.addProperty("status", nearest == null ? "INVALID_REQUEST" : "ZERO_RESULTS");
			r.add("results", results);
			return r;
		}
		JsonObject region = data.getAsJsonObject("region");
		JsonObject first = new JsonObject();
		first.addProperty("formatted_address", str(region, "country") + str(nearest, "address"));
		JsonArray components = new JsonArray();
		components.add(component(str(nearest, "number"), "street_number"));
		components.add(component(str(nearest, "street"), "route"));
		components.add(component(str(nearest, "district"), "sublocality", "political"));
		components.add(component(str(region, "city"), "locality", "political"));
		components.add(component(str(region, "province"), "administrative_area_level_1", "political"));
		components.add(component(str(region, "country"), "country", "political"));
		first.add("address_components", components);
		// 应用只在第二条结果里找邮编
		JsonObject second = new JsonObject();
		JsonArray postal = new JsonArray();
		postal.add(component(str(nearest, "postcode"), "postal_code"));
		second.add("address_components", postal);
		results.add(first);
		results.add(second);
		r.add("results", results);
		r.addProperty("status", "OK");
		return r;
	}

	/** 逗号分开的两个数（法院的"经度,纬度"，请求的"纬度,经度"）；缺了或不是两个数为 null */
	private static double[] coordinate(String s) {
		String[] c = s.split(",");
		try {
			return c.length == 2 ? new double[] { Double.parseDouble(c[0]), Double.parseDouble(c[1]) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static JsonObject component(String name, String... types) {
		JsonObject c = new JsonObject();
		c.addProperty("long_name", name);
		JsonArray t = new JsonArray();
		for (String type : types) {
			t.add(type);
		}
		c.add("types", t);
		return c;
	}

	// ---------------------------------------------------------------- 小工具




	/** 数据中数组 array 里 key 等于 value 的那一项 */
	private static JsonObject find(String array, String key, Object value) {
		for (JsonElement e : data.getAsJsonArray(array)) {
			if (str(e.getAsJsonObject(), key).equals(String.valueOf(value))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject channel(int id) {
		return find("channels", "id", id);
	}

	private static JsonObject content(int id) {
		return find("contents", "id", id);
	}

	private static JsonObject court(int id) {
		return find("courts", "id", id);
	}

	private static JsonObject user(String userid) {
		return find("users", "userid", userid);
	}

	/** 运行中记下的东西（feedback、feedBackJtnr、mails） */
	private static JsonArray kept(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	/** o 里有的那些键，原值 */
	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			if (o.has(k)) {
				r.add(k, o.get(k));
			}
		}
		return r;
	}

	private static JsonObject codeMsg(int code, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("msg", msg);
		return r;
	}

	private static JsonObject error(int code, String msg) {
		JsonObject r = new JsonObject();
		r.add("error", codeMsg(code, msg));
		return r;
	}

	private static String first(Map<String, String> q, String... names) {
		for (String name : names) {
			if (q.get(name) != null && !q.get(name).isEmpty()) {
				return q.get(name);
			}
		}
		return null;
	}

	private static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static long toLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** URL 解码（UTF-8）；null 仍为 null */
	private static String decode(String s) {
		try {
			return s == null ? null : URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}

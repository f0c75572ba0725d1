package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the company's HTTP API behind WebApi (paths under /admin/api), which can't be had here.
 * Users, one-time codes, family members, enquiries, uploads and prescriptions live in memory; the
 * catalogue comes from catalogue.json on the class path; GETs under /admin/ serve uploads and
 * catalogue images. The SMS gateway is the console (and lastCode).
 * Start: java -cp stubs/resources:<classes>:<gson jar> standin.server.ApiServer [port] (default 8080),
 * then run the app with -Ddaps.base_url=http://127.0.0.1:port
 */
public class ApiServer {

	/** A 1x1 PNG served for every catalogue image. */
	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
	private static final String[] EQUIPMENT = {"id", "name", "company_name", "cover_img", "desc", "med_equip_category_id"};

	private final HttpServer http;
	private final JsonObject cat;
	private final Set<String> images = new HashSet<>();
	/** Every stored record (users, family members, enquiries, prescriptions), tagged with "kind". */
	private final List<JsonObject> rows = new ArrayList<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Random random = new Random();
	private int seq;

	private ApiServer(int port) throws IOException {
		cat = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("catalogue.json"), UTF_8)).getAsJsonObject();
		for (JsonElement e : cat.getAsJsonArray("equipment")) {
			images.add(e.getAsJsonObject().get("cover_img").getAsString());
			for (JsonElement p : e.getAsJsonObject().getAsJsonArray("photos")) images.add(p.getAsString());
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Latest OTP or reset code "sent" to the user with this phone number or email, or null. */
	public synchronized String lastCode(String phoneOrEmail) {
		JsonObject u = byLogin(phoneOrEmail);
		return u == null || !u.has("last_code") ? null : u.get("last_code").getAsString();
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("DAPS stand-in API listening on http://127.0.0.1:" + s.getPort() + " (app: -Ddaps.base_url=http://127.0.0.1:" + s.getPort() + ")");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		if (path.startsWith("/admin/api/")) {
			Map<String, byte[]> bin = new HashMap<>();
			JsonObject r;
			try {
				r = api(path.substring(11), fields(ex.getRequestHeaders().getFirst("Content-Type"), body, bin), bin);
			} catch (RuntimeException e) {
				r = fail("The request could not be read: " + e);
			}
			send(ex, r == null ? 404 : 200, "application/json; charset=utf-8", (r == null ? fail("Unknown endpoint.") : r).toString().getBytes(UTF_8));
		} else {
			String key = path.replaceFirst("^/admin/", "");
			byte[] b = files.containsKey(key) ? files.get(key) : images.contains(key) ? PNG : null;
			String type = URLConnection.guessContentTypeFromName(key);
			if (b == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
			else send(ex, 200, type == null ? "application/octet-stream" : type, b);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** Text fields of a form, multipart or JSON body; file parts go to bin, their file names to the fields. */
	private static Map<String, String> fields(String type, byte[] body, Map<String, byte[]> bin) {
		Map<String, String> f = new HashMap<>();
		String s = new String(body, ISO_8859_1);
		if (type != null && type.startsWith("multipart/")) {
			for (String part : s.split(Pattern.quote("--" + attr(type, "boundary")))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0) continue;
				String head = part.substring(0, h), name = attr(head, "name"), file = attr(head, "filename");
				byte[] content = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
				if (file != null) bin.put(name, content);
				f.put(name, file != null ? file : new String(content, UTF_8));
			}
		} else if (s.trim().startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject().entrySet())
				f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
		} else {
			for (String pair : new String(body, UTF_8).split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
			}
		}
		return f;
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"?([^\";]*)").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	/** Runs one endpoint; null when there is no such endpoint. */
	private JsonObject api(String name, Map<String, String> f, Map<String, byte[]> bin) {
		JsonObject user = find("user", "id", f.get("user_id")), u, r;
		String miss;
		switch (name) {
			case "getUtilities":
				return with(ok(null), "utilities", cat.get("utilities"));
			case "signUp":
				if ((miss = missing(f, "user_name", "email", "phone_number", "password", "dob")) != null) return fail(miss);
				if (byLogin(f.get("email")) != null || byLogin(f.get("phone_number")) != null) return fail("This email or phone number is already registered.");
				if (date(f.get("dob")) == null) return fail("Please give the date of birth as dd/MM/yyyy.");
				u = row("user", null);
				u.addProperty("email", f.get("email").trim());
				u.addProperty("phone_number", f.get("phone_number").trim());
				u.addProperty("password", f.get("password"));
				u.addProperty("verified", "0");
				profile(u, f, bin);
				code(u, "otp");
				return ok("You are successfully registered. Please enter the OTP sent to your phone number.");
			case "verifyOTP":
				if ((u = byLogin(f.get("phone_number"))) == null) return fail("No account with this phone number or email.");
				if (!u.has("otp") || !u.get("otp").getAsString().equals(f.get("otp"))) return fail("The OTP is not correct.");
				u.remove("otp");
				u.addProperty("verified", "1");
				return ok("Your phone number is verified. Please log in.");
			case "resendOTP":
				if ((u = byLogin(f.get("email_number"))) == null) return fail("No account with this phone number or email.");
				code(u, "otp");
				return ok("We have sent you a new OTP.");
			case "login":
				if ((u = byLogin(f.get("email_number"))) == null || !u.get("password").getAsString().equals(f.get("password")))
					return fail("Wrong email / phone number or password.");
				if (u.get("verified").getAsString().equals("0")) return reply("2", "You have not verified your phone number yet. Please enter the OTP we sent.");
				r = copy(u, "id", "name", "email", "phone_number", "gender", "address", "dob", "image_src");
				if (!r.has("image_src")) r.add("image_src", JsonNull.INSTANCE);
				return with(ok("Welcome " + u.get("name").getAsString() + "."), "user", r);
			case "forgotPassword":
				if ((u = byLogin(f.get("email_number"))) == null) return fail("No account with this phone number or email.");
				code(u, "reset");
				return ok("We have sent a code to reset your password to your registered phone number.");
			case "verifyForgotOTP":
				if ((u = byLogin(f.get("email_number"))) == null) return fail("No account with this phone number or email.");
				if (!u.has("reset") || !u.get("reset").getAsString().equals(f.get("forgotOTP"))) return fail("The code is not correct.");
				if ((miss = missing(f, "password")) != null) return fail(miss);
				u.remove("reset");
				u.addProperty("password", f.get("password"));
				return ok("Password updated successfully. Please log in with the new password.");
			case "changePassword":
				if (user == null) return fail("Unknown user.");
				if (!user.get("password").getAsString().equals(f.get("old_password"))) return fail("The current password is not correct.");
				if ((miss = missing(f, "new_password")) != null) return fail(miss);
				user.addProperty("password", f.get("new_password"));
				return ok("Password changed successfully.");
			case "updateUser":
				if (user == null) return fail("Unknown user.");
				if ((miss = missing(f, "user_name", "dob")) != null) return fail(miss);
				if (date(f.get("dob")) == null) return fail("Please give the date of birth as dd/MM/yyyy.");
				profile(user, f, bin);
				return with(ok("Your profile has been updated successfully."), "user", copy(user, "id", "name", "email", "phone_number", "gender", "address", "dob", "image_src"));
			case "addFamily":
			case "editFamily":
				if (user == null) return fail("Unknown user.");
				if ((miss = missing(f, "name", "relation", "dob")) != null) return fail(miss);
				if (date(f.get("dob")) == null) return fail("Please give the date of birth as dd/MM/yyyy.");
				if (name.equals("addFamily")) u = row("family", user);
				else if ((u = find("family", "id", f.get("family_id"))) == null || !u.get("user_id").equals(user.get("id"))) return fail("No such family member.");
				u.addProperty("name", f.get("name").trim());
				u.addProperty("relation", f.get("relation").trim());
				u.addProperty("dob", date(f.get("dob")));
				u.addProperty("updated_at", now());
				return ok(name.equals("addFamily") ? "Family member added." : "Family member details updated.");
			case "deleteFamily":
				if ((u = find("family", "id", f.get("family_id"))) == null) return fail("No such family member.");
				rows.remove(u);
				return ok("Family member deleted.");
			case "FamilyList":
				return user == null ? fail("Unknown user.") : with(ok(null), "family", list("family", user, "id", "name", "relation", "dob"));
			case "MedicalEquipmentList":
				JsonArray a = new JsonArray();
				int offset = num(f.get("offset"), 0), limit = num(f.get("limit"), Integer.MAX_VALUE);
				String search = f.getOrDefault("search", "").trim().toLowerCase();
				for (JsonElement e : cat.getAsJsonArray("equipment"))
					if (e.getAsJsonObject().get("name").getAsString().toLowerCase().contains(search) && offset-- <= 0 && a.size() < limit)
						a.add(copy(e.getAsJsonObject(), EQUIPMENT));
				return with(ok(a.size() == 0 ? "No medical equipment found." : null), "MedicalEquipment", a);
			case "MedicalEquipment":
				if ((u = item("equipment", f.get("medical_equipment_id"))) == null) return fail("No such medical equipment.");
				r = with(ok(null), "MedicalEquipment", copy(u, EQUIPMENT));
				r.add("category", item("categories", u.get("med_equip_category_id").getAsString()).get("name"));
				JsonArray photos = new JsonArray();
				for (JsonElement p : u.getAsJsonArray("photos")) photos.add(with(new JsonObject(), "image_src", p));
				return with(r, "Photos", photos);
			case "DiagnosticTestList":
				JsonArray tests = new JsonArray();
				for (JsonElement e : cat.getAsJsonArray("diagnostic_tests")) tests.add(copy(e.getAsJsonObject(), "id", "name", "is_package"));
				return with(ok(null), "DiagnosticTests", tests);
			case "DiagnosticTest":
				return (u = item("diagnostic_tests", f.get("diagnostic_test_id"))) == null ? fail("No such diagnostic test.") : with(ok(null), "diagnosticTest", copy(u, "id", "name", "is_package", "desc", "rate"));
			case "ParamedicList":
				return (u = item("paramedics", f.get("paramedic_type"))) == null ? fail("No such paramedic type.")
						: with(ok(null), "paramedics", with(new JsonArray(), copy(u, "responsibilty", "deliverables", "job_terms", "qualifications")));
			case "MedicalEquipmentEnquire":
				return enquire(user, f, "equipment", "request_type", "medical_equipments", "equipment");
			case "DiagnosticTestEnquire":
				return enquire(user, f, "diagnostic", "request_type", "diagnostic_tests", "diagnostic_tests");
			case "ParamedicEnquire":
				return enquire(user, f, "paramedic", "paramedic_request_type", "paramedic_type", "paramedics");
			case "uploadPrescription":
				if (user == null) return fail("Unknown user.");
				if (!bin.containsKey("prescription_photo")) return fail("Please select an image.");
				if ((miss = missing(f, "comments")) != null) return fail(miss);
				r = row("upload", user);
				r.addProperty("prescription_photo", save(bin.get("prescription_photo"), "prescriptions/" + r.get("id").getAsString(), f.get("prescription_photo")));
				r.addProperty("comments", f.get("comments").trim());
				return ok("Prescription has been uploaded successfully.");
			case "manualPrescription":
				if (user == null) return fail("Unknown user.");
				if ((miss = missing(f, "comments", "prescriptions")) != null) return fail(miss);
				JsonArray meds = new JsonArray();
				for (JsonElement e : JsonParser.parseString(f.get("prescriptions")).getAsJsonArray()) {
					r = copy(e.getAsJsonObject(), "name", "quantity");
					if (r.size() < 2 || r.get("name").getAsString().trim().isEmpty() || r.get("quantity").getAsString().trim().isEmpty())
						return fail("Please give the name and quantity of every medicine.");
					r.addProperty("id", String.valueOf(++seq));
					meds.add(r);
				}
				if (meds.size() == 0) return fail("Please add at least one medicine.");
				r = row("manual", user);
				r.addProperty("comments", f.get("comments").trim());
				r.add("prescriptions", meds);
				return ok("Prescription added successfully.");
			case "MyCartPharmacy":
				return user == null ? fail("Unknown user.") : with(with(ok(null),
						"uploads", list("upload", user, "id", "prescription_photo", "comments", "created_at", "updated_at")),
						"manual", list("manual", user, "id", "comments", "created_at", "updated_at", "prescriptions"));
			case "MyCartParamedicRequest":
				return user == null ? fail("Unknown user.") : with(ok(null), "ParamedicRequests", list("paramedic", user, "id", "paramedic_type", "paramedic_request_type", "created_at", "updated_at"));
			case "MyCartMedicalEquipmentList":
				return user == null ? fail("Unknown user.") : with(ok(null), "MedicalEquipmentEnquiries", list("equipment", user, "id", "request_type", "medical_equipments", "created_at", "updated_at"));
			case "MyCartDiagnosticList":
				return user == null ? fail("Unknown user.") : with(ok(null), "DiagnosticTestEnquiries", list("diagnostic", user, "id", "request_type", "diagnostic_tests", "created_at", "updated_at"));
			default:
				return null;
		}
	}

	/** Stores a request whose ids (comma-joined) must all be in the catalogue list catKey. */
	private JsonObject enquire(JsonObject user, Map<String, String> f, String kind, String typeKey, String idsKey, String catKey) {
		String miss = missing(f, typeKey, idsKey);
		if (user == null || miss != null) return fail(user == null ? "Unknown user." : miss);
		for (String id : f.get(idsKey).split(","))
			if (item(catKey, id) == null) return fail("Unknown " + idsKey.replace('_', ' ') + ": " + id);
		JsonObject r = row(kind, user);
		r.addProperty(typeKey, f.get(typeKey).trim());
		r.addProperty(idsKey, f.get(idsKey).trim());
		return ok("We have received your request. We will contact you soon.");
	}

	/** Saves name, gender, dob, address and the optional "img_src" photo of a user; a gender or address not sent is null. */
	private void profile(JsonObject u, Map<String, String> f, Map<String, byte[]> bin) {
		u.addProperty("name", f.get("user_name").trim());
		u.addProperty("gender", f.get("gender"));
		u.addProperty("dob", date(f.get("dob")));
		u.addProperty("address", f.containsKey("address") ? f.get("address").trim() : null);
		if (bin.containsKey("img_src")) u.addProperty("image_src", save(bin.get("img_src"), "users/" + u.get("id").getAsString() + "-" + ++seq, f.get("img_src")));
		u.addProperty("updated_at", now());
	}

	/** Makes a new code of the given kind and hands it to the SMS gateway stand-in (the console). */
	private void code(JsonObject u, String kind) {
		String c = String.format("%04d", random.nextInt(10000));
		u.addProperty(kind, c);
		u.addProperty("last_code", c);
		System.out.println("SMS to " + u.get("phone_number").getAsString() + " (" + u.get("email").getAsString() + "): your DAPS " + (kind.equals("otp") ? "OTP" : "password reset code") + " is " + c);
	}

	private String save(byte[] b, String base, String fileName) {
		String key = base + (fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
		files.put(key, b);
		return key;
	}

	private JsonObject row(String kind, JsonObject user) {
		JsonObject r = new JsonObject();
		r.addProperty("kind", kind);
		r.addProperty("id", String.valueOf(++seq));
		if (user != null) r.add("user_id", user.get("id"));
		r.addProperty("created_at", now());
		r.addProperty("updated_at", now());
		rows.add(r);
		return r;
	}

	private JsonObject find(String kind, String key, String value) {
		for (JsonObject r : rows)
			if (value != null && r.get("kind").getAsString().equals(kind) && r.has(key) && r.get(key).getAsString().equalsIgnoreCase(value.trim())) return r;
		return null;
	}

	/** The user whose email or phone number this is. */
	private JsonObject byLogin(String emailOrPhone) {
		JsonObject u = find("user", "email", emailOrPhone);
		return u != null ? u : find("user", "phone_number", emailOrPhone);
	}

	private JsonObject item(String catKey, String id) {
		for (JsonElement e : cat.getAsJsonArray(catKey))
			if (id != null && e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject();
		return null;
	}

	private JsonArray list(String kind, JsonObject user, String... keys) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows)
			if (r.get("kind").getAsString().equals(kind) && user.get("id").equals(r.get("user_id"))) a.add(copy(r, keys));
		return a;
	}

	private static JsonObject copy(JsonObject o, String... keys) {
		JsonObject c = new JsonObject();
		for (String k : keys) if (o.has(k)) c.add(k, o.get(k));
		return c;
	}

	private static JsonObject with(JsonObject o, String key, JsonElement value) {
		o.add(key, value);
		return o;
	}

	private static JsonArray with(JsonArray a, JsonElement value) {
		a.add(value);
		return a;
	}

	private static String missing(Map<String, String> f, String... keys) {
		for (String k : keys) if (f.get(k) == null || f.get(k).trim().isEmpty()) return "Please give the " + k.replace('_', ' ') + ".";
		return null;
	}

	private static JsonObject reply(String status, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		if (message != null) r.addProperty("message", message);
		return r;
	}

	private static JsonObject ok(String message) {
		return reply("1", message);
	}

	private static JsonObject fail(String message) {
		return reply("0", message);
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** The app's d/M/yyyy date as "yyyy-MM-dd HH:mm:ss", or null when it is not one. */
	private static String date(String s) {
		try {
			SimpleDateFormat in = new SimpleDateFormat("d/M/yyyy");
			in.setLenient(false);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(in.parse(s.trim()));
		} catch (Exception e) {
			return null;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}
}

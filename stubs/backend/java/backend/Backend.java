/*
 * Stand-in for the app's PHP backend: one HTTPS server on 127.0.0.1:443 (JDK HttpsServer) that does the
 * scripts' work on in-memory data. Every backend host name points here (stubs/hosts); a request is routed by
 * the script's file name alone, whatever the host and folder (/Android_Dev/, /App/, /JobApp/, /app/).
 * - start(): starts it once (keystore -Dbackend.keystore, password -Dbackend.keystore.password, default
 *   "changeit"; lookup lists from -Dbackend.data, default stubs/backend/data.json). reset(): empties the data.
 * - Parameters come from the query string (Retrofit @Query), a form body (loopj, @Field) or multipart
 *   (image_upload.php, file part "image").
 * - Lists: callers send index 0, then the position of their last row (list size - 1). A page is the 10 rows
 *   after that position (index 0: the first 10); an empty page ends loading. A list of exactly one row is
 *   therefore sent twice (its load-more also sends index 0). Every row carries "type":"movie".
 * - A user has one id: a row's id, alluser_id, candidate_id and rec_id are all it.
 * - validate_follow_rec.php is read as an object {"fav_recruiter":[{"recruiter_id"}]} by GoToCanMain (loopj,
 *   form body) and as a bare array [{"recruiter_id"}] by FolloUnfoCanApi (Retrofit, query string): it answers
 *   each by how the parameters came, as do update_follow.php and updateJobView.php (form: object, query: array).
 * - Times are "yyyy-MM-dd HH:mm:ss" in GMT-05:00, as the adapters parse them. sort_by "1" = nearest first,
 *   otherwise most recently active first. Most-active and nearest lists leave out whom the user blocked.
 * - rec_viewcount.php / can_viewcount.php answer how many contacts the viewer opened before, and count this one.
 * - app_gold_pay.php answers unpaid with https://portal.example/pay/<n>, a page that stays "payment pending";
 *   nothing marks anyone premium.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each request is decoded by handle into one parameter map (query string first, then a form or
 * multipart body, whose values overwrite same-named query values), and script() is run on it while
 * holding the Backend class lock. A null result becomes a 404 with "[]", and a RuntimeException
 * becomes a 500 with "{}". List scripts filter and sort users or jobs through people or jobRows,
 * which add derived fields, and page then slices the result. The shared counters seq, ids and
 * jobIds order activity and number users and jobs, and only reset() zeroes them.
 */
public final class Backend {
    /** Users by id: type ("candidate"/"recruiter"), email, pass, profile fields, img, updated_at, act (activity order). */
    public static final Map<String, Map<String, String>> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Jobs by id: the postjobs.php fields (rec_id, position, com_name, location, ...), posted_at, counter (views). */
    public static final Map<String, Map<String, String>> jobs = Collections.synchronizedMap(new LinkedHashMap<>());
    /** applyjob.php, quickApply.php, call tracking and app_gold_pay.php records, in order. */
    public static final List<Map<String, Object>> applications = Collections.synchronizedList(new ArrayList<>()),
            quickApplications = Collections.synchronizedList(new ArrayList<>()),
            calls = Collections.synchronizedList(new ArrayList<>()),
            payments = Collections.synchronizedList(new ArrayList<>());
    /** Relations as "fromId>toId": who follows whom, who blocked whom. */
    public static final Set<String> follows = Collections.synchronizedSet(new LinkedHashSet<>()),
            blocks = Collections.synchronizedSet(new LinkedHashSet<>());
    /** Contacts opened (rec_viewcount.php, can_viewcount.php) per viewer id. */
    public static final Map<String, Integer> contactViews = Collections.synchronizedMap(new HashMap<>());
    /** Uploaded pictures, "candidate/<file>" or "recruiter/<file>", as served under /admin/images/. */
    public static final Map<String, byte[]> images = Collections.synchronizedMap(new HashMap<>());

    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Parameter → stored field: registration (both kinds), postjobs.php, profile updates. */
    static final String[][] USER = {{"parseName", "name"}, {"parseEmail", "email"}, {"parsePass", "pass"},
            {"parseMob", "mobile"}, {"parseDob", "dob"}, {"parseComp", "company"}, {"parseSex", "sex"},
            {"parseLocation", "address"}, {"parsePinn", "pincode"}, {"parseStatus", "summary"},
            {"parseKeySkill", "key_skills"}, {"parseDesig", "designation"}, {"parseSupQuli", "qualification"},
            {"parsesubQly", "course"}, {"parseectc", "salary"}, {"parseInd", "ind_id"}, {"parseFun", "fun_id"},
            {"parseExp", "experience"}, {"parseRoleid", "role_id"}, {"parseRole", "role_id"},
            {"parseLat", "lat"}, {"parseLng", "longitude"}};
    static final String[][] JOB = {{"parseRecId", "rec_id"}, {"parsePosition", "position"}, {"parseDesc", "job_des"},
            {"parseH_Education", "ug"}, {"parseKeySkill", "skill"}, {"parseComp", "com_name"},
            {"parseAbout", "com_profile"}, {"parseName", "name"}, {"parseEmail", "email"}, {"parseContact", "mobile"},
            {"parsePin", "pincode"}, {"parseAddress", "address"}, {"parseJobType", "job_type"},
            {"parseexpFrom", "exp_from"}, {"parseexpTo", "exp_to"}, {"parsectcFrom", "ctc_from"},
            {"parsectcTo", "ctc_to"}, {"parseInd", "industry"}, {"parseFun", "function"}, {"parseRole", "role"},
            {"parseLoc", "location"}};
    static final String[][] PROFILE = {{"parseUserName", "name"}, {"parseUserMob", "mobile"},
            {"parseUserSummary", "summary"}, {"parseUserInd", "ind_id"}, {"parseUserFun", "fun_id"},
            {"parseUserRole", "role_id"}};

    static Map<?, ?> lookups;
    static HttpsServer server;
    static long seq, ids, jobIds;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        lookups = GSON.fromJson(new String(Files.readAllBytes(Paths.get(
                System.getProperty("backend.data", "stubs/backend/data.json"))), UTF_8), Map.class);
        char[] pw = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 443), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", Backend::handle);
        s.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
    }

    /** Takes the server off the network (the data stays); start() brings it back. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized void reset() {
        users.clear(); jobs.clear(); applications.clear(); quickApplications.clear(); calls.clear();
        payments.clear(); follows.clear(); blocks.clear(); contactViews.clear(); images.clear();
        seq = ids = jobIds = 0;
    }

    /** The user with this e-mail (trimmed, any case), or null. */
    public static Map<String, String> userByEmail(String email) {
        synchronized (users) {
            for (Map<String, String> u : users.values())
                if (email != null && email.trim().equalsIgnoreCase(u.get("email"))) return u;
        }
        return null;
    }

    static void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            URI u = x.getRequestURI();
            String path = u.getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(u.getRawQuery(), p);
            byte[] body = x.getRequestBody().readAllBytes();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            boolean viaForm = ct.startsWith("application/x-www-form-urlencoded") || ct.startsWith("multipart/form-data");
            if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, ISO_8859_1), p);
            if (ct.startsWith("multipart/form-data")) multipart(body, ct, p, files);
            if (path.startsWith("/admin/images/")) {
                out = images.get(path.substring("/admin/images/".length()));
                type = name.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (path.startsWith("/pay/") || name.equals("premium")) {
                out = "<html><body><h1>Payment pending</h1><p>The payment has not been confirmed.</p></body></html>"
                        .getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Object r;
                synchronized (Backend.class) {
                    r = name.endsWith(".php") ? script(name.substring(0, name.length() - 4), p, viaForm, files) : null;
                }
                out = r == null ? null : GSON.toJson(r).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = "{}".getBytes(UTF_8);
        }
        if (out == null) {
            code = 404;
            type = "application/json; charset=utf-8";
            out = "[]".getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> files) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(b))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (f.find()) {
                files.put(n.group(1), v.getBytes(ISO_8859_1));
                p.put(n.group(1) + ".filename", f.group(1));
            } else {
                p.put(n.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    static Object script(String s, Map<String, String> p, boolean viaForm, Map<String, byte[]> files) {
        String me = p.containsKey("parseUserId") ? p.get("parseUserId") : p.get("parseId");
        Map<String, String> u = users.get(me), j;
        int index = (int) num(p.get("index"));
        switch (s) {
            case "static_data_from_server":
                return lookups.get("static");
            case "qualification_from_server":
                return lookups.get("qualification");
            case "portal_candidate_reg":
            case "recruiter_reg": {
                String kind = s.startsWith("portal") ? "candidate" : "recruiter", email = p.get("parseEmail");
                if (email == null || email.trim().isEmpty() || userByEmail(email) != null) return map(kind, "0");
                u = new HashMap<>();
                for (String[] f : USER) if (p.containsKey(f[0])) u.put(f[1], p.get(f[0]));
                u.put("id", String.valueOf(++ids));
                u.put("type", kind);
                u.put("email", email.trim());
                u.putIfAbsent("lat", "0.0");
                u.putIfAbsent("longitude", "0.0");
                touch(u);
                users.put(u.get("id"), u);
                return map(kind, u.get("id"), "email", u.get("email"));
            }
            case "get_userId":
                u = userByEmail(p.get("parseEmail"));
                return u == null || !u.get("type").equals(p.get("parseTyp")) ? null
                        : List.of(map("alluser_id", u.get("id"), "parseTyp", u.get("type"), "parseEmail", u.get("email")));
            case "appLogin":
                u = userByEmail(p.get("parseEmail"));
                return u == null || p.get("parsePass") == null || !p.get("parsePass").equals(u.get("pass")) ? List.of()
                        : List.of(map("id", u.get("id"), "type", u.get("type"), "email", u.get("email")));
            case "changepassword":
                u = users.get(p.get("alluserid"));
                if (u == null || p.get("oldpassword") == null || !p.get("oldpassword").equals(u.get("pass"))) return List.of();
                u.put("pass", p.get("newpassword"));
                return List.of(map("alluserid", u.get("id")));
            case "forgetpass":
                u = userByEmail(p.get("parseEmail"));
                return u == null ? null : List.of(map("email", u.get("email")));
            case "profile":
            case "RecProfile":
                return u == null ? List.of() : List.of(pick(u, "name", "email", "mobile", "dob", "summary", "ind_id",
                        "fun_id", "role_id", "img"));
            case "updateProfile":
            case "updateRecProfile":
                if (u == null) return List.of();
                for (String[] f : PROFILE) if (p.get(f[0]) != null) u.put(f[1], p.get(f[0]));
                return List.of(pick(u, "name", "mobile", "summary", "ind_id", "fun_id", "role_id"));
            case "image_upload": {
                byte[] img = files.get("image");
                if (u == null || img == null) return null;
                String fn = p.getOrDefault("image.filename", ""), file = me + "_" + (++seq)
                        + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
                images.put(u.get("type") + "/" + file, img);
                u.put("img", file);
                return map("img", file);
            }
            case "updatedAt":
            case "rec_updatedAt":
                if (u != null) touch(u);
                return List.of(map("uid", me, "type", p.get("parseUserType")));
            case "ActiveRec":
            case "ActiveCan":
            case "rec_home_canlist":
                return page(people(kind(s), o -> !blocks.contains(me + ">" + o.get("id")), p, false), index);
            case "NearestRec":
            case "NearestCan":
                return page(people(kind(s), o -> !blocks.contains(me + ">" + o.get("id")), p, true), index);
            case "can_following_list":
            case "rec_following_list":
                return page(people(kind(s), o -> follows.contains(me + ">" + o.get("id")), p, false), index);
            case "can_followesr_list":
            case "rec_followesr_list":
                return page(people(kind(s), o -> follows.contains(o.get("id") + ">" + me), p, false), index);
            case "blockedRecList":
            case "blockedCanList":
                return page(people(kind(s), o -> blocks.contains(me + ">" + o.get("id")), p, false), index);
            case "search-candidate":
            case "search-recruiter": {
                String loc = p.get("address"), fun = p.get("fun_id"), role = p.get("role_id");
                return page(people(kind(s), o -> (any(loc) || loc.equalsIgnoreCase(o.get("address")))
                        && (any(fun) || fun.equals(o.get("fun_id"))) && (any(role) || role.equals(o.get("role_id"))),
                        p, "1".equals(p.get("sort_by"))), index);
            }
            case "update_follow":
            case "unfollow_rec":
            case "updateRecFollow":
            case "UnfolloByRec": {
                boolean on = s.startsWith("update") && !"Unfollow".equals(p.get("parseType"));
                relate(follows, me, p.get("parseRecId"), on);
                return viaForm ? map("success", "1")
                        : List.of(map("userId", me, "parseCanId", p.get("parseRecId"), "parseTyp", on ? "Follow" : "Unfollow"));
            }
            case "block_rec":
            case "unblock":
            case "block_can":
            case "unblock_can":
                relate(blocks, me, p.getOrDefault("parseRecId", p.get("parseCanId")), s.startsWith("block"));
                return map("success", "1");
            case "validate_follow_rec":
            case "rec_folloed_by_can":
            case "can_follow_by_rec": {
                String key = s.startsWith("can") ? "candidate_id" : "recruiter_id";
                List<Object> l = new ArrayList<>();
                synchronized (follows) {
                    for (String f : follows)
                        if (f.startsWith(me + ">")) l.add(map("userId", me, key, f.substring(f.indexOf('>') + 1)));
                }
                return viaForm || !s.startsWith("validate") ? map(s.startsWith("can") ? "fav_candidate" : "fav_recruiter", l) : l;
            }
            case "rec_viewcount":
            case "can_viewcount": {
                String viewer = String.valueOf(p.get(s.startsWith("rec") ? "recid" : "canid"));
                int n = contactViews.getOrDefault(viewer, 0);
                contactViews.put(viewer, n + 1);
                return List.of(map("recid", p.get("recid"), "canid", p.get("canid"), "viewCount", String.valueOf(n)));
            }
            case "can_callTrackingApi":
            case "rec_calltrackingApi": {
                String rec = p.getOrDefault("rec_useId", p.get("ric_useId")), can = p.get("can_useId");
                calls.add(map("by", s.startsWith("can") ? "candidate" : "recruiter", "can", can, "rec", rec));
                return List.of(map("recuserId", rec, "parseCanId", can));
            }
            case "postjobs":
                j = new HashMap<>();
                for (String[] f : JOB) j.put(f[1], p.get(f[0]));
                j.put("id", String.valueOf(++jobIds));
                j.put("counter", "0");
                dateJob(j);
                jobs.put(j.get("id"), j);
                return pick(j, "rec_id", "position", "job_des", "ug", "skill", "com_name", "com_profile", "name", "email",
                        "mobile", "pincode", "address", "job_type", "exp_from", "exp_to", "ctc_from", "ctc_to", "industry",
                        "function", "role", "location");
            case "jobList":
                return page(jobRows(o -> true), index);
            case "postedJobsByRec":
                return page(jobRows(o -> me != null && me.equals(o.get("rec_id"))), index);
            case "jobSearch": {
                String loc = p.get("address"), pos = p.get("position"), com = p.get("comName");
                return page(jobRows(o -> (any(loc) || loc.equalsIgnoreCase(o.get("location")))
                        && has(o.get("position"), pos) && has(o.get("com_name"), com)), index);
            }
            case "deleteJob":
            case "refreshJob":
                j = s.startsWith("delete") ? jobs.remove(p.get("parseJobId")) : jobs.get(p.get("parseJobId"));
                if (j == null) return List.of();
                if (s.startsWith("refresh")) dateJob(j);
                return List.of(map("id", j.get("id")));
            case "updateJobView": {
                j = jobs.get(p.get("parseId"));
                if (j != null) j.put("counter", String.valueOf((int) num(j.get("counter")) + 1));
                Map<String, Object> r = map("id", p.get("parseId"), "counter", j == null ? null : j.get("counter"));
                return viaForm ? r : List.of(r);
            }
            case "applyjob": {
                j = jobs.get(p.get("parseJobId"));
                Map<String, Object> a = map("job_id", p.get("parseJobId"), "user_id", me,
                        "rec_id", j == null ? p.get("parseRecId") : j.get("rec_id"));
                if (j != null && u != null && !applications.contains(a)) applications.add(a);
                return List.of(a);
            }
            case "quickApply": {
                Map<String, Object> a = map("job_id", p.get("parseJobId"), "name", p.get("parseName"), "email",
                        p.get("parseEmail"), "mobile", p.get("parseMobile"), "comments", p.get("parseComments"));
                if (jobs.get(p.get("parseJobId")) != null) quickApplications.add(a);
                return List.of(a);
            }
            case "app_gold_pay": {
                String url = "https://portal.example/pay/" + (payments.size() + 1);
                payments.add(map("price", p.get("price"), "name", p.get("name"), "phone", p.get("phone"),
                        "email", p.get("email"), "url", url, "status", "unpaid"));
                return map("status", "unpaid", "url", url);
            }
            default:
                return null;
        }
    }

    /** The kind of user a list script lists. */
    static String kind(String s) {
        return s.matches("ActiveRec|NearestRec|can_follow.*|blockedRecList|search-recruiter") ? "recruiter" : "candidate";
    }

    static List<Object> people(String kind, Predicate<Map<String, String>> keep, Map<String, String> p, boolean near) {
        double la = num(p.get("parseLat")), lo = num(p.get("parseLong"));
        List<Map<String, String>> l = new ArrayList<>();
        synchronized (users) {
            for (Map<String, String> u : users.values()) if (kind.equals(u.get("type")) && keep.test(u)) l.add(u);
        }
        l.sort(near ? Comparator.comparingDouble(u -> km(la, lo, u))
                : Comparator.comparingDouble((Map<String, String> u) -> -num(u.get("act"))));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> u : l) {
            Map<String, Object> r = new LinkedHashMap<>(u);
            r.remove("pass");
            r.remove("act");
            r.putAll(map("type", "movie", "alluser_id", u.get("id"), "candidate_id", u.get("id"), "rec_id", u.get("id"),
                    "premium", "0", "follower", String.valueOf(followers(u.get("id"))),
                    "distance", String.valueOf(Math.round(km(la, lo, u) * 100) / 100.0)));
            rows.add(r);
        }
        return rows;
    }

    static List<Object> jobRows(Predicate<Map<String, String>> keep) {
        List<Map<String, String>> l = new ArrayList<>();
        synchronized (jobs) {
            for (Map<String, String> j : jobs.values()) if (keep.test(j)) l.add(j);
        }
        l.sort(Comparator.comparingDouble((Map<String, String> j) -> -num(j.get("seq"))));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> j : l) {
            Map<String, String> rec = users.get(j.get("rec_id"));
            int n = 0;
            for (List<Map<String, Object>> apps : List.of(applications, quickApplications))
                synchronized (apps) {
                    for (Map<String, Object> a : apps) if (j.get("id").equals(a.get("job_id"))) n++;
                }
            Map<String, Object> r = new LinkedHashMap<>(j);
            r.remove("seq");
            r.putAll(map("type", "movie", "RecId", j.get("rec_id"), "alluser_id", j.get("rec_id"), "industri",
                    j.get("industry"), "applicants", String.valueOf(n), "follower", String.valueOf(followers(j.get("rec_id"))),
                    "img", rec == null ? null : rec.get("img"), "sex", rec == null ? null : rec.get("sex")));
            rows.add(r);
        }
        return rows;
    }

    /** The rows after position index (index 0: from the first row), at most PAGE of them. */
    static List<Object> page(List<Object> rows, int index) {
        int from = index <= 0 ? 0 : index + 1;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    static int followers(String id) {
        int n = 0;
        synchronized (follows) {
            for (String f : follows) if (f.endsWith(">" + id)) n++;
        }
        return n;
    }

    static void relate(Set<String> set, String from, String to, boolean on) {
        if (from == null || to == null) return;
        if (on) set.add(from + ">" + to);
        else set.remove(from + ">" + to);
    }

    static void touch(Map<String, String> u) {
        u.put("updated_at", now());
        u.put("act", String.valueOf(++seq));
    }

    static void dateJob(Map<String, String> j) {
        j.put("posted_at", now());
        j.put("seq", String.valueOf(++seq));
    }

    static String now() {
        return ZonedDateTime.now(ZoneId.of("GMT-05:00")).format(TIME);
    }

    /** Great-circle distance in km from (la, lo) to the user's lat/longitude. */
    static double km(double la, double lo, Map<String, String> u) {
        double a = Math.toRadians(num(u.get("lat"))), b = Math.toRadians(la);
        double h = Math.pow(Math.sin((a - b) / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(num(u.get("longitude")) - lo) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** True for "no filter": nothing, "0" or the Location placeholder. */
    static boolean any(String v) {
        return v == null || v.trim().isEmpty() || v.equals("0") || v.equals("Location");
    }

    static boolean has(String v, String q) {
        return q == null || q.trim().isEmpty() || v != null && v.toLowerCase().contains(q.trim().toLowerCase());
    }

    static Map<String, Object> pick(Map<String, String> from, String... keys) {
        Map<String, Object> r = map("uid", from.get("id"));
        for (String k : keys) r.put(k, from.get(k));
        return r;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}

/*
 * Stands in for the app's backend by answering its API paths from seed.json, which reset() reloads
 * into memory. Every change a request makes lives only in that in-memory copy until the next
 * reset(). Each image path gets one placeholder picture, each article page a generated one, and
 * the pay reply is built locally. start() sets the JVM-wide http proxy properties, so each plain
 * http request the app makes reaches this server.
 */
package com.example.lala.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stands in for the app's backend, which cannot be had. A small HTTP server on 127.0.0.1 that answers every path
 * the app calls (matched by path, whatever the host) from the data in stubs/server/seed.json, and changes that data
 * as the real one would (users, codes, addresses, orders). start() makes it the JVM's http proxy, so every plain
 * http request of the app reaches it with the absolute URL as its target.
 */
public class LalaServer {
    static final String ROOT = "stubs/server/";               // read relative to the project root
    static final String FULL = "http://www.shop.example/";    // prefix of the image fields the app uses as-is
    static final String EXISTS = "该用户已存在,请重新输入！";
    static final String[] LIST = {"taobao_price", "id", "@showcase_img1", "price", "commodity_name"};
    static final String[] NEWEST = {"taobao_price", "id", "@showcase_img1", "price", "introduction", "commodity_name"};
    static final String[] SPECIAL = {"id", "@special_background:background", "title", "abstracts", "datetime"};
    static final String[] ADDRESS = {"id", "contact_number", "radio_idName", "address", "consignee", "is_default"};
    static final String[] RANK = {"id", "sort", "title", "background:img", "clicknum"};
    static final String[] ITEM = {"id", "title", "background:img", "clicknum", "username", "photo", "datetime", "introduction"};

    static HttpServer server;
    static JSONObject db;
    static byte[] png;
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Integer> seq = new HashMap<>();
    static final Random rnd = new Random();
    /** The target (path and query) of every request since the last reset, as the server's access log keeps it. */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the server once, points the http proxy at it and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                reset();
                png = Files.readAllBytes(Paths.get(ROOT + "placeholder.png"));
                final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange ex) throws IOException {
                        serve(ex);
                    }
                });
                // started from a daemon thread, its dispatcher thread is a daemon too and never holds the JVM open
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        s.start();
                    }
                });
                t.setDaemon(true);
                t.start();
                t.join();
                server = s;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Reloads the seed data and forgets the codes sent and the ids given. */
    public static synchronized void reset() {
        try {
            db = new JSONObject(new String(Files.readAllBytes(Paths.get(ROOT + "seed.json")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        codes.clear();
        seq.clear();
        log.clear();
    }

    /** The verification code last sent to that phone, as the user would read it in the SMS. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        log.add(ex.getRequestURI().toString());
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            Object r;
            synchronized (LalaServer.class) {
                r = answer(path, p);
            }
            // Article pages are generated here and carry only the file name and one fixed
            // paragraph.
            if (r == null && path.startsWith("static/html/")) {
                String name = path.substring(12);
                r = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                        + "</h3><p>文章内容</p></body></html>";
                type = "text/html; charset=utf-8";
            }
            // Each .png or .jpg path, and each path under upload/, gets the same placeholder
            // bytes, whatever picture it names.
            if (r == null && (path.matches(".*\\.(png|jpg)") || path.startsWith("upload/"))) {
                body = png;
                type = "image/png";
            } else if (r == null) {
                status = 404;
                body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                if (!(r instanceof JSONObject) && type.startsWith("application")) type = "text/plain; charset=utf-8";
                body = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // unknown row, refused change, bad number
            status = e instanceof IllegalArgumentException ? 404 : e instanceof SecurityException ? 403 : 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The answer to a path: a JSONObject, a plain text, or null when the path is not an API path. */
    static Object answer(String path, Map<String, String> p) throws Exception {
        String uid = p.get("userId");
        switch (path) {
            // user
            case "app/login": {
                JSONObject u = user(p.get("username"));
                return u != null && u.getString("pw").equals(p.get("pw"))
                        ? obj("user", pick(u, "username", "name", "userId", "@photo", "gexing", "mobilephone"))
                        : obj("user", "");
            }
            case "app/mobilephone/sendVerifyCodeSms":
                if (user(p.get("mobilephone")) != null) return EXISTS;
                // a new phone: send a code as below
            case "app/mobilephone/sendVerifyCodeSms/password": {
                // The code is not sent anywhere: it goes back in the response body and is kept for
                // lastCode.
                String code = String.valueOf(1000 + rnd.nextInt(999000));
                codes.put(p.get("mobilephone"), code);
                return obj("sms", new JSONArray().put(obj("mobilephone", p.get("mobilephone"), "verifyCode", code)));
            }
            case "app/register":
                if (user(p.get("username")) != null) return obj("msg", EXISTS);
                table("users").put(obj("userId", next("users", "userId"), "username", p.get("username"), "pw", p.get("pw"),
                        "name", p.get("username"), "gexing", "", "photo", "upload/avatar1.png", "mobilephone", p.get("username")));
                return obj("msg", "注册成功");
            case "app/change_password": {
                JSONObject u = user(p.get("username"));
                // the app reads no body here: a wrong old password is refused with an error status
                if (u == null || !u.getString("pw").equals(p.get("password"))) throw new SecurityException("原密码错误");
                u.put("pw", p.get("newpassword"));
                return obj("msg", "修改成功");
            }
            case "app/user/update": {
                JSONObject u = find("users", "userId", uid);
                for (String k : new String[]{"name", "gexing", "mobilephone"}) if (p.containsKey(k)) u.put(k, p.get(k));
                return obj("msg", "修改成功");
            }
            // market
            case "app/market/banner":
                return obj("banner", pickAll(all("banners"), "id", "showcase_img"));
            case "app/market/newest": {
                List<JSONObject> l = sorted(all("products"), "date", true);
                return obj("newest", pickAll(l.subList(0, Math.min(6, l.size())), NEWEST));
            }
            case "app/market/newest/more":
                return obj("newest", pickAll(sorted(all("products"), "date", true), NEWEST));
            case "app/market/special":
                return obj("special", pick(sorted(all("specials"), "datetime", true).get(0), SPECIAL));
            case "app/market/Special_list":
                return obj("special", pickAll(sorted(all("specials"), "datetime", true), SPECIAL));
            case "app/market/Special_details":
                return obj("special", pick(find("specials", "id", p.get("id")),
                        "content", "id", "title", "keywords", "abstracts", "background", "datetime", "clicknum"));
            case "app/market/Special_details/commnet":
                return obj("comment", pickAll(where("comments", "specialId", p.get("id")),
                        "content", "Critic", "likenum", "replynum", "@pic", "commenttime", "specialId", "commentId"));
            case "app/market/commodity":
                return obj("commodity", pickAll(page(where("products", "sort", p.get("sort")), p), LIST));
            case "app/market/sort": {
                List<JSONObject> l = where("products", "sort", p.get("sort"));
                return obj("shop", withShop(l.subList(0, Math.min(16, l.size()))));
            }
            // shops
            case "app/recommend/shop": {   // the shop that sells most
                String best = null;
                Map<String, Double> sales = new HashMap<>();
                for (JSONObject o : all("products")) {
                    String s = o.getString("shopId");
                    sales.put(s, (sales.containsKey(s) ? sales.get(s) : 0) + Double.parseDouble(o.getString("sales")));
                    if (best == null || sales.get(s) > sales.get(best)) best = s;
                }
                return obj("shop", withShop(where("products", "shopId", best)));
            }
            case "app/good/shop": {        // the newest shop
                List<JSONObject> shops = all("shops");
                return obj("shop", pick(shops.get(shops.size() - 1), "id", "shop_introduction", "@shop_logo", "shop_name"));
            }
            case "app/shop":
                return obj("list", pick(find("shops", "id", p.get("shopId")), "@shop_logo", "shop_name", "shop_introduction"));
            case "app/shop/commodity":
                return obj("commodity", pickAll(page(where("products", "shopId", p.get("shopId")), p), LIST));
            case "app/shop/commodity/details":
                return obj("commodity", pick(find("products", "id", p.get("id")), "id", "commodity_name", "price",
                        "taobao_price", "introduction", "@showcase_img1", "kuaidi", "shopId"));
            case "app/shop/commodity/type": {
                JSONObject pr = find("products", "id", p.get("id"));
                JSONArray a = new JSONArray();
                for (JSONObject t : list(pr.getJSONArray("type"))) {
                    a.put(pick(t, "commodity_type", "commodity_price", "commodityId:id")
                            .put("commodity_img", FULL + pr.getString("showcase_img1")));
                }
                return obj("type", a);
            }
            case "app/shop/commodity/more": {  // best sellers of the same shop or category
                JSONObject pr = find("products", "id", p.get("id"));
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject o : all("products")) {
                    if (o != pr && (o.getString("shopId").equals(pr.getString("shopId"))
                            || o.getString("sort").equals(pr.getString("sort")))) l.add(o);
                }
                l = sorted(l, "sales", true);
                return obj("commodity", pickAll(l.subList(0, Math.min(6, l.size())),
                        "id", "commodity_name", "price", "taobao_price", "@showcase_img1"));
            }
            // addresses and orders
            case "app/shop/cart/pay/address":
                return obj("address", pickAll(where("addresses", "userId", uid), ADDRESS));
            case "app/shop/cart/address/add": {
                String id = next("addresses", "id");
                JSONObject a = obj("id", id, "userId", uid, "radio_idName", "r" + id);
                table("addresses").put(a);
                setAddress(a, p);
                return obj("address", pickAll(where("addresses", "userId", uid), ADDRESS));
            }
            case "app/shop/cart/address/update": {
                JSONObject a = find("addresses", "id", p.get("id"));
                setAddress(a, p);
                return obj("address", pick(a, ADDRESS));
            }
            case "app/shop/cart/address/del": {
                JSONArray a = table("addresses");
                for (int i = a.length() - 1; i >= 0; i--) {
                    JSONObject o = a.getJSONObject(i);
                    if (o.getString("id").equals(p.get("id")) && o.getString("userId").equals(uid)) a.remove(i);
                }
                return obj("msg", "删除成功");
            }
            case "app/shop/cart/order":
                return order(p);
            case "app/person/indent": {
                JSONArray a = new JSONArray();
                for (JSONObject o : where("orders", "userId", uid)) {
                    JSONObject s = find("shops", "id", o.getString("shopId"));
                    a.put(pick(o, "order_number", "id", "time", "price", "shopId", "state")
                            .put("shop_logo", s.getString("shop_logo")).put("shop_name", s.getString("shop_name")));
                }
                return obj("shop", a);
            }
            case "app/person/indent_1": {
                JSONArray a = new JSONArray();
                for (JSONObject o : where("orders", "userId", uid)) {
                    for (JSONObject it : list(o.getJSONArray("items"))) {
                        JSONObject pr = find("products", "id", it.getString("commodityId"));
                        a.put(obj("amount", it.getString("amount"), "order_shopId", o.getString("id"),
                                "background", pr.getString("showcase_img1"), "commodityId", pr.getString("id"),
                                "commodity_name", pr.getString("commodity_name")));
                    }
                }
                return obj("pro", a);
            }
            // discover
            case "app/recreation/list":
                return obj("list", ranking("recreation", p.get("type")));
            case "app/Major/day":
                return obj("major", ranking("major", p.get("type")));
            case "app/International/day":
                return obj("list", ranking("International", p.get("type")));
            case "app/recreation/day/more":
                return obj("list", ranking("recreation", null));
            case "app/Major/day/more":
                return obj("list", ranking("major", null));
            case "app/International/day/more":
                return obj("list", ranking("International", null));
            case "app/recreation/list/more":
                return obj("list", pickAll(category("recreation", p.get("type")), ITEM));
            case "app/major/more/list":
                return obj("list", pickAll(category("major", p.get("type")), ITEM));
            case "app/International/more/list":
                return obj("list", pickAll(category("International", p.get("type")), ITEM));
            case "app/tcampus":
                return obj("list", pickAll(category("tcampus", null), "id", "title", "background:img", "datetime", "clicknum"));
            case "app/tcampus/flea":
                return obj("list", pickAll(category("flea", null), "id", "img", "describe:title", "price", "datetime"));
            case "app/tcampus/we":
                return obj("list", pickAll(category("we", null),
                        "id", "photo", "background:img", "title", "datetime", "commentnum"));
            case "app/tcampus/details": {
                JSONObject a = find("articles", "id", p.get("id"));
                int clicks = Integer.parseInt(a.getString("clicknum")) + 1;
                a.put("clicknum", String.valueOf(clicks));
                List<JSONObject> l = sorted(where("articles", "kind", a.getString("kind")), "clicknum", true);
                return obj("tcampus", pick(a, "photo", "id", "heat:clicknum", "clicknum", "author:username", "title",
                        "@background:img", "datetime", "introduction")
                        .put("content", "article" + a.getString("id") + ".html")
                        .put("rank", String.valueOf(l.indexOf(a) + 1))
                        .put("num", a.optString("commentnum", "0"))
                        .put("praise", String.valueOf(clicks / 10)));
            }
            default:
                return null;
        }
    }

    /** Records an unpaid order (state 1) per shop of the comma-joined cart lines; answers made-up pay data. */
    static JSONObject order(Map<String, String> p) throws JSONException {
        String[] ids = p.get("array_pro_id").split(","), nums = p.get("array_pro_num").split(",");
        String[] types = p.get("array_pro_type").split(","), shops = p.get("array_pro_shopId").split(",");
        Date now = new Date();
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now), made = "";
        Map<String, JSONObject> byShop = new LinkedHashMap<>();
        for (int i = 0; i < ids.length; i++) {
            JSONObject o = byShop.get(shops[i]);
            if (o == null) {
                String id = next("orders", "id");
                o = obj("id", id, "userId", p.get("userId"), "order_number", "LL" + stamp + id,
                        "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(now), "price", "0",
                        "shopId", shops[i], "state", "1", "addressId", p.get("user_location_id"), "items", new JSONArray());
                table("orders").put(o);
                byShop.put(shops[i], o);
                made += id;
            }
            JSONObject pr = find("products", "id", ids[i]);
            String price = pr.getString("price");
            for (JSONObject t : list(pr.getJSONArray("type"))) {
                if (t.getString("id").equals(types[i])) price = t.getString("commodity_price");
            }
            double sum = Double.parseDouble(o.getString("price")) + Double.parseDouble(price) * Integer.parseInt(nums[i])
                    + Double.parseDouble(pr.getString("kuaidi"));
            o.put("price", String.format(Locale.ROOT, "%.2f", sum));
            o.getJSONArray("items").put(obj("commodityId", ids[i], "typeId", types[i], "amount", nums[i]));
        }
        String ts = String.valueOf(now.getTime() / 1000), nonce = Long.toHexString(rnd.nextLong());
        // The appid, the partnerid, the package value and the prepay id's form are fixed here.
        String prepay = "wx" + stamp + made, appid = "wxlala000000000000";
        return obj("json", obj("msg", "下单成功", "appid", appid, "timestamp", ts, "noncestr", nonce,
                "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                "sign", Integer.toHexString((appid + nonce + prepay + ts).hashCode()).toUpperCase(Locale.ROOT)));
    }

    /** Sets the sent address fields; a default address clears the user's other defaults. */
    static void setAddress(JSONObject a, Map<String, String> p) throws JSONException {
        for (String k : new String[]{"address", "contact_number", "consignee", "is_default"}) a.put(k, p.get(k));
        if (!"1".equals(p.get("is_default"))) return;
        for (JSONObject o : where("addresses", "userId", a.getString("userId"))) {
            if (o != a) o.put("is_default", "0");
        }
    }

    /** Products sorted by the mode sent as name=value (composite = seed order), page "str" of 6. */
    static List<JSONObject> page(List<JSONObject> l, Map<String, String> p) {
        if (p.containsKey("sales")) l = sorted(l, "sales", true);
        else if (p.containsKey("newest")) l = sorted(l, "date", true);
        else if (p.containsKey("price")) l = sorted(l, "price", !"0".equals(p.get("str1")));
        int from = 6 * Integer.parseInt(p.containsKey("str") ? p.get("str") : "0");
        return l.subList(Math.min(from, l.size()), Math.min(from + 6, l.size()));
    }

    /** Products, each with its shop's fields. */
    static JSONArray withShop(List<JSONObject> l) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) {
            JSONObject r = pick(o, LIST);
            JSONObject s = pick(find("shops", "id", o.getString("shopId")),
                    "shopId:id", "shop_name", "@shop_logo", "shop_introduction");
            for (String k : new String[]{"shopId", "shop_name", "shop_logo", "shop_introduction"}) r.put(k, s.getString(k));
            a.put(r);
        }
        return a;
    }

    /** Most clicked articles of a kind: of its last day ("day"), its last 7 days ("week") or all (null). */
    static JSONArray ranking(String kind, String span) throws JSONException {
        List<JSONObject> l = category(kind, null), r = new ArrayList<>();
        String last = l.get(0).getString("datetime").substring(0, 10);
        String from = span == null ? "" : "week".equals(span) ? LocalDate.parse(last).minusDays(6).toString() : last;
        for (JSONObject a : l) if (a.getString("datetime").compareTo(from) >= 0) r.add(a);
        return pickAll(sorted(r, "clicknum", true), RANK);
    }

    /** Articles of a kind (and of a type, when given), newest first. */
    static List<JSONObject> category(String kind, String type) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject a : where("articles", "kind", kind)) if (type == null || type.equals(a.optString("type"))) r.add(a);
        return sorted(r, "datetime", true);
    }

    // data helpers

    static JSONArray table(String name) {
        return db.optJSONArray(name);
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    static List<JSONObject> all(String name) {
        return list(table(name));
    }

    static List<JSONObject> where(String name, String key, String value) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : all(name)) if (o.optString(key).equals(value)) l.add(o);
        return l;
    }

    /** The first row with that value; an unknown one fails the request. */
    static JSONObject find(String name, String key, String value) {
        List<JSONObject> l = where(name, key, value);
        if (l.isEmpty()) throw new IllegalArgumentException("no " + name + " with " + key + "=" + value);
        return l.get(0);
    }

    static JSONObject user(String phone) {
        for (JSONObject u : all("users")) {
            if (u.optString("username").equals(phone) || u.optString("mobilephone").equals(phone)) return u;
        }
        return null;
    }

    /** A new id that the table never had, as a database sequence gives: it goes on from the seed's largest. */
    static String next(String name, String key) {
        if (!seq.containsKey(name)) {
            int max = 0;
            for (JSONObject o : all(name)) max = Math.max(max, Integer.parseInt(o.optString(key)));
            seq.put(name, max);
        }
        seq.put(name, seq.get(name) + 1);
        return String.valueOf(seq.get(name));
    }

    static List<JSONObject> sorted(List<JSONObject> l, final String key, final boolean desc) {
        List<JSONObject> r = new ArrayList<>(l);
        Collections.sort(r, new Comparator<JSONObject>() {   // stable: ties keep the seed order
            @Override
            public int compare(JSONObject a, JSONObject b) {
                String x = a.optString(key), y = b.optString(key);
                int c = x.matches("[0-9.]+") && y.matches("[0-9.]+")
                        ? Double.compare(Double.parseDouble(x), Double.parseDouble(y)) : x.compareTo(y);
                return desc ? -c : c;
            }
        });
        return r;
    }

    /** Copies the named fields as strings ("" when absent); "out:in" renames, a leading "@" makes a path a full URL. */
    static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            String[] kv = k.replace("@", "").split(":");
            String v = src.optString(kv[kv.length - 1], "");
            o.put(kv[0], k.startsWith("@") ? FULL + v : v);
        }
        return o;
    }

    static JSONArray pickAll(List<JSONObject> l, String... keys) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.put(pick(o, keys));
        return a;
    }

    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) p.put(URLDecoder.decode(kv, "UTF-8"), "");
            else p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

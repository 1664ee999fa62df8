/*
 * Stand-in for the shop app's API server, which can't be had here. One JDK-only program:
 *   java stubs/server/ApiServer.java [port=8080] [version=1.0.0] [intro=...] [download=URL] [force=0]
 * It answers the form posts of com.biz.httputils.HttpRequestUtil at /api (fields CLIENT_API,
 * CLIENT_OS, CITY_ID, TOKEN, API, data), the session's captcha at /magic/captcha, uploaded logos
 * under /upload/ and the two pages /page/protocol and /page/identify. State lives in memory,
 * seeded at start with one shop account and a few customers' orders; the SMS gateway's stand-in
 * prints each code on this program's output.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {
    /**
     * One generator feeds session ids, tokens, captcha and SMS digits, upload file names and the
     * captcha's noise lines.
     */
    static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Defaults for the command-line settings; main accepts only these keys, so a new setting needs
     * its default here. Values stay strings, and magic/version hands them out unchanged.
     */
    static final Map<String, String> settings = new HashMap<>(Map.of("port", "8080", "version", "1.0.0",
            "intro", "修复了一些问题", "download", "http://127.0.0.1:8080/download/waimaibiz.apk", "force", "0"));
    /**
     * Keyed by mobile, which is also the login name and what registration checks for duplicates.
     */
    static final Map<String, Shop> shops = new LinkedHashMap<>();      // by mobile
    /**
     * Token to shop; every login or registration adds a token and only logout removes one, so a
     * shop can hold several live tokens at once.
     */
    static final Map<String, Shop> tokens = new HashMap<>();
    /**
     * Written by /magic/captcha and removed by magic/sendsms whenever that call checks an
     * img_code, right or wrong, so one image allows a single attempt.
     */
    static final Map<String, String> captchas = new HashMap<>();       // session id -> captcha digits
    /**
     * A later send to the same mobile replaces its code; a successful registration removes it.
     */
    static final Map<String, String> smsCodes = new HashMap<>();       // mobile -> SMS code
    /**
     * Upload file name to image bytes, served back under /upload/<name>; entries are never
     * removed, even when a shop replaces its logo.
     */
    static final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * The tree built by seed: each node is a map with cate_id, title and a childrens list, walked
     * by catePath.
     */
    static final List<Map<String, Object>> categories = new ArrayList<>();
    /**
     * Next order id to hand out; seed uses 1001 through 1014.
     */
    static int nextOrderId = 1001;

    /**
     * One shop account, its settings kept as the strings the client sends, mostly "0"/"1" flags,
     * plus its delivery slots and its orders.
     */
    static class Shop {
        String mobile, passwd, title, phone, addr = "合肥市蜀山区长江西路 1 号", logo = "", delcare = "欢迎光临";
        String cateId = "111", peiType = "0", onlinePay = "1", isDaofu = "1", yuyueDay = "1", isZiti = "0", yyStatus = "1";
        List<Map<String, Object>> peiTimes = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    /**
     * reply stays null until biz/v3/waimai/order/cui_reply sets it; cuiCount above zero makes an
     * in-progress order count as awaiting a reply (see awaitsReply).
     */
    static class Order {
        String id, uid, nickname, contact, mobile, addr, amount, status, day, reply;
        int cuiCount;
    }

    /** Raised to answer with an error code other than "0". */
    static class Refusal extends RuntimeException {
        /**
         * Goes into the envelope's error field; handle still answers HTTP 200, with empty data.
         */
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Each argument must be key=value with a known key, otherwise the program throws before
     * anything listens: port=9090 replaces the default, speed=1 stops it. Seeding runs before the
     * server starts, so the first request already sees the shop and its orders.
     */
    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            String[] kv = arg.split("=", 2);
            if (kv.length != 2 || !settings.containsKey(kv[0])) {
                throw new IllegalArgumentException("unknown setting " + arg + "; known: " + settings.keySet());
            }
            settings.put(kv[0], kv[1]);
        }
        seed();
        // Listens on the loopback address only; a backlog of 0 leaves the queue length to the
        // system default. The single context on "/" catches every path, and handle dispatches on
        // it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.get("port"))), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("API stand-in on http://127.0.0.1:" + settings.get("port") + "/api, version " + settings.get("version"));
        System.out.println("Seeded shop account: mobile 13800000000, password 123456");
    }

    static void seed() {
        // The Shop default cateId "111" sits under 中餐 under 美食, so it resolves to 美食-中餐-川菜.
        categories.add(cate("1", "美食", cate("11", "中餐", cate("111", "川菜"), cate("112", "粤菜")), cate("12", "快餐")));
        categories.add(cate("2", "甜品饮品", cate("21", "奶茶"), cate("22", "甜点")));
        categories.add(cate("3", "超市"));
        Shop shop = new Shop();
        shop.mobile = "13800000000";
        shop.passwd = "123456";
        shop.title = "老王川菜馆";
        shop.phone = "0551-12345678";
        shop.peiTimes.add(new LinkedHashMap<>(Map.of("stime", "10:00", "ltime", "14:00")));
        shop.peiTimes.add(new LinkedHashMap<>(Map.of("stime", "17:00", "ltime", "21:00")));
        shops.put(shop.mobile, shop);
        String[][] customers = {{"1", "小李", "13911110001", "长江西路 8 号"}, {"2", "小张", "13911110002", "黄山路 21 号"},
                {"3", "阿芳", "13911110003", "望江路 3 号"}, {"4", "老陈", "13911110004", "金寨路 66 号"}};
        String[] statuses = {"complete", "cancel", "complete", "complete", "receive", "send", "take", "back", "receive", "take"};
        // Fourteen orders rotate through the four customers (i % 4), with amounts from 20.50 at i
        // = 0 up to 59.50 at i = 13. Orders 0-1 fall two days back and 2-3 one day back, all
        // complete or cancelled; 4-11 are today's and take statuses[2..9]; 12-13 are tomorrow's
        // and wait in "receive".
        for (int i = 0; i < 14; i++) {
            String[] c = customers[i % customers.length];
            Order order = new Order();
            order.id = String.valueOf(nextOrderId++);
            order.uid = c[0];
            order.nickname = c[1];
            order.contact = c[1];
            order.mobile = c[2];
            order.addr = c[3];
            order.amount = (20 + i * 3) + ".50";
            order.day = day(i < 4 ? -2 + i / 2 : i < 12 ? 0 : 1);
            order.status = i < 4 ? statuses[i] : i < 12 ? statuses[i - 2] : "receive";
            // Orders 6 (id 1007, receive) and 8 (id 1009, take) carry a reminder; both are in
            // progress and unanswered, so the shop info starts with msg "2".
            order.cuiCount = i == 6 || i == 8 ? 1 : 0;
            shop.orders.add(order);
        }
    }

    /**
     * Month and day are not zero-padded (month 3 gives "3", not "03"), and the date filter in
     * matches and the "yuyue" status both compare against exactly this form.
     */
    static String day(int offset) {
        LocalDate d = LocalDate.now().plusDays(offset);
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    @SafeVarargs
    static Map<String, Object> cate(String id, String title, Map<String, Object>... children) {
        Map<String, Object> cate = new LinkedHashMap<>();
        cate.put("cate_id", id);
        cate.put("title", title);
        cate.put("childrens", new ArrayList<>(List.of(children)));
        return cate;
    }

    /**
     * The session is read, and its cookie set, before dispatch, so every answer, even a 404,
     * carries it. A Refusal inside /api still yields HTTP 200 with its code in the envelope; any
     * other RuntimeException, such as one from malformed data JSON, ends as a 500 with the
     * exception's text.
     */
    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String session = session(exchange);
        try {
            if (path.equals("/api")) {
                String answer;
                try {
                    answer = json(api(exchange, form(exchange), session));
                } catch (Refusal refusal) {
                    answer = json(envelope(refusal.code, refusal.getMessage(), new LinkedHashMap<>()));
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/magic/captcha")) {
                // Four digits with leading zeros, e.g. 7 becomes "0007"; asking again replaces the
                // session's previous captcha.
                String digits = String.format("%04d", RANDOM.nextInt(10000));
                captchas.put(session, digits);
                send(exchange, 200, "image/png", captcha(digits));
            } else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
                send(exchange, 200, "image/jpeg", uploads.get(path.substring(8)));
            } else if (path.equals("/page/protocol") || path.equals("/page/identify")) {
                String title = path.endsWith("protocol") ? "商家入驻协议" : "资料认证";
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + (path.endsWith("protocol") ? "入驻即表示同意平台的经营规范。" : "请准备营业执照与身份证照片，审核结果将以短信通知。")
                        + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The session id from the "sid" cookie, or a new one; every answer sets it again. */
    static String session(HttpExchange exchange) {
        String sid = null;
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                // If several sid cookies arrive, the last one read wins; an empty value counts as
                // none below.
                if (part.trim().startsWith("sid=")) {
                    sid = part.trim().substring(4);
                }
            }
        }
        if (sid == null || sid.isEmpty()) {
            sid = Long.toHexString(RANDOM.nextLong());
        }
        // Set on every call, which also hands a fresh id to a client that sent none.
        exchange.getResponseHeaders().set("Set-Cookie", "sid=" + sid + "; Path=/");
        return sid;
    }

    /**
     * The shape every /api answer shares: error "0" on success, otherwise a Refusal code, plus
     * message and data.
     */
    static Map<String, Object> envelope(String error, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> api(HttpExchange exchange, Map<String, Object> form, String session) {
        String api = String.valueOf(form.get("API"));
        // A data value that is not a JSON object fails this cast, which handle turns into a 500.
        Map<String, Object> data = form.get("data") == null ? new HashMap<>() : (Map<String, Object>) parse(String.valueOf(form.get("data")));
        Map<String, Object> out = new LinkedHashMap<>();
        switch (api) {
            case "magic/sendsms": {
                String mobile = text(data, "mobile");
                Object imgCode = data.get("img_code");
                // The mobile must be 1 followed by ten digits.
                if (!mobile.matches("1\\d{10}")) {
                    throw new Refusal("110", "手机号格式不正确");
                }
                // img_code must be a JSON string: a number parses to Double and never equals the
                // stored digits. A wrong or missing code still gets a success envelope, only with
                // sms_code "1" and no code made; "0" means a code was sent.
                if (imgCode == null || !imgCode.equals(captchas.remove(session))) {
                    out.put("sms_code", "1");
                    return ok(out);
                }
                // Six zero-padded digits, printed on this program's output instead of going out by
                // SMS.
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[SMS] to " + mobile + ": your code is " + code);
                out.put("sms_code", "0");
                return ok(out);
            }
            case "biz/register/setmobile": {
                String mobile = text(data, "mobile");
                // An already registered mobile is refused before the SMS code is checked, so 106
                // wins over 103.
                if (shops.containsKey(mobile)) {
                    throw new Refusal("106", "该手机号已注册");
                }
                // With no code sent to this mobile the lookup gives null, so the check fails and
                // 103 follows.
                if (!text(data, "sms").equals(smsCodes.get(mobile))) {
                    throw new Refusal("103", "短信验证码错误");
                }
                smsCodes.remove(mobile);
                Shop shop = new Shop();
                shop.mobile = mobile;
                shop.passwd = text(data, "passwd");
                // For an 11-digit mobile, substring(7) keeps the last four digits, e.g.
                // 13912345678 gives 新店铺5678.
                shop.title = "新店铺" + mobile.substring(7);
                shop.phone = mobile;
                shops.put(mobile, shop);
                // Registering also logs the shop in by issuing a token.
                out.put("token", token(shop));
                return ok(out);
            }
            case "biz/account/login": {
                Shop shop = shops.get(text(data, "mobile"));
                // An unknown mobile and a wrong password get the same refusal.
                if (shop == null || !shop.passwd.equals(text(data, "passwd"))) {
                    throw new Refusal("102", "手机号或密码错误");
                }
                out.put("token", token(shop));
                return ok(out);
            }
            case "magic/version":
                out.put("apk_biz_version", settings.get("version"));
                out.put("apk_biz_download", settings.get("download"));
                out.put("apk_biz_intro", settings.get("intro"));
                out.put("apk_biz_force_update", settings.get("force"));
                return ok(out);
            default:
                break;
        }
        // Every other API name reaches here, unknown ones included, so an unknown call without a
        // valid token answers 101 rather than 105. A missing TOKEN becomes the string "null",
        // which is not hex and so never an issued token.
        Shop shop = tokens.get(String.valueOf(form.get("TOKEN")));
        if (shop == null) {
            throw new Refusal("101", "登录已失效，请重新登录");
        }
        switch (api) {
            case "biz/account/logout":
                // Only this token ends; other tokens of the same shop stay valid.
                tokens.remove(String.valueOf(form.get("TOKEN")));
                return ok(out);
            case "biz/v3/shop/shop/info":
                out.put("shop_title", shop.title);
                out.put("face", logoUrl(exchange, shop));
                // The number of in-progress orders with an unanswered reminder, sent as a string.
                out.put("msg", String.valueOf(shop.orders.stream().filter(ApiServer::awaitsReply).count()));
                out.put("yy_status", shop.yyStatus);
                return ok(out);
            case "biz/waimai/update/close_shop":
                // Any value other than "1", a missing one included, closes the shop.
                shop.yyStatus = text(data, "yy_status").equals("1") ? "1" : "0";
                return ok(out);
            case "biz/waimai/info/index":
                out.put("title", shop.title);
                out.put("pei_type", shop.peiType);
                out.put("online_pay", shop.onlinePay);
                out.put("is_daofu", shop.isDaofu);
                out.put("logo", logoUrl(exchange, shop));
                out.put("phone", shop.phone);
                out.put("cate_id", shop.cateId);
                // e.g. cate_id "111" gives 美食-中餐-川菜.
                out.put("cate_str", catePath(categories, shop.cateId));
                out.put("addr", shop.addr);
                out.put("yuyue_day", shop.yuyueDay);
                out.put("is_ziti", shop.isZiti);
                out.put("yy_peitime", shop.peiTimes);
                out.put("delcare", shop.delcare);
                return ok(out);
            // The whole list is replaced, so an absent yy_peitime leaves the shop with no slots.
            // Each slot keeps only stime and ltime; an item that is not an object fails the cast
            // and ends in a 500.
            case "biz/waimai/update/peitime": {
                List<Map<String, Object>> slots = new ArrayList<>();
                for (Object slot : (List<Object>) data.getOrDefault("yy_peitime", List.of())) {
                    Map<String, Object> s = (Map<String, Object>) slot;
                    slots.add(new LinkedHashMap<>(Map.of("stime", text(s, "stime"), "ltime", text(s, "ltime"))));
                }
                shop.peiTimes = slots;
                return ok(out);
            }
            // The tree goes out as "datas" beside data at the envelope's top level, not inside
            // data.
            case "biz/waimai/info/cate": {
                Map<String, Object> answer = ok(out);
                answer.put("datas", categories);
                return answer;
            }
            case "biz/waimai/update/edit": {
                // Title and category are checked before any field changes, so a refusal leaves the
                // shop as it was; after that every listed field is overwritten, and one missing
                // from data becomes an empty string.
                if (text(data, "title").isEmpty() || catePath(categories, text(data, "cate_id")) == null) {
                    throw new Refusal("107", "店铺名称或分类无效");
                }
                shop.title = text(data, "title");
                shop.phone = text(data, "phone");
                shop.cateId = text(data, "cate_id");
                shop.onlinePay = text(data, "online_pay");
                shop.isDaofu = text(data, "is_daofu");
                shop.yuyueDay = text(data, "yuyue_day");
                shop.delcare = text(data, "delcare");
                shop.isZiti = text(data, "is_ziti").equals("1") ? "1" : "0";
                // Only a multipart part with a filename arrives as byte[]; each new logo gets a
                // fresh random name, and the previous upload stays served.
                if (form.get("logo") instanceof byte[]) {
                    String name = Long.toHexString(RANDOM.nextLong()) + ".jpg";
                    uploads.put(name, (byte[]) form.get("logo"));
                    shop.logo = name;
                }
                return ok(out);
            }
            // Filters the shop's orders in their stored order, then cuts out the requested page of
            // ten.
            case "biz/waimai/order/items": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Order order : shop.orders) {
                    if (matches(order, data)) {
                        rows.add(orderRow(order));
                    }
                }
                out.put("items", page(rows, data));
                return ok(out);
            }
            case "biz/v3/waimai/order/cui_reply": {
                // The order is looked up only among this shop's orders, and before the empty-reply
                // check, so an unknown id answers 104 even with an empty reply. Setting a reply
                // takes the order out of the reminder count.
                Order order = shop.orders.stream().filter(o -> o.id.equals(text(data, "order_id"))).findFirst()
                        .orElseThrow(() -> new Refusal("104", "订单不存在"));
                if (text(data, "reply").isEmpty()) {
                    throw new Refusal("108", "回复内容不能为空");
                }
                order.reply = text(data, "reply");
                return ok(out);
            }
            case "biz/member/order": {
                // One row per uid, in order of first appearance; nickname and mobile come from
                // that customer's first order.
                Map<String, Map<String, Object>> customers = new LinkedHashMap<>();
                for (Order order : shop.orders) {
                    customers.computeIfAbsent(order.uid, uid -> new LinkedHashMap<>(Map.of(
                            "uid", uid, "nickname", order.nickname, "mobile", order.mobile, "face", "")));
                }
                out.put("items", page(new ArrayList<>(customers.values()), data));
                return ok(out);
            }
            default:
                throw new Refusal("105", "未知的接口 " + api);
        }
    }

    static Map<String, Object> ok(Object data) {
        return envelope("0", "success", data);
    }

    /**
     * Two random longs in unpadded hex, so a token is at most 32 characters and may be shorter.
     */
    static String token(Shop shop) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(token, shop);
        return token;
    }

    static String logoUrl(HttpExchange exchange, Shop shop) {
        // Built from the request's Host header, so the URL points at whatever address the client
        // used; empty when the shop has no logo.
        return shop.logo.isEmpty() ? "" : "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/" + shop.logo;
    }

    /** The titles from the top of the tree to the category, joined with "-"; null when unknown. */
    @SuppressWarnings("unchecked")
    static String catePath(List<Map<String, Object>> level, String cateId) {
        // Depth first: a match at this level returns its own title and a match below is prefixed
        // with this title, e.g. "21" gives 甜品饮品-奶茶, while an id absent from the tree gives null.
        for (Map<String, Object> cate : level) {
            if (cate.get("cate_id").equals(cateId)) {
                return (String) cate.get("title");
            }
            String below = catePath((List<Map<String, Object>>) cate.get("childrens"), cateId);
            if (below != null) {
                return cate.get("title") + "-" + below;
            }
        }
        return null;
    }

    /** The statuses of orders still in progress. */
    static final List<String> DOING = List.of("receive", "send", "take");

    static boolean awaitsReply(Order order) {
        // All three must hold: a reminder, no reply yet, and a status in DOING; a completed order
        // with reminders never counts.
        return order.cuiCount > 0 && order.reply == null && DOING.contains(order.status);
    }

    /** Whether the order matches every filter field that the request carries. */
    static boolean matches(Order order, Map<String, Object> filter) {
        // Status, date and uid are checked only when their keys are present in the request.
        if (filter.containsKey("status") && !hasStatus(order, text(filter, "status"))) {
            return false;
        }
        if (filter.containsKey("date") && !order.day.equals(text(filter, "date"))) {
            return false;
        }
        if (filter.containsKey("uid") && !order.uid.equals(text(filter, "uid"))) {
            return false;
        }
        // The keyword always applies, but an absent one reads as "", which every string contains.
        // It is searched in the four fields joined together, so "139" matches every seeded order
        // through the customers' mobiles.
        return (order.id + order.contact + order.mobile + order.addr).contains(text(filter, "keyword"));
    }

    static boolean hasStatus(Order order, String status) {
        // Three filter words are not stored statuses: reminder uses awaitsReply, doing takes any
        // status in DOING, and yuyue takes orders dated tomorrow whatever their status; anything
        // else must equal the stored status, e.g. "complete".
        switch (status) {
            case "reminder":
                return awaitsReply(order);
            case "doing":
                return DOING.contains(order.status);
            case "yuyue":
                return order.day.equals(day(1));
            default:
                return order.status.equals(status);
        }
    }

    static Map<String, Object> orderRow(Order order) {
        // A status outside this map gets a null label, which json writes as null.
        Map<String, String> labels = Map.of("receive", "待接单", "send", "待派送", "take", "待取货",
                "complete", "已完成", "cancel", "已取消", "back", "退款中");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("order_id", order.id);
        row.put("uid", order.uid);
        row.put("contact", order.contact);
        row.put("mobile", order.mobile);
        row.put("addr", order.addr);
        row.put("amount", order.amount);
        row.put("order_status_label", labels.get(order.status));
        row.put("day", order.day);
        row.put("cui_count", String.valueOf(order.cuiCount));
        row.put("reply", order.reply);
        return row;
    }

    /** Ten rows a page; "page" counts from 1. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, Object> data) {
        // page may arrive as a JSON number (a Double) or as a string; both go through parseDouble
        // and are truncated, and anything below 1 becomes 1. With the 14 seeded orders, page 2
        // gives rows 10-13, and page 3 starts at min(14, 20) = 14, an empty list.
        int page = Math.max(1, (int) Double.parseDouble(String.valueOf(data.getOrDefault("page", 1))));
        int from = Math.min(rows.size(), (page - 1) * 10);
        return rows.subList(from, Math.min(rows.size(), from + 10));
    }

    static String text(Map<String, Object> data, String key) {
        Object value = data.get(key);
        // Absent keys and JSON null read as ""; a whole Double loses its ".0" (1.0 gives "1")
        // while 2.5 stays "2.5", so a flag sent as the number 1 compares equal to "1".
        return value == null ? "" : value instanceof Double && (Double) value % 1 == 0
                ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
    }

    // ---- HTTP bodies -------------------------------------------------------------------------

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The exact length is declared before writing, so the body must be written in full;
        // closing the stream ends the exchange.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The posted fields; a multipart file part is kept as its bytes. */
    static Map<String, Object> form(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        // ISO-8859-1 maps each byte to one char, so file bytes survive the string splitting and
        // come back unchanged through getBytes(ISO_8859_1); text parts are then decoded as UTF-8.
        // A missing Content-Type reads as "null" and takes the urlencoded branch.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, Object> form = new HashMap<>();
        if (type.startsWith("multipart/")) {
            // Parts are separated by "--" plus the boundary; the preamble and the closing piece
            // carry no name header and are skipped below.
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                // A part needs a blank line ending its headers and a name=" inside those headers.
                if (split < 0 || name < 0 || name > split) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                // length - 2 drops the CRLF that comes before the next boundary.
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                // A filename= in the part's headers keeps the content as bytes; otherwise it
                // becomes text. A repeated name keeps its last value.
                form.put(key, part.substring(0, split).contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
            }
        } else {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                // A pair without "=" is dropped; a repeated key keeps its last value.
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    /** The digits drawn as seven-segment figures: plain shapes, no fonts. */
    static byte[] captcha(String digits) throws IOException {
        // Each entry is indexed by a digit, and bit s of it decides whether bars[s] is filled;
        // only digit characters reach here, since handle formats the code with %04d.
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        // Each bar is {x, y, width, height} inside a 24-by-44 cell.
        int[][] bars = {{4, 0, 16, 4}, {20, 4, 4, 16}, {20, 24, 4, 16}, {4, 40, 16, 4}, {0, 24, 4, 16}, {0, 4, 4, 16}, {4, 20, 16, 4}};
        BufferedImage image = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF0F4F8));
        g.fillRect(0, 0, 160, 60);
        // Twelve noise lines in random lightened colours are drawn first, so the digits paint over
        // them.
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)).brighter());
            g.drawLine(RANDOM.nextInt(160), RANDOM.nextInt(60), RANDOM.nextInt(160), RANDOM.nextInt(60));
        }
        for (int d = 0; d < digits.length(); d++) {
            int mask = segments[digits.charAt(d) - '0'];
            // Digits sit 36 pixels apart from x = 16, so the fourth ends at 16 + 3 * 36 + 24 =
            // 148, inside the 160-pixel width; y shifts by 0 to 3 pixels per digit.
            int x = 16 + d * 36, y = 8 + RANDOM.nextInt(4);
            g.setColor(new Color(0x1565C0 + d * 0x201000));
            for (int s = 0; s < 7; s++) {
                if ((mask >> s & 1) == 1) {
                    g.fillRect(x + bars[s][0], y + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---- JSON ----------------------------------------------------------------------------------

    static String json(Object value) {
        // Maps become objects with stringified keys in iteration order, Lists become arrays,
        // Numbers and Booleans bare literals; any other value goes through String.valueOf as a
        // quoted string.
        if (value == null) {
            return "null";
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // out.length() > 1 holds once anything follows the opening bracket, so a comma
                // precedes every entry but the first.
                out.append(out.length() > 1 ? "," : "").append(json(String.valueOf(entry.getKey()))).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            // Quotes and backslashes are escaped and control characters become four-digit unicode
            // escapes; everything else, non-ASCII included, passes through and is sent as UTF-8.
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    static Object parse(String text) {
        // A one-element array, so the recursive calls share and advance a single cursor.
        int[] at = {0};
        return parseValue(text, at);
    }

    static Object parseValue(String s, int[] at) {
        // Running past the end of the text throws StringIndexOutOfBoundsException, which handle
        // answers with a 500.
        while (Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
        char c = s.charAt(at[0]);
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            while (true) {
                // Commas are skipped like whitespace, so separators are not enforced: [1 2] parses
                // like [1,2].
                while (Character.isWhitespace(s.charAt(at[0])) || s.charAt(at[0]) == ',') {
                    at[0]++;
                }
                if (s.charAt(at[0]) == (object ? '}' : ']')) {
                    at[0]++;
                    return object ? map : list;
                }
                if (object) {
                    // The key is parsed as any value and cast to String; the cursor then jumps
                    // just past the next colon.
                    String key = (String) parseValue(s, at);
                    at[0] = s.indexOf(':', at[0]) + 1;
                    map.put(key, parseValue(s, at));
                } else {
                    list.add(parseValue(s, at));
                }
            }
        }
        if (c == '"') {
            StringBuilder out = new StringBuilder();
            for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
                char ch = s.charAt(at[0]);
                if (ch == '\\') {
                    char e = s.charAt(++at[0]);
                    if (e == 'u') {
                        // The four characters after u are read as hex; the cursor stops on the
                        // last of them and the loop's own increment moves past it.
                        out.append((char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16));
                        at[0] += 4;
                    } else {
                        // n, t, r, b and f map to control characters; any other escaped character,
                        // such as a quote or backslash, is kept as it is.
                        out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    }
                } else {
                    out.append(ch);
                }
            }
            at[0]++;
            return out.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && ",}] \n\r\t".indexOf(s.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = s.substring(start, at[0]);
        // Every number becomes a Double, e.g. 12 gives 12.0, which text() and page() turn back; a
        // word that is not a number throws NumberFormatException and ends in a 500.
        return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : Double.valueOf(word);
    }
}

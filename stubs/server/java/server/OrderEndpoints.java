package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders. A row of the table "orders" is one order of a user; all values are strings:
 * <ul>
 * <li>id (the order-info id, which the app sends while the order waits for a merchant), order_id (the order's
 * number, sent once it runs), uid, leixing ("5" for a car with driver ordered from the home tab, "1" for the other
 * kinds), type ("1" self-drive: the detail lists cars; else with a driver: it lists drivers);</li>
 * <li>order_status: "0" waiting for a merchant or for payment, "11" cancelled, "20" running, "30" to review,
 * "35" done, "40" reviewed, "50" complained, "60" complaint handled;</li>
 * <li>the merchant's side (set by the server, not the app): status "1" once a merchant has grabbed the order
 * ("0" before), sid (that merchant, a row of "sellers"), car (a row of "cars"), driver (a row of "drivers", or
 * none), bjtime (when grabbed, "yyyy-MM-dd HH:mm:ss"), price (paid so far);</li>
 * <li>a cancel request while running: agree "0" none, "1" asked, "2" agreed (the order is then "11"),
 * "3" refused; form: who asked, "1" the user, "2" the merchant;</li>
 * <li>paytype ("1" full online, "2" offline, "3" deposit, "0" not chosen), total (the offered or agreed price);</li>
 * <li>the trip as placed: address, endress, strtime, endtime, days, order_type ("0" one way, "1" return), the
 * return leg's backress, back_lat and back_lng, contact, tel,
 * num (seats), cars (number of cars), car_status ("1" within 3 years, "2" within 5, "0" any), ticket and borad
 * ("1" yes, "0" no), desc (text remark), file (voice remark URL), img (picture URLs, comma-separated), add_time,
 * paytime.</li>
 * </ul>
 * Coded fields a row lacks are answered as "0". Sellers (id, company, nickname, head, tel, score, is_vip,
 * address, point_lat, point_lng), their cars (id, sid, bid, xid, car_no) and drivers (id, sid, name, tel, score)
 * come from seed.json. Complaints: "complaints" (uid, order_id, content); a complaint moves the user's order to
 * "50". Reviews: "comments", one row per review of an order: order_id, uid (the reviewer), sid (the order's
 * merchant), score, content, images (picture URLs, comma-separated), comment_time (seconds since 1970).
 */
final class OrderEndpoints {
    static final int PAGE = 10;
    private static final List<String> CODED = Arrays.asList("status", "agree", "form", "paytype", "type", "order_type", "car_status", "ticket", "borad", "is_vip");

    private OrderEndpoints() {
    }

    static void register() {
        StubServer.on("ORDERMYORDERS", r -> page(r, mine(r, "0")));
        StubServer.on("USERMYORDERS", r -> page(r, mine(r, r.p("type"))));
        StubServer.on("ADDFEED", r -> {
            Db db = StubServer.db();
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("uid", db.user(r).get("id"));
            c.put("order_id", r.need("order_id", "缺少订单"));
            c.put("content", r.need("content", "请输入投诉内容"));
            db.insert("complaints", c);
            for (Map<String, Object> o : db.where("orders", "order_id", c.get("order_id"))) {
                if (String.valueOf(c.get("uid")).equals(o.get("uid"))) o.put("order_status", "50");
            }
            r.msg("投诉成功");
            return null;
        });
        StubServer.on("ORDERDETAIL", OrderEndpoints::detail);
        StubServer.on("ORDERDETAILs", OrderEndpoints::sellerCard);
        StubServer.on("DELQIANGDAN", r -> {
            Map<String, Object> o = order(r, "id", "orderinfo_id");
            if (!"0".equals(o.get("order_status")) || !"1".equals(o.get("status"))) throw new StubServer.Fail("暂无商户抢单");
            o.put("status", "0");
            for (String k : new String[]{"sid", "car", "driver", "bjtime"}) o.remove(k);
            return null;
        });
        StubServer.on("CANCLEORDERS", r -> {
            Map<String, Object> o = order(r, "id", "orderinfo_id");
            if (!"0".equals(o.get("order_status"))) throw new StubServer.Fail("订单已开始，不能取消");
            o.put("order_status", "11");
            return null;
        });
        StubServer.on("EDITPRICE", r -> {
            Map<String, Object> o = order(r, "id", "order_id");
            String price = r.need("price", "请输入价格");
            if (!price.matches("\\d+(\\.\\d{1,2})?")) throw new StubServer.Fail("价格格式不正确");
            if (!"0".equals(o.get("order_status")) || "1".equals(o.get("status"))) throw new StubServer.Fail("商户已抢单，不能修改价格");
            o.put("total", price);
            return null;
        });
        StubServer.on("CANCLEORDER", r -> {
            Map<String, Object> o = order(r, "order_id", "order_id");
            if (!"20".equals(o.get("order_status")) || !Arrays.asList("0", "3").contains(s(o, "agree"))) throw new StubServer.Fail("订单当前不能取消");
            if ("2".equals(r.p("type"))) {
                o.put("order_status", "11");
            } else {
                o.put("agree", "1");
                o.put("form", "1");
            }
            return null;
        });
        StubServer.on("CANCLE", r -> {
            Map<String, Object> o = order(r, "order_id", "order_id");
            if (!"0".equals(o.get("order_status")) && !"20".equals(o.get("order_status"))) throw new StubServer.Fail("订单当前不能取消");
            o.put("order_status", "11");
            return null;
        });
        StubServer.on("AGREE", r -> {
            Map<String, Object> o = order(r, "order_id", "order_id");
            if (!"20".equals(o.get("order_status")) || !"1".equals(o.get("agree")) || !"2".equals(o.get("form"))) throw new StubServer.Fail("商户未申请取消订单");
            boolean agreed = "1".equals(r.p("agree"));
            o.put("agree", agreed ? "2" : "3");
            if (agreed) o.put("order_status", "11");
            return null;
        });
        StubServer.on("COMMENTDETAIL", OrderEndpoints::review);
    }

    /** The user's orders in the status, newest first, of the kind that "leixing" names when it is given. */
    private static List<Map<String, Object>> mine(Req r, String status) throws StubServer.Fail {
        Object uid = StubServer.db().user(r).get("id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : StubServer.db().where("orders", "uid", uid)) {
            if (String.valueOf(status).equals(o.get("order_status")) && (r.p("leixing") == null || r.p("leixing").equals(o.get("leixing")))) {
                rows.add(pick(o, "id", "order_id", "type", "form", "status", "order_status", "agree", "paytype", "strtime", "endress", "bjtime"));
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** Page "p" (from 1) of the rows: {c, totalpage, result}. */
    static Map<String, Object> page(Req r, List<Map<String, Object>> rows) {
        int p = r.i("p", 1);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("c", rows.size());
        page.put("totalpage", Math.max(1, (rows.size() + PAGE - 1) / PAGE));
        page.put("result", rows.subList(Math.min(rows.size(), (p - 1) * PAGE), Math.min(rows.size(), p * PAGE)));
        return page;
    }

    /** The signed-in user's order whose field equals the request's parameter. */
    static Map<String, Object> order(Req r, String field, String param) throws StubServer.Fail {
        Db db = StubServer.db();
        String uid = String.valueOf(db.user(r).get("id"));
        for (Map<String, Object> o : db.where("orders", field, r.need(param, "缺少订单"))) {
            if (uid.equals(o.get("uid"))) return o;
        }
        throw new StubServer.Fail("订单不存在");
    }

    /** The order by "orderinfo_id" or "order_id": its trip, state, pictures and its merchant's car (carinfo). */
    private static Object detail(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        Map<String, Object> o = r.p("orderinfo_id") != null ? order(r, "id", "orderinfo_id") : order(r, "order_id", "order_id");
        Map<String, Object> d = pick(o, "id", "type", "order_type", "order_status", "status", "paytype", "total", "address", "endress", "strtime", "days",
                "contact", "tel", "num", "cars", "car_status", "ticket", "borad", "desc", "file", "img", "add_time", "paytime");
        List<Map<String, Object>> carinfo = new ArrayList<>();
        Map<String, Object> seller = o.get("sid") == null ? null : db.find("sellers", "id", o.get("sid"));
        if (seller != null) {
            Map<String, Object> c = pick(db.find("cars", "id", o.get("car")), "bid", "xid", "car_no");
            c.put("order_id", o.get("order_id"));
            c.put("price", o.get("price"));
            c.put("total", o.get("total"));
            c.put("seller", pick(seller, "head", "nickname", "company", "score", "is_vip", "tel"));
            if (o.get("driver") != null) c.put("driver", pick(db.find("drivers", "id", o.get("driver")), "name", "tel", "score"));
            carinfo.add(c);
        }
        d.put("carinfo", carinfo);
        return d;
    }

    /** The card of an order's merchant and car, with whether the user keeps the merchant as a favourite. */
    private static Object sellerCard(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        Map<String, Object> o = order(r, "order_id", "order_id");
        Map<String, Object> seller = o.get("sid") == null ? null : db.find("sellers", "id", o.get("sid"));
        if (seller == null) throw new StubServer.Fail("暂无商户");
        Map<String, Object> d = pick(o, "order_id", "sid", "order_status", "num", "total", "price");
        d.put("beizhu", o.get("desc"));
        d.put("address", seller.get("address"));
        Map<String, Object> card = pick(seller, "head", "company", "address", "tel", "point_lng", "point_lat");
        card.putAll(pick(db.find("cars", "id", o.get("car")), "bid", "xid", "car_no"));
        boolean saved = false;
        for (Map<String, Object> s : db.where("saves", "uid", o.get("uid"))) saved |= o.get("sid").equals(s.get("sid"));
        card.put("is_care", saved ? 1 : 0);
        d.put("seller", card);
        return d;
    }

    /** The review of the user's order: its text, pictures and time, the reviewer's head, the merchant and car. */
    private static Object review(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        Map<String, Object> o = order(r, "order_id", "order_id");
        Map<String, Object> c = db.find("comments", "order_id", o.get("order_id"));
        if (c == null) throw new StubServer.Fail("暂无评论");
        Map<String, Object> d = pick(c, "content");
        d.putAll(pick(db.find("users", "id", c.get("uid")), "head"));
        d.put("comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(s(c, "comment_time")) * 1000)));
        d.put("images", s(c, "images").isEmpty() ? new String[0] : s(c, "images").split(","));
        d.put("carinfo", pick(db.find("cars", "id", o.get("car")), "bid", "xid"));
        d.put("seller", pick(db.find("sellers", "id", c.get("sid")), "head", "nickname", "company"));
        return d;
    }

    /** The row's fields under these names (none when there is no row); coded fields it lacks are "0". */
    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (row == null) return m;
        for (String k : keys) m.put(k, CODED.contains(k) ? s(row, k) : row.get(k));
        return m;
    }

    /** The field as text; a coded field the row lacks is "0", another is "". */
    static String s(Map<String, Object> row, String k) {
        Object v = row.get(k);
        return v == null || "".equals(v) ? (CODED.contains(k) ? "0" : "") : String.valueOf(v);
    }
}

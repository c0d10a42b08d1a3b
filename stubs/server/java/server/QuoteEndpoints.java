package server;

import static server.OrderEndpoints.pick;
import static server.OrderEndpoints.s;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Quotes for an order, paying for them, the order's insurance, reviews and the merchant's profile.
 * <ul>
 * <li>"quotes" (the merchants' side: seed or test setup), one row per car a merchant offers for an order:
 * orderinfo_id (the order's id), sid, car (a row of "cars"), driver (a row of "drivers", or none), price,
 * add_time ("yyyy-MM-dd HH:mm:ss"). The quotes of the order's merchant (its sid) are the chosen ones: listed
 * first, and paid: their sum, a fifth of it for a self-drive order (type "1").</li>
 * <li>Paying: balance (type 1) is settled at once from the user's money (nothing for an order paid offline,
 * paytype "2"); Alipay (2) and WeChat (3) leave a row in "order_payments" (uid, orderinfo_id, amount,
 * status "0" pending, "1" paid) until the provider's notice, {@link #paid}. A paid order runs: order_status
 * "20", price (paid), total (the quotes' sum), paytime.</li>
 * <li>"safes": the insured persons of an order (orderinfo_id, uid, name, idcard), as many as its seats (num);
 * the order's field "safe" is "1" once the insurance is claimed.</li>
 * <li>Reviews go to "comments" as OrderEndpoints describes them; a reviewed order is "40". A merchant's score
 * is the mean of its reviews' scores (while it has none, its seeded score, else "0").</li>
 * </ul>
 */
public final class QuoteEndpoints {
    private QuoteEndpoints() {
    }

    static void register() {
        StubServer.on("ORDEROFFER", QuoteEndpoints::offers);
        StubServer.on("USERCOMMENT", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : reviews(r.need("sid", "缺少商户"))) {
                Map<String, Object> row = pick(c, "content", "comment_time");
                row.putAll(pick(StubServer.db().find("users", "id", c.get("uid")), "head"));
                row.put("images", s(c, "images").isEmpty() ? new String[0] : s(c, "images").split(","));
                Map<String, Object> o = StubServer.db().find("orders", "order_id", c.get("order_id"));
                row.put("carinfo", pick(o == null ? null : StubServer.db().find("cars", "id", o.get("car")), "bid", "xid"));
                row.put("seller", pick(StubServer.db().find("sellers", "id", c.get("sid")), "head", "nickname", "company"));
                rows.add(row);
            }
            if (rows.isEmpty()) throw new StubServer.Fail("暂无评价");
            return OrderEndpoints.page(r, rows);
        });
        StubServer.on("ALISELECTBAOJIA", QuoteEndpoints::select);
        StubServer.on("WXSELECTBAOJIA", r -> {
            Map<String, Object> p = pending(r, "wx");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("appid", "rent");
            d.put("partnerid", "rent");
            d.put("prepayid", p.get("id"));
            d.put("package", "Sign=WXPay");
            d.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.put("sign", Integer.toHexString(d.toString().hashCode()));
            return d;
        });
        StubServer.on("MYSAFE", r -> {
            Map<String, Object> o = OrderEndpoints.order(r, "id", "orderinfo_id");
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> p : StubServer.db().where("safes", "orderinfo_id", o.get("id"))) result.add(pick(p, "id", "name", "idcard"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("status", "1".equals(o.get("safe")) ? "1" : "0");
            d.put("total", seats(o));
            d.put("surplus", seats(o) - result.size());
            d.put("result", result);
            return d;
        });
        StubServer.on("SAFE", r -> {
            Map<String, Object> o = unclaimed(OrderEndpoints.order(r, "id", "orderinfo_id"), "保险已领取,不可再添加保险");
            if (StubServer.db().where("safes", "orderinfo_id", o.get("id")).size() >= seats(o)) throw new StubServer.Fail("保险份数已用完");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("orderinfo_id", o.get("id"));
            p.put("uid", o.get("uid"));
            p.put("name", r.need("name", "请输入姓名"));
            p.put("idcard", r.need("idcard", "请输入身份证号"));
            StubServer.db().insert("safes", p);
            r.msg("添加成功");
            return null;
        });
        StubServer.on("DELSAFE", r -> {
            Db db = StubServer.db();
            Map<String, Object> p = db.find("safes", "id", r.need("id", "缺少保险人"));
            if (p == null || !p.get("uid").equals(db.user(r).get("id"))) throw new StubServer.Fail("保险人不存在");
            unclaimed(db.find("orders", "id", p.get("orderinfo_id")), "保险已领取,不可删除");
            db.table("safes").remove(p);
            return null;
        });
        StubServer.on("GETSAFE", r -> {
            unclaimed(OrderEndpoints.order(r, "id", "orderinfo_id"), "保险已领取").put("safe", "1");
            r.msg("领取成功");
            return null;
        });
        StubServer.on("COMMENT", QuoteEndpoints::comment);
        StubServer.on("SELLER", QuoteEndpoints::seller);
    }

    /** The provider's notice that the pending payment with this number is paid: the order runs. */
    public static void paid(String tradeNo) {
        synchronized (StubServer.class) {
            Map<String, Object> p = StubServer.db().find("order_payments", "id", tradeNo);
            p.put("status", "1");
            settle(StubServer.db().find("orders", "id", p.get("orderinfo_id")), Double.parseDouble(s(p, "amount")));
        }
    }

    /** The order's quotes grouped by merchant, the order's own merchant first. */
    private static Object offers(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        Map<String, Object> o = OrderEndpoints.order(r, "id", "orderinfo_id");
        Map<String, Map<String, Object>> offers = new LinkedHashMap<>();
        for (Map<String, Object> q : db.where("quotes", "orderinfo_id", o.get("id"))) {
            Map<String, Object> offer = offers.get(s(q, "sid"));
            if (offer == null) {
                Map<String, Object> seller = db.find("sellers", "id", q.get("sid"));
                offer = pick(seller, "nickname", "head", "is_vip");
                offer.put("sid", q.get("sid"));
                offer.put("type", o.get("type"));
                offer.put("score", score(seller));
                offer.put("cars", new ArrayList<>());
                offers.put(s(q, "sid"), offer);
            }
            Map<String, Object> car = pick(db.find("cars", "id", q.get("car")), "bid", "xid", "car_no", "age", "num", "one", "two", "three", "four");
            car.put("price", q.get("price"));
            car.put("add_time", q.get("add_time"));
            if (q.get("driver") != null) car.put("driver", pick(db.find("drivers", "id", q.get("driver")), "name", "tel", "score"));
            ((List<Object>) offer.get("cars")).add(car);
        }
        if (offers.isEmpty()) throw new StubServer.Fail("暂无报价");
        List<Map<String, Object>> list = new ArrayList<>(offers.values());
        list.sort(Comparator.comparing(offer -> !offer.get("sid").equals(o.get("sid"))));
        return list;
    }

    /** Pays from the balance (type 1) or gives the Alipay order string of a pending payment (type 2). */
    private static Object select(Req r) throws StubServer.Fail {
        if (!"1".equals(r.p("type"))) {
            Map<String, Object> p = pending(r, "ali");
            return "out_trade_no=" + p.get("id") + "&total_amount=" + p.get("amount") + "&subject=" + p.get("orderinfo_id");
        }
        Map<String, Object> o = payable(r);
        Map<String, Object> user = StubServer.db().user(r);
        double charge = "2".equals(o.get("paytype")) ? 0 : due(o);
        double money = s(user, "money").isEmpty() ? 0 : Double.parseDouble(s(user, "money"));
        if (money < charge) throw new StubServer.Fail("您的余额不足");
        user.put("money", money(money - charge));
        settle(o, charge);
        r.msg("支付成功");
        return null;
    }

    /** A new pending payment of what the user's order is due, by this provider. */
    private static Map<String, Object> pending(Req r, String way) throws StubServer.Fail {
        Map<String, Object> o = payable(r);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", o.get("uid"));
        p.put("orderinfo_id", o.get("id"));
        p.put("amount", money(due(o)));
        p.put("way", way);
        p.put("status", "0");
        return StubServer.db().insert("order_payments", p);
    }

    /** The user's order that a merchant has quoted for and that waits for payment. */
    private static Map<String, Object> payable(Req r) throws StubServer.Fail {
        Map<String, Object> o = OrderEndpoints.order(r, "id", "orderinfo_id");
        if (!"0".equals(o.get("order_status")) || !"1".equals(o.get("status"))) throw new StubServer.Fail("订单当前不能支付");
        return o;
    }

    /** The sum of the order's merchant's quotes. */
    private static double sum(Map<String, Object> o) {
        double sum = 0;
        for (Map<String, Object> q : StubServer.db().where("quotes", "orderinfo_id", o.get("id"))) {
            if (s(q, "sid").equals(s(o, "sid"))) sum += Double.parseDouble(s(q, "price"));
        }
        return sum;
    }

    /** What is paid online: the sum, a fifth of it for a self-drive order. */
    private static double due(Map<String, Object> o) {
        return "1".equals(o.get("type")) ? Math.round(sum(o) * 20) / 100.0 : sum(o);
    }

    private static void settle(Map<String, Object> o, double paid) {
        o.put("order_status", "20");
        o.put("price", money(paid));
        o.put("total", money(sum(o)));
        o.put("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static int seats(Map<String, Object> o) {
        return s(o, "num").isEmpty() ? 0 : Integer.parseInt(s(o, "num"));
    }

    /** The order, or this error once its insurance is claimed. */
    private static Map<String, Object> unclaimed(Map<String, Object> o, String msg) throws StubServer.Fail {
        if ("1".equals(o.get("safe"))) throw new StubServer.Fail(msg);
        return o;
    }

    /** Reviews the user's order that waits for one: the merchant, score, text and uploaded pictures. */
    private static Object comment(Req r) throws StubServer.Fail {
        Map<String, Object> o = OrderEndpoints.order(r, "order_id", "order_id");
        if (!"30".equals(o.get("order_status"))) throw new StubServer.Fail("订单不能评价");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("order_id", o.get("order_id"));
        c.put("uid", o.get("uid"));
        c.put("sid", o.get("sid"));
        c.put("score", r.need("score", "请评分"));
        c.put("content", r.need("content", "请输入评论内容"));
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            if (r.files.containsKey("pic" + i)) images.add(StubServer.url(StubServer.keep(r, "pic" + i)));
        }
        c.put("images", String.join(",", images));
        c.put("comment_time", String.valueOf(System.currentTimeMillis() / 1000));
        StubServer.db().insert("comments", c);
        o.put("order_status", "40");
        r.msg("评论成功");
        return null;
    }

    /** The merchant's profile: score, orders, cars, reviews and whether the user keeps it as a favourite. */
    private static Object seller(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        Object uid = db.user(r).get("id");
        Map<String, Object> seller = db.find("sellers", "id", r.need("sid", "缺少商户"));
        if (seller == null) throw new StubServer.Fail("商户不存在");
        Map<String, Object> d = pick(seller, "id", "nickname", "head", "address");
        d.put("score", score(seller));
        int orders = 0;
        for (Map<String, Object> o : db.where("orders", "sid", seller.get("id"))) {
            if (!"0".equals(o.get("order_status")) && !"11".equals(o.get("order_status"))) orders++;
        }
        d.put("totalorder", String.valueOf(orders));
        boolean saved = false;
        for (Map<String, Object> s : db.where("saves", "uid", uid)) saved |= seller.get("id").equals(s.get("sid"));
        d.put("care_status", saved ? 1 : 0);
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map<String, Object> c : db.where("cars", "sid", seller.get("id"))) cars.add(pick(c, "one", "bid", "xid", "age", "car_no"));
        d.put("car", cars);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> c : reviews(seller.get("id"))) {
            Map<String, Object> m = pick(db.find("users", "id", c.get("uid")), "head", "nickname");
            m.put("content", c.get("content"));
            m.put("comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(s(c, "comment_time")) * 1000)));
            comments.add(m);
        }
        d.put("comment", comments);
        return d;
    }

    /** The merchant's reviews, newest first. */
    private static List<Map<String, Object>> reviews(Object sid) {
        List<Map<String, Object>> rows = StubServer.db().where("comments", "sid", sid);
        Collections.reverse(rows);
        return rows;
    }

    private static String score(Map<String, Object> seller) {
        List<Map<String, Object>> rows = StubServer.db().where("comments", "sid", seller.get("id"));
        double sum = 0;
        for (Map<String, Object> c : rows) sum += Double.parseDouble(s(c, "score"));
        return rows.isEmpty() ? (s(seller, "score").isEmpty() ? "0" : s(seller, "score")) : String.format(Locale.ROOT, "%.1f", sum / rows.size());
    }
}

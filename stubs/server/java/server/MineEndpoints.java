package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Mine tab's areas. Tables (each row has uid, but "invoices"; the seeded rows belong to uid 1001, the first
 * user made after a reset): "coupons" (type_money, type_name, use_start_date, use_end_date, status "0" unused,
 * "1" used, "2" expired); "scores" (type, sign "+"/"-", score, add_time; a "-" row is an exchange);
 * an invoice for each of the user's finished orders ("orders" in a status the app shows as 已完成, see
 * OrderEndpoints), isticket "0" until asked; "invoices", the asked ones (order_id, isticket "1" asked,
 * "2" issued, what ADDTICKET asks, then the issuer's express, order_sn, image);
 * "addresses" (invoice titles: title, contact, duty_sn, tel, address, is_default);
 * "wallet" (order_id, name, money signed, add_time); "recharges" (no, price, type, status "0" until
 * the provider's notice, see {@link #paid}); "withdrawals" (price, type, account); bank_* on the user.
 */
public final class MineEndpoints {
    private static final String[] ADDRESS = {"title", "contact", "duty_sn", "tel", "address"};
    private static final List<String> FINISHED = Arrays.asList("35", "40");

    private MineEndpoints() {
    }

    static void register() {
        StubServer.on("COUPON", r -> {
            String status = new String[]{"0", "2", "1"}[r.i("status", 1) - 1];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : mine(r, "coupons")) {
                if (status.equals(c.get("status"))) rows.add(c);
            }
            return orEmpty(rows, OrderEndpoints.page(r, only(rows, "type_money", "type_name", "use_start_date", "use_end_date", "status")));
        });
        StubServer.on("MYJIFEN", r -> {
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : mine(r, "scores")) {
                BigDecimal score = new BigDecimal((String) s.get("score"));
                total = "-".equals(s.get("sign")) ? total.subtract(score) : total.add(score);
                if (r.i("type", 1) == 1 || "-".equals(s.get("sign"))) rows.add(s);
            }
            Map<String, Object> page = OrderEndpoints.page(r, only(rows, "type", "sign", "score", "add_time"));
            page.put("integral", total.toPlainString());
            return orEmpty(rows, page);
        });
        StubServer.on("TICKET", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : invoices(r)) {
                if ("2".equals(t.get("isticket")) == (r.i("isticket", 0) == 1)) rows.add(t);
            }
            return orEmpty(rows, only(rows, "order_id", "type", "strtime", "total", "price", "isticket", "seller"));
        });
        StubServer.on("ADDTICKET", r -> {
            if (!"0".equals(invoice(r).get("isticket"))) throw new StubServer.Fail("该订单已申请发票");
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("order_id", r.p("order_id"));
            for (String k : new String[]{"title", "contact", "tel", "address"}) t.put(k, r.need(k, "信息不完整"));
            t.put("duty_sn", r.p("duty_sn"));
            t.put("desc", r.p("desc"));
            t.put("isticket", "1");
            StubServer.db().insert("invoices", t);
            r.msg("申请成功");
            return null;
        });
        StubServer.on("TICKETDETAIL", r -> only(Collections.singletonList(invoice(r)), "title", "contact", "price", "tel", "address", "desc", "duty_sn", "express", "order_sn", "image").get(0));
        StubServer.on("MYTICKETADDRESS", r -> {
            List<Map<String, Object>> rows = mine(r, "addresses");
            return orEmpty(rows, only(rows, "id", "title", "contact", "duty_sn", "tel", "address", "is_default"));
        });
        StubServer.on("ADDTICKETADDRESS", r -> {
            Map<String, Object> a = fill(r, new LinkedHashMap<>());
            a.put("uid", StubServer.db().user(r).get("id"));
            a.put("is_default", "0");
            StubServer.db().insert("addresses", a);
            r.msg("添加成功");
            return null;
        });
        StubServer.on("EDITADDRESS", r -> {
            fill(r, address(r));
            r.msg("修改成功");
            return null;
        });
        StubServer.on("DEFADDRESS", r -> {
            Map<String, Object> def = address(r);
            for (Map<String, Object> a : mine(r, "addresses")) a.put("is_default", a == def ? "1" : "0");
            return null;
        });
        StubServer.on("DELADDRESS", r -> {
            Map<String, Object> a = address(r);
            StubServer.db().table("addresses").removeIf(row -> row == a);
            r.msg("删除成功");
            return null;
        });
        StubServer.on("WALLET", r -> {
            List<Map<String, Object>> rows = mine(r, "wallet");
            Map<String, Object> page = OrderEndpoints.page(r, only(rows, "order_id", "name", "money", "add_time"));
            page.put("money", StubServer.db().user(r).get("money"));
            return orEmpty(rows, page);
        });
        StubServer.on("WXRECHARGE", r -> {
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("prepayid", recharge(r).get("no"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return pay;
        });
        StubServer.on("ALIRECHARGE", r -> {
            Map<String, Object> c = recharge(r);
            return "out_trade_no=" + c.get("no") + "&total_amount=" + c.get("price") + "&subject=充值";
        });
        StubServer.on("APPTIXIAN", MineEndpoints::withdraw);
        StubServer.on("UPBANK", r -> {
            Map<String, Object> user = StubServer.db().user(r);
            for (String k : new String[]{"bank_address", "bank_name", "bank_account"}) user.put(k, r.need(k, "信息不完整"));
            r.msg("绑定成功");
            return AccountEndpoints.profile(user);
        });
    }

    /** The payment provider's notice that the recharge is paid: the money goes to the user's balance. */
    public static void paid(String no) {
        synchronized (StubServer.class) {
            Db db = StubServer.db();
            Map<String, Object> c = db.find("recharges", "no", no);
            if (!"0".equals(c.get("status"))) return;
            c.put("status", "1");
            Map<String, Object> user = db.find("users", "id", c.get("uid"));
            String price = (String) c.get("price");
            user.put("money", plain(new BigDecimal((String) user.get("money")).add(new BigDecimal(price))));
            record(c.get("uid"), no, "充值", "+" + price);
        }
    }

    private static Object withdraw(Req r) throws StubServer.Fail {
        Map<String, Object> user = StubServer.db().user(r);
        if (!String.valueOf(user.get("password")).equals(r.p("password"))) throw new StubServer.Fail("密码错误");
        String account = (String) user.get("1".equals(r.p("type")) ? "alipay" : "weixin");
        if (account == null) throw new StubServer.Fail("请先绑定提现账号");
        BigDecimal price = new BigDecimal(r.need("price", "请输入提现金额"));
        BigDecimal left = new BigDecimal((String) user.get("money")).subtract(price);
        if (left.signum() < 0) throw new StubServer.Fail("余额不足");
        user.put("money", plain(left));
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("uid", user.get("id"));
        w.put("price", plain(price));
        w.put("type", r.p("type"));
        w.put("account", account);
        String no = String.valueOf(System.currentTimeMillis()) + StubServer.db().insert("withdrawals", w).get("id");
        record(user.get("id"), no, "提现", "-" + plain(price));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("balance", user.get("money"));
        r.msg("提现申请已提交");
        return answer;
    }

    /** A pending recharge of the user's; its "no" is the trade number the provider confirms. */
    private static Map<String, Object> recharge(Req r) throws StubServer.Fail {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("uid", StubServer.db().user(r).get("id"));
        c.put("price", plain(new BigDecimal(r.need("price", "请输入充值金额"))));
        c.put("type", r.p("type"));
        c.put("status", "0");
        c.put("no", String.valueOf(System.currentTimeMillis()) + StubServer.db().insert("recharges", c).get("id"));
        return c;
    }

    private static void record(Object uid, String no, String name, String money) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("uid", uid);
        w.put("order_id", no);
        w.put("name", name);
        w.put("money", money);
        w.put("add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        StubServer.db().table("wallet").add(0, w);
    }

    private static List<Map<String, Object>> mine(Req r, String table) throws StubServer.Fail {
        return StubServer.db().where(table, "uid", StubServer.db().user(r).get("id"));
    }

    /** The invoice of each of the user's finished orders: its order and merchant, and what was asked for it. */
    private static List<Map<String, Object>> invoices(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine(r, "orders")) {
            if (!FINISHED.contains(o.get("order_status"))) continue;
            Map<String, Object> t = OrderEndpoints.pick(o, "order_id", "type", "strtime");
            t.put("total", "￥" + o.get("total"));
            t.put("price", o.get("total"));
            t.put("seller", OrderEndpoints.pick(db.find("sellers", "id", o.get("sid")), "nickname", "head"));
            t.put("isticket", "0");
            Map<String, Object> asked = db.find("invoices", "order_id", o.get("order_id"));
            if (asked != null) t.putAll(asked);
            rows.add(t);
        }
        return rows;
    }

    private static Map<String, Object> invoice(Req r) throws StubServer.Fail {
        String orderId = r.need("order_id", "缺少订单");
        for (Map<String, Object> t : invoices(r)) {
            if (orderId.equals(t.get("order_id"))) return t;
        }
        throw new StubServer.Fail("订单不存在");
    }

    private static Map<String, Object> address(Req r) throws StubServer.Fail {
        String id = r.need("id", "缺少地址");
        for (Map<String, Object> a : mine(r, "addresses")) {
            if (id.equals(a.get("id"))) return a;
        }
        throw new StubServer.Fail("地址不存在");
    }

    private static Map<String, Object> fill(Req r, Map<String, Object> a) throws StubServer.Fail {
        for (String k : ADDRESS) a.put(k, r.need(k, "信息不完整"));
        return a;
    }

    /** The answer; with no rows, the error "暂无数据" carrying it instead (the screens read the rest of it, e.g. the balance, from the error). */
    private static Object orEmpty(List<Map<String, Object>> rows, Object answer) throws StubServer.Fail {
        if (rows.isEmpty()) throw new StubServer.Fail("暂无数据", answer);
        return answer;
    }

    /** The rows with only the named fields, the ones the app reads. */
    private static List<Map<String, Object>> only(List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : keys) o.put(k, row.get(k));
            out.add(o);
        }
        return out;
    }

    private static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }
}

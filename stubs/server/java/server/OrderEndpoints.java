package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders. A row of the table "orders" is one order of a user: id (the order-info id), order_id (the order's
 * number), uid, leixing ("5" for a car with driver ordered from the home tab, "1" for the other kinds),
 * order_status ("0" to pay, "20" running, "30" to review, "40" finished, "50" complained), status ("1" once a
 * merchant has quoted), agree, form, paytype, type, strtime, endress, bjtime. Complaints: "complaints" (uid, order_id, content).
 */
final class OrderEndpoints {
    static final int PAGE = 10;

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
            r.msg("投诉成功");
            return null;
        });
    }

    /** The user's orders in the status, of the kind that "leixing" names when it is given. */
    private static List<Map<String, Object>> mine(Req r, String status) throws StubServer.Fail {
        Object uid = StubServer.db().user(r).get("id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : StubServer.db().where("orders", "uid", uid)) {
            if (String.valueOf(status).equals(o.get("order_status")) && (r.p("leixing") == null || r.p("leixing").equals(o.get("leixing")))) {
                rows.add(o);
            }
        }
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
}

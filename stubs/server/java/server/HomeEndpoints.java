package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab and the order forms: banners ("banners": image, url), notices ("notices": content), the count of
 * available cars ("cars" whose status is "1"), the user's position (lat, lng on the user), places for the
 * suggestion search ("places": city, district, key, uid), and new orders in "orders" (see OrderEndpoints).
 */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register() {
        StubServer.on("USERINDEX", r -> {
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("banner", StubServer.db().table("banners"));
            return home;
        });
        StubServer.on("LEEINDEX", r -> {
            Map<String, Object> lee = new LinkedHashMap<>();
            lee.put("carnum", String.valueOf(StubServer.db().where("cars", "status", "1").size()));
            lee.put("notice", StubServer.db().table("notices"));
            return lee;
        });
        StubServer.on("UPPPOINTS", r -> {
            Map<String, Object> user = StubServer.db().user(r);
            user.put("lat", r.need("lat", "缺少纬度"));
            user.put("lng", r.need("lng", "缺少经度"));
            return null;
        });
        StubServer.on("PLACES", r -> {
            String keyword = r.need("keyword", "缺少关键字");
            String city = r.p("city");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : StubServer.db().table("places")) {
                if (String.valueOf(p.get("key")).contains(keyword) && (city == null || city.isEmpty() || city.equals(p.get("city")))) found.add(p);
            }
            return found;
        });
        StubServer.on("LEEADDORDER", r -> order(r, "5", "4"));
        StubServer.on("ADDZUCHE", r -> order(r, "1", "1"));
        StubServer.on("ADDJIESONGZHAN", r -> order(r, "1", "2"));
        StubServer.on("ADDSHANGWUBAOCHE", r -> order(r, "1", "3"));
    }

    /**
     * A new order of the signed-in user from the form's parameters (kept under their names), waiting for quotes;
     * type: 1 self-drive, 2 station transfer, 3 business charter, 4 car with driver. Pictures: their file names in img.
     */
    private static Object order(Req r, String leixing, String type) throws StubServer.Fail {
        Db db = StubServer.db();
        Map<String, Object> order = new LinkedHashMap<>(r.params);
        order.remove("token");
        order.put("uid", db.user(r).get("id"));
        order.put("order_id", String.valueOf(System.currentTimeMillis()) + (db.table("orders").size() + 1));
        order.put("leixing", leixing);
        order.put("type", type);
        order.put("order_status", "0");
        order.put("status", "0");
        order.put("agree", "0");
        order.put("img", String.join(",", r.files.values()));
        order.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        db.insert("orders", order);
        r.msg("下单成功");
        return null;
    }
}

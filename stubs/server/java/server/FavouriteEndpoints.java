package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Favourite sellers: the table "saves" (uid, sid, add_time in seconds); sellers in "sellers". */
final class FavouriteEndpoints {
    private FavouriteEndpoints() {
    }

    static void register() {
        StubServer.on("SAVE", r -> {
            Db db = StubServer.db();
            Object uid = db.user(r).get("id");
            String sid = r.need("sid", "缺少商户");
            if (db.find("sellers", "id", sid) == null) throw new StubServer.Fail("商户不存在");
            for (Map<String, Object> s : db.where("saves", "uid", uid)) {
                if (sid.equals(s.get("sid"))) throw new StubServer.Fail("已收藏");
            }
            Map<String, Object> save = new LinkedHashMap<>();
            save.put("uid", uid);
            save.put("sid", sid);
            save.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            db.insert("saves", save);
            r.msg("收藏成功");
            return null;
        });
        StubServer.on("DELSAVE", r -> {
            Db db = StubServer.db();
            Object uid = db.user(r).get("id");
            String sid = r.need("sid", "缺少商户");
            if (!db.table("saves").removeIf(s -> uid.equals(s.get("uid")) && sid.equals(s.get("sid")))) throw new StubServer.Fail("未收藏");
            r.msg("取消收藏成功");
            return null;
        });
        StubServer.on("MYSAVE", r -> {
            Db db = StubServer.db();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : db.where("saves", "uid", db.user(r).get("id"))) {
                Map<String, Object> seller = db.find("sellers", "id", s.get("sid"));
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("sid", s.get("sid"));
                v.put("head", seller.get("head"));
                v.put("name", seller.get("company"));
                v.put("order_num", String.valueOf(db.where("orders", "sid", s.get("sid")).size()));
                v.put("add_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong((String) s.get("add_time")) * 1000)));
                rows.add(v);
            }
            return rows;
        });
    }
}

package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** Favourite sellers: the table "saves" (uid, sid, add_time). */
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
    }
}

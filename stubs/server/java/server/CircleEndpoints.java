package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The circle: groups ("groups": id, name) and their labels ("labels": id, gid, name); posts ("posts": id, uid,
 * gid, label, content, images (paths on this server), address, point_lat, point_lng, add_time), their likes
 * ("praises": pid, uid) and comments ("floors": id, pid, uid, form, content, add_time, and for a reply obj, the
 * user answered); car news ("news": title, thumbnail, source, updateTime, weburl); the driver ranking ("drivers":
 * id, name, head, score, num, company) and the drivers' reviews ("driver_reviews": did, uid, content, comment_time).
 */
final class CircleEndpoints {
    private CircleEndpoints() {
    }

    static void register() {
        StubServer.on("POSTBAR", r -> each(StubServer.db().table("groups"), "id", "name"));
        StubServer.on("POSTLABLE", r -> each(StubServer.db().where("labels", "gid", r.p("gid")), "id", "name"));
        StubServer.on("POSTPOSTBAR", r -> {
            Object uid = StubServer.db().user(r).get("id");
            return page(r, StubServer.db().where("posts", "gid", r.p("gid")), uid, r.p("point_lat"), r.p("point_lng"));
        });
        StubServer.on("MYPOST", r -> {
            String uid = r.need("uid", "缺少用户");
            List<Map<String, Object>> posts = StubServer.db().where("posts", "uid", uid);
            Map<String, Object> page = page(r, posts, uid, null, null);
            page.put("user", author(uid));
            page.put("totalpost", String.valueOf(posts.size()));
            return page;
        });
        StubServer.on("POSTDETAIL", CircleEndpoints::detail);
        StubServer.on("PRAISE", r -> {
            Db db = StubServer.db();
            Object uid = db.user(r).get("id");
            Object pid = post(r.p("pid")).get("id");
            if (db.table("praises").removeIf(p -> pid.equals(p.get("pid")) && uid.equals(p.get("uid")))) {
                r.msg("已取消点赞");
                return null;
            }
            Map<String, Object> praise = new LinkedHashMap<>();
            praise.put("pid", pid);
            praise.put("uid", uid);
            db.table("praises").add(praise);
            r.msg("点赞成功");
            return null;
        });
        StubServer.on("ADDFLOOR", r -> floor(r, null));
        StubServer.on("ADDFLOOR1", r -> floor(r, r.need("obj", "缺少回复对象")));
        StubServer.on("DELFLOOR", r -> {
            Db db = StubServer.db();
            Object uid = db.user(r).get("id");
            Map<String, Object> floor = db.find("floors", "id", r.p("id"));
            if (floor == null) throw new StubServer.Fail("评论不存在");
            if (!uid.equals(floor.get("uid"))) throw new StubServer.Fail("只能删除自己的评论");
            db.table("floors").remove(floor);
            r.msg("删除成功");
            return null;
        });
        StubServer.on("ADDPOST", CircleEndpoints::addPost);
        StubServer.on("NEWS", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> n : StubServer.db().table("news")) {
                Map<String, Object> item = pick(n, "title", "source", "updateTime");
                item.put("thumbnail", StubServer.url((String) n.get("thumbnail")));
                item.put("link", Collections.singletonMap("weburl", StubServer.url((String) n.get("weburl"))));
                items.add(item);
            }
            return new StubServer.Raw(Collections.singletonList(Collections.singletonMap("item", items)));
        });
        StubServer.on("TOP", r -> {
            List<Map<String, Object>> drivers = new ArrayList<>(StubServer.db().table("drivers"));
            drivers.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("score")), Double.parseDouble((String) a.get("score"))));
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> d : drivers) {
                Map<String, Object> t = pick(d, "id", "name", "score");
                Map<String, Object> seller = pick(d, "company");
                seller.put("head", StubServer.url((String) d.get("head")));
                t.put("seller", seller);
                top.add(t);
            }
            return top;
        });
        StubServer.on("DRIVERDETAIL", r -> {
            Db db = StubServer.db();
            Map<String, Object> driver = db.find("drivers", "id", r.p("id"));
            if (driver == null) throw new StubServer.Fail("司机不存在");
            Map<String, Object> d = pick(driver, "name", "num");
            d.put("head", StubServer.url((String) driver.get("head")));
            List<Map<String, Object>> reviews = new ArrayList<>();
            for (Map<String, Object> v : db.where("driver_reviews", "did", driver.get("id"))) {
                Map<String, Object> review = author(v.get("uid"));
                review.put("content", v.get("content"));
                review.put("comment_time", v.get("comment_time"));
                reviews.add(review);
            }
            d.put("comment", reviews);
            return d;
        });
    }

    /** The given fields of the row. */
    private static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : fields) m.put(f, row.get(f));
        return m;
    }

    private static List<Map<String, Object>> each(List<Map<String, Object>> rows, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(pick(row, fields));
        return out;
    }

    private static Map<String, Object> post(String pid) throws StubServer.Fail {
        Map<String, Object> post = StubServer.db().find("posts", "id", pid);
        if (post == null) throw new StubServer.Fail("帖子不存在");
        return post;
    }

    /** Page "p" (from 1) of the posts, newest first, as the viewer sees them from the point lat, lng. */
    private static Map<String, Object> page(Req r, List<Map<String, Object>> posts, Object viewer, String lat, String lng) {
        posts.sort((a, b) -> String.valueOf(b.get("add_time")).compareTo(String.valueOf(a.get("add_time"))));
        Map<String, Object> page = new LinkedHashMap<>();
        int p = r.i("p", 1);
        page.put("totalpage", Math.max(1, (posts.size() + OrderEndpoints.PAGE - 1) / OrderEndpoints.PAGE));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> post : posts.subList(Math.min(posts.size(), (p - 1) * OrderEndpoints.PAGE), Math.min(posts.size(), p * OrderEndpoints.PAGE))) {
            result.add(view(post, viewer, lat, lng));
        }
        page.put("result", result);
        return page;
    }

    /** A post as the list and the detail show it. */
    private static Map<String, Object> view(Map<String, Object> post, Object viewer, String lat, String lng) {
        Db db = StubServer.db();
        Map<String, Object> v = author(post.get("uid"));
        v.put("id", post.get("id"));
        v.put("add_time", post.get("add_time"));
        Map<String, Object> label = db.find("labels", "id", post.get("label"));
        v.put("label", label == null ? null : label.get("name"));
        v.put("content", post.get("content"));
        v.put("address", post.get("address"));
        v.put("distance", distance(lat, lng, post));
        List<String> images = new ArrayList<>();
        for (Object path : (List<?>) post.get("images")) images.add(StubServer.url((String) path));
        v.put("images", images);
        v.put("comment_num", String.valueOf(db.where("floors", "pid", post.get("id")).size()));
        List<Map<String, Object>> praise = new ArrayList<>();
        String mine = "0";
        for (Map<String, Object> p : db.where("praises", "pid", post.get("id"))) {
            if (p.get("uid").equals(viewer)) mine = "1";
            praise.add(Collections.singletonMap("head", author(p.get("uid")).get("head")));
        }
        v.put("is_praise", mine);
        v.put("praise", praise);
        return v;
    }

    /** The head and nickname of the user. */
    private static Map<String, Object> author(Object uid) {
        Map<String, Object> user = StubServer.db().find("users", "id", uid);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("head", user == null ? null : StubServer.url((String) user.get("head")));
        a.put("nickname", user == null ? null : user.get("nickname"));
        return a;
    }

    /** The distance from the point lat, lng to the post's point, e.g. "1.2km", or "未知" when either is missing. */
    private static String distance(String lat, String lng, Map<String, Object> post) {
        double la1 = number(lat), lo1 = number(lng), la2 = number(post.get("point_lat")), lo2 = number(post.get("point_lng"));
        if (la1 == 0 || lo1 == 0 || la2 == 0 || lo2 == 0) return "未知";
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return String.format("%.1fkm", 12742 * Math.asin(Math.sqrt(h)));
    }

    private static double number(Object s) {
        return s == null || String.valueOf(s).isEmpty() ? 0 : Double.parseDouble(String.valueOf(s));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Object detail(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        Object uid = db.user(r).get("id");
        Map<String, Object> post = post(r.p("pid"));
        Map<String, Object> d = view(post, uid, r.p("lat"), r.p("lng"));
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Map<String, Object> f : db.where("floors", "pid", post.get("id"))) {
            Map<String, Object> c = author(f.get("uid"));
            if (f.get("obj") != null) c.put("nickname", c.get("nickname") + " 回复 " + author(f.get("obj")).get("nickname"));
            c.putAll(pick(f, "id", "pid", "form", "uid", "content", "add_time"));
            comments.add(c);
        }
        d.put("comment", comments);
        return d;
    }

    /** A comment on the post, or with obj a reply to that user's comment. */
    private static Object floor(Req r, String obj) throws StubServer.Fail {
        Db db = StubServer.db();
        Object uid = db.user(r).get("id");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("pid", post(r.p("pid")).get("id"));
        f.put("uid", uid);
        f.put("form", r.p("form"));
        f.put("content", r.need("content", "请输入评论内容"));
        f.put("add_time", now());
        f.put("obj", obj);
        db.insert("floors", f);
        r.msg("评论成功");
        return null;
    }

    private static Object addPost(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        Object uid = db.user(r).get("id");
        Map<String, Object> group = db.find("groups", "id", r.p("gid"));
        if (group == null) throw new StubServer.Fail("请选择分类");
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("uid", uid);
        post.put("gid", group.get("id"));
        post.put("label", r.p("label"));
        post.put("content", r.need("content", "请输入帖子内容"));
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            if (r.files.containsKey("pic" + i)) images.add(StubServer.keep(r, "pic" + i));
        }
        post.put("images", images);
        if ("1".equals(r.p("is_point"))) {
            post.put("address", r.p("address"));
            post.put("point_lat", r.p("point_lat"));
            post.put("point_lng", r.p("point_lng"));
        }
        post.put("add_time", now());
        db.insert("posts", post);
        r.msg("发布成功");
        return null;
    }
}

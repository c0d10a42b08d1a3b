package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages and feedback. A row of "messages" is the server's own: kind ("order", "act" or "system"), type
 * ("0" text, other a picture with a link), title, content, image, url, add_time. A row of "feedbacks": uid,
 * content, tel (text feedback) or leixing (the phone model of a bug report), pics (uploaded file names).
 */
final class MessageEndpoints {
    private MessageEndpoints() {
    }

    static void register() {
        StubServer.on("MYMSG", MessageEndpoints::myMsg);
        StubServer.on("FEEDBACK", r -> {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("uid", StubServer.db().user(r).get("id"));
            f.put("content", r.need("content", "请输入反馈内容"));
            f.put("tel", r.p("tel"));
            f.put("leixing", r.p("leixing"));
            f.put("pics", new ArrayList<>(r.files.values()));
            StubServer.db().insert("feedbacks", f);
            r.msg("感谢您的反馈");
            return null;
        });
    }

    /** A page of the messages of the kind "type" names (all kinds without it) whose title or content holds "keyword". */
    private static Object myMsg(Req r) throws StubServer.Fail {
        StubServer.db().user(r);
        String kind = r.p("type");
        String keyword = r.p("keyword") == null ? "" : r.p("keyword");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : StubServer.db().table("messages")) {
            if ((kind == null || kind.equals(m.get("kind"))) && (m.get("title") + " " + m.get("content")).contains(keyword)) {
                Map<String, Object> v = new LinkedHashMap<>();
                for (String k : new String[]{"type", "title", "content", "image", "url", "add_time"}) v.put(k, m.get(k));
                rows.add(v);
            }
        }
        return OrderEndpoints.page(r, rows);
    }
}

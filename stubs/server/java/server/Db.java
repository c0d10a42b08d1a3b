package server;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The server stand-in's state: named tables of rows (a row is a map of field to value), seeded from seed.json. */
public class Db {
    private final Map<String, List<Map<String, Object>>> tables;
    private int lastId = 1000;

    private Db(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    static Db seed() {
        try (Reader in = new InputStreamReader(Db.class.getClassLoader().getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> t = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(in, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
            }.getType());
            return new Db(t);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows of the table whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) rows.add(row);
        }
        return rows;
    }

    /** The first row whose field equals the value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The signed-in user that the request's token names; a token replaced by a newer login is refused. */
    public Map<String, Object> user(Req req) throws StubServer.Fail {
        Map<String, Object> user = req.p("token") == null ? null : find("users", "token", req.p("token"));
        if (user == null) throw new StubServer.Fail("该帐号已异地登录");
        return user;
    }

    /** Adds the row with a new unique "id" and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", String.valueOf(++lastId));
        table(table).add(row);
        return row;
    }
}

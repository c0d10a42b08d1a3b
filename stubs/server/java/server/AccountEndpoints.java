package server;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts: version check, verification codes (made and checked here), register, login (by phone or by a QQ/WeChat
 * openid), password reset and change, and the signed-in user's profile.
 */
public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register() {
        StubServer.on("DOWNLOAD", r -> {
            if (StubServer.db().table("app").isEmpty()) throw new StubServer.Fail("暂无版本信息");
            return StubServer.db().table("app").get(0);
        });
        StubServer.on("GETCODE", AccountEndpoints::getCode);
        StubServer.on("REG", AccountEndpoints::reg);
        StubServer.on("LOGIN", AccountEndpoints::login);
        StubServer.on("SHARELOGIN", AccountEndpoints::shareLogin);
        StubServer.on("FINDPWD", AccountEndpoints::findPwd);
        StubServer.on("EDITPWD", r -> {
            Map<String, Object> user = StubServer.db().user(r);
            if (!user.get("password").equals(r.p("ypwd"))) throw new StubServer.Fail("原密码错误");
            user.put("password", r.need("password", "请输入新密码"));
            return null;
        });
        StubServer.on("APPKEY", r -> {
            StubServer.db().user(r).put("appkey", r.need("appkey", "缺少推送别名"));
            return null;
        });
        StubServer.on("DETAIL", r -> profile(StubServer.db().user(r)));
        StubServer.on("EDITINFO", AccountEndpoints::editInfo);
    }

    /** Makes a six-digit code for the phone and keeps it, as if it were sent by SMS; the app never sees it. */
    private static Object getCode(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        String tel = r.need("tel", "请输入手机号");
        boolean known = db.find("users", "tel", tel) != null;
        if ("1".equals(r.p("type")) && !known) throw new StubServer.Fail("该手机号未注册");
        if (!"1".equals(r.p("type")) && known) throw new StubServer.Fail("该手机号已注册");
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("tel", tel);
        sms.put("code", String.format("%06d", new SecureRandom().nextInt(1000000)));
        db.table("sms").add(sms);
        return null;
    }

    private static Object reg(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        String tel = r.need("tel", "请输入手机号");
        if (db.find("users", "tel", tel) != null) throw new StubServer.Fail("该手机号已注册");
        checkCode(db, tel, r.p("code"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("tel", tel);
        user.put("password", r.need("password", "请输入密码"));
        user.put("nickname", r.p("nickname"));
        user.put("money", "0");
        if (r.p("openid") != null) user.put("1".equals(r.p("type")) ? "qq_openid" : "wx_openid", r.p("openid"));
        db.insert("users", user);
        r.msg("注册成功");
        return null;
    }

    private static Object login(Req r) throws StubServer.Fail {
        Map<String, Object> user = StubServer.db().find("users", "tel", r.need("tel", "请输入手机号"));
        if (user == null || !user.get("password").equals(r.p("password"))) throw new StubServer.Fail("账号或密码错误");
        return signIn(user);
    }

    /** Type 1 (QQ) or 2 (WeChat): the user registered with the openid; an unknown one answers data {"status": "0"}. */
    private static Object shareLogin(Req r) throws StubServer.Fail {
        String field = "1".equals(r.p("type")) ? "qq_openid" : "wx_openid";
        Map<String, Object> user = StubServer.db().find("users", field, r.need("openid", "缺少openid"));
        if (user == null) throw new StubServer.Fail("该账号未绑定手机号", Collections.singletonMap("status", "0"));
        return signIn(user);
    }

    /** A new password for the phone, given the code last sent to it. */
    private static Object findPwd(Req r) throws StubServer.Fail {
        Db db = StubServer.db();
        String tel = r.need("tel", "请输入手机号");
        Map<String, Object> user = db.find("users", "tel", tel);
        if (user == null) throw new StubServer.Fail("该手机号未注册");
        checkCode(db, tel, r.p("code"));
        user.put("password", r.need("password", "请输入密码"));
        r.msg("密码重置成功");
        return null;
    }

    /** The code must be the one last sent to the phone. */
    private static void checkCode(Db db, String tel, String code) throws StubServer.Fail {
        List<Map<String, Object>> sms = db.where("sms", "tel", tel);
        if (sms.isEmpty() || !sms.get(sms.size() - 1).get("code").equals(code)) throw new StubServer.Fail("验证码错误，请重新输入");
    }

    /** Changes the one profile field that "key" names. */
    private static Object editInfo(Req r) throws StubServer.Fail {
        Map<String, Object> user = StubServer.db().user(r);
        String key = r.need("key", "缺少修改项");
        if (!java.util.Arrays.asList("nickname", "email", "alipay", "weixin").contains(key)) throw new StubServer.Fail("不能修改" + key);
        user.put(key, r.p(key));
        r.msg("修改成功");
        return null;
    }

    /** A new token for the user: an older one is refused from now on. */
    public static Map<String, Object> signIn(Map<String, Object> user) {
        user.put("token", UUID.randomUUID().toString());
        return profile(user);
    }

    /** The fields of a user that the app reads. */
    static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : new String[]{"id", "token", "nickname", "tel", "head", "money", "email", "alipay", "weixin", "bank_account", "bank_name", "bank_address"}) {
            p.put(k, user.get(k));
        }
        return p;
    }
}

package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's user service (part of the replacement server): sign-in by password,
 * SMS code and bound third-party account, SMS codes (printed, not sent), tokens, profile, account
 * removal, the purchased lists and the user's set meals.
 */
final class UserApi {

    private UserApi() {
    }

    static void register(ReplacementServer s) {
        s.open("/user/login", UserApi::login);
        s.open("/user/getSmsCode", UserApi::smsCode);
        s.open("/user/phoneLogin", UserApi::phoneLogin);
        s.open("/user/forgetPassword", UserApi::forgetPassword);
        s.open("/user/setPassword", UserApi::setPassword);
        s.open("/user/thirdLogin", UserApi::thirdLogin);
        s.open("/user/thirdRegister", UserApi::thirdRegister);
        s.open("/user/getUserToken", UserApi::token);
        s.route("/user/logoutAccount", UserApi::logoff);
        s.route("/user/updateUserInfo", UserApi::update);
        s.route("/music/getMusicBuyStatus", UserApi::buyStatus);
        s.route("/music/searchMusicBuy", c -> purchased(c, false));
        s.route("/music/searchMusicExpiringSoon", c -> purchased(c, true));
        s.route("/music/getPackageNum", c -> c.store.userSetMeals(c.needUser(), c.str("type")));
    }

    /** A password as the app sends it: Base64 of its UTF-8 text. */
    private static String password(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new ReplacementServer.Fail("密码格式错误");
        }
    }

    private static Store.User signIn(ReplacementServer.Call c, Store.User u) {
        c.store.newToken(u);
        return u;
    }

    private static Object login(ReplacementServer.Call c) {
        String name = c.need("userName", "请输入账号");
        String psw = password(c.need("password", "请输入密码"));
        for (Store.User u : c.store.users) {
            if ((name.equals(u.loginName) || name.equals(u.registerPhone)) && u.password != null && u.password.equals(psw)) {
                return signIn(c, u);
            }
        }
        throw new ReplacementServer.Fail("账号或密码错误");
    }

    private static String mobile(ReplacementServer.Call c) {
        String mobile = c.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new ReplacementServer.Fail("请输入正确的手机号");
        return mobile;
    }

    private static void checkCode(ReplacementServer.Call c, String mobile) {
        if (!c.store.useSmsCode(mobile, c.need("captcha", "请输入验证码"))) {
            throw new ReplacementServer.Fail("验证码错误或已失效");
        }
    }

    private static Object smsCode(ReplacementServer.Call c) {
        String mobile = mobile(c);
        String code = c.store.newSmsCode(mobile);
        System.out.println("[replacement-server] SMS code for " + mobile + ": " + code);
        return new ReplacementServer.Done("验证码已发送", null);
    }

    private static Object phoneLogin(ReplacementServer.Call c) {
        String mobile = mobile(c);
        checkCode(c, mobile);
        Store.User u = c.store.userByPhone(mobile);
        return signIn(c, u != null ? u : c.store.register(mobile, null, null));
    }

    private static Object forgetPassword(ReplacementServer.Call c) {
        String mobile = mobile(c);
        if (c.store.userByPhone(mobile) == null) throw new ReplacementServer.Fail("该手机号未注册");
        checkCode(c, mobile);
        c.store.verified.add(mobile);
        return null;
    }

    private static Object setPassword(ReplacementServer.Call c) {
        String mobile = mobile(c);
        String psw = password(c.need("password", "请输入新密码"));
        if (!psw.equals(password(c.need("confirmPsw", "请再次输入新密码")))) {
            throw new ReplacementServer.Fail("两次输入的密码不一致");
        }
        Store.User u = c.store.userByPhone(mobile);
        if (u == null) throw new ReplacementServer.Fail("该手机号未注册");
        if (!c.store.verified.remove(mobile)) throw new ReplacementServer.Fail("请先验证手机号");
        u.password = psw;
        return new ReplacementServer.Done("密码已修改", null);
    }

    private static String thirdKey(ReplacementServer.Call c) {
        return c.need("source", "缺少登录平台") + ":" + c.need("thirdId", "缺少第三方账号");
    }

    private static Object thirdLogin(ReplacementServer.Call c) {
        String key = thirdKey(c);
        for (Store.User u : c.store.users) {
            if (u.thirdIds.contains(key)) return signIn(c, u);
        }
        throw new ReplacementServer.Fail("502", "该账号尚未绑定手机号");
    }

    private static Object thirdRegister(ReplacementServer.Call c) {
        String key = thirdKey(c);
        String mobile = mobile(c);
        checkCode(c, mobile);
        for (Store.User u : c.store.users) {
            u.thirdIds.remove(key);
        }
        Store.User u = c.store.userByPhone(mobile);
        if (u == null) u = c.store.register(mobile, c.str("nickname"), c.str("avatar"));
        u.thirdIds.add(key);
        return new ReplacementServer.Done("绑定成功", null);
    }

    private static Object token(ReplacementServer.Call c) {
        Store.User u = c.store.user(c.need("userId", "缺少用户ID"));
        if (u == null) throw new ReplacementServer.Fail("用户不存在，请重新登录");
        return c.store.newToken(u);
    }

    private static Object logoff(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        checkCode(c, u.registerPhone);
        c.store.users.remove(u);
        return new ReplacementServer.Done("账号已注销", null);
    }

    private static Object update(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        if (c.str("avatarUrl") != null) u.avatar = c.str("avatarUrl");
        if (c.str("name") != null) u.nickname = c.str("name");
        if (c.str("sex") != null) u.sex = c.str("sex");
        if (c.str("birthday") != null) u.birthday = c.str("birthday");
        if (c.str("email") != null) u.email = c.str("email");
        return new ReplacementServer.Done("保存成功", u);
    }

    private static Object buyStatus(ReplacementServer.Call c) {
        Store.Music m = c.store.music(c.need("musicId", "缺少乐曲ID"));
        if (m == null) throw new ReplacementServer.Fail("乐曲不存在");
        return Collections.singletonMap("buyStatus", c.store.view(m, c.user).buyStatus);
    }

    /** The user's paid musics and those of paid anthologies (type and keywords optional); expiring: within 30 days. */
    private static Object purchased(ReplacementServer.Call c, boolean expiring) {
        Store.User u = c.needUser();
        String type = c.str("type");
        long now = System.currentTimeMillis();
        Map<String, Store.Music> found = new LinkedHashMap<>();
        for (int i = c.store.orders.size() - 1; i >= 0; i--) {
            Store.Order o = c.store.orders.get(i);
            Store.Music goods = "1".equals(o.type) ? c.store.music(o.goodsId) : null;
            if (goods == null || !u.id.equals(o.userId) || !Store.paid(o)) continue;
            if (expiring && (o.expireTime == null || Store.millis(o.expireTime) > now + 30 * Store.DAY)) continue;
            List<String> ids = new ArrayList<>(goods.musicIds);
            ids.add(0, goods.id);
            for (String id : ids) {
                Store.Music m = c.store.music(id);
                if (m != null && !found.containsKey(id) && (type == null || type.isEmpty() || type.equals(m.type))
                        && BusinessApi.matches(m, c.str("keywords"))) {
                    found.put(id, c.store.view(m, u));
                }
            }
        }
        return c.page(new ArrayList<>(found.values()));
    }
}

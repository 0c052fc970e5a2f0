/* Part of the stand-in backend: the API's User module (accounts, identify codes, profile). */
package backend;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/** Module "User": accounts, identify codes (an SMS gateway's job: the code goes to the log), profile. */
final class UserModule {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final SecureRandom RANDOM = new SecureRandom();

    static Object handle(String handler, Req p) {
        switch (handler) {
            case "loginByMobile": {
                Store.User u = Store.byMobile(p.str("mobile"));
                if (u == null) {
                    throw new Fail("该手机号未注册");
                }
                if (!u.password.equals(p.str("password"))) {
                    throw new Fail("密码错误");
                }
                return Store.obj("userId", String.valueOf(u.id), "realName", u.name, "ico", u.ico,
                        "roleId", u.roleId, "schoolId", "");
            }
            case "sendIdentifyCode": {
                String mobile = p.str("mobile");
                if (!MOBILE.matcher(mobile).matches()) {
                    throw new Fail("手机号码格式不正确");
                }
                String code = String.valueOf(1000 + RANDOM.nextInt(9000));
                Store.codes.put(mobile, code);
                System.out.println("identify code for " + mobile + ": " + code);
                return Store.obj();
            }
            case "checkIdentifyCode":
                checkCode(p);
                return Store.obj();
            case "existMobile":
                checkCode(p);
                return Store.obj("exist", Store.byMobile(p.str("mobile")) == null ? "0" : "1");
            case "registerByMobile": {
                checkCode(p);
                String mobile = p.str("mobile");
                if (Store.byMobile(mobile) != null) {
                    throw new Fail("手机号已注册");
                }
                String roleId = p.str("roleId");
                if (!roleId.matches("[124]")) {
                    throw new Fail("参数错误: roleId");
                }
                Store.User u = Store.addUser(mobile, p.str("password"), p.str("name"), roleId);
                Store.codes.remove(mobile);
                return Store.obj("userId", String.valueOf(u.id));
            }
            case "updateUserPasswordByMobile": {
                checkCode(p);
                Store.User u = Store.byMobile(p.str("mobile"));
                if (u == null) {
                    throw new Fail("该手机号未注册");
                }
                u.password = p.str("password");
                Store.codes.remove(u.mobile);
                return Store.obj();
            }
            case "updateUserPassword": {
                Store.User u = Store.users.get(p.num("userId"));
                String old = p.str("oldPassword"), password = p.str("password");
                int stat = u == null ? -1 : !u.password.equals(old) ? -2 : old.equals(password) ? -3 : 0;
                if (stat == 0) {
                    u.password = password;
                }
                return Store.obj("stat", stat);
            }
            case "updateUserName":
                Store.user(p.num("userId")).name = p.str("name");
                return Store.obj();
            case "updateUserIco": {
                // The app sends the name the upload gave; the profile keeps the full URL it is served at.
                String ico = p.str("ico");
                Store.user(p.num("userId")).ico = ico.startsWith("http") ? ico : BackendServer.FILE_URL + ico;
                return Store.obj();
            }
            default:
                throw Fail.unknown("User", handler);
        }
    }

    private static void checkCode(Req p) {
        String code = Store.codes.get(p.str("mobile"));
        if (code == null || !code.equals(p.str("identifyCode"))) {
            throw new Fail("验证码错误");
        }
    }
}

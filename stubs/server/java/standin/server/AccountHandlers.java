/*
 * Server stand-in: the account endpoints (SMS codes, phone sign-up and password reset, school
 * registration, phone and third-party account binding, QQ/WeChat login, identity checks, the
 * school and academy pickers, the phone's device binding, the update check and the game lists).
 * An SMS code is kept in the store's "sms_codes" table instead of being sent. Seed data:
 * stubs/server/data/account.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

/**
 * Static handlers for the routes put in the map by register; each takes the parsed Request and
 * either returns the reply's data (a JsonObject, a list or null) or throws Reply with a status and
 * a message. They share no state of their own beyond RANDOM: all reads and writes go through
 * request.store, whose rows are JsonObjects edited in place, so a handler that changes a row it
 * found changes the stored account.
 */
final class AccountHandlers {

    /**
     * One generator shared by every call of newCode for the six-digit codes.
     */
    private static final Random RANDOM = new Random();

    private AccountHandlers() {
    }

    /**
     * Seeds the store from account.json before any route can run, then maps each request path to
     * its handler; the student and teacher identity paths share identify, which tells them apart
     * by request.path.
     */
    static void register(Map<String, Handler> routes) {
        ServerStandIn.store().merge("account.json");
        routes.put("User/sendVerifyCode", AccountHandlers::sendCode);
        routes.put("User/verifyCode", AccountHandlers::bindCode);
        routes.put("Login/registerPrivate", AccountHandlers::register);
        routes.put("UserAccount/resetPwd", AccountHandlers::resetPassword);
        routes.put("User/modifyPhone", AccountHandlers::modifyPhone);
        routes.put("User/bindPhone", AccountHandlers::bindPhone);
        routes.put("User/unbindThirdAccount", AccountHandlers::unbindThirdAccount);
        routes.put("User/bindThirdAccount", AccountHandlers::bindThirdAccount);
        routes.put("User/thirdPartyLogin", AccountHandlers::thirdPartyLogin);
        routes.put("User/verifyCodeRegistered", AccountHandlers::registeredCode);
        routes.put("User/registerAndBind", AccountHandlers::registerAndBind);
        routes.put("School/getAcademyList", AccountHandlers::academies);
        routes.put("School/nearbySchoolList", AccountHandlers::nearbySchools);
        routes.put("User/identifyStatus", AccountHandlers::identifyStatus);
        routes.put("User/studentIdentify", AccountHandlers::identify);
        routes.put("School/teacherIdentify", AccountHandlers::identify);
        routes.put("User/bindDeviceStatus", AccountHandlers::deviceStatus);
        routes.put("User/bindDevice", AccountHandlers::bindDevice);
        routes.put("User/unbindDevice", AccountHandlers::unbindDevice);
        routes.put("system/privateUpdate", AccountHandlers::latestVersion);
        routes.put("Game/gameList", AccountHandlers::games);
    }

    /**
     * Seconds, not milliseconds: the "time" kept with each SMS code and the 600-second window in
     * useCode are both in this unit.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * An empty phone gives null without a lookup; newUser gives every account the phone "", so
     * looking "" up would match any account without a phone.
     */
    private static JsonObject userWithPhone(Request request, String phone) {
        return phone.isEmpty() ? null : request.store.find("users", "phone", phone);
    }

    /** A new code for the phone: status 1 registers or binds a phone no account has, 2 resets one. */
    static Object sendCode(Request request) throws Reply {
        // Only status "2" means a reset; a missing status or any other value is a sign-up or bind
        // code, which needs the phone to be free.
        String phone = request.param("phone", "");
        boolean reset = "2".equals(request.params.get("status"));
        if (reset && userWithPhone(request, phone) == null) {
            throw new Reply(0, "该手机号未注册");
        }
        if (!reset && userWithPhone(request, phone) != null) {
            throw new Reply(0, "该手机号已注册");
        }
        // The purpose is stored with the code, so a reset code can only be used by resetPassword
        // and a "1" code only by the sign-up and bind handlers.
        newCode(request, phone, reset ? "2" : "1");
        return null;
    }

    /** A code for binding the phone to the logged-in account. */
    static Object bindCode(Request request) throws Reply {
        String phone = request.param("phone", "");
        JsonObject owner = userWithPhone(request, phone);
        // The phone may already belong to the logged-in account itself; owner and the user are
        // compared as objects, not by uid.
        if (owner != null && owner != request.user()) {
            throw new Reply(0, "该手机号已绑定其他账号");
        }
        newCode(request, phone, "1");
        JsonObject verify = new JsonObject();
        verify.addProperty("tip", "短信已发送");
        // Type 2 is the same answer registeredCode gives for a phone no account has; here it is
        // fixed.
        verify.addProperty("type", 2);
        return verify;
    }

    private static void newCode(Request request, String phone, String status) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("status", status);
        // %06d pads with zeros, so 4821 becomes "004821" and every code has six digits.
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.addProperty("time", now());
        // Codes are appended and older ones for the same phone stay in the table; useCode only
        // looks at the newest.
        request.store.table("sms_codes").add(sms);
    }

    /** The last code sent to the phone for that purpose, used up once it matches (ten minutes). */
    private static void useCode(Request request, String phone, String status) throws Reply {
        // Scans from the end, so the newest code for this phone and purpose is found first.
        List<JsonObject> codes = request.store.table("sms_codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject sms = codes.get(i);
            // The first entry for this phone and purpose decides: a match within 600 seconds is
            // removed so it cannot be used twice, and a mismatch stops the search, so an older
            // code is never accepted. A code stored at time 1000 passes at 1600 and fails at 1601;
            // a request without a code never matches.
            if (sms.get("phone").getAsString().equals(phone) && sms.get("status").getAsString().equals(status)) {
                if (sms.get("code").getAsString().equals(request.params.get("code"))
                        && now() - sms.get("time").getAsLong() <= 600) {
                    codes.remove(i);
                    return;
                }
                break;
            }
        }
        throw new Reply(0, "验证码错误或已过期");
    }

    /**
     * The row is added to the users table before it is returned, so the fields callers add
     * afterwards (phone, card number, openid) land in the stored account. A school id that is not
     * a number makes Long.parseLong throw.
     */
    private static JsonObject newUser(Request request, String school, String loginName, String pwd, int role) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", request.store.newId());
        user.addProperty("school_id", Long.parseLong(school));
        user.addProperty("login_name", loginName);
        user.addProperty("pwd", pwd);
        user.addProperty("role", role);
        user.addProperty("is_admin", 0);
        user.addProperty("name", request.param("name", ""));
        user.addProperty("phone", "");
        user.addProperty("img", "");
        user.addProperty("student_num", "0");
        user.addProperty("card_id", "0");
        user.addProperty("hx_uid", "");
        user.addProperty("hx_pwd", "");
        request.store.table("users").add(user);
        return user;
    }

    /**
     * With a code: the phone sign-up (phone, pwd). Without: the school's own registration (number,
     * role, name, sex, academy, entry year), checked but not kept until the request brings a pwd.
     */
    static Object register(Request request) throws Reply {
        String school = request.param("school_id", "0");
        // Whether a "code" parameter is present, not its value, picks between the phone sign-up
        // and the school registration.
        if (request.params.containsKey("code")) {
            String phone = request.param("phone", "");
            if (userWithPhone(request, phone) != null) {
                throw new Reply(0, "该手机号已注册");
            }
            // The code is checked only after the phone proves free, and is used up only when it
            // matches.
            useCode(request, phone, "1");
            // A phone account logs in with its phone as login_name and gets role 0.
            JsonObject user = newUser(request, school, phone, request.param("pwd", ""), 0);
            user.addProperty("phone", phone);
            return StartHandlers.issueTokens(user);
        }
        JsonObject schoolRow = request.store.find("schools", "school_id", school);
        // The school must exist and have is_register other than 0.
        if (schoolRow == null || schoolRow.get("is_register").getAsInt() == 0) {
            throw new Reply(0, "该学校未开放注册");
        }
        // Role 2 is the teacher (its messages speak of a staff number); any other value is handled
        // as a student. A role that is not a number makes parseInt throw.
        int role = Integer.parseInt(request.param("role", "1"));
        String number = request.param("student_num", "");
        JsonObject academy = request.store.find("academies", "id", request.param("academy_id", "-"));
        if (number.isEmpty() || request.param("name", "").isEmpty()) {
            throw new Reply(0, "请填写完整的注册信息");
        }
        // The academy must belong to the chosen school; its school_id is compared as a string.
        if (academy == null || !academy.get("school_id").getAsString().equals(school)) {
            throw new Reply(0, "院系不存在");
        }
        // The number only has to be unique among the accounts of the same school.
        for (JsonObject u : TabHandlers.where(request, "users", "school_id", school)) {
            if (u.get("login_name").getAsString().equals(number)) {
                throw new Reply(0, role == 2 ? "该工号已注册" : "该学号已注册");
            }
        }
        // A request without a password passes all the checks above and stores nothing, so the form
        // can be checked before the password step.
        if (request.param("pwd", "").isEmpty()) {
            return null;
        }
        JsonObject user = newUser(request, school, number, request.params.get("pwd"), role);
        // A teacher's number goes to card_id and a student's to student_num; the other keeps
        // newUser's "0".
        user.addProperty(role == 2 ? "card_id" : "student_num", number);
        user.addProperty("sex", request.param("sex", "0"));
        // academy cannot be null here, since a missing one was refused above.
        user.addProperty("academy_id", academy.get("id").getAsLong());
        user.addProperty("grade", request.param("grade", ""));
        return StartHandlers.issueTokens(user);
    }

    static Object resetPassword(Request request) throws Reply {
        String phone = request.param("phone", "");
        JsonObject user = userWithPhone(request, phone);
        if (user == null) {
            throw new Reply(0, "该手机号未注册");
        }
        // Needs a code sent with status 2, as sendCode does for a registered phone; a missing
        // newpwd sets the password to "".
        useCode(request, phone, "2");
        user.addProperty("pwd", request.param("newpwd", ""));
        return null;
    }

    static Object modifyPhone(Request request) throws Reply {
        JsonObject user = request.user();
        // Only the new phone is checked; it must be unused and carry a fresh status-1 code.
        String phone = request.param("newPhone", "");
        if (userWithPhone(request, phone) != null) {
            throw new Reply(0, "该手机号已注册");
        }
        useCode(request, phone, "1");
        user.addProperty("phone", phone);
        return null;
    }

    /** Binds the phone; the account's password must match, or is set when it has none. */
    static Object bindPhone(Request request) throws Reply {
        JsonObject user = request.user();
        String phone = request.param("phone", "");
        JsonObject owner = userWithPhone(request, phone);
        if (owner != null && owner != user) {
            throw new Reply(0, "该手机号已绑定其他账号");
        }
        // An account without a pwd field counts as having "", which accepts any password given and
        // then stores it.
        String pwd = user.has("pwd") ? user.get("pwd").getAsString() : "";
        if (!pwd.isEmpty() && !pwd.equals(request.params.get("pwd"))) {
            throw new Reply(0, "密码错误");
        }
        useCode(request, phone, "1");
        // With a password that matched, this writes the same value back; with none given, the old
        // one stays.
        user.addProperty("pwd", request.param("pwd", pwd));
        user.addProperty("phone", phone);
        return null;
    }

    /** Where an account keeps the openid of the request's type: 2 is QQ, 3 WeChat. */
    private static String openidField(Request request) {
        // A missing or unknown type counts as WeChat.
        return "2".equals(request.params.get("type")) ? "qq_openid" : "wx_openid";
    }

    /** An account keeps one way to log in, its phone. */
    static Object unbindThirdAccount(Request request) throws Reply {
        JsonObject user = request.user();
        String field = openidField(request);
        // Checked before the openid is removed, so an account cannot lose its last login way by
        // unbinding.
        if (user.get("phone").getAsString().isEmpty()) {
            throw new Reply(0, "请先绑定手机号");
        }
        if (!user.has(field)) {
            throw new Reply(0, "未绑定该账号");
        }
        user.remove(field);
        return null;
    }

    static Object bindThirdAccount(Request request) throws Reply {
        JsonObject user = request.user();
        String openid = request.param("openid", "");
        JsonObject owner = request.store.find("users", openidField(request), openid);
        // An empty openid is refused with the same message; binding the same openid to the same
        // account again passes.
        if (openid.isEmpty() || owner != null && owner != user) {
            throw new Reply(0, "该账号已绑定其他账号");
        }
        user.addProperty(openidField(request), openid);
        return null;
    }

    /** Logs in the account that the openid is bound to; status 104 asks to bind a phone first. */
    static Object thirdPartyLogin(Request request) throws Reply {
        // "-" stands for a missing openid.
        JsonObject user = request.store.find("users", openidField(request), request.param("openid", "-"));
        if (user == null) {
            // Status 104, not 0, tells the app to go on to registeredCode and registerAndBind.
            throw new Reply(104, "请绑定手机号");
        }
        // The push id is replaced only when the request sends one.
        if (request.params.containsKey("jpush_id")) {
            user.addProperty("jpush_id", request.params.get("jpush_id"));
        }
        return StartHandlers.issueTokens(user);
    }

    /** A code for binding a third-party login to a phone: type 1 when an account has the phone. */
    static Object registeredCode(Request request) throws Reply {
        String phone = request.param("phone", "");
        boolean registered = userWithPhone(request, phone) != null;
        // The code is sent whether the phone is registered or not, with status 1, the purpose
        // registerAndBind checks.
        newCode(request, phone, "1");
        JsonObject verify = new JsonObject();
        verify.addProperty("tip", registered ? "该手机号已注册，请输入原密码绑定" : "短信已发送");
        verify.addProperty("type", registered ? 1 : 2);
        return verify;
    }

    /**
     * Binds the openid to the phone's account, whose password must match, or makes an account of
     * the phone with the third-party nickname and avatar; then logs it in.
     */
    static Object registerAndBind(Request request) throws Reply {
        String phone = request.param("phone", "");
        String field = openidField(request);
        String openid = request.param("openid", "");
        JsonObject user = userWithPhone(request, phone);
        // The openid must not be bound to any account yet, not even to the phone's own account.
        if (openid.isEmpty() || request.store.find("users", field, openid) != null) {
            throw new Reply(0, "该账号已绑定其他手机号");
        }
        // An existing account's password must match exactly; the field is read without a has()
        // check.
        if (user != null && !user.get("pwd").getAsString().equals(request.params.get("pwd"))) {
            throw new Reply(0, "密码错误");
        }
        // A phone account that already has an openid of this type cannot take a second one.
        if (user != null && user.has(field)) {
            throw new Reply(0, "该手机号已绑定其他账号");
        }
        // The code is used up only after every check has passed, so a refused request leaves it
        // valid.
        useCode(request, phone, "1");
        if (user == null) {
            // newUser took the name from "name"; the third-party nickname then replaces it.
            user = newUser(request, request.param("school_id", "0"), phone, request.param("pwd", ""), 0);
            user.addProperty("phone", phone);
            user.addProperty("name", request.param("nick_name", ""));
            user.addProperty("img", request.param("avatar_url", ""));
        }
        user.addProperty(field, openid);
        return StartHandlers.issueTokens(user);
    }

    /** The school's academies; those for teachers only (role 2) are left out for students. */
    static Object academies(Request request) {
        String role = request.param("role", "1");
        JsonArray list = new JsonArray();
        for (JsonObject a : TabHandlers.where(request, "academies", "school_id", request.param("school_id", "0"))) {
            // Role 0 academies are shown to everyone; others only when their role, read as a
            // string, equals the requested one (default "1").
            if (a.get("role").getAsInt() == 0 || a.get("role").getAsString().equals(role)) {
                // Copied so that removing "role" for the reply leaves the stored academy
                // unchanged.
                JsonObject academy = a.deepCopy();
                academy.remove("role");
                list.add(academy);
            }
        }
        JsonObject info = new JsonObject();
        info.add("academy_list", list);
        return info;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Schools within 50 km or in the request's city, nearest first; the whole list only when the
     * app's copy (cache_time) is older than it; and the schools' ways of checking identity.
     */
    static Object nearbySchools(Request request) {
        // Missing coordinates default to 0, 0; text that is not a number makes parseDouble throw.
        final double lat = Double.parseDouble(request.param("lat", "0"));
        final double lng = Double.parseDouble(request.param("lng", "0"));
        List<JsonObject> near = new ArrayList<>();
        JsonArray all = new JsonArray();
        for (JsonObject s : request.store.table("schools")) {
            // Without a city parameter the second test is always false, so only the 50 km radius
            // counts.
            if (km(lat, lng, s) <= 50 || s.get("city").getAsString().equals(request.params.get("city"))) {
                near.add(s);
            }
            // Every school goes into the full list, near or not.
            JsonObject info = new JsonObject();
            info.add("i", s.get("school_id"));
            info.add("n", s.get("school_name"));
            info.add("a", s.get("auth"));
            info.addProperty("status", "1");
            all.add(info);
        }
        // The comparator recomputes both distances on each comparison.
        Collections.sort(near, (x, y) -> Double.compare(km(lat, lng, x), km(lat, lng, y)));
        JsonArray list = new JsonArray();
        for (JsonObject s : near) {
            JsonObject school = new JsonObject();
            school.add("school_id", s.get("school_id"));
            school.add("school_name", s.get("school_name"));
            school.addProperty("status", "1");
            school.add("a", s.get("auth"));
            list.add(school);
        }
        // The timestamp of the full list comes from one stored row; the code expects it to exist.
        long timestamp = request.store.find("school_list", "kind", "all").get("timestamp").getAsLong();
        JsonObject allList = new JsonObject();
        allList.addProperty("timestamp", timestamp);
        // The full list is sent only when the app's copy is older: with a timestamp of 500, a
        // cache_time of 0 gets every school and a cache_time of 500 gets an empty list.
        allList.add("list", Long.parseLong(request.param("cache_time", "0")) < timestamp ? all : new JsonArray());
        JsonArray auth = new JsonArray();
        for (JsonObject section : request.store.table("auth_sections")) {
            JsonObject copy = section.deepCopy();
            // The school password that identify checks for students is removed from the copy,
            // never from the stored section.
            copy.remove("auth_password");
            auth.add(copy);
        }
        JsonObject response = new JsonObject();
        response.add("list", list);
        response.add("all_school_list", allList);
        response.add("auth_info", auth);
        return response;
    }

    /**
     * Haversine distance on a sphere of radius 6371 km between the given point and the row's lat
     * and lng; one degree of latitude at the same longitude gives about 111.2 km.
     */
    private static double km(double lat, double lng, JsonObject row) {
        double lat2 = row.get("lat").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(row.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The user's identity check; before the first one (status 0) the user's school, its way of
     * checking and the entry years to pick from. Modifications left start at three.
     */
    static Object identifyStatus(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject status = request.store.find("identities", "uid", user.get("uid").getAsString());
        // Before a first check the answer is built from the account and not stored; any role other
        // than 2 is shown as 1.
        if (status == null) {
            status = new JsonObject();
            status.add("uid", user.get("uid"));
            status.add("school_id", user.get("school_id"));
            status.addProperty("status", 0);
            status.addProperty("role", user.get("role").getAsInt() == 2 ? 2 : 1);
            status.addProperty("modify_num_left", 3);
        } else {
            // A copy, so turning sex into a word and adding the school fields below do not change
            // the stored check.
            status = status.deepCopy();
            // Kept as the code the form sends (1, 2), shown as the word the form picks.
            String sex = status.get("sex").getAsString();
            status.addProperty("sex", sex.equals("1") ? "男" : sex.equals("2") ? "女" : "");
        }
        // The school and its auth section are expected to exist; the code reads them without a
        // null check.
        JsonObject school = request.store.find("schools", "school_id", status.get("school_id").getAsString());
        JsonObject section = request.store.find("auth_sections", "a", school.get("auth").getAsString());
        status.add("school", school.get("school_name"));
        status.add("auth_type", section.get("auth_type"));
        status.add("auth_photo", section.get("auth_photo"));
        status.add("auth_tips", section.get("auth_tips"));
        // An academy name is added only when the check has an academy_id that is found.
        JsonObject academy = request.store.find("academies", "id", status.has("academy_id") ? status.get("academy_id").getAsString() : "-");
        if (academy != null) {
            status.add("academy", academy.get("name"));
        }
        JsonArray grades = new JsonArray();
        // The current year and the four before it: in year Y the ids run Y down to Y - 4, each
        // name being the number followed by 级.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 5; i++) {
            JsonObject grade = new JsonObject();
            grade.addProperty("gradeId", year - i);
            grade.addProperty("gradeName", (year - i) + "级");
            grades.add(grade);
        }
        status.add("gradeList", grades);
        return status;
    }

    /**
     * A student's (with the school's proof: a photo, or its password) or a teacher's identity
     * check, kept for review (status 1); each one uses up a modification.
     */
    static Object identify(Request request) throws Reply {
        JsonObject user = request.user();
        // The student and teacher paths are both routed here; only the student path needs the
        // school's proof.
        boolean student = request.path.equals("User/studentIdentify");
        JsonObject school = request.store.find("schools", "school_id", request.param("school_id", "-"));
        JsonObject academy = request.store.find("academies", "id", request.param("academy_id", "-"));
        // The academy's school_id and the school's are compared as JSON values.
        if (school == null || academy == null || !academy.get("school_id").equals(school.get("school_id"))) {
            throw new Reply(0, "请选择学校和院系");
        }
        JsonObject section = request.store.find("auth_sections", "a", school.get("auth").getAsString());
        // Auth type 2 asks students for the school's password, type 1 for a photo sent as avatar;
        // any other type needs neither.
        if (student && section.get("auth_type").getAsInt() == 2
                && !section.get("auth_password").getAsString().equals(request.params.get("auth_password"))) {
            throw new Reply(0, "学校口令错误");
        }
        if (student && section.get("auth_type").getAsInt() == 1 && request.param("avatar", "").isEmpty()) {
            throw new Reply(0, "请上传认证图片");
        }
        // The first check stores a new row with three modifications left, unlike identifyStatus,
        // which only shows one.
        JsonObject status = request.store.find("identities", "uid", user.get("uid").getAsString());
        if (status == null) {
            status = new JsonObject();
            status.add("uid", user.get("uid"));
            status.addProperty("modify_num_left", 3);
            request.store.table("identities").add(status);
        }
        int state = status.has("status") ? status.get("status").getAsInt() : 0;
        // States 4 and 5 block any further check.
        if (state == 4 || state == 5) {
            throw new Reply(0, "已被禁止认证");
        }
        // Three checks bring the count from 3 to 0; a fourth is refused. The count drops only
        // after every check above has passed.
        if (status.get("modify_num_left").getAsInt() <= 0) {
            throw new Reply(0, "修改次数已用完");
        }
        status.addProperty("modify_num_left", status.get("modify_num_left").getAsInt() - 1);
        status.addProperty("status", 1);
        status.addProperty("role", student ? 1 : 2);
        // Missing fields are stored as "", and school_id is stored as text.
        for (String field : new String[]{"student_num", "name", "sex", "school_id", "academy_id", "avatar"}) {
            status.addProperty(field, request.param(field, ""));
        }
        // A teacher has no entry year: grade_id 0, no grade.
        String grade = request.param("grade_id", "");
        // A grade_id that is not a number makes parseInt throw.
        status.addProperty("grade_id", grade.isEmpty() ? 0 : Integer.parseInt(grade));
        status.addProperty("grade", grade.isEmpty() ? "" : grade + "级");
        JsonObject upload = new JsonObject();
        upload.add("uid", user.get("uid"));
        upload.addProperty("status", 1);
        return upload;
    }

    /** Type 1: no account has the device, 2: this account has it, 3: another account has it. */
    static Object deviceStatus(Request request) throws Reply {
        JsonObject user = request.user();
        String device = request.param("newMobileDeviceId", "");
        if (device.isEmpty()) {
            throw new Reply(0, "未获取到设备号");
        }
        JsonObject bound = request.store.find("devices", "device_id", device);
        JsonObject status = new JsonObject();
        // An account that has never bound a device has three binds left.
        status.addProperty("num", user.has("device_bind_left") ? user.get("device_bind_left").getAsInt() : 3);
        if (bound == null) {
            status.addProperty("type", 1);
        } else if (bound.get("uid").equals(user.get("uid"))) {
            status.addProperty("type", 2);
        } else {
            // The other owner is expected to exist; its phone is sent so the app can ask for it in
            // unbindDevice.
            JsonObject owner = request.store.find("users", "uid", bound.get("uid").getAsString());
            status.addProperty("type", 3);
            status.addProperty("uid", owner.get("uid").getAsString());
            status.add("name", owner.get("name"));
            status.add("user_avatar", owner.get("img"));
            status.add("phone", owner.get("phone"));
        }
        return status;
    }

    /** Binds a free device to the account (its earlier device is freed); three times a year. */
    static Object bindDevice(Request request) throws Reply {
        JsonObject user = request.user();
        // Runs the same checks as the status query, including the refusal of an empty device id;
        // deviceStatus returns a JsonObject on every path, so the cast holds.
        JsonObject status = (JsonObject) deviceStatus(request);
        if (status.get("type").getAsInt() != 1) {
            throw new Reply(0, "该设备已被绑定");
        }
        if (status.get("num").getAsInt() <= 0) {
            throw new Reply(0, "本年度绑定次数已用完");
        }
        // The account's earlier devices are removed before the new one is added, so it keeps at
        // most this one.
        freeDevices(request, user);
        JsonObject device = new JsonObject();
        device.addProperty("device_id", request.params.get("newMobileDeviceId"));
        device.add("uid", user.get("uid"));
        request.store.table("devices").add(device);
        // The count comes from deviceStatus, so an account without the field goes from 3 to 2.
        user.addProperty("device_bind_left", status.get("num").getAsInt() - 1);
        return null;
    }

    private static void freeDevices(Request request, JsonObject owner) {
        // Removing through the iterator; removing from the list inside a for-each loop would throw
        // ConcurrentModificationException.
        for (Iterator<JsonObject> it = request.store.table("devices").iterator(); it.hasNext(); ) {
            if (it.next().get("uid").equals(owner.get("uid"))) {
                it.remove();
            }
        }
    }

    /** Frees the devices of another account (to_uid), whose phone and password are given. */
    static Object unbindDevice(Request request) throws Reply {
        request.user();
        JsonObject owner = request.store.find("users", "uid", request.param("to_uid", "-"));
        // A wrong uid, phone or password all give the same message.
        if (owner == null || !owner.get("phone").getAsString().equals(request.params.get("phone"))
                || !owner.get("pwd").getAsString().equals(request.params.get("password"))) {
            throw new Reply(0, "密码错误");
        }
        freeDevices(request, owner);
        return null;
    }

    /** The newest release of the app. */
    static Object latestVersion(Request request) {
        JsonObject latest = null;
        for (JsonObject v : request.store.table("app_versions")) {
            // Only a strictly higher versionCode replaces the current pick, so among equal codes
            // the first one in the table wins; an empty table gives null.
            if (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = v;
            }
        }
        if (latest == null) {
            return null;
        }
        JsonObject copy = latest.deepCopy();
        // The copy gets the full address, so the stored row keeps its relative url.
        copy.addProperty("url", ServerStandIn.baseUrl() + latest.get("url").getAsString());
        return copy;
    }

    /**
     * The games of one category (cid), nearest first, 20 a page, with their distance in km from
     * the request's place and how far the user got (play_status, -1 before the first play).
     */
    static Object games(Request request) throws Reply {
        JsonObject user = request.user();
        final double lat = Double.parseDouble(request.param("lat", "0"));
        final double lng = Double.parseDouble(request.param("lng", "0"));
        // Sorted in a new list so the order of what where returns is left unchanged.
        List<JsonObject> games = new ArrayList<>(TabHandlers.where(request, "games", "cid", request.param("cid", "0")));
        Collections.sort(games, (x, y) -> Double.compare(km(lat, lng, x), km(lat, lng, y)));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : StartHandlers.page(request, games)) {
            JsonObject game = g.deepCopy();
            // Rounded to one decimal: 12.345 km gives round(123.45) = 123, shown as 12.3.
            game.addProperty("distince", Math.round(km(lat, lng, g) * 10) / 10.0);
            game.addProperty("play_status", -1);
            // When the user has more than one play of the game, the last one found sets
            // play_status.
            for (JsonObject play : TabHandlers.where(request, "game_plays", "game_id", g.get("id").getAsString())) {
                if (play.get("uid").equals(user.get("uid"))) {
                    game.add("play_status", play.get("play_status"));
                }
            }
            list.add(game);
        }
        return list;
    }
}

/*
 * Server stand-in: the endpoints of the app's start (school list, token refresh, school ad and
 * its records, login, the login school's student number).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

final class StartHandlers {

    private StartHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("School/getPrivateSchoolList", StartHandlers::schoolList);
        routes.put("Login/loginPrivate", StartHandlers::login);
        routes.put("Login/refreshToken", StartHandlers::refreshToken);
        routes.put("School/getSchoolAd", StartHandlers::schoolAd);
        routes.put("PrivateMessage/recordMessageInfo", StartHandlers::adRecord);
        routes.put("PrivateMessage/recordMessageInfoV2", StartHandlers::adRecord);
        routes.put("School/setPirvateLoginSchool", StartHandlers::loginSchool);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Rows of one page (page from 1, 20 a page) when the request names a page, else all. */
    static List<JsonObject> page(Request request, List<JsonObject> rows) {
        if (!request.params.containsKey("page")) {
            return rows;
        }
        int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * 20);
        return rows.subList(from, Math.min(rows.size(), from + 20));
    }

    /** Schools whose name holds the keyword, if any; the school of the request is the current one. */
    static Object schoolList(Request request) {
        String keyword = request.param("keyword", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : request.store.table("schools")) {
            if (!s.get("school_name").getAsString().contains(keyword)) {
                continue;
            }
            JsonObject school = s.deepCopy();
            String secret = school.remove("secret").getAsString();
            school.addProperty("private_url", ServerStandIn.baseUrl());
            school.addProperty("private_key", StandInCrypto.encrypt(request.store.appSignature, "\"" + secret + "\"", "PUBLIC", ""));
            school.addProperty("is_current", s.get("school_id").getAsString().equals(request.params.get("school_id")) ? 1 : 0);
            list.add(school);
        }
        return page(request, list);
    }

    /** The user's fields that the app keeps after a login, with fresh tokens. */
    static JsonObject issueTokens(JsonObject user) {
        user.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("refresh_expire", String.valueOf(now() + 30 * 86400));
        JsonObject login = user.deepCopy();
        login.remove("pwd");
        return login;
    }

    /** Account (login_name, or phone in the older login) and password, within the request's school. */
    static Object login(Request request) throws Reply {
        String account = request.param("login_name", request.param("phone", ""));
        String school = request.params.get("school_id");
        for (JsonObject u : request.store.table("users")) {
            boolean sameAccount = account.equals(u.get("login_name").getAsString()) || account.equals(u.get("phone").getAsString());
            boolean sameSchool = school == null || Long.parseLong(school) <= 0 || school.equals(u.get("school_id").getAsString());
            if (sameAccount && sameSchool) {
                if (!u.get("pwd").getAsString().equals(request.params.get("pwd"))) {
                    break;
                }
                if (request.params.containsKey("jpush_id")) {
                    u.addProperty("jpush_id", request.params.get("jpush_id"));
                }
                return issueTokens(u);
            }
        }
        throw new Reply(0, "账号或密码错误");
    }

    static Object refreshToken(Request request) throws Reply {
        JsonObject user = request.store.find("users", "refresh_token", request.param("refresh_token", "-"));
        if (user == null || Long.parseLong(user.get("refresh_expire").getAsString()) < now()) {
            throw new Reply(103, "登录已失效，请重新登录");
        }
        JsonObject login = issueTokens(user);
        JsonObject token = new JsonObject();
        for (String k : new String[]{"uid", "access_token", "refresh_token", "refresh_expire"}) {
            token.add(k, login.get(k));
        }
        return token;
    }

    /** The ads running now for the request's school, and those for every school (school_id 0). */
    static Object schoolAd(Request request) {
        String school = request.param("school_id", "0");
        JsonArray ads = new JsonArray();
        for (JsonObject ad : request.store.table("ads")) {
            String adSchool = ad.get("school_id").getAsString();
            if ((adSchool.equals("0") || adSchool.equals(school))
                    && ad.get("start_time").getAsLong() <= now() && now() <= ad.get("end_time").getAsLong()) {
                JsonObject copy = ad.deepCopy();
                // advert_url is the picture or video that the app keeps, url the page it opens.
                copy.addProperty("url", ServerStandIn.baseUrl() + ad.get("url").getAsString());
                copy.addProperty("advert_url", ServerStandIn.baseUrl() + ad.get("advert_url").getAsString());
                ads.add(copy);
            }
        }
        return ads;
    }

    /** Counts a show (record_status 1) or a click (2) of an ad. */
    static Object adRecord(Request request) throws Reply {
        String table = "2".equals(request.params.get("type")) ? "school_messages" : "ads";
        JsonObject ad = request.store.find(table, "id", request.param("id", "-"));
        if (ad == null) {
            throw new Reply(0, "广告不存在");
        }
        String counter = "2".equals(request.params.get("record_status")) ? "clicks" : "shows";
        ad.addProperty(counter, (ad.has(counter) ? ad.get(counter).getAsInt() : 0) + 1);
        return null;
    }

    /** Stores the student (or card) number that the logged-in user sends. */
    static Object loginSchool(Request request) throws Reply {
        request.user().addProperty("student_num", request.param("student_num", "0"));
        return null;
    }
}

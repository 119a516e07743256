/*
 * Server stand-in: what the main screen's tabs load first (the user's details, messages, the
 * discover page and its banners); the run tab's loads are in RunHandlers.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

final class TabHandlers {

    private TabHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("User/userDetails", TabHandlers::userDetails);
        routes.put("Message/messageList", TabHandlers::messageList);
        routes.put("privateDiscover/privateBanners", TabHandlers::banners);
        routes.put("School/schoolDiscover", TabHandlers::schoolDiscover);
    }

    /** Rows of a table whose field equals the value. */
    static List<JsonObject> where(Request request, String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : request.store.table(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Object userDetails(Request request) throws Reply {
        JsonObject user = request.user();
        String uid = user.get("uid").getAsString();
        String school = user.get("school_id").getAsString();
        int runs = where(request, "runs", "uid", uid).size();
        JsonObject details = user.deepCopy();
        for (String secret : new String[]{"pwd", "access_token", "refresh_token", "refresh_expire"}) {
            details.remove(secret);
        }
        details.addProperty("school_name", request.store.find("schools", "school_id", school).get("school_name").getAsString());
        details.add("school_student_num", user.get("student_num"));
        details.add("school_card_id", user.get("card_id"));
        details.addProperty("student_status", UserCenterHandlers.identity(request, uid));
        JsonObject identity = request.store.find("identities", "uid", uid);
        if (identity != null && identity.get("status").getAsInt() == 2) {
            // The school's record of a verified user, which the profile shows read-only.
            details.add("school_student_name", identity.get("name"));
            details.add("school_sex", identity.get("sex"));
            details.add("school_grade", identity.get("grade"));
            JsonObject academy = request.store.find("academies", "id", identity.get("academy_id").getAsString());
            details.add("school_academy", academy == null ? null : academy.get("name"));
        }
        details.addProperty("run_record_num", runs);
        java.util.Set<Long> days = new java.util.HashSet<>();
        for (JsonObject run : where(request, "runs", "uid", uid)) {
            days.add((run.get("start_time").getAsLong() + 8 * 3600) / 86400);
        }
        details.addProperty("run_days", String.valueOf(days.size()));
        details.add("user_rank", runLevel(request, uid));
        details.addProperty("task_count", where(request, "tasks", "uid", uid).size());
        JsonArray cheatTypes = new JsonArray();
        for (JsonObject cheatType : where(request, "cheat_types", "school_id", school)) {
            cheatTypes.add(cheatType);
        }
        details.add("cheat_type", cheatTypes);
        // The account linked for signing in: 2 QQ, 3 WeChat, 1 none.
        details.addProperty("type", user.has("qq_openid") ? 2 : user.has("wx_openid") ? 3 : 1);
        return details;
    }

    /** The highest run level whose distance the user's runs reach. */
    static JsonObject runLevel(Request request, String uid) {
        float distance = 0;
        for (JsonObject run : where(request, "runs", "uid", uid)) {
            distance += run.get("distance").getAsFloat();
        }
        JsonObject level = null;
        for (JsonObject l : request.store.table("run_levels")) {
            if (l.get("min_distance").getAsFloat() <= distance
                    && (level == null || l.get("rank").getAsInt() > level.get("rank").getAsInt())) {
                level = l;
            }
        }
        return level;
    }

    /** The user's letter sessions (a page) and, per kind of notice, its count, unread count and latest. */
    static Object messageList(Request request) throws Reply {
        JsonObject user = request.user();
        String uid = user.get("uid").getAsString();
        JsonObject data = new JsonObject();
        data.add("student_num", user.get("student_num"));
        data.add("card_id", user.get("card_id"));
        data.add("school_id", user.get("school_id"));
        data.add("private_letter_list", UserCenterHandlers.sessions(request, uid));
        JsonArray modules = new JsonArray();
        for (JsonObject module : where(request, "modules", "school_id", user.get("school_id").getAsString())) {
            modules.add(module);
        }
        data.add("private_module", modules);
        if (!"1".equals(request.param("page", "1"))) {
            // A later page brings only more letter sessions, which the app appends to the list.
            return data;
        }
        String[] names = {"评论", "官方消息", "校园通知", "赞"};
        String[] kinds = {"comment", "official", "affiche", "laud"};
        for (int k = 0; k < kinds.length; k++) {
            String kind = kinds[k];
            JsonObject bean = new JsonObject();
            bean.addProperty("name", names[k]);
            int total = 0;
            int unread = 0;
            for (JsonObject notice : where(request, "notices", "to_uid", uid)) {
                if (kind.equals(notice.get("kind").getAsString())) {
                    total++;
                    unread += notice.get("read").getAsInt() == 0 ? 1 : 0;
                    bean.add("newMsg", notice.get("content"));
                    bean.add("time", notice.get("time"));
                    JsonObject from = notice.has("from_uid") ? request.store.find("users", "uid", notice.get("from_uid").getAsString()) : null;
                    bean.add("nickname", from == null ? null : from.get("name"));
                }
            }
            bean.addProperty("total", total);
            bean.addProperty("unreadNum", unread);
            data.add(kind, bean);
        }
        return data;
    }

    static JsonArray schoolBanners(Request request) {
        return banners(request, request.param("school_id", "0"));
    }

    /** The platform's banners (school 0), which the discover page shows after the school's own. */
    static Object banners(Request request) {
        return banners(request, "0");
    }

    private static JsonArray banners(Request request, String school) {
        JsonArray list = new JsonArray();
        for (JsonObject b : where(request, "banners", "school_id", school)) {
            JsonObject banner = b.deepCopy();
            banner.addProperty("html_url", ClubHandlers.url(banner.get("html_url").getAsString()));
            list.add(banner);
        }
        return list;
    }

    /**
     * The modules that the user's role sees (role 0: all), the school's headline articles, the
     * public articles as run news, and the banners.
     */
    static Object schoolDiscover(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject data = new JsonObject();
        JsonArray modules = new JsonArray();
        for (JsonObject m : where(request, "modules", "school_id", user.get("school_id").getAsString())) {
            // The tab's grid leaves out the modules that only the "more" page lists.
            if ((m.get("role").getAsInt() == 0 || m.get("role").getAsInt() == user.get("role").getAsInt()) && !m.has("more_only")) {
                modules.add(forUser(m, user));
            }
        }
        data.add("module_list", modules);
        data.add("head_news", news(request, user.get("school_id").getAsString(), "校园头条"));
        data.add("run_news", news(request, "0", null));
        data.add("banner", schoolBanners(request));
        return data;
    }

    /** A module as the user gets it: it carries the user's student number and card at the school. */
    static JsonObject forUser(JsonObject module, JsonObject user) {
        JsonObject m = module.deepCopy();
        m.add("student_num", user.get("student_num"));
        m.add("card_id", user.get("card_id"));
        return m;
    }

    /** The articles of a school (0: the public ones) in a category, as discover rows, pinned and newest first. */
    private static JsonArray news(Request request, String school, String category) {
        List<JsonObject> articles = where(request, "articles", "school_id", school);
        articles.removeIf(a -> category != null && !category.equals(a.get("category").getAsString()));
        articles.sort((a, b) -> a.get("isStick").getAsInt() != b.get("isStick").getAsInt()
                ? b.get("isStick").getAsInt() - a.get("isStick").getAsInt()
                : Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject a : articles) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "title", "url", "cover", "category", "isShowComment", "isVerifyUrl", "isStick"}) {
                row.add(f, a.get(f));
            }
            row.add("publishtime", a.get("publishTime"));
            list.add(row);
        }
        return list;
    }
}

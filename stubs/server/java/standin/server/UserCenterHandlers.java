/*
 * Server stand-in: the user center's endpoints (personal centers and their covers, following,
 * blocking, followers lists, private letters and who may send them, official messages, profile
 * edits, the QR card, help topics, feedback, question error reports, the agreement pages, logout).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

final class UserCenterHandlers {

    private UserCenterHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("User/userCenter", UserCenterHandlers::userCenter);
        routes.put("User/uploadHomePageBg", UserCenterHandlers::uploadCover);
        routes.put("User/userFocus", UserCenterHandlers::focus);
        routes.put("User/userBlacklist", UserCenterHandlers::blacklist);
        routes.put("User/relationList", UserCenterHandlers::relationList);
        routes.put("Message/letterList", UserCenterHandlers::letterList);
        routes.put("Message/sendLetter", UserCenterHandlers::sendLetter);
        routes.put("Message/deleteSession", UserCenterHandlers::deleteSession);
        routes.put("Message/privateLetterPermissionList", UserCenterHandlers::letterPermissions);
        routes.put("Message/setPrivateLetterPermission", UserCenterHandlers::setLetterPermission);
        routes.put("Message/systemMessageList", UserCenterHandlers::systemMessages);
        routes.put("Message/unreadMessageNum", UserCenterHandlers::unreadMessageNum);
        routes.put("User/modifyUserInfo", UserCenterHandlers::modifyInfo);
        routes.put("User/modifyUserAvatar", UserCenterHandlers::modifyAvatar);
        routes.put("User/myQrcode", UserCenterHandlers::myQrCode);
        routes.put("User/helpList", UserCenterHandlers::helpList);
        routes.put("User/helpDetail", UserCenterHandlers::helpPage);
        ServerStandIn.OPEN_PAGES.add("User/helpDetail");
        routes.put("Circle/submitFeedback", UserCenterHandlers::feedback);
        routes.put("Exam/feedbackQuestionError", UserCenterHandlers::questionError);
        routes.put("User/userProtocol", UserCenterHandlers::page);
        routes.put("User/userPolicy", UserCenterHandlers::page);
        routes.put("User/logout", UserCenterHandlers::logout);
        // The play info of a video post (a personal center's latest post), as Video/videoPlayInfo.
        routes.put("Video/videoInfo", CircleHandlers::videoPlayInfo);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    private static JsonObject userOf(Request request, String uid) throws Reply {
        JsonObject user = request.store.find("users", "uid", uid);
        if (user == null) {
            throw new Reply(0, "用户不存在");
        }
        return user;
    }

    /** The row of a two-user table (follows, blacklist) from one user to another, or null. */
    private static JsonObject relation(Request request, String table, String from, String to) {
        for (JsonObject row : TabHandlers.where(request, table, "uid", from)) {
            if (text(row, "to_uid").equals(to)) {
                return row;
            }
        }
        return null;
    }

    /** A user's identity check: 0 none, 1 under review, 2 passed, 3 refused. */
    static int identity(Request request, String uid) {
        JsonObject status = request.store.find("identities", "uid", uid);
        return status == null ? 0 : status.get("status").getAsInt();
    }

    /** A user's center as the requester sees it: profile, relations, run totals and latest posts. */
    static Object userCenter(Request request) throws Reply {
        String me = uid(request.user());
        JsonObject visited = userOf(request, request.param("visit_uid", me));
        String uid = uid(visited);
        List<JsonObject> posts = TabHandlers.where(request, "statuses", "uid", uid);
        JsonObject info = new JsonObject();
        info.add("id", visited.get("uid"));
        info.addProperty("statuses_num", posts.size());
        info.addProperty("nick_name", text(visited, "name"));
        info.addProperty("avatar", text(visited, "img"));
        info.addProperty("gender", visited.has("gender") ? visited.get("gender").getAsInt() : 0);
        info.addProperty("signature", text(visited, "signature"));
        info.addProperty("isBlacklist", relation(request, "blacklist", me, uid) != null ? 1 : 0);
        info.addProperty("isFocus", relation(request, "follows", me, uid) != null ? 1 : 0);
        info.addProperty("isMyZone", me.equals(uid) ? 1 : 0);
        info.addProperty("auth_status", String.valueOf(identity(request, uid)));
        info.addProperty("bg_img", text(visited, "bg_img"));
        info.addProperty("fans_num", TabHandlers.where(request, "follows", "to_uid", uid).size());
        info.addProperty("focus_num", TabHandlers.where(request, "follows", "uid", uid).size());
        int newFans = 0;
        for (JsonObject fan : TabHandlers.where(request, "follows", "to_uid", uid)) {
            newFans += fan.get("seen").getAsInt() == 0 ? 1 : 0;
        }
        info.addProperty("new_fans_num", newFans);
        long weekStart = System.currentTimeMillis() / 1000 - 7 * 86400;
        List<JsonObject> runs = TabHandlers.where(request, "runs", "uid", uid);
        List<JsonObject> weekRuns = new ArrayList<>();
        for (JsonObject run : runs) {
            if (run.has("start_time") && run.get("start_time").getAsLong() >= weekStart) {
                weekRuns.add(run);
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("total_valid_distance", RunHandlers.sum(runs, true));
        total.addProperty("total_valid_num", RunHandlers.validRuns(runs).size());
        JsonObject week = new JsonObject();
        week.addProperty("week_distance", RunHandlers.sum(weekRuns, false));
        week.addProperty("week_num", weekRuns.size());
        JsonObject stat = new JsonObject();
        stat.add("total", total);
        stat.add("week", week);
        posts.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray latest = new JsonArray();
        for (JsonObject post : posts.subList(0, Math.min(1, posts.size()))) {
            latest.add(CircleHandlers.post(request, post, me));
        }
        JsonObject center = new JsonObject();
        center.add("user_info", info);
        center.add("running_stat", stat);
        center.add("statuses_list", latest);
        return center;
    }

    static Object uploadCover(Request request) throws Reply {
        String cover = request.param("bgImg", "");
        if (cover.isEmpty()) {
            throw new Reply(0, "请选择图片");
        }
        request.user().addProperty("bg_img", cover);
        JsonObject data = new JsonObject();
        data.addProperty("bgImg", cover);
        return data;
    }

    /** type 1 adds the row from the user to visit_uid, 2 removes it. */
    private static Object toggle(Request request, String table, String done) throws Reply {
        String me = uid(request.user());
        String other = uid(userOf(request, request.param("visit_uid", "-")));
        if (me.equals(other)) {
            throw new Reply(0, "不能对自己操作");
        }
        JsonObject row = relation(request, table, me, other);
        if ("1".equals(request.params.get("type"))) {
            if (row != null) {
                throw new Reply(0, "已" + done);
            }
            row = new JsonObject();
            row.addProperty("uid", me);
            row.addProperty("to_uid", other);
            row.addProperty("time", time(System.currentTimeMillis()));
            row.addProperty("seen", 0);
            request.store.table(table).add(row);
        } else if ("2".equals(request.params.get("type"))) {
            if (row == null) {
                throw new Reply(0, "未" + done);
            }
            request.store.table(table).remove(row);
        } else {
            throw new Reply(0, "参数错误");
        }
        return null;
    }

    static Object focus(Request request) throws Reply {
        return toggle(request, "follows", "关注");
    }

    static Object blacklist(Request request) throws Reply {
        return toggle(request, "blacklist", "拉黑");
    }

    /** type 1: the people visit_uid follows, 2: visit_uid's followers (seen once the owner looks). */
    static Object relationList(Request request) throws Reply {
        String me = uid(request.user());
        String uid = uid(userOf(request, request.param("visit_uid", me)));
        boolean fans = "2".equals(request.params.get("type"));
        List<JsonObject> rows = TabHandlers.where(request, "follows", fans ? "to_uid" : "uid", uid);
        JsonArray list = new JsonArray();
        for (JsonObject row : StartHandlers.page(request, rows)) {
            JsonObject other = request.store.find("users", "uid", text(row, fans ? "uid" : "to_uid"));
            JsonObject item = new JsonObject();
            item.addProperty("user_avatar", text(other, "img"));
            item.addProperty("nick_name", text(other, "name"));
            item.add("relation_uid", other.get("uid"));
            item.add("time", row.get("time"));
            list.add(item);
            if (fans && uid.equals(me)) {
                row.addProperty("seen", 1);
            }
        }
        JsonObject data = new JsonObject();
        data.add("relation_list", list);
        return data;
    }

    /** The letters between the user and to_uid, 20 a page from the newest, each page oldest first. */
    static Object letterList(Request request) throws Reply {
        String me = uid(request.user());
        String other = uid(userOf(request, request.param("to_uid", "-")));
        List<JsonObject> thread = new ArrayList<>();
        for (JsonObject letter : request.store.table("letters")) {
            String from = text(letter, "from_uid");
            String to = text(letter, "to_uid");
            if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                thread.add(0, letter);
                if (to.equals(me)) {
                    letter.addProperty("read", 1);
                }
            }
        }
        JsonArray list = new JsonArray();
        List<JsonObject> page = StartHandlers.page(request, thread);
        for (int i = page.size() - 1; i >= 0; i--) {
            JsonObject sender = request.store.find("users", "uid", text(page.get(i), "from_uid"));
            JsonObject letter = page.get(i).deepCopy();
            letter.addProperty("name", text(sender, "name"));
            letter.addProperty("avatar", text(sender, "img"));
            list.add(letter);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The session row that the owner sees for the other user, made when missing. */
    private static JsonObject session(Request request, String owner, String other) {
        for (JsonObject row : TabHandlers.where(request, "sessions", "uid", owner)) {
            if (text(row, "to_uid").equals(other)) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("session_id", request.store.newId());
        row.addProperty("uid", owner);
        row.addProperty("to_uid", other);
        request.store.table("sessions").add(row);
        return row;
    }

    /**
     * A letter to to_uid, as the receiver allows: type 1 everyone, 2 only people the receiver
     * follows, 3 nobody; never from someone the receiver blocked.
     */
    static Object sendLetter(Request request) throws Reply {
        String me = uid(request.user());
        JsonObject receiver = userOf(request, request.param("to_uid", "-"));
        String other = uid(receiver);
        String content = request.param("chat_content", "").trim();
        if (content.isEmpty()) {
            throw new Reply(0, "私信内容不能为空");
        }
        int allowed = receiver.has("letter_permission") ? receiver.get("letter_permission").getAsInt() : 1;
        if (me.equals(other) || allowed == 3 || relation(request, "blacklist", other, me) != null
                || allowed == 2 && relation(request, "follows", other, me) == null) {
            throw new Reply(0, "对方设置了私信权限，无法发送");
        }
        JsonObject letter = new JsonObject();
        letter.addProperty("id", request.store.newId());
        letter.addProperty("from_uid", Long.parseLong(me));
        letter.addProperty("to_uid", Long.parseLong(other));
        letter.addProperty("chat_content", content);
        letter.addProperty("time", time(System.currentTimeMillis()));
        letter.addProperty("read", 0);
        request.store.table("letters").add(letter);
        session(request, me, other);
        session(request, other, me);
        JsonObject sent = new JsonObject();
        sent.add("chat_content", letter.get("chat_content"));
        sent.add("time", letter.get("time"));
        return sent;
    }

    /** The user's letter sessions, newest first: the other user, the latest letter, unread letters. */
    static JsonArray sessions(Request request, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : TabHandlers.where(request, "sessions", "uid", me)) {
            String other = text(row, "to_uid");
            JsonObject user = request.store.find("users", "uid", other);
            JsonObject bean = new JsonObject();
            bean.add("session_id", row.get("session_id"));
            bean.add("uid", user.get("uid"));
            bean.addProperty("name", text(user, "name"));
            bean.addProperty("avatar", text(user, "img"));
            int unread = 0;
            long latest = 0;
            for (JsonObject letter : request.store.table("letters")) {
                String from = text(letter, "from_uid");
                String to = text(letter, "to_uid");
                if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                    bean.add("latest_chat_content", letter.get("chat_content"));
                    bean.add("time", letter.get("time"));
                    latest = letter.get("id").getAsLong();
                    unread += to.equals(me) && letter.get("read").getAsInt() == 0 ? 1 : 0;
                }
            }
            bean.addProperty("unreadNum", unread);
            bean.addProperty("latest", latest);
            list.add(bean);
        }
        list.sort((a, b) -> Long.compare(b.get("latest").getAsLong(), a.get("latest").getAsLong()));
        JsonArray array = new JsonArray();
        for (JsonObject bean : StartHandlers.page(request, list)) {
            bean.remove("latest");
            array.add(bean);
        }
        return array;
    }

    /** Removes one of the user's own sessions; a new letter brings it back. */
    static Object deleteSession(Request request) throws Reply {
        String me = uid(request.user());
        for (Iterator<JsonObject> it = request.store.table("sessions").iterator(); it.hasNext(); ) {
            JsonObject row = it.next();
            if (text(row, "uid").equals(me) && text(row, "session_id").equals(request.param("session_id", "-"))) {
                it.remove();
                return null;
            }
        }
        throw new Reply(0, "会话不存在");
    }

    static Object letterPermissions(Request request) throws Reply {
        JsonObject user = request.user();
        int current = user.has("letter_permission") ? user.get("letter_permission").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (JsonObject type : request.store.table("letter_permission_types")) {
            JsonObject option = type.deepCopy();
            option.addProperty("is_checked", type.get("type").getAsInt() == current ? 1 : 0);
            list.add(option);
        }
        JsonObject data = new JsonObject();
        data.add("private_letter_accept_type", list);
        return data;
    }

    static Object setLetterPermission(Request request) throws Reply {
        JsonObject user = request.user();
        String type = request.param("type", "-");
        if (request.store.find("letter_permission_types", "type", type) == null) {
            throw new Reply(0, "参数错误");
        }
        user.addProperty("letter_permission", Integer.parseInt(type));
        return null;
    }

    /** How many of the notices and letters to the user are unread, for the main screen's tab. */
    static Object unreadMessageNum(Request request) throws Reply {
        String me = uid(request.user());
        long unread = 0;
        for (String table : new String[]{"notices", "letters"}) {
            for (JsonObject row : TabHandlers.where(request, table, "to_uid", me)) {
                unread += row.get("read").getAsInt() == 0 ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unreadMessageNum", unread);
        return data;
    }

    /** The official messages to the user, newest first; read once listed. */
    static Object systemMessages(Request request) throws Reply {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : TabHandlers.where(request, "notices", "to_uid", uid(request.user()))) {
            if ("official".equals(text(notice, "kind"))) {
                rows.add(0, notice);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject notice : StartHandlers.page(request, rows)) {
            JsonObject bean = notice.deepCopy();
            bean.add("desc", notice.get("content"));
            bean.addProperty("url", ServerStandIn.baseUrl() + text(notice, "url"));
            list.add(bean);
            notice.addProperty("read", 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("icon", "");
        data.add("list", list);
        return data;
    }

    /** type 1: the nickname (1 to 16 characters), 2: the signature (at most 30). */
    static Object modifyInfo(Request request) throws Reply {
        JsonObject user = request.user();
        String content = request.param("content", "").trim();
        String type = request.param("type", "-");
        if ("1".equals(type)) {
            if (content.isEmpty() || content.length() > 16) {
                throw new Reply(0, "昵称需为1到16个字");
            }
            user.addProperty("name", content);
        } else if ("2".equals(type)) {
            if (content.length() > 30) {
                throw new Reply(0, "签名不能超过30个字");
            }
            user.addProperty("signature", content);
        } else {
            throw new Reply(0, "参数错误");
        }
        return null;
    }

    static Object modifyAvatar(Request request) throws Reply {
        String avatar = request.param("head_img", "");
        if (avatar.isEmpty()) {
            throw new Reply(0, "请选择头像");
        }
        request.user().addProperty("img", avatar);
        JsonObject data = new JsonObject();
        data.addProperty("user_avatar", avatar);
        return data;
    }

    /** The card: the QR text is "<uid>|<school>" in quotes, encrypted with the app's signature. */
    static Object myQrCode(Request request) throws Reply {
        JsonObject user = request.user();
        int identity = identity(request, uid(user));
        JsonObject card = new JsonObject();
        card.add("uid", user.get("uid"));
        card.addProperty("nickname", text(user, "name"));
        JsonObject checked = request.store.find("identities", "uid", uid(user));
        card.addProperty("name", checked != null ? text(checked, "name") : "");
        card.addProperty("student_num", user.get("role").getAsInt() == 2 ? text(user, "card_id") : text(user, "student_num"));
        card.addProperty("avatar", text(user, "img"));
        card.addProperty("auth_status", identity == 2 ? 1 : 0);
        card.addProperty("qrcode_info", StandInCrypto.encrypt(request.store.appSignature,
                "\"" + uid(user) + "|" + text(user, "school_id") + "\"", "QR_CODE", ""));
        return card;
    }

    static Object helpList(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject topic : request.store.table("help")) {
            JsonObject item = new JsonObject();
            item.add("cid", topic.get("cid"));
            item.add("name", topic.get("name"));
            list.add(item);
        }
        return list;
    }

    /** A help topic's page (ApiUrls.HELP_DETAIL_URL + "/cid/N"): its question and answer. */
    static Object helpPage(Request request) throws Reply {
        JsonObject topic = request.store.find("help", "cid", request.param("cid", "-"));
        if (topic == null) {
            throw new Reply(0, "没有这个问题");
        }
        return TeachingHandlers.textPage(text(topic, "name"), text(topic, "answer"));
    }

    /** Keeps a row of the request's fields but the signature and secrets, for the given user. */
    private static JsonObject keep(Request request, String table, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", request.store.newId());
        row.add("uid", user.get("uid"));
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            if (!field.getKey().matches("sign|token|uid")) {
                row.addProperty(field.getKey(), field.getValue());
            }
        }
        request.store.table(table).add(row);
        return row;
    }

    static Object feedback(Request request) throws Reply {
        JsonObject user = request.user();
        if (request.param("content", "").trim().isEmpty()) {
            throw new Reply(0, "反馈内容不能为空");
        }
        JsonObject data = new JsonObject();
        data.add("feed_id", keep(request, "feedback", user).get("id"));
        return data;
    }

    static Object questionError(Request request) throws Reply {
        JsonObject user = request.user();
        String content = request.param("content", "").trim();
        if (content.isEmpty() || content.length() > 200 || request.param("question_id", "").isEmpty()) {
            throw new Reply(0, "请填写错误描述");
        }
        keep(request, "question_errors", user);
        return null;
    }

    /** The agreement or the privacy policy: its title and the address of its page. */
    static Object page(Request request) {
        JsonObject page = request.store.find("pages", "path", request.path);
        JsonObject entity = new JsonObject();
        entity.add("title", page.get("title"));
        entity.addProperty("url", ServerStandIn.baseUrl() + page.get("file").getAsString());
        entity.add("tip_id", page.get("tip_id"));
        return entity;
    }

    /** Ends the session of the access token: the token and its refresh token no longer work. */
    static Object logout(Request request) throws Reply {
        JsonObject user = request.user();
        if (!request.param("access_token", "-").equals(text(user, "access_token"))) {
            throw new Reply(0, "登录信息不符");
        }
        user.remove("access_token");
        user.remove("refresh_token");
        return null;
    }
}

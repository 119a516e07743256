/*
 * Server stand-in: the social circle (the feed tabs, a user's and a topic's posts, topics, post
 * detail with likers and comments, comment replies, likes, reports, deletion, admin moderation
 * and bans, publishing, the like and comment notices, video play info and counts). Posts live in
 * "statuses", comments and replies in "circle_comments", likes in "lauds"; "follows"
 * (UserCenterHandlers) tells whom the user follows. Each answer is computed for the requesting
 * user. Seed data (with the course board's): stubs/server/data/social.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

final class CircleHandlers {

    static final int PAGE = 10;

    private CircleHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Circle/circleLatest", CircleHandlers::featured);
        routes.put("Circle/circleFollow", CircleHandlers::latest);
        routes.put("Circle/circleUserAttention", CircleHandlers::followed);
        routes.put("Circle/circleUser", CircleHandlers::userPosts);
        routes.put("Circle/circleTopic", CircleHandlers::topicPosts);
        routes.put("Circle/topicList", CircleHandlers::topicList);
        routes.put("Circle/circleById", r -> post(r, existing(r, r.param("id", "0")), uid(r)));
        routes.put("Circle/circleDetail", CircleHandlers::detail);
        routes.put("Circle/circleAddComment", CircleHandlers::addComment);
        routes.put("Circle/commentList", CircleHandlers::replies);
        routes.put("Circle/likeComment", r -> like(r, true));
        routes.put("Circle/cancelLikeComment", r -> like(r, false));
        routes.put("User/reportContent", CircleHandlers::report);
        routes.put("Circle/circleReportStatus", CircleHandlers::deletePost);
        routes.put("Circle/circleReportComment", CircleHandlers::deleteComment);
        routes.put("Circle/circlePraise", CircleHandlers::praise);
        routes.put("Circle/circleUnpraise", CircleHandlers::praise);
        routes.put("User/blackUser", CircleHandlers::ban);
        routes.put("Circle/laudList", CircleHandlers::laudList);
        routes.put("Circle/publishCircle", CircleHandlers::publish);
        routes.put("Circle/getAuth", CircleHandlers::auth);
        routes.put("Circle/likeMessages", r -> notices(r, "laud"));
        routes.put("Circle/commentMessages", r -> notices(r, "comment"));
        routes.put("Video/videoPlayInfo", CircleHandlers::videoPlayInfo);
        routes.put("Video/videoPlayCount", CircleHandlers::playCount);
        routes.put("Circle/circleDelete", CircleHandlers::playCount);
        ServerStandIn.store().merge("social.json");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String uid(Request request) throws Reply {
        return request.user().get("uid").getAsString();
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    static int num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    /** The rows of one page (page from 1). */
    static <T> List<T> page(Request request, List<T> rows) {
        int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    static List<JsonObject> rows(Request request, String table, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : request.store.table(table)) {
            if (keep.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Comparator<JsonObject> newestFirst() {
        return (a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
    }

    static JsonObject user(Request request, String uid) {
        return request.store.find("users", "uid", uid);
    }

    static boolean isAdmin(JsonObject user) {
        return user.has("appAdminV273") && user.getAsJsonArray("appAdminV273").size() > 0;
    }

    /** A user who is banned (User/blackUser) can't post or comment until the ban ends. */
    static void checkNotBanned(Request request, String uid) throws Reply {
        for (JsonObject ban : rows(request, "blacks", b -> str(b, "uid").equals(uid))) {
            long until = ban.get("until").getAsLong();
            if (until < 0 || until > System.currentTimeMillis() / 1000) {
                throw new Reply(0, "你已被禁言");
            }
        }
    }

    static JsonObject existing(Request request, String statusesId) throws Reply {
        JsonObject post = request.store.find("statuses", "id", statusesId);
        if (post == null) {
            throw new Reply(0, "该动态已删除");
        }
        return post;
    }

    static JsonObject comment(Request request, String commentId) throws Reply {
        JsonObject comment = request.store.find("circle_comments", "id", commentId);
        if (comment == null) {
            throw new Reply(0, "该评论已删除");
        }
        return comment;
    }

    static boolean liked(Request request, String viewer, String statusesId, String commentId) {
        return !rows(request, "lauds", l -> str(l, "uid").equals(viewer) && str(l, "statusesId").equals(statusesId)
                && str(l, "commentId").equals(commentId)).isEmpty();
    }

    static int likes(Request request, String statusesId, String commentId) {
        return rows(request, "lauds", l -> str(l, "statusesId").equals(statusesId) && str(l, "commentId").equals(commentId)).size();
    }

    static boolean follows(Request request, String uid, String visitUid) {
        return !rows(request, "follows", f -> str(f, "uid").equals(uid) && str(f, "to_uid").equals(visitUid)).isEmpty();
    }

    static JsonObject topic(Request request, JsonObject topic) {
        JsonObject hot = new JsonObject();
        hot.add("topic_id", topic.get("id"));
        hot.add("topic_name", topic.get("name"));
        hot.addProperty("topic_statuses_num", rows(request, "statuses", p -> str(p, "topic_id").equals(str(topic, "id"))).size());
        hot.add("topic_pic_small", topic.get("pic_small"));
        return hot;
    }

    /** Pictures kept by their upload keys (or files/NAME), as the app shows them. */
    static JsonArray pictures(JsonObject row) {
        JsonArray pics = new JsonArray();
        if (row.has("pic")) {
            for (JsonElement key : row.getAsJsonArray("pic")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("picUrl", OssStandIn.url(key.getAsString()));
                pic.add("thumbPicUrl", pic.get("picUrl"));
                pics.add(pic);
            }
        }
        return pics;
    }

    /** A post as the viewer sees it: its author, topic, pictures, counts, and the viewer's like and follow. */
    static JsonObject post(Request request, JsonObject row, String viewer) {
        JsonObject post = row.deepCopy();
        post.add("pic", pictures(row));
        post.addProperty("video_cover", OssStandIn.url(str(row, "video_cover")));
        if (str(row, "url").startsWith("/")) {
            post.addProperty("url", ServerStandIn.baseUrl() + str(row, "url"));
        }
        String id = str(row, "id");
        String author = str(row, "uid");
        JsonObject user = user(request, author);
        if (user != null) {
            post.add("nickname", user.get("name"));
            post.add("name", user.get("name"));
            post.add("avatar", user.get("img"));
        }
        JsonObject topic = request.store.find("topics", "id", str(row, "topic_id"));
        if (topic != null) {
            post.add("topic", topic(request, topic));
        }
        post.addProperty("laudNum", likes(request, id, "0"));
        post.addProperty("isLaud", liked(request, viewer, id, "0") ? 1 : 0);
        post.addProperty("commentNum", rows(request, "circle_comments", c -> str(c, "statusesId").equals(id)).size());
        post.addProperty("isMyStatuses", author.equals(viewer) ? "1" : "0");
        post.addProperty("relation_type", follows(request, viewer, author) ? 1 : 0);
        post.addProperty("isHot", num(row, "isHot"));
        post.addProperty("isTop", num(row, "isTop"));
        return post;
    }

    /** One page of the school's posts that pass the filter, in the given order, as the viewer sees them. */
    static JsonObject list(Request request, Predicate<JsonObject> keep, Comparator<JsonObject> order) throws Reply {
        JsonObject user = request.user();
        String viewer = user.get("uid").getAsString();
        String school = user.get("school_id").getAsString();
        List<JsonObject> posts = rows(request, "statuses", p -> str(p, "school_id").equals(school) && num(p, "official") == 0 && keep.test(p));
        posts.sort(order);
        JsonArray list = new JsonArray();
        for (JsonObject p : page(request, posts)) {
            list.add(post(request, p, viewer));
        }
        JsonObject data = new JsonObject();
        data.add("statusesList", list);
        return data;
    }

    /** The featured tab: featured posts, top ones first; on the first page the school's pinned official items and hot topics. */
    static Object featured(Request request) throws Reply {
        JsonObject data = list(request, p -> num(p, "isHot") == 1,
                Comparator.<JsonObject>comparingInt(p -> -num(p, "isTop")).thenComparing(newestFirst()));
        JsonArray recommend = new JsonArray();
        JsonArray hot = new JsonArray();
        if ("1".equals(request.param("page", "1"))) {
            recommend = officialItems(request, 1);
            List<JsonObject> topics = schoolTopics(request);
            for (JsonObject t : topics.subList(0, Math.min(3, topics.size()))) {
                hot.add(topic(request, t));
            }
        }
        data.add("recommendList", recommend);
        data.add("hot_topic_list", hot);
        return data;
    }

    /** The school's official items, pinned (isTop 1: the featured tab's own) or recommended (0: the topic list's). */
    static JsonArray officialItems(Request request, int top) throws Reply {
        JsonObject user = request.user();
        JsonArray items = new JsonArray();
        for (JsonObject p : rows(request, "statuses", p -> num(p, "official") == 1 && num(p, "isTop") == top
                && str(p, "school_id").equals(str(user, "school_id")))) {
            items.add(post(request, p, str(user, "uid")));
        }
        return items;
    }

    static Object latest(Request request) throws Reply {
        return list(request, p -> true, newestFirst());
    }

    static Object followed(Request request) throws Reply {
        String viewer = uid(request);
        return list(request, p -> follows(request, viewer, str(p, "uid")), newestFirst());
    }

    static Object userPosts(Request request) throws Reply {
        String visit = request.param("visit_uid", "0");
        if (user(request, visit) == null) {
            throw new Reply(0, "用户不存在");
        }
        return list(request, p -> str(p, "uid").equals(visit), newestFirst());
    }

    /** A topic's posts: type 1 the hottest (most likes and comments) first, else the newest first. */
    static Object topicPosts(Request request) throws Reply {
        JsonObject topic = request.store.find("topics", "id", request.param("topic_id", "0"));
        if (topic == null) {
            throw new Reply(0, "话题不存在");
        }
        Comparator<JsonObject> order = newestFirst();
        if ("1".equals(request.param("type", "1"))) {
            order = Comparator.<JsonObject>comparingInt(p -> -(likes(request, str(p, "id"), "0")
                    + rows(request, "circle_comments", c -> str(c, "statusesId").equals(str(p, "id"))).size())).thenComparing(order);
        }
        JsonObject data = list(request, p -> str(p, "topic_id").equals(str(topic, "id")), order);
        JsonObject detail = topic(request, topic);
        detail.remove("topic_pic_small");
        detail.add("topic_pic_large", topic.get("pic_large"));
        detail.add("topic_desc", topic.get("topic_desc"));
        data.add("topic_detail", detail);
        return data;
    }

    static List<JsonObject> schoolTopics(Request request) throws Reply {
        String school = str(request.user(), "school_id");
        List<JsonObject> topics = rows(request, "topics", t -> str(t, "school_id").equals(school));
        topics.sort(Comparator.comparingInt(t -> -rows(request, "statuses", p -> str(p, "topic_id").equals(str(t, "id"))).size()));
        return topics;
    }

    /** With a page: that page of the school's topics, most posts first. Without (the feed's recommended rows): the recommended official items. */
    static Object topicList(Request request) throws Reply {
        if (!request.params.containsKey("page")) {
            return officialItems(request, 0);
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : page(request, schoolTopics(request))) {
            JsonObject topic = t.deepCopy();
            topic.addProperty("statuses_num", String.valueOf(rows(request, "statuses", p -> str(p, "topic_id").equals(str(t, "id"))).size()));
            list.add(topic);
        }
        JsonObject data = new JsonObject();
        data.add("topic_list", list);
        return data;
    }

    /** A comment or reply as the viewer sees it, with the comment it replies to. */
    static JsonObject commentItem(Request request, JsonObject row, String viewer) {
        JsonObject item = new JsonObject();
        String id = str(row, "id");
        item.add("id", row.get("id"));
        item.add("commentId", row.get("commentId"));
        item.add("statusesId", row.get("statusesId"));
        item.add("uid", row.get("uid"));
        item.add("type", row.get("type"));
        item.add("content", row.get("content"));
        item.add("time", row.get("time"));
        JsonObject user = user(request, str(row, "uid"));
        item.add("nickname", user.get("name"));
        item.add("avatar", user.get("img"));
        item.add("school_name", request.store.find("schools", "school_id", str(user, "school_id")).get("school_name"));
        item.addProperty("laudNum", likes(request, str(row, "statusesId"), id));
        item.addProperty("isLaud", liked(request, viewer, str(row, "statusesId"), id) ? 1 : 0);
        item.addProperty("isMyComment", str(row, "uid").equals(viewer) ? 1 : 0);
        JsonObject replied = request.store.find("circle_comments", "id", str(row, "commentId"));
        if (replied != null) {
            JsonObject to = user(request, str(replied, "uid"));
            item.add("replyUid", replied.get("uid"));
            item.add("toUid", replied.get("uid"));
            item.add("replyNickname", to.get("name"));
            item.add("replyContent", replied.get("content"));
        }
        return item;
    }

    static JsonArray reasons(Request request, String table) {
        JsonArray list = new JsonArray();
        for (JsonObject r : request.store.table(table)) {
            list.add(r);
        }
        return list;
    }

    /** A post with its likers and a page of its comments, newest first; the report and ban reasons. */
    static Object detail(Request request) throws Reply {
        String viewer = uid(request);
        JsonObject row = existing(request, request.param("statusesId", "0"));
        String id = str(row, "id");
        JsonArray lauds = new JsonArray();
        List<JsonObject> likers = rows(request, "lauds", l -> str(l, "statusesId").equals(id) && "0".equals(str(l, "commentId")));
        for (int i = likers.size() - 1; i >= 0; i--) {
            lauds.add(liker(request, likers.get(i)));
        }
        List<JsonObject> comments = rows(request, "circle_comments", c -> str(c, "statusesId").equals(id));
        comments.sort(newestFirst());
        JsonArray list = new JsonArray();
        for (JsonObject c : page(request, comments)) {
            list.add(commentItem(request, c, viewer));
        }
        JsonObject data = new JsonObject();
        data.add("statusesDetail", post(request, row, viewer));
        data.add("laud_list", lauds);
        data.add("commentList", list);
        data.add("report_list", reasons(request, "report_reasons"));
        data.add("black_reason_list", reasons(request, "black_reasons"));
        return data;
    }

    static JsonObject liker(Request request, JsonObject laud) {
        JsonObject user = user(request, str(laud, "uid"));
        JsonObject liker = new JsonObject();
        liker.addProperty("uid", str(laud, "uid"));
        liker.add("nick_name", user.get("name"));
        liker.add("user_avatar", user.get("img"));
        liker.add("time", laud.get("time"));
        return liker;
    }

    /** A notice of a like or a comment; a comment's notice has the comment's id, which the app replies to. */
    static void notify(Request request, long id, String toUid, String fromUid, String kind, int type, String content, String statusesId) {
        if (toUid.equals(fromUid)) {
            return;
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("to_uid", Long.parseLong(toUid));
        notice.addProperty("from_uid", Long.parseLong(fromUid));
        notice.addProperty("kind", kind);
        notice.addProperty("type", type);
        notice.addProperty("content", content);
        notice.addProperty("time", now());
        notice.addProperty("read", 0);
        notice.addProperty("redirectType", 2);
        notice.addProperty("redirectId", Long.parseLong(statusesId));
        request.store.table("notices").add(notice);
    }

    /** type 1 comments on the post, type 2 replies to the comment commentId; up to 1000 characters. */
    static Object addComment(Request request) throws Reply {
        String uid = uid(request);
        JsonObject post = existing(request, request.param("statusesId", "0"));
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Reply(0, "评论内容不能为空");
        }
        if (content.length() > 1000) {
            throw new Reply(0, "评论内容不能超过1000字");
        }
        checkNotBanned(request, uid);
        int type = "2".equals(request.param("type", "1")) ? 2 : 1;
        String toUid = str(post, "uid");
        String repliedId = "0";
        if (type == 2) {
            JsonObject replied = comment(request, request.param("commentId", "0"));
            repliedId = str(replied, "id");
            toUid = str(replied, "uid");
        }
        JsonObject row = new JsonObject();
        long id = request.store.newId();
        row.addProperty("id", id);
        row.addProperty("statusesId", post.get("id").getAsLong());
        row.addProperty("commentId", Long.parseLong(repliedId));
        row.addProperty("uid", uid);
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("time", now());
        request.store.table("circle_comments").add(row);
        notify(request, id, toUid, uid, "comment", type, content, str(post, "id"));
        JsonObject result = new JsonObject();
        result.addProperty("commentId", id);
        result.addProperty("content", content);
        result.add("time", row.get("time"));
        return result;
    }

    /** A circle comment with a page of its replies, oldest first, and their count. */
    static Object replies(Request request) throws Reply {
        String viewer = uid(request);
        JsonObject comment = comment(request, request.param("id", "0"));
        List<JsonObject> replies = rows(request, "circle_comments", c -> str(c, "commentId").equals(str(comment, "id")));
        JsonArray list = new JsonArray();
        for (JsonObject r : page(request, replies)) {
            list.add(commentItem(request, r, viewer));
        }
        JsonObject data = new JsonObject();
        data.add("commentDetail", commentItem(request, comment, viewer));
        data.add("replyList", list);
        data.addProperty("replyCount", replies.size());
        return data;
    }

    /** Likes (or takes back the like of) the post (type 1) or its comment commentId (type 2). */
    static Object like(Request request, boolean like) throws Reply {
        String uid = uid(request);
        JsonObject post = existing(request, request.param("statusesId", "0"));
        String statusesId = str(post, "id");
        String commentId = "0";
        String owner = str(post, "uid");
        int type = "2".equals(request.param("type", "1")) ? 2 : 1;
        if (type == 2) {
            JsonObject comment = comment(request, request.param("commentId", "0"));
            commentId = str(comment, "id");
            owner = str(comment, "uid");
        }
        String target = commentId;
        if (liked(request, uid, statusesId, target) == like) {
            throw new Reply(0, like ? "已经赞过了" : "还没有赞过");
        }
        if (like) {
            JsonObject laud = new JsonObject();
            laud.addProperty("uid", uid);
            laud.addProperty("statusesId", statusesId);
            laud.addProperty("commentId", commentId);
            laud.addProperty("time", now());
            request.store.table("lauds").add(laud);
            notify(request, request.store.newId(), owner, uid, "laud", type, "", statusesId);
        } else {
            request.store.table("lauds").removeIf(l -> str(l, "uid").equals(uid) && str(l, "statusesId").equals(statusesId)
                    && str(l, "commentId").equals(target));
        }
        return null;
    }

    /** Keeps a report of a post (report_type 1) or comment (2) for one of the listed reasons. */
    static Object report(Request request) throws Reply {
        String uid = uid(request);
        if (request.store.find("report_reasons", "id", request.param("reason_id", "-")) == null) {
            throw new Reply(0, "请选择举报原因");
        }
        if ("2".equals(request.param("report_type", "1"))) {
            comment(request, request.param("content_id", "0"));
        } else {
            existing(request, request.param("content_id", "0"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        for (String k : new String[]{"toUid", "content_id", "reason_id", "report_type"}) {
            row.addProperty(k, request.param(k, ""));
        }
        request.store.table("reports").add(row);
        return null;
    }

    static void checkOwnerOrAdmin(Request request, String owner) throws Reply {
        JsonObject user = request.user();
        if (!str(user, "uid").equals(owner) && !isAdmin(user)) {
            throw new Reply(0, "没有权限");
        }
    }

    /** The author or an admin deletes a post, with its comments and likes. */
    static Object deletePost(Request request) throws Reply {
        JsonObject post = existing(request, request.param("statusesId", "0"));
        checkOwnerOrAdmin(request, str(post, "uid"));
        String id = str(post, "id");
        request.store.table("statuses").remove(post);
        request.store.table("circle_comments").removeIf(c -> str(c, "statusesId").equals(id));
        request.store.table("lauds").removeIf(l -> str(l, "statusesId").equals(id));
        return null;
    }

    /** The comment's author, the post's author or an admin deletes a comment with its replies. */
    static Object deleteComment(Request request) throws Reply {
        JsonObject comment = comment(request, request.param("commentId", "0"));
        JsonObject post = existing(request, str(comment, "statusesId"));
        if (!str(post, "uid").equals(uid(request))) {
            checkOwnerOrAdmin(request, str(comment, "uid"));
        }
        String id = str(comment, "id");
        request.store.table("circle_comments").removeIf(c -> str(c, "id").equals(id) || str(c, "commentId").equals(id));
        request.store.table("lauds").removeIf(l -> str(l, "commentId").equals(id));
        return null;
    }

    /** Admins only. Praise type 1 features, 2 and 3 feature and put on top; unpraise 4 takes off the top, 5 and 6 undo both. */
    static Object praise(Request request) throws Reply {
        if (!isAdmin(request.user())) {
            throw new Reply(0, "没有权限");
        }
        JsonObject post = existing(request, request.param("statusesId", "0"));
        int type = Integer.parseInt(request.param("type", "0"));
        boolean undo = request.path.endsWith("Unpraise");
        if (undo ? type < 4 || type > 6 : type < 1 || type > 3) {
            throw new Reply(0, "操作类型错误");
        }
        if (undo) {
            post.addProperty("isTop", 0);
            if (type != 4) {
                post.addProperty("isHot", 0);
            }
        } else {
            post.addProperty("isHot", 1);
            if (type != 1) {
                post.addProperty("isTop", 1);
            }
        }
        return null;
    }

    /** Admins only: bans black_uid from posting and commenting, gag_type 1 for 3 days, 2 for 7, 3 for good. */
    static Object ban(Request request) throws Reply {
        if (!isAdmin(request.user())) {
            throw new Reply(0, "没有权限");
        }
        String black = request.param("black_uid", "0");
        if (user(request, black) == null) {
            throw new Reply(0, "用户不存在");
        }
        int gag = Integer.parseInt(request.param("gag_type", "0"));
        if (gag < 1 || gag > 3) {
            throw new Reply(0, "禁言类型错误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", black);
        row.addProperty("until", gag == 3 ? -1 : System.currentTimeMillis() / 1000 + (gag == 1 ? 3 : 7) * 86400L);
        row.addProperty("reason", request.param("reason", ""));
        request.store.table("blacks").add(row);
        return null;
    }

    static Object laudList(Request request) throws Reply {
        String id = str(existing(request, request.param("statusesId", "0")), "id");
        List<JsonObject> likers = rows(request, "lauds", l -> str(l, "statusesId").equals(id) && "0".equals(str(l, "commentId")));
        JsonArray list = new JsonArray();
        for (JsonObject l : page(request, likers)) {
            list.add(liker(request, l));
        }
        JsonObject data = new JsonObject();
        data.add("laud_list", list);
        return data;
    }

    /**
     * A new post: text, up to 6 pictures (picUrl, a JSON array) or a video (videoId, coverUrl), an
     * optional topic and place; type 2 shares a run record (running_record_id, pic_id, slogan_id, run_days).
     */
    static Object publish(Request request) throws Reply {
        JsonObject user = request.user();
        String uid = str(user, "uid");
        checkNotBanned(request, uid);
        JsonArray pics = JsonParser.parseString(request.param("picUrl", "[]")).getAsJsonArray();
        if (pics.size() > 6) {
            throw new Reply(0, "最多发布6张图片");
        }
        String content = request.param("content", "").trim();
        String videoId = request.param("videoId", "0");
        boolean share = "2".equals(request.param("type", "1"));
        if (content.isEmpty() && pics.size() == 0 && "0".equals(videoId) && !share) {
            throw new Reply(0, "发布内容不能为空");
        }
        String topicId = request.param("topic_id", "");
        if (!topicId.isEmpty() && request.store.find("topics", "id", topicId) == null) {
            throw new Reply(0, "话题不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", request.store.newId());
        row.add("school_id", user.get("school_id"));
        row.addProperty("uid", uid);
        row.addProperty("type", share ? 2 : 1);
        row.addProperty("content", content);
        row.add("pic", pics);
        row.addProperty("topic_id", topicId);
        for (String k : new String[]{"location", "lat", "lng"}) {
            row.addProperty(k, request.param(k, ""));
        }
        row.addProperty("time", now());
        if (!"0".equals(videoId)) {
            row.addProperty("videoId", videoId);
            row.addProperty("video_cover", request.param("coverUrl", ""));
        }
        if (share) {
            JsonObject info = new JsonObject();
            info.addProperty("record_uid", uid);
            info.add("statuses_id", row.get("id"));
            for (String k : new String[]{"running_record_id", "pic_id", "slogan_id", "run_days"}) {
                info.addProperty(k, request.param(k, "0"));
            }
            row.add("share_info", info);
        }
        request.store.table("statuses").add(row);
        JsonObject data = new JsonObject();
        data.add("statusesInfo", post(request, row, uid));
        return data;
    }

    /** auth 1: the user may post a video (teachers and admins). */
    static Object auth(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject data = new JsonObject();
        data.addProperty("auth", num(user, "role") == 2 || isAdmin(user) ? 1 : 0);
        return data;
    }

    /** A page of the likes or comments that the user received, newest first; they count as read. */
    static Object notices(Request request, String kind) throws Reply {
        String uid = uid(request);
        List<JsonObject> rows = rows(request, "notices", n -> str(n, "to_uid").equals(uid) && kind.equals(str(n, "kind")) && n.has("from_uid"));
        rows.sort(newestFirst());
        JsonArray list = new JsonArray();
        for (JsonObject n : page(request, rows)) {
            n.addProperty("read", 1);
            JsonObject item = n.deepCopy();
            JsonObject from = user(request, str(n, "from_uid"));
            item.add("uid", n.get("from_uid"));
            item.add("nickname", from.get("name"));
            item.add("avatar", from.get("img"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Counts a play of a video post, named by its video's id or its own (the topic lists send it to Circle/circleDelete). */
    static Object playCount(Request request) throws Reply {
        String id = request.param("id", "");
        JsonObject post = request.store.find("statuses", "videoId", id);
        if (post == null) {
            post = existing(request, id);
        }
        post.addProperty("play_count", num(post, "play_count") + 1);
        return null;
    }

    /** The play address of a video post's video (its file under /files/). */
    static Object videoPlayInfo(Request request) throws Reply {
        String videoId = request.param("video_id", "");
        JsonObject post = request.store.find("statuses", "videoId", videoId);
        if (post == null) {
            throw new Reply(0, "视频不存在");
        }
        JsonObject base = new JsonObject();
        base.addProperty("VideoId", videoId);
        base.addProperty("CoverURL", OssStandIn.url(str(post, "video_cover")));
        base.addProperty("Duration", str(post, "video_time"));
        base.addProperty("Status", "Normal");
        JsonObject play = new JsonObject();
        play.addProperty("PlayURL", ServerStandIn.baseUrl() + "/files/" + videoId + ".mp4");
        play.addProperty("Definition", "OD");
        play.addProperty("Format", "mp4");
        play.addProperty("Status", "Normal");
        JsonObject playList = new JsonObject();
        playList.add("PlayInfo", new JsonArray());
        playList.getAsJsonArray("PlayInfo").add(play);
        JsonObject data = new JsonObject();
        data.addProperty("RequestId", String.valueOf(request.store.newId()));
        data.add("VideoBase", base);
        data.add("PlayInfoList", playList);
        return data;
    }
}

/*
 * Server stand-in: a course's discussion board (posts in "feeds", their comments in
 * "feed_comments", replies to those in "feed_replies"). Teachers (role 2) pin posts; a post is
 * deleted by its author or a teacher.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.newestFirst;
import static standin.server.CircleHandlers.now;
import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.rows;
import static standin.server.CircleHandlers.str;
import static standin.server.CircleHandlers.uid;
import static standin.server.CircleHandlers.user;

final class FeedHandlers {

    private FeedHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Circle/feedList", FeedHandlers::list);
        routes.put("Circle/publishFeed", FeedHandlers::publish);
        routes.put("Circle/feedDetail", FeedHandlers::detail);
        routes.put("Circle/feedCommentAdd", FeedHandlers::addComment);
        routes.put("Circle/feedDelete", FeedHandlers::delete);
        routes.put("Circle/feedTop", FeedHandlers::top);
        routes.put("Circle/commentDetail", FeedHandlers::commentDetail);
        routes.put("Circle/addReply", FeedHandlers::addReply);
    }

    static String course(Request request) throws Reply {
        String course = request.param("course_id", "");
        if (course.isEmpty() || "null".equals(course)) {
            throw new Reply(0, "课程id不能为空");
        }
        return course;
    }

    static JsonObject feed(Request request, String id) throws Reply {
        JsonObject feed = request.store.find("feeds", "id", id);
        if (feed == null) {
            throw new Reply(0, "该帖子已删除");
        }
        return feed;
    }

    static boolean isTeacher(JsonObject user) {
        return num(user, "role") == 2;
    }

    /** The author's id, name, avatar and account type under the given prefix (user_, to_user_). */
    static void author(Request request, JsonObject into, String prefix, String uid) {
        JsonObject user = user(request, uid);
        into.addProperty(prefix + "id", uid);
        into.addProperty(prefix + "uid", uid);
        into.add(prefix + "name", user.get("name"));
        into.add(prefix + "avatar", user.get("img"));
        into.addProperty(prefix + "type", str(user, "role"));
    }

    static JsonObject item(Request request, JsonObject row) {
        JsonObject item = row.deepCopy();
        item.add("pic", CircleHandlers.pictures(row));
        author(request, item, "user_", str(row, "uid"));
        item.add("uid", row.get("uid"));
        item.addProperty("comment_num", rows(request, "feed_comments", c -> str(c, "feed_id").equals(str(row, "id"))).size());
        return item;
    }

    /** A page of the course's posts (type 1: only the teachers'), pinned ones first, then the newest. */
    static Object list(Request request) throws Reply {
        request.user();
        String course = course(request);
        boolean notices = "1".equals(request.param("type", "0"));
        List<JsonObject> feeds = rows(request, "feeds", f -> str(f, "course_id").equals(course)
                && (!notices || isTeacher(user(request, str(f, "uid")))));
        feeds.sort(Comparator.<JsonObject>comparingInt(f -> -num(f, "is_stick")).thenComparing(newestFirst()));
        JsonArray list = new JsonArray();
        for (JsonObject f : page(request, feeds)) {
            list.add(item(request, f));
        }
        return list;
    }

    /** Text and/or pictures (pic, a JSON array of uploaded addresses); stick is kept for teachers only. */
    static Object publish(Request request) throws Reply {
        JsonObject user = request.user();
        String course = course(request);
        JsonArray pics = JsonParser.parseString(request.param("pic", "[]")).getAsJsonArray();
        String content = request.param("content", "").trim();
        if (content.isEmpty() && pics.size() == 0) {
            throw new Reply(0, "发布内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", request.store.newId());
        row.addProperty("course_id", course);
        row.add("uid", user.get("uid"));
        row.addProperty("content", content);
        row.add("pic", pics);
        row.addProperty("is_stick", isTeacher(user) && "1".equals(request.param("stick", "0")) ? 1 : 0);
        row.addProperty("time", now());
        request.store.table("feeds").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("id", str(row, "id"));
        return data;
    }

    static JsonObject commentItem(Request request, JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("id", row.get("id"));
        author(request, item, "user_", str(row, "uid"));
        item.add("uid", row.get("uid"));
        item.add("comment_content", row.get("content"));
        item.add("time", row.get("time"));
        item.addProperty("reply_count", rows(request, "feed_replies", r -> str(r, "comment_id").equals(str(row, "id"))).size());
        return item;
    }

    /** A post with a page of its comments, oldest first. */
    static Object detail(Request request) throws Reply {
        request.user();
        JsonObject feed = feed(request, request.param("id", "0"));
        JsonArray comments = new JsonArray();
        for (JsonObject c : page(request, rows(request, "feed_comments", c -> str(c, "feed_id").equals(str(feed, "id"))))) {
            comments.add(commentItem(request, c));
        }
        JsonObject data = new JsonObject();
        data.add("statuses_data", item(request, feed));
        data.add("comment", comments);
        return data;
    }

    static String content(Request request) throws Reply {
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Reply(0, "评论内容不能为空");
        }
        return content;
    }

    static Object addComment(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject feed = feed(request, request.param("statuses_id", "0"));
        JsonObject row = new JsonObject();
        row.addProperty("id", request.store.newId());
        row.add("feed_id", feed.get("id"));
        row.add("uid", user.get("uid"));
        row.addProperty("content", content(request));
        row.addProperty("time", now());
        request.store.table("feed_comments").add(row);
        JsonObject data = new JsonObject();
        data.add("id", row.get("id"));
        data.add("content", row.get("content"));
        data.add("time", row.get("time"));
        data.add("user_name", user.get("name"));
        return data;
    }

    /** The author or a teacher deletes a post with its comments and their replies. */
    static Object delete(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject feed = feed(request, request.param("id", "0"));
        if (!isTeacher(user) && !str(feed, "uid").equals(str(user, "uid"))) {
            throw new Reply(0, "没有权限删除");
        }
        request.store.table("feeds").remove(feed);
        for (JsonObject c : rows(request, "feed_comments", c -> str(c, "feed_id").equals(str(feed, "id")))) {
            request.store.table("feed_replies").removeIf(r -> str(r, "comment_id").equals(str(c, "id")));
            request.store.table("feed_comments").remove(c);
        }
        return null;
    }

    /** Teachers only: type 1 pins the post, type 2 unpins it. */
    static Object top(Request request) throws Reply {
        if (!isTeacher(request.user())) {
            throw new Reply(0, "只有老师可以置顶");
        }
        feed(request, request.param("id", "0")).addProperty("is_stick", "1".equals(request.param("type", "1")) ? 1 : 0);
        return null;
    }

    static JsonObject comment(Request request, String id) throws Reply {
        JsonObject comment = request.store.find("feed_comments", "id", id);
        if (comment == null) {
            throw new Reply(0, "该评论已删除");
        }
        return comment;
    }

    /** A comment of a course post with a page of its replies, oldest first. */
    static Object commentDetail(Request request) throws Reply {
        request.user();
        JsonObject comment = comment(request, request.param("id", "0"));
        JsonArray replies = new JsonArray();
        for (JsonObject r : page(request, rows(request, "feed_replies", r -> str(r, "comment_id").equals(str(comment, "id"))))) {
            JsonObject reply = new JsonObject();
            reply.add("id", r.get("id"));
            author(request, reply, "user_", str(r, "uid"));
            author(request, reply, "to_user_", str(r, "to_uid"));
            reply.add("reply_content", r.get("content"));
            reply.add("time", r.get("time"));
            replies.add(reply);
        }
        JsonObject data = new JsonObject();
        data.add("comment_data", commentItem(request, comment));
        data.add("reply_data", replies);
        return data;
    }

    /** Replies to the comment's author or to the author of one of its replies (to_user_id). */
    static Object addReply(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject comment = comment(request, request.param("comment_id", "0"));
        String to = request.param("to_user_id", "0");
        if (user(request, to) == null) {
            throw new Reply(0, "回复对象不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", request.store.newId());
        row.add("comment_id", comment.get("id"));
        row.add("uid", user.get("uid"));
        row.addProperty("to_uid", to);
        row.addProperty("content", content(request));
        row.addProperty("time", now());
        request.store.table("feed_replies").add(row);
        JsonObject data = new JsonObject();
        data.add("id", row.get("id"));
        data.add("user_id", user.get("uid"));
        data.add("user_name", user.get("name"));
        data.addProperty("user_type", str(user, "role"));
        data.add("content", row.get("content"));
        data.add("time", row.get("time"));
        return data;
    }
}

/*
 * Server stand-in: pushed articles and topic reading (articles of the user's school or of every
 * school, by topic), and the comments under an article (source 1) or a school notice (source 2):
 * the detail with its hot or newest comments, comments and replies, likes of the page and of
 * comments, a user deleting their own comment or an admin deleting one with a reason, reports of
 * comments, and an article's open page at its share address. Seed data: stubs/server/data/learning.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.isAdmin;
import static standin.server.CircleHandlers.now;
import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.reasons;
import static standin.server.CircleHandlers.rows;
import static standin.server.CircleHandlers.str;

final class ArticleHandlers {

    /** The longest comment that is kept. */
    static final int MAX_COMMENT = 500;
    /** An article's open page (no signature: whoever a share reaches opens it), its share address. */
    static final String SHARE_PAGE = "Article/sharePage";

    private ArticleHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Article/boutiqueArticleList", r -> articles(r, a -> num(a, "boutique") == 1));
        routes.put("Article/articleList", r -> articles(r, a -> true));
        routes.put("Article/categoryArticleList", r -> articles(r, a -> str(a, "cid").equals(r.param("cid", "-"))));
        routes.put("Article/subjectList", ArticleHandlers::subjects);
        routes.put("Exam/specialSubjectList", ArticleHandlers::subjects);
        routes.put("Article/articleDetail", r -> detail(r, r.param("articleId", "-"), 1));
        routes.put("Article/afficheDetail", r -> detail(r, r.param("afficheId", "-"), 2));
        routes.put("Circle/addComment", ArticleHandlers::addComment);
        routes.put("Article/addLike", r -> like(r, true));
        routes.put("Article/cancelLike", r -> like(r, false));
        routes.put("Circle/reportComment", ArticleHandlers::deleteComment);
        routes.put(SHARE_PAGE, ArticleHandlers::sharePage);
        ServerStandIn.OPEN_PAGES.add(SHARE_PAGE);
        Handler circleReport = routes.get("User/reportContent");
        routes.put("User/reportContent", r -> Integer.parseInt(r.param("report_type", "1")) >= 3 ? report(r) : circleReport.handle(r));
    }

    interface ArticlePredicate {
        boolean test(JsonObject article);
    }

    static boolean visible(Request request, JsonObject article) throws Reply {
        return "0".equals(str(article, "school_id")) || str(article, "school_id").equals(str(request.user(), "school_id"));
    }

    static Object articles(Request request, ArticlePredicate keep) throws Reply {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : request.store.table("articles")) {
            if (visible(request, a) && keep.test(a)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((JsonObject a) -> -num(a, "isStick")).thenComparing(a -> -a.get("createTime").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject a : page(request, list)) {
            JsonObject item = new JsonObject();
            for (String f : new String[]{"id", "type", "category", "title", "cover", "url", "publishTime", "createTime", "isStick", "viewNum", "isVerifyUrl", "isShowComment"}) {
                if (a.has(f)) {
                    item.add(f, a.get(f));
                }
            }
            item.addProperty("shareUrl", shareUrl(str(a, "id")));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("articleList", items);
        return data;
    }

    static Object subjects(Request request) throws Reply {
        request.user();
        JsonArray list = new JsonArray();
        for (JsonObject s : page(request, request.store.table("article_subjects"))) {
            list.add(s);
        }
        JsonObject data = new JsonObject();
        data.add("categoryList", list);
        return data;
    }

    /** The article (source 1) or school notice (source 2) that comments hang under. */
    static JsonObject target(Request request, String id, int source) throws Reply {
        JsonObject target = request.store.find(source == 2 ? "school_notices" : "articles", "id", id);
        if (target == null || (source == 1 && !visible(request, target))
                || (source == 2 && !str(target, "school_id").equals(str(request.user(), "school_id")))) {
            throw new Reply(0, source == 2 ? "通知不存在" : "该文章已删除");
        }
        return target;
    }

    static List<JsonObject> comments(Request request, String id, int source) {
        return rows(request, "article_comments", c -> str(c, "articleId").equals(id) && num(c, "source") == source);
    }

    static JsonObject laud(Request request, String uid, String id, int source, String commentId) {
        for (JsonObject l : rows(request, "article_lauds", l -> str(l, "articleId").equals(id) && num(l, "source") == source
                && str(l, "commentId").equals(commentId) && str(l, "uid").equals(uid))) {
            return l;
        }
        return null;
    }

    static int laudCount(Request request, String id, int source, String commentId) {
        return rows(request, "article_lauds", l -> str(l, "articleId").equals(id) && num(l, "source") == source
                && str(l, "commentId").equals(commentId)).size();
    }

    static Object detail(Request request, String id, int source) throws Reply {
        String uid = str(request.user(), "uid");
        JsonObject target = target(request, id, source);
        if (request.param("page", "1").equals("1")) {
            target.addProperty("viewNum", String.valueOf(num(target, "viewNum") + 1));
        }
        JsonObject article = new JsonObject();
        article.addProperty("id", Long.parseLong(id));
        article.addProperty("title", str(target, "title"));
        article.addProperty("content", str(target, "content"));
        article.addProperty("cover", str(target, source == 2 ? "img" : "cover"));
        article.addProperty("viewNum", str(target, "viewNum"));
        article.addProperty("url", str(target, "url").startsWith("/") ? ServerStandIn.baseUrl() + str(target, "url") : str(target, "url"));
        article.addProperty("shareUrl", source == 1 ? shareUrl(id) : "");
        article.addProperty("commentNum", String.valueOf(comments(request, id, source).size()));
        article.addProperty("laudNum", String.valueOf(laudCount(request, id, source, "0")));
        article.addProperty("isLaud", laud(request, uid, id, source, "0") == null ? 0 : 1);
        List<JsonObject> list = comments(request, id, source);
        if ("1".equals(request.param("comment_type", "2"))) {
            list.sort(Comparator.comparing((JsonObject c) -> -laudCount(request, id, source, str(c, "id"))));
        } else {
            list.sort(Comparator.comparing((JsonObject c) -> -c.get("id").getAsLong()));
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : page(request, list)) {
            items.add(commentItem(request, c, uid));
        }
        JsonObject data = new JsonObject();
        data.add("articleDetail", article);
        data.add("commentList", items);
        data.add("report_list", reasons(request, "report_reasons"));
        data.add("black_reason_list", reasons(request, "black_reasons"));
        data.addProperty("page", Integer.parseInt(request.param("page", "1")));
        return data;
    }

    /** An article's share address: its open page. */
    static String shareUrl(String id) {
        return ServerStandIn.baseUrl() + "/index.php/" + SHARE_PAGE + "/id/" + id;
    }

    static Object sharePage(Request request) throws Reply {
        JsonObject article = request.store.find("articles", "id", request.param("id", "-"));
        if (article == null) {
            throw new Reply(0, "该文章已删除");
        }
        return TeachingHandlers.textPage(str(article, "title"), str(article, "content"));
    }

    static JsonObject commentItem(Request request, JsonObject c, String viewer) {
        JsonObject author = request.store.find("users", "uid", str(c, "uid"));
        JsonObject school = author == null ? null : request.store.find("schools", "school_id", str(author, "school_id"));
        JsonObject item = new JsonObject();
        item.add("id", c.get("id"));
        item.addProperty("commentId", c.get("commentId").getAsLong());
        item.addProperty("uid", str(c, "uid"));
        item.addProperty("nickname", author == null ? "" : str(author, "name"));
        item.addProperty("avatar", author == null ? "" : str(author, "img"));
        item.addProperty("schoolName", school == null ? "" : str(school, "school_name"));
        item.addProperty("content", str(c, "content"));
        item.addProperty("time", str(c, "time"));
        item.addProperty("type", c.get("commentId").getAsLong() == 0 ? 1 : 2);
        item.addProperty("laudNum", laudCount(request, str(c, "articleId"), num(c, "source"), str(c, "id")));
        item.addProperty("isLaud", laud(request, viewer, str(c, "articleId"), num(c, "source"), str(c, "id")) == null ? 0 : 1);
        item.addProperty("isMyComment", str(c, "uid").equals(viewer) ? 1 : 0);
        JsonObject replied = request.store.find("article_comments", "id", str(c, "commentId"));
        if (replied != null) {
            JsonObject to = request.store.find("users", "uid", str(replied, "uid"));
            item.addProperty("replyUid", str(replied, "uid"));
            item.addProperty("replyNickname", to == null ? "" : str(to, "name"));
            item.addProperty("replyContent", str(replied, "content"));
        }
        return item;
    }

    static int source(Request request) {
        return "2".equals(request.param("source", "1")) ? 2 : 1;
    }

    static JsonObject comment(Request request, String id, String commentId, int source) throws Reply {
        JsonObject comment = request.store.find("article_comments", "id", commentId);
        if (comment == null || !str(comment, "articleId").equals(id) || num(comment, "source") != source) {
            throw new Reply(0, "该评论已删除");
        }
        return comment;
    }

    static Object addComment(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        CircleHandlers.checkNotBanned(request, uid);
        int source = source(request);
        String id = str(target(request, request.param("articleId", "-"), source), "id");
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Reply(0, "评论内容不能为空");
        }
        if (content.length() > MAX_COMMENT) {
            throw new Reply(0, "评论不能超过" + MAX_COMMENT + "字");
        }
        String commentId = request.param("commentId", "0");
        if (!"0".equals(commentId)) {
            comment(request, id, commentId, source);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", request.store.newId());
        row.addProperty("articleId", id);
        row.addProperty("source", source);
        row.addProperty("uid", uid);
        row.addProperty("commentId", Long.parseLong(commentId));
        row.addProperty("content", content);
        row.addProperty("time", now());
        request.store.table("article_comments").add(row);
        JsonObject result = new JsonObject();
        result.add("commentId", row.get("id"));
        result.add("content", row.get("content"));
        result.add("time", row.get("time"));
        return result;
    }

    /** Likes the page (commentId 0) or one of its comments, once; cancelling takes the like back. */
    static Object like(Request request, boolean like) throws Reply {
        String uid = str(request.user(), "uid");
        int source = source(request);
        String id = str(target(request, request.param("articleId", "-"), source), "id");
        String commentId = request.param("commentId", "0");
        if (!"0".equals(commentId)) {
            comment(request, id, commentId, source);
        }
        JsonObject laud = laud(request, uid, id, source, commentId);
        if (like && laud == null) {
            laud = new JsonObject();
            laud.addProperty("uid", uid);
            laud.addProperty("articleId", id);
            laud.addProperty("source", source);
            laud.addProperty("commentId", commentId);
            request.store.table("article_lauds").add(laud);
        } else if (!like && laud != null) {
            request.store.table("article_lauds").remove(laud);
        }
        return null;
    }

    /** Its author deletes a comment, or an admin with a reason; its replies and likes go with it. */
    static Object deleteComment(Request request) throws Reply {
        JsonObject user = request.user();
        int source = source(request);
        String id = str(target(request, request.param("articleId", "-"), source), "id");
        JsonObject comment = comment(request, id, request.param("commentId", "0"), source);
        if (!str(comment, "uid").equals(str(user, "uid")) && !isAdmin(user)) {
            throw new Reply(0, "没有权限");
        }
        String commentId = str(comment, "id");
        request.store.table("article_comments").removeIf(c -> str(c, "id").equals(commentId) || str(c, "commentId").equals(commentId));
        request.store.table("article_lauds").removeIf(l -> str(l, "commentId").equals(commentId));
        return null;
    }

    /** A report of an article comment (report_type 3) or notice comment (4) for one of the listed reasons. */
    static Object report(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        if (request.store.find("report_reasons", "id", request.param("reason_id", "-")) == null) {
            throw new Reply(0, "请选择举报原因");
        }
        if (request.store.find("article_comments", "id", request.param("content_id", "-")) == null) {
            throw new Reply(0, "该评论已删除");
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        for (String k : new String[]{"toUid", "content_id", "reason_id", "report_type"}) {
            row.addProperty(k, request.param(k, ""));
        }
        request.store.table("reports").add(row);
        return null;
    }
}

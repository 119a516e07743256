/*
 * Server stand-in: the school's teaching-video library. Categories with their sub-categories, hot
 * videos, recommended groups, a category's, a group's or the whole feed's videos, searches, a
 * video's detail with the videos of the list it was opened from (which also keeps it in the
 * user's watch history), favourites and likes that toggle, the history and favourites lists with
 * their deletion, play counts, and the feed video's detail. Video files are served from /files/.
 * Seed data: stubs/server/data/learning.json.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.str;

final class VideoHandlers {

    /** How many of a group's videos the library home shows. */
    static final int GROUP_SIZE = 4;

    private VideoHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Video/schoolVideoList", VideoHandlers::home);
        routes.put("Video/subVideoList", VideoHandlers::subCategories);
        routes.put("Video/hotVideoList", r -> videoList(r, listed(r, true, "", "")));
        routes.put("Video/tagVideoList", r -> videoList(r, listed(r, false, "", r.param("", ""))));
        routes.put("Video/videoList", r -> videoList(r, listed(r, false, r.param("category_id", ""), "")));
        routes.put("Video/videoSearch", r -> search(r, listed(r, false, "", "")));
        routes.put("Video/videoCategorySearch", r -> search(r, listed(r, "1".equals(r.param("hot", "")),
                r.param("category_id", ""), r.param("id", ""))));
        routes.put("Video/videoDetail", VideoHandlers::detail);
        routes.put("Video/favoriteVideo", r -> toggle(r, "video_favorites"));
        routes.put("Video/likeVideo", r -> toggle(r, "video_likes"));
        routes.put("Video/videoHistoryList", r -> mine(r, "video_history"));
        routes.put("Video/videoFavoritesList", r -> mine(r, "video_favorites"));
        routes.put("Video/deleteVideoHistory", r -> remove(r, "video_history"));
        routes.put("Video/cancelVideoFavorites", r -> remove(r, "video_favorites"));
        routes.put("Circle/circleVideoDetail", VideoHandlers::feedDetail);
        Handler circlePlayCount = routes.get("Video/videoPlayCount");
        routes.put("Video/videoPlayCount", r -> r.store.find("videos", "video_id", r.param("id", "-")) == null
                ? circlePlayCount.handle(r) : played(r));
    }

    static String school(Request request) throws Reply {
        return str(request.user(), "school_id");
    }

    static JsonObject video(Request request, String videoId) throws Reply {
        JsonObject video = request.store.find("videos", "video_id", videoId);
        if (video == null || !str(video, "school_id").equals(school(request))) {
            throw new Reply(0, "视频不存在");
        }
        return video;
    }

    /** A category and its sub-categories' ids. */
    static List<String> categoryTree(Request request, String categoryId) {
        List<String> ids = new ArrayList<>();
        ids.add(categoryId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject c : TabHandlers.where(request, "video_categories", "parent_id", ids.get(i))) {
                ids.add(str(c, "id"));
            }
        }
        return ids;
    }

    /** The school's videos, newest first: hot ones only, of a category (with its sub-categories), of a group. */
    static List<JsonObject> listed(Request request, boolean hot, String categoryId, String tag) throws Reply {
        List<String> categories = categoryId.isEmpty() ? null : categoryTree(request, categoryId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : TabHandlers.where(request, "videos", "school_id", school(request))) {
            if ((!hot || num(v, "hot") == 1) && (categories == null || categories.contains(str(v, "category_id")))
                    && (tag.isEmpty() || str(v, "tag_id").equals(tag))) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparing((JsonObject v) -> -Long.parseLong(str(v, "video_id"))));
        return list;
    }

    static String fileUrl(JsonObject row, String field) {
        String url = str(row, field);
        return url.startsWith("/") ? ServerStandIn.baseUrl() + url : url;
    }

    static boolean marked(Request request, String table, String uid, String videoId) {
        return find(request, table, uid, videoId) != null;
    }

    static JsonObject find(Request request, String table, String uid, String videoId) {
        for (JsonObject row : TabHandlers.where(request, table, "video_id", videoId)) {
            if (str(row, "uid").equals(uid)) {
                return row;
            }
        }
        return null;
    }

    /** A video as VideoItem, with the counts and the user's marks. */
    static JsonObject item(Request request, JsonObject v, String uid) {
        String id = str(v, "video_id");
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("video_id", id);
        for (String f : new String[]{"title", "category_id", "video_time", "play_count", "detail", "author"}) {
            item.add(f, v.get(f));
        }
        item.addProperty("url", fileUrl(v, "url"));
        item.addProperty("video_cover", fileUrl(v, "video_cover"));
        item.addProperty("shareUrl", fileUrl(v, "url"));
        item.addProperty("favorite_count", TabHandlers.where(request, "video_favorites", "video_id", id).size());
        item.addProperty("like_count", TabHandlers.where(request, "video_likes", "video_id", id).size());
        item.addProperty("share_count", 0);
        item.addProperty("is_favorite", marked(request, "video_favorites", uid, id) ? 1 : 0);
        item.addProperty("is_like", marked(request, "video_likes", uid, id) ? 1 : 0);
        JsonObject category = request.store.find("video_categories", "id", str(v, "category_id"));
        item.addProperty("name", category == null ? "" : str(category, "name"));
        return item;
    }

    /** A video as HotVideoItem or RecommendVideoItem. */
    static JsonObject brief(JsonObject v) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"category_id", "video_id", "title", "video_time", "play_count"}) {
            item.add(f, v.get(f));
        }
        item.addProperty("url", fileUrl(v, "url"));
        item.addProperty("video_cover", fileUrl(v, "video_cover"));
        return item;
    }

    static Object home(Request request) throws Reply {
        String school = school(request);
        boolean first = "1".equals(request.param("page", "1"));
        JsonArray categories = new JsonArray();
        JsonArray hot = new JsonArray();
        if (first) {
            for (JsonObject c : TabHandlers.where(request, "video_categories", "school_id", school)) {
                if ("0".equals(str(c, "parent_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", c.get("id"));
                    item.add("name", c.get("name"));
                    item.addProperty("icon", fileUrl(c, "icon"));
                    categories.add(item);
                }
            }
            for (JsonObject v : listed(request, true, "", "")) {
                hot.add(brief(v));
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonObject tag : page(request, TabHandlers.where(request, "video_tags", "school_id", school))) {
            JsonArray videos = new JsonArray();
            for (JsonObject v : listed(request, false, "", str(tag, "id"))) {
                if (videos.size() < GROUP_SIZE) {
                    videos.add(brief(v));
                }
            }
            JsonObject group = new JsonObject();
            group.add("id", tag.get("id"));
            group.add("name", tag.get("name"));
            group.add("video", videos);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("category", categories);
        data.add("hot_video", hot);
        data.add("category_video", groups);
        return data;
    }

    static Object subCategories(Request request) throws Reply {
        String school = school(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : TabHandlers.where(request, "video_categories", "parent_id", request.param("id", "-"))) {
            if (str(c, "school_id").equals(school)) {
                List<JsonObject> videos = listed(request, false, str(c, "id"), "");
                int plays = 0;
                for (JsonObject v : videos) {
                    plays += num(v, "play_count");
                }
                JsonObject item = new JsonObject();
                item.add("category_id", c.get("id"));
                item.add("name", c.get("name"));
                item.addProperty("icon", fileUrl(c, "icon"));
                item.addProperty("count", videos.size());
                item.addProperty("play_count", plays);
                list.add(item);
            }
        }
        return page(request, list);
    }

    static Object videoList(Request request, List<JsonObject> videos) throws Reply {
        String uid = str(request.user(), "uid");
        JsonArray list = new JsonArray();
        for (JsonObject v : page(request, videos)) {
            list.add(item(request, v, uid));
        }
        return list;
    }

    static List<JsonObject> matching(Request request, List<JsonObject> videos) throws Reply {
        String keyword = request.param("search", "").trim();
        if (keyword.isEmpty()) {
            throw new Reply(0, "请输入搜索内容");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos) {
            if (str(v, "title").contains(keyword)) {
                found.add(v);
            }
        }
        return found;
    }

    static Object search(Request request, List<JsonObject> videos) throws Reply {
        JsonArray list = new JsonArray();
        for (JsonObject v : page(request, matching(request, videos))) {
            JsonObject item = new JsonObject();
            item.add("category_id", v.get("category_id"));
            item.add("video_id", v.get("video_id"));
            item.add("title", v.get("title"));
            item.addProperty("type", 0);
            list.add(item);
        }
        return list;
    }

    /** The list the video was opened from: by search, hot ones, a group's or a category's. */
    static List<JsonObject> context(Request request) throws Reply {
        if (!request.param("search", "").isEmpty()) {
            return matching(request, listed(request, false, "", ""));
        }
        return listed(request, "1".equals(request.param("hot", "")), request.param("category_id", ""), request.param("id", ""));
    }

    static Object detail(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        JsonObject video = video(request, request.param("video_id", "-"));
        String id = str(video, "video_id");
        if ("1".equals(request.param("page", "1"))) {
            JsonObject seen = find(request, "video_history", uid, id);
            if (seen != null) {
                request.store.table("video_history").remove(seen);
            }
            seen = new JsonObject();
            seen.addProperty("uid", uid);
            seen.addProperty("video_id", id);
            seen.addProperty("time", request.store.newId());
            request.store.table("video_history").add(seen);
        }
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject v : context(request)) {
            if (!str(v, "video_id").equals(id)) {
                related.add(v);
            }
        }
        JsonArray others = new JsonArray();
        for (JsonObject v : page(request, related)) {
            JsonObject item = brief(v);
            JsonObject category = request.store.find("video_categories", "id", str(v, "category_id"));
            item.addProperty("name", category == null ? "" : str(category, "name"));
            item.addProperty("is_play", 0);
            others.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("play_video", item(request, video, uid));
        data.add("category_video", others);
        return data;
    }

    /** Marks or unmarks the video; code 1 when it is now marked, 2 when the mark was taken back. */
    static Object toggle(Request request, String table) throws Reply {
        String uid = str(request.user(), "uid");
        String id = str(video(request, request.param("video_id", "-")), "video_id");
        JsonObject row = find(request, table, uid, id);
        JsonObject result = new JsonObject();
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("video_id", id);
            row.addProperty("time", request.store.newId());
            request.store.table(table).add(row);
            result.addProperty("code", 1);
        } else {
            request.store.table(table).remove(row);
            result.addProperty("code", 2);
        }
        return result;
    }

    static Object mine(Request request, String table) throws Reply {
        String uid = str(request.user(), "uid");
        List<JsonObject> rows = TabHandlers.where(request, table, "uid", uid);
        rows.sort(Comparator.comparing((JsonObject r) -> -r.get("time").getAsLong()));
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject v = request.store.find("videos", "video_id", str(row, "video_id"));
            if (v != null) {
                videos.add(v);
            }
        }
        return videoList(request, videos);
    }

    /** Takes the listed videos (a JSON array of ids) off the user's list. */
    static Object remove(Request request, String table) throws Reply {
        String uid = str(request.user(), "uid");
        List<String> ids = new ArrayList<>();
        for (JsonElement id : new Gson().fromJson(request.param("video_id", "[]"), JsonArray.class)) {
            ids.add(id.getAsString());
        }
        if (!request.store.table(table).removeIf(r -> str(r, "uid").equals(uid) && ids.contains(str(r, "video_id")))) {
            throw new Reply(0, "请选择视频");
        }
        return null;
    }

    static Object played(Request request) throws Reply {
        JsonObject video = video(request, request.param("id", "-"));
        video.addProperty("play_count", num(video, "play_count") + 1);
        return null;
    }

    /** A feed video with the feed's other videos (paged). */
    static Object feedDetail(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        List<JsonObject> feed = listed(request, false, "", "");
        JsonObject video = request.param("id", "").isEmpty() && !feed.isEmpty() ? feed.get(0) : video(request, request.param("id", "-"));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject v : feed) {
            if (v != video) {
                others.add(v);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : page(request, others)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Long.parseLong(str(v, "video_id")));
            item.addProperty("video_cover", fileUrl(v, "video_cover"));
            item.add("title", v.get("title"));
            item.add("play_count", v.get("play_count"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("play_video", item(request, video, uid));
        data.add("else_video", list);
        return data;
    }
}

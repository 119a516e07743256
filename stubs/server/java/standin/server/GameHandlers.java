/*
 * Server stand-in: the discover part's games and pages (seed data in games.json): location game
 * categories, a game's detail with its area and ranking, entering (with the game's password where
 * it has one) and leaving a game, the user's record of a game worked out from the tasks they
 * solved, the reward of a finished game and the share score, the games in progress and finished,
 * a referee's judge tasks, the school's matches (articles with a match type), the mini-game list, the current run activity's
 * detail, and the credits (rules with today's points, history, ranking) summed from the credit log.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.rows;
import static standin.server.CircleHandlers.str;

final class GameHandlers {

    private GameHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        ServerStandIn.store().merge("games.json");
        routes.put("Game/arGameCategory", GameHandlers::categories);
        routes.put("Game/gameDetail", GameHandlers::detail);
        routes.put("Game/checkGamePassword", GameHandlers::checkPassword);
        routes.put("Game/enterGame", GameHandlers::enter);
        routes.put("Game/leaveGame", GameHandlers::leave);
        routes.put("Game/gameRecord", GameHandlers::record);
        routes.put("Game/gameOverReward", GameHandlers::reward);
        routes.put("User/getScoreAfterShare", GameHandlers::shareScore);
        routes.put("Game/playingGameList", GameHandlers::playing);
        routes.put("Game/finishedGameList", GameHandlers::finished);
        routes.put("Game/judgeGameList", GameHandlers::judgeTasks);
        routes.put("Game/matchList", GameHandlers::matches);
        routes.put("Game/discoverGameList", GameHandlers::miniGames);
        routes.put("School/activityDetail", GameHandlers::activity);
        routes.put("User/creditRules", GameHandlers::creditRules);
        routes.put("User/creditRecord", GameHandlers::creditRecord);
        routes.put("User/creditRankList", GameHandlers::creditRanks);
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static JsonObject game(Request request) throws Reply {
        JsonObject game = request.store.find("games", "id", request.param("game_id", "-"));
        if (game == null) {
            throw new Reply(0, "游戏不存在");
        }
        return game;
    }

    static JsonObject play(Request request, String uid, String gameId) {
        for (JsonObject play : rows(request, "game_plays", p -> str(p, "uid").equals(uid))) {
            if (str(play, "game_id").equals(gameId)) {
                return play;
            }
        }
        return null;
    }

    static Object categories(Request request) throws Reply {
        request.user();
        JsonArray list = new JsonArray();
        for (JsonObject c : request.store.table("game_categories")) {
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("category", list);
        return data;
    }

    private static JsonArray zone(Request request, String gameId) {
        JsonArray zone = new JsonArray();
        JsonObject info = request.store.find("game_infos", "game_id", gameId);
        if (info != null) {
            for (JsonElement point : info.getAsJsonArray("zone")) {
                JsonObject jingwei = new JsonObject();
                jingwei.add("jingwei", point);
                zone.add(jingwei);
            }
        }
        return zone;
    }

    /** The game with its introduction, area and ranking by time used (RunHandlers.gameRanks). */
    static Object detail(Request request) throws Reply {
        JsonObject game = game(request).deepCopy();
        JsonObject info = request.store.find("game_infos", "game_id", str(game, "id"));
        game.addProperty("desc", info == null ? "" : str(info, "desc"));
        game.add("game_zone", zone(request, str(game, "id")));
        game.add("rank_list", ((JsonObject) RunHandlers.gameRanks(request)).get("rank_list"));
        game.addProperty("player_num", rows(request, "game_plays", p -> str(p, "game_id").equals(str(game, "id"))).size());
        return game;
    }

    /** A right password unlocks the game for the user. */
    static Object checkPassword(Request request) throws Reply {
        JsonObject user = request.user();
        String gameId = str(game(request), "id");
        if (locked(request, gameId) && !str(request.store.find("game_infos", "game_id", gameId), "password").equals(request.param("password", ""))) {
            throw new Reply(0, "游戏密码错误");
        }
        JsonObject unlock = new JsonObject();
        unlock.add("uid", user.get("uid"));
        unlock.addProperty("game_id", gameId);
        request.store.table("game_unlocks").add(unlock);
        return null;
    }

    /** Whether the game has a password. */
    static boolean locked(Request request, String gameId) {
        JsonObject info = request.store.find("game_infos", "game_id", gameId);
        return info != null && !str(info, "password").isEmpty();
    }

    /** A play of the game starts now; a game that is being maintained or offline, or locked and not unlocked by the user, can't be entered. */
    static Object enter(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject game = game(request);
        if (num(game, "state") == 2 || num(game, "state") == 3) {
            throw new Reply(0, num(game, "state") == 2 ? "游戏维护中" : "游戏已下线");
        }
        if (locked(request, str(game, "id")) && rows(request, "game_unlocks", u -> str(u, "uid").equals(str(user, "uid")) && str(u, "game_id").equals(str(game, "id"))).isEmpty()) {
            throw new Reply(0, "请先输入游戏密码");
        }
        JsonObject play = play(request, str(user, "uid"), str(game, "id"));
        if (play == null) {
            play = new JsonObject();
            play.add("uid", user.get("uid"));
            play.add("game_id", game.get("id"));
            request.store.table("game_plays").add(play);
        }
        play.addProperty("id", request.store.newId());
        play.addProperty("play_status", 0);
        play.addProperty("start_time", GradeHandlers.now());
        JsonObject data = new JsonObject();
        data.add("game_detail", themeLine(request, str(user, "uid"), str(game, "id")));
        return data;
    }

    static Object leave(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject play = play(request, str(user, "uid"), str(game(request), "id"));
        if (play == null) {
            throw new Reply(0, "你没有参加这个游戏");
        }
        request.store.table("game_plays").remove(play);
        return null;
    }

    /** The game's points with their tasks; a point is done (status 1) when the user solved all its tasks. */
    static JsonObject themeLine(Request request, String uid, String gameId) {
        JsonArray points = new JsonArray();
        for (JsonObject p : rows(request, "game_points", p -> str(p, "game_id").equals(gameId))) {
            JsonObject point = p.deepCopy();
            if (str(p, "point_img").startsWith("/")) {
                point.addProperty("point_img", ServerStandIn.baseUrl() + str(p, "point_img"));
            }
            JsonArray tasks = new JsonArray();
            boolean done = true;
            for (JsonObject t : rows(request, "game_tasks", t -> str(t, "point_id").equals(str(p, "id")))) {
                JsonObject task = new JsonObject();
                task.add("id", t.get("id"));
                task.add("pwd", t.get("pwd"));
                task.addProperty("type", num(t, "type"));
                tasks.add(task);
                done &= !rows(request, "game_records", r -> str(r, "uid").equals(uid) && str(r, "task_id").equals(str(t, "id"))).isEmpty();
            }
            point.add("task_list", tasks);
            point.addProperty("status", done && tasks.size() > 0 ? 1 : 0);
            points.add(point);
        }
        JsonObject line = new JsonObject();
        line.add("point_list", points);
        return line;
    }

    /** Solved tasks of the user in a game, oldest first. */
    private static List<JsonObject> solved(Request request, String uid, String gameId) {
        List<JsonObject> done = rows(request, "game_records", r -> str(r, "uid").equals(uid) && str(r, "game_id").equals(gameId));
        done.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        return done;
    }

    /**
     * The user's record of the game: its points and how far they got (play_statu 2 once every
     * point is done, with the first start and the last finish). A record_id names a finished play.
     */
    static Object record(Request request) throws Reply {
        JsonObject user = request.user();
        String uid = str(user, "uid");
        JsonObject game = game(request);
        String gameId = str(game, "id");
        JsonObject play = play(request, uid, gameId);
        if (request.params.containsKey("record_id") && (play == null || !String.valueOf(num(play, "id")).equals(request.params.get("record_id")))) {
            throw new Reply(0, "游戏记录不存在");
        }
        JsonObject line = themeLine(request, uid, gameId);
        int finished = 0;
        JsonArray pointRecords = new JsonArray();
        for (JsonElement p : line.getAsJsonArray("point_list")) {
            finished += num(p.getAsJsonObject(), "status");
            JsonObject pointRecord = new JsonObject();
            pointRecord.add("id", p.getAsJsonObject().get("id"));
            pointRecord.add("statu", p.getAsJsonObject().get("status"));
            pointRecords.add(pointRecord);
        }
        int total = line.getAsJsonArray("point_list").size();
        List<JsonObject> done = solved(request, uid, gameId);
        JsonObject record = new JsonObject();
        record.add("game_id", game.get("id"));
        record.add("game_detail", line);
        record.addProperty("game_point_num", total);
        record.addProperty("game_finish_point", finished);
        record.addProperty("play_statu", total > 0 && finished == total ? 2 : done.isEmpty() ? 0 : 1);
        long start = play != null && play.has("start_time") ? play.get("start_time").getAsLong()
                : done.isEmpty() ? GradeHandlers.now() : done.get(0).get("time").getAsLong() - done.get(0).get("used").getAsLong();
        record.addProperty("start_time", time(start));
        record.addProperty("last_task_ftime", done.isEmpty() ? "" : time(done.get(done.size() - 1).get("time").getAsLong()));
        record.add("game_zone", zone(request, gameId));
        record.add("record_text", pointRecords);
        if (play != null) {
            play.addProperty("play_status", num(record, "play_statu"));
        }
        return record;
    }

    /** The experience and points that the solved tasks of a finished game earned. */
    static Object reward(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject game = game(request);
        JsonObject record = (JsonObject) record(request);
        if (num(record, "play_statu") != 2) {
            throw new Reply(0, "游戏尚未完成");
        }
        int exp = 0;
        int points = 0;
        for (JsonObject done : solved(request, str(user, "uid"), str(game, "id"))) {
            JsonObject task = request.store.find("game_tasks", "id", str(done, "task_id"));
            exp += num(task, "exp");
            points += num(task, "points");
        }
        JsonObject data = new JsonObject();
        data.addProperty("exp", String.valueOf(exp));
        data.addProperty("points", points);
        data.add("pass_tit", game.get("title"));
        data.addProperty("pass_tips", "恭喜你完成了" + str(game, "title"));
        data.addProperty("pass_intro", "分享战绩可再得 5 积分");
        data.add("cover", game.get("pic"));
        data.add("uid", user.get("uid"));
        data.add("game_id", game.get("id"));
        data.addProperty("extra_money", "0");
        data.add("used_time", record.get("last_task_ftime"));
        return data;
    }

    static JsonObject credit(Request request, JsonObject user, String type, String title, String description, int num) {
        JsonObject log = new JsonObject();
        log.addProperty("id", request.store.newId());
        log.add("uid", user.get("uid"));
        log.addProperty("type", type);
        log.addProperty("title", title);
        log.addProperty("description", description);
        log.addProperty("num", num);
        log.addProperty("time", GradeHandlers.now());
        request.store.table("credit_logs").add(log);
        return log;
    }

    /** 5 points for sharing a game, once a game. */
    static Object shareScore(Request request) throws Reply {
        JsonObject user = request.user();
        String gameId = request.param("gameId", "-");
        JsonObject game = request.store.find("games", "id", gameId);
        if (game == null) {
            throw new Reply(0, "游戏不存在");
        }
        if (!rows(request, "credit_logs", l -> str(l, "uid").equals(str(user, "uid")) && gameId.equals(str(l, "game_id"))).isEmpty()) {
            throw new Reply(0, "已领取过分享积分");
        }
        credit(request, user, "share", "分享游戏战绩", str(game, "title"), 5).addProperty("game_id", gameId);
        JsonObject data = new JsonObject();
        data.addProperty("tip", "分享成功，获得 5 积分");
        return data;
    }

    private static List<JsonObject> games(Request request, boolean finished) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject play : rows(request, "game_plays", p -> str(p, "uid").equals(str(user, "uid")))) {
            JsonObject g = request.store.find("games", "id", str(play, "game_id"));
            if ((num(play, "play_status") == 2) == finished && g != null) {
                JsonObject game = g.deepCopy();
                JsonObject line = themeLine(request, str(user, "uid"), str(g, "id"));
                int done = 0;
                for (JsonElement point : line.getAsJsonArray("point_list")) {
                    done += num(point.getAsJsonObject(), "status");
                }
                List<JsonObject> solved = solved(request, str(user, "uid"), str(g, "id"));
                game.addProperty("play_status", num(play, "play_status"));
                game.add("states", g.get("state"));
                game.addProperty("record_id", num(play, "id"));
                game.addProperty("progress", line.getAsJsonArray("point_list").size() == 0 ? 0 : (float) done / line.getAsJsonArray("point_list").size());
                game.addProperty("totalTime", String.valueOf(solved.isEmpty() || !play.has("start_time") ? 0
                        : solved.get(solved.size() - 1).get("time").getAsLong() - play.get("start_time").getAsLong()));
                list.add(game);
            }
        }
        return page(request, list);
    }

    static Object playing(Request request) throws Reply {
        return games(request, false);
    }

    static Object finished(Request request) throws Reply {
        return games(request, true);
    }

    /** The user's tasks as a referee: the point's picture and place, the game, the pass rule, its QR code. */
    static Object judgeTasks(Request request) throws Reply {
        JsonObject user = request.user();
        JsonArray list = new JsonArray();
        for (JsonObject task : page(request, rows(request, "judge_tasks", t -> str(t, "uid").equals(str(user, "uid"))))) {
            JsonObject point = request.store.find("game_points", "id", str(task, "point_id"));
            JsonObject game = request.store.find("games", "id", str(task, "game_id"));
            String[] place = str(point, "jingwei").split(",");
            JsonObject row = new JsonObject();
            row.add("id", task.get("id"));
            row.add("title", point.get("point_title"));
            row.add("pic", point.get("point_img"));
            row.add("name", game.get("title"));
            row.add("content", task.get("content"));
            row.add("address", game.get("area"));
            row.addProperty("latitude", place[0]);
            row.addProperty("longtitude", place.length > 1 ? place[1] : "");
            row.add("img", task.get("qrcode"));
            list.add(row);
        }
        return list;
    }

    /** The school's matches (its articles that have a match type), pinned and newest first. */
    static Object matches(Request request) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> matches = rows(request, "articles", a -> a.has("matchType") && str(a, "school_id").equals(str(user, "school_id")));
        matches.sort((a, b) -> num(a, "isStick") != num(b, "isStick") ? num(b, "isStick") - num(a, "isStick")
                : Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject m : page(request, matches)) {
            JsonObject match = m.deepCopy();
            match.remove("content");
            match.addProperty("url", ServerStandIn.baseUrl() + str(m, "url"));
            list.add(match);
        }
        JsonObject data = new JsonObject();
        data.add("articleList", list);
        return data;
    }

    static Object miniGames(Request request) throws Reply {
        request.user();
        return page(request, request.store.table("mini_games"));
    }

    /** The school's run activity that is on now. */
    static Object activity(Request request) throws Reply {
        JsonObject user = request.user();
        long now = GradeHandlers.now();
        for (JsonObject a : rows(request, "activities", a -> str(a, "school_id").equals(str(user, "school_id")))) {
            if (a.get("start_time").getAsLong() <= now && now <= a.get("end_time").getAsLong()) {
                JsonObject detail = request.store.find("activity_details", "activity_id", str(a, "id")).deepCopy();
                detail.add("name", a.get("name"));
                detail.addProperty("time", TeachingHandlers.day(a.get("start_time").getAsLong()) + " 至 " + TeachingHandlers.day(a.get("end_time").getAsLong()));
                return detail;
            }
        }
        throw new Reply(0, "当前没有进行中的活动");
    }

    private static long today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    /** Each rule with the points that today's log gave under it (up to its maximum), and their sum. */
    static Object creditRules(Request request) throws Reply {
        JsonObject user = request.user();
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject rule : request.store.table("credit_rules")) {
            int got = 0;
            for (JsonObject log : rows(request, "credit_logs", l -> str(l, "uid").equals(str(user, "uid")) && str(l, "type").equals(str(rule, "type")))) {
                got += log.get("time").getAsLong() >= today() ? num(log, "num") : 0;
            }
            got = Math.min(got, num(rule, "max_point"));
            total += got;
            JsonObject row = rule.deepCopy();
            row.addProperty("get_point", got);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("today_point", total);
        data.add("rule_list", list);
        return data;
    }

    static Object creditRecord(Request request) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> logs = rows(request, "credit_logs", l -> str(l, "uid").equals(str(user, "uid")));
        logs.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject log : page(request, logs)) {
            JsonObject row = log.deepCopy();
            row.addProperty("opType", num(log, "num") >= 0 ? "1" : "2");
            row.addProperty("num", Math.abs(num(log, "num")));
            row.addProperty("time", time(log.get("time").getAsLong()));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("points_record_list", list);
        return data;
    }

    /** The school's users by their credit total, highest first, with the user's own place. */
    static Object creditRanks(Request request) throws Reply {
        JsonObject user = request.user();
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonObject u : rows(request, "users", u -> str(u, "school_id").equals(str(user, "school_id")))) {
            totals.put(str(u, "uid"), 0);
        }
        for (JsonObject log : request.store.table("credit_logs")) {
            totals.computeIfPresent(str(log, "uid"), (k, v) -> v + num(log, "num"));
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        JsonArray mine = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject u = request.store.find("users", "uid", ranked.get(i).getKey());
            JsonObject row = new JsonObject();
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("num", String.valueOf(ranked.get(i).getValue()));
            row.add("name", u.get("name"));
            row.add("avatar", u.get("img"));
            row.add("uid", u.get("uid"));
            list.add(row);
            if (str(u, "uid").equals(str(user, "uid"))) {
                mine.add(row);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        list.forEach(rows::add);
        JsonObject data = new JsonObject();
        JsonArray pageRows = new JsonArray();
        page(request, rows).forEach(pageRows::add);
        data.add("rank_list", pageRows);
        data.add("my_rank", mine);
        return data;
    }
}

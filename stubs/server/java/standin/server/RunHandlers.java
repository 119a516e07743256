/*
 * Server stand-in: the school run (the run tab's status, messages, server time and device check,
 * run zones, run records with their upload, detail, complaints and sharing, check-in points,
 * rankings, levels, cheat reports, sign-in zones and game tasks). Every answer is computed from the
 * store and the request. Seed data: stubs/server/data/running.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

final class RunHandlers {

    private RunHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        ServerStandIn.store().merge("running.json");
        routes.put("Run/getStatusBeforeRun141", RunHandlers::statusBeforeRun);
        routes.put("Run/serverTimestamp", RunHandlers::serverTime);
        routes.put("Run/getServerTimeStamp", RunHandlers::serverTime);
        routes.put("Message/schoolMessage", RunHandlers::schoolMessage);
        routes.put("Message/privateSchoolMessage", RunHandlers::schoolMessage);
        routes.put("Run/checkUserDevice", RunHandlers::checkUserDevice);
        routes.put("Message/feedback", RunHandlers::feedback);
        routes.put("Run/setDefaultRunZone", RunHandlers::setDefaultRunZone);
        routes.put("Run/directionRunRecords", RunHandlers::records);
        routes.put("Run/runRecordDetail", RunHandlers::recordDetail);
        routes.put("Run/stopRunV278", RunHandlers::stopRun);
        routes.put("Run/stopFreeRunV220", RunHandlers::stopRun);
        routes.put("Run/uploadGyroscopeFile", RunHandlers::gyroscopeFile);
        routes.put("Run/submitRunRecordComplain", RunHandlers::complain);
        routes.put("Run/getStudentVenaPoint", RunHandlers::studentPoints);
        routes.put("Run/getVenaPointInfo", RunHandlers::pointChecks);
        routes.put("Run/runRankList", RunHandlers::runRanks);
        routes.put("School/activityRankList", RunHandlers::runRanks);
        routes.put("Run/userRank", RunHandlers::userLevel);
        routes.put("Run/logData", RunHandlers::logData);
        routes.put("Run/sharePoint", RunHandlers::sharePoint);
        routes.put("User/reportCheating", RunHandlers::reportCheating);
        routes.put("Sign/setDefaultSignZone", RunHandlers::setDefaultSignZone);
        routes.put("User/uploadGameRecord", RunHandlers::uploadGameRecord);
        routes.put("User/rankList", RunHandlers::gameRanks);
        routes.put("User/secondSortRankList", RunHandlers::gameRanks);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<JsonObject> where(Request request, String table, String field, String value) {
        return TabHandlers.where(request, table, field, value);
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String school(JsonObject user) {
        return user.get("school_id").getAsString();
    }

    /** The user's identity check status (2: verified), 0 before any. */
    static int authStatus(Request request, JsonObject user) {
        JsonObject identity = request.store.find("identities", "uid", uid(user));
        return identity == null ? 0 : identity.get("status").getAsInt();
    }

    /** A run counts when its record_status is 1. */
    private static boolean valid(JsonObject run) {
        return run.get("record_status").getAsInt() == 1;
    }

    static float sum(List<JsonObject> runs, boolean validOnly) {
        float distance = 0;
        for (JsonObject run : runs) {
            if (!validOnly || valid(run)) {
                distance += run.get("distance").getAsFloat();
            }
        }
        return Math.round(distance * 100) / 100f;
    }

    static List<JsonObject> validRuns(List<JsonObject> runs) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject run : runs) {
            if (valid(run)) {
                list.add(run);
            }
        }
        return list;
    }

    /** The school's run zones, the user's default one marked. */
    private static JsonArray zones(Request request, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject zone : where(request, "run_zones", "school_id", school(user))) {
            JsonObject item = new JsonObject();
            item.add("id", zone.get("id"));
            item.add("name", zone.get("name"));
            item.add("time", zone.get("time"));
            item.addProperty("is_default", user.has("run_zone_id") && user.get("run_zone_id").equals(zone.get("id")) ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    private static long weekStart(long seconds) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTimeInMillis(seconds * 1000);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() > seconds * 1000) {
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        return c.getTimeInMillis() / 1000;
    }

    /**
     * The school's run rules and the user's term: zones, valid runs and distance of the term, the
     * week's distance per day, today's runners, the score against the term target.
     */
    static Object statusBeforeRun(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject status = request.store.find("run_status", "school_id", school(user)).deepCopy();
        JsonObject schoolRow = request.store.find("schools", "school_id", school(user));
        long start = status.get("term_start_time").getAsLong();
        long end = status.get("term_end_time").getAsLong();
        List<JsonObject> term = new ArrayList<>();
        List<JsonObject> mine = where(request, "runs", "uid", uid(user));
        for (JsonObject run : mine) {
            long t = run.get("start_time").getAsLong();
            if (t >= start && t <= end && run.get("type").getAsInt() == 1) {
                term.add(run);
            }
        }
        status.addProperty("school_name", schoolRow.get("school_name").getAsString());
        status.add("uid", user.get("uid"));
        status.add("role", user.get("role"));
        status.add("user_avatar", user.get("img"));
        status.addProperty("authStatus", authStatus(request, user));
        JsonArray zones = zones(request, user);
        status.add("run_zone_list", zones);
        status.addProperty("run_zone_id", 0);
        JsonArray points = new JsonArray();
        for (JsonElement zone : zones) {
            if (zone.getAsJsonObject().get("is_default").getAsInt() == 1) {
                status.add("run_zone_id", zone.getAsJsonObject().get("id"));
                status.add("run_zone_name", zone.getAsJsonObject().get("name"));
                for (JsonObject point : where(request, "run_points", "game_id", zone.getAsJsonObject().get("id").getAsString())) {
                    points.add(point);
                }
            }
        }
        status.getAsJsonObject("run_line_info").add("point_list", points);
        List<JsonObject> valid = validRuns(term);
        status.addProperty("run_num", term.size());
        status.addProperty("run_distance", sum(term, false));
        status.addProperty("total_num", valid.size());
        status.addProperty("total_distance", sum(valid, false));
        int target = status.get("term_num").getAsInt();
        float score = target <= 0 ? 0 : Math.min(100f, valid.size() * 100f / target);
        status.addProperty("run_score", score == 0 ? "" : String.format(Locale.US, "%.1f", score));
        JsonObject week = new JsonObject();
        JsonArray days = new JsonArray();
        long monday = weekStart(now());
        float weekTotal = 0;
        for (int i = 0; i < 7; i++) {
            float distance = 0;
            for (JsonObject run : mine) {
                long t = run.get("start_time").getAsLong();
                if (t >= monday + i * 86400L && t < monday + (i + 1) * 86400L) {
                    distance += run.get("distance").getAsFloat();
                }
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", new SimpleDateFormat("MM.dd", Locale.CHINA).format(new Date((monday + i * 86400L) * 1000)));
            day.addProperty("distance", Math.round(distance * 100) / 100f);
            days.add(day);
            weekTotal += distance;
        }
        week.addProperty("total", Math.round(weekTotal * 100) / 100f);
        week.add("list", days);
        status.add("weekData", week);
        long today = now() - (now() + 8 * 3600) % 86400;
        List<String> runners = new ArrayList<>();
        for (JsonObject run : where(request, "runs", "school_id", school(user))) {
            if (run.get("start_time").getAsLong() >= today && !runners.contains(run.get("uid").getAsString())) {
                runners.add(run.get("uid").getAsString());
            }
        }
        status.addProperty("today_run_user_num", runners.size());
        for (String url : new String[]{"ruleUrl", "freeUrl"}) {
            if (status.has(url) && status.get(url).getAsString().startsWith("/")) {
                status.addProperty(url, ServerStandIn.baseUrl() + status.get(url).getAsString());
            }
        }
        return status;
    }

    /** The server's time in seconds. */
    static Object serverTime(Request request) {
        JsonObject time = new JsonObject();
        long now = System.currentTimeMillis();
        time.addProperty("timestamp", now / 1000);
        time.addProperty("str", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        return time;
    }

    /**
     * The school's own messages (Message/schoolMessage) or the public ones that it shows
     * (Message/privateSchoolMessage) that run now; images served here get their full address.
     */
    static Object schoolMessage(Request request) {
        boolean publicOnes = request.path.equals("Message/privateSchoolMessage");
        long now = now();
        JsonArray list = new JsonArray();
        for (JsonObject m : where(request, "school_messages", "school_id", request.param("school_id", "0"))) {
            if (m.get("isPublic").getAsBoolean() == publicOnes
                    && m.get("start_time").getAsLong() <= now && now <= m.get("end_time").getAsLong()) {
                JsonObject message = m.deepCopy();
                for (String field : new String[]{"img", "url"}) {
                    if (message.get(field).getAsString().startsWith("/")) {
                        message.addProperty(field, ServerStandIn.baseUrl() + message.get(field).getAsString());
                    }
                }
                list.add(message);
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("message_list", list);
        entity.addProperty("cache_time", 600);
        return entity;
    }

    /** type 1 when this device is bound to the user, 2 when it is not. */
    static Object checkUserDevice(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject bound = request.store.find("devices", "device_id", request.param("newMobileDeviceId", "-"));
        JsonObject check = new JsonObject();
        check.addProperty("type", bound != null && bound.get("uid").equals(user.get("uid")) ? 1 : 2);
        return check;
    }

    static Object feedback(Request request) throws Reply {
        JsonObject user = request.user();
        if (request.param("content", "").trim().isEmpty()) {
            throw new Reply(0, "请填写反馈内容");
        }
        JsonObject row = new JsonObject();
        row.add("uid", user.get("uid"));
        row.addProperty("type", request.param("type", "1"));
        row.addProperty("phone", request.param("phone", ""));
        row.addProperty("content", request.params.get("content"));
        row.addProperty("time", now());
        request.store.table("feedbacks").add(row);
        return null;
    }

    /** A student's default run zone, one of the school's; answers the zones marked anew. */
    static Object setDefaultRunZone(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject zone = request.store.find("run_zones", "id", request.param("run_zone_id", "-"));
        if (zone == null || !zone.get("school_id").equals(user.get("school_id"))) {
            throw new Reply(0, "跑区不存在");
        }
        if (user.get("role").getAsInt() != 1 || authStatus(request, user) != 2) {
            throw new Reply(0, "认证学生才能设置跑区");
        }
        user.add("run_zone_id", zone.get("id"));
        return zones(request, user);
    }

    private static int year(long seconds) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTimeInMillis(seconds * 1000);
        return c.get(Calendar.YEAR);
    }

    /** The user's runs of a year, newest first, a page of them, with the year's count and distance. */
    static Object records(Request request) throws Reply {
        JsonObject user = request.user();
        int year = Integer.parseInt(request.param("year", String.valueOf(year(now()))));
        List<JsonObject> runs = new ArrayList<>();
        for (JsonObject run : where(request, "runs", "uid", uid(user))) {
            if (year(run.get("start_time").getAsLong()) == year) {
                runs.add(run);
            }
        }
        runs.sort((a, b) -> Long.compare(b.get("start_time").getAsLong(), a.get("start_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject run : StartHandlers.page(request, runs)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "game_id", "type", "start_time", "end_time", "time_type", "distance",
                    "title", "record_status", "uid", "step_num"}) {
                item.add(field, run.get(field));
            }
            item.add("usedTime", run.get("time"));
            item.addProperty("isUpload", 1);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_num", runs.size());
        data.addProperty("total_distance", sum(runs, false));
        data.add("list", list);
        return data;
    }

    /** One run of the user, or of record_uid (a run shared in a post), with its track file's address. */
    static Object recordDetail(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject run = request.store.find("runs", "id", request.param("record_id", "-"));
        String owner = request.param("record_uid", uid(user));
        if (run == null || !run.get("uid").getAsString().equals(owner)) {
            throw new Reply(0, "记录不存在");
        }
        JsonObject detail = run.deepCopy();
        detail.remove("log_data");
        detail.addProperty("file", OssStandIn.url(run.get("record_file").getAsString()));
        detail.addProperty("record_img", run.get("record_img").getAsString().isEmpty() ? "" : OssStandIn.url(run.get("record_img").getAsString()));
        detail.add("step_info", JsonParser.parseString(run.get("step_info").getAsString()));
        JsonArray points = new JsonArray();
        JsonArray logs = JsonParser.parseString(run.get("log_data").getAsString()).getAsJsonArray();
        for (int i = 0; i < logs.size(); i++) {
            JsonObject log = logs.get(i).getAsJsonObject();
            JsonObject point = new JsonObject();
            point.add("latitude", log.get("latitude"));
            point.add("longtitude", log.get("longtitude"));
            point.addProperty("point_index", i + 1);
            point.add("point_id", log.get("point_id"));
            point.addProperty("status", log.get("time").getAsLong() > 0);
            points.add(point);
        }
        detail.add("point_list", points);
        detail.add("point_list_system", new JsonArray());
        detail.addProperty("showType", run.get("type").getAsInt() == 1 ? 1 : 2);
        detail.add("complain_reason", request.store.find("run_status", "school_id", run.get("school_id").getAsString()).get("complain_reason"));
        JsonObject zone = request.store.find("run_zones", "id", run.get("game_id").getAsString());
        detail.addProperty("run_zone_name", zone == null ? "" : zone.get("name").getAsString());
        return detail;
    }

    /**
     * A finished run. A school run (Run/stopRunV278) counts when it keeps the school's rules:
     * distance, pace, check-ins and run area; a free run counts as exercise only.
     */
    static Object stopRun(Request request) throws Reply {
        JsonObject user = request.user();
        boolean schoolRun = request.path.equals("Run/stopRunV278");
        long start = Long.parseLong(request.param("start_time", "0"));
        long end = Long.parseLong(request.param("end_time", "0"));
        for (JsonObject old : where(request, "runs", "uid", uid(user))) {
            if (old.get("start_time").getAsLong() == start) {
                throw new Reply(0, "该记录已上传");
            }
        }
        float distance = Float.parseFloat(request.param("distance", "0"));
        int used = Integer.parseInt(request.param("used_time", "0"));
        if (start <= 0 || end < start || distance <= 0 || used <= 0) {
            throw new Reply(0, "跑步数据不完整");
        }
        JsonObject rules = request.store.find("run_status", "school_id", school(user));
        JsonArray logs = JsonParser.parseString(request.param("log_data", "[]")).getAsJsonArray();
        int logNum = 0;
        for (JsonElement log : logs) {
            logNum += log.getAsJsonObject().get("time").getAsLong() > 0 ? 1 : 0;
        }
        String reason = "";
        if (schoolRun) {
            int pace = Math.round(used / distance);
            if (distance < rules.get("min_distance").getAsFloat()) {
                reason = "里程不足" + rules.get("min_distance").getAsString() + "公里";
            } else if (pace < rules.get("min_pace").getAsInt() || pace > rules.get("max_pace").getAsInt()) {
                reason = "配速不在有效范围内";
            } else if (logNum < rules.get("min_log_num").getAsInt()) {
                reason = "打卡点不足" + rules.get("min_log_num").getAsString() + "个";
            } else if ("0".equals(request.params.get("is_running_area_valid"))) {
                reason = "未在跑区内跑步";
            }
        }
        JsonObject zone = request.store.find("run_zones", "id", request.param("game_id", "-"));
        JsonObject run = new JsonObject();
        run.addProperty("id", request.store.newId());
        run.add("uid", user.get("uid"));
        run.add("school_id", user.get("school_id"));
        run.addProperty("term_id", Long.parseLong(request.param("term_id", "0")));
        run.addProperty("game_id", zone == null ? 0 : zone.get("id").getAsLong());
        run.addProperty("type", schoolRun ? 1 : 2);
        run.addProperty("title", zone == null ? "" : zone.get("name").getAsString());
        run.addProperty("start_time", start);
        run.addProperty("end_time", end);
        run.addProperty("time", used);
        run.addProperty("distance", distance);
        run.addProperty("step_num", Integer.parseInt(request.param("step_num", "0")));
        run.addProperty("step_info", request.param("step_info", "{\"interval\":60,\"list\":[]}"));
        run.addProperty("record_file", request.param("record_file", ""));
        run.addProperty("record_img", request.param("record_img", ""));
        run.addProperty("log_data", logs.toString());
        run.addProperty("log_num", logNum);
        run.addProperty("record_status", schoolRun && reason.isEmpty() ? 1 : 0);
        run.addProperty("record_failed_reason", reason);
        run.addProperty("complain_check_status", 0);
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTimeInMillis(start * 1000);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        run.addProperty("time_type", hour < 9 ? 2 : hour >= 18 ? 3 : 1);
        int calories = Math.round(distance * 60);
        run.addProperty("calNum", String.valueOf(calories));
        run.addProperty("calDesc", "约消耗" + calories + "千卡");
        run.addProperty("exp", Math.round(distance * 10));
        run.addProperty("points", run.get("record_status").getAsInt() == 1 ? 5 : 0);
        request.store.table("runs").add(run);
        JsonObject stop = new JsonObject();
        stop.add("record_id", run.get("id"));
        stop.addProperty("start_time", start);
        stop.addProperty("time", used);
        stop.addProperty("distance", String.format(Locale.US, "%.2f", distance));
        stop.addProperty("log_num", logNum);
        stop.add("record_status", run.get("record_status"));
        stop.addProperty("record_failed_reason", reason);
        stop.addProperty("complain_check_status", 0);
        stop.add("record_img", run.get("record_img"));
        stop.add("calNum", run.get("calNum"));
        stop.add("calDesc", run.get("calDesc"));
        stop.add("prize_list", prizes(request, user, distance));
        return stop;
    }

    /** The levels that this run's distance reached for the first time. */
    private static JsonArray prizes(Request request, JsonObject user, float distance) {
        float total = sum(where(request, "runs", "uid", uid(user)), true);
        JsonArray list = new JsonArray();
        for (JsonObject level : request.store.table("run_levels")) {
            float min = level.get("min_distance").getAsFloat();
            if (min > 0 && total >= min && total - distance < min) {
                JsonObject prize = new JsonObject();
                prize.add("title", level.get("rank_name"));
                prize.addProperty("desc", "累计有效里程达到" + level.get("min_distance").getAsString() + "公里");
                prize.add("pic", level.get("rank_icon"));
                list.add(prize);
            }
        }
        return list;
    }

    private static JsonObject ownRun(Request request, JsonObject user) throws Reply {
        JsonObject run = request.store.find("runs", "id", request.param("record_id", "-"));
        if (run == null || !run.get("uid").equals(user.get("uid"))) {
            throw new Reply(0, "记录不存在");
        }
        return run;
    }

    static Object gyroscopeFile(Request request) throws Reply {
        JsonObject run = ownRun(request, request.user());
        if (request.param("gyroscope_file", "").isEmpty()) {
            throw new Reply(0, "文件不存在");
        }
        run.addProperty("gyroscope_file", request.params.get("gyroscope_file"));
        return null;
    }

    /** A complaint about a run that did not count: one of the school's reasons, or its own text. */
    static Object complain(Request request) throws Reply {
        JsonObject run = ownRun(request, request.user());
        if (run.get("record_status").getAsInt() == 1) {
            throw new Reply(0, "有效记录无需申诉");
        }
        if (run.get("complain_check_status").getAsInt() != 0) {
            throw new Reply(0, "该记录已申诉");
        }
        String content = request.param("content", "").trim();
        String type = request.param("type", "0");
        if (type.equals("0") || (type.equals("6") && content.isEmpty())) {
            throw new Reply(0, "请选择或填写申诉理由");
        }
        JsonObject complaint = new JsonObject();
        complaint.add("record_id", run.get("id"));
        complaint.addProperty("type", type);
        complaint.addProperty("content", content);
        complaint.addProperty("time", now());
        request.store.table("complaints").add(complaint);
        run.addProperty("complain_check_status", 1);
        return null;
    }

    /** The check-in points that a run was given (a JSON list), kept for the user. */
    static Object studentPoints(Request request) throws Reply {
        JsonObject user = request.user();
        JsonElement info;
        try {
            info = JsonParser.parseString(request.param("point_info", ""));
        } catch (RuntimeException e) {
            throw new Reply(0, "打卡点信息有误");
        }
        if (!info.isJsonArray() || info.getAsJsonArray().size() == 0) {
            throw new Reply(0, "打卡点信息有误");
        }
        JsonObject row = new JsonObject();
        row.add("uid", user.get("uid"));
        row.add("points", info);
        row.addProperty("time", now());
        request.store.table("student_points").add(row);
        return null;
    }

    /** The check-ins that the points confirmed (table point_checks) for the run started at start_time. */
    static Object pointChecks(Request request) throws Reply {
        JsonObject user = request.user();
        JsonArray list = new JsonArray();
        for (JsonObject check : where(request, "point_checks", "uid", uid(user))) {
            if (check.get("start_time").getAsString().equals(request.param("start_time", "-"))) {
                JsonObject point = new JsonObject();
                point.add("point_id", check.get("point_id"));
                point.add("point_time", check.get("point_time"));
                list.add(point);
            }
        }
        return list;
    }

    /**
     * The valid distance ranking of a period (1 week, 2 month, 3 year, else the term) among the
     * user's grade (type 1), academy (2), school (3) or all schools (4); type 5 ranks an
     * activity's runs (activity_id: its school and hours). A page of 20 and the user's own place.
     */
    static Object runRanks(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject identity = request.store.find("identities", "uid", uid(user));
        long from = 0;
        long to = Long.MAX_VALUE;
        int type = Integer.parseInt(request.param("type", "3"));
        String activitySchool = null;
        if (request.path.equals("School/activityRankList")) {
            JsonObject activity = request.store.find("activities", "id", request.param("activity_id", "-"));
            if (activity == null) {
                throw new Reply(0, "活动不存在");
            }
            activitySchool = activity.get("school_id").getAsString();
            from = activity.get("start_time").getAsLong();
            to = activity.get("end_time").getAsLong();
        } else {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            String period = request.param("period", "0");
            if (period.equals("1")) {
                from = weekStart(now());
            } else if (period.equals("2") || period.equals("3")) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                if (period.equals("3")) {
                    c.set(Calendar.MONTH, Calendar.JANUARY);
                }
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                from = c.getTimeInMillis() / 1000;
            } else {
                JsonObject rules = request.store.find("run_status", "school_id", school(user));
                from = rules.get("term_start_time").getAsLong();
                to = rules.get("term_end_time").getAsLong();
            }
        }
        Map<String, float[]> totals = new LinkedHashMap<>();
        for (JsonObject run : request.store.table("runs")) {
            long t = run.get("start_time").getAsLong();
            if (!valid(run) || t < from || t > to) {
                continue;
            }
            JsonObject runner = request.store.find("users", "uid", run.get("uid").getAsString());
            JsonObject theirs = request.store.find("identities", "uid", run.get("uid").getAsString());
            boolean same;
            if (activitySchool != null) {
                same = activitySchool.equals(school(runner));
            } else if (type == 4) {
                same = true;
            } else if (type == 3) {
                same = school(runner).equals(school(user));
            } else {
                String field = type == 2 ? "academy_id" : "grade_id";
                same = identity != null && theirs != null && school(runner).equals(school(user))
                        && theirs.get(field).equals(identity.get(field));
            }
            if (same) {
                float[] total = totals.computeIfAbsent(run.get("uid").getAsString(), k -> new float[2]);
                total[0] += run.get("distance").getAsFloat();
                total[1]++;
            }
        }
        List<Map.Entry<String, float[]>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> Float.compare(b.getValue()[0], a.getValue()[0]));
        List<JsonObject> rows = new ArrayList<>();
        JsonArray mine = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject row = rankRow(request, ranked.get(i).getKey(), i + 1, ranked.get(i).getValue());
            rows.add(row);
            if (ranked.get(i).getKey().equals(uid(user))) {
                mine.add(row);
            }
        }
        if (mine.size() == 0) {
            mine.add(rankRow(request, uid(user), 0, new float[2]));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", Integer.parseInt(request.param("page", "1")));
        JsonArray list = new JsonArray();
        for (JsonObject row : StartHandlers.page(request, rows)) {
            list.add(row);
        }
        data.add("rank_list", list);
        data.add("my_rank", mine);
        JsonObject rules = new JsonObject();
        rules.addProperty("name", "排行规则");
        rules.addProperty("content", "按所选时间内有效跑步的总里程排名，里程相同按先达到者在前。");
        data.add("rank_rules", rules);
        return data;
    }

    private static JsonObject rankRow(Request request, String uid, int rank, float[] total) {
        JsonObject runner = request.store.find("users", "uid", uid);
        JsonObject row = new JsonObject();
        row.add("uid", runner.get("uid"));
        row.add("name", runner.get("name"));
        row.add("avatar", runner.get("img"));
        row.addProperty("rank", rank);
        row.addProperty("distance", String.format(Locale.US, "%.2f", total[0]));
        row.addProperty("score_num", String.valueOf((int) total[1]));
        row.add("school_name", request.store.find("schools", "school_id", school(runner)).get("school_name"));
        return row;
    }

    /** The user's level by valid distance, with every level, when it was reached and how many hold it. */
    static Object userLevel(Request request) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> valid = validRuns(where(request, "runs", "uid", uid(user)));
        valid.sort((a, b) -> Long.compare(a.get("start_time").getAsLong(), b.get("start_time").getAsLong()));
        float total = sum(valid, false);
        Map<String, Float> all = new HashMap<>();
        for (JsonObject run : request.store.table("runs")) {
            if (valid(run)) {
                all.merge(run.get("uid").getAsString(), run.get("distance").getAsFloat(), Float::sum);
            }
        }
        List<JsonObject> levels = request.store.table("run_levels");
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = 0; i < levels.size(); i++) {
            JsonObject level = levels.get(i).deepCopy();
            float min = level.get("min_distance").getAsFloat();
            float next = i + 1 < levels.size() ? levels.get(i + 1).get("min_distance").getAsFloat() : Float.MAX_VALUE;
            boolean got = total >= min;
            level.addProperty("is_get", got ? 1 : 0);
            float reached = 0;
            level.addProperty("get_time", "");
            for (JsonObject run : valid) {
                reached += run.get("distance").getAsFloat();
                if (got && reached >= min) {
                    level.addProperty("get_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(run.get("start_time").getAsLong() * 1000)));
                    break;
                }
            }
            int holders = 0;
            for (float distance : all.values()) {
                holders += distance >= min && distance < next ? 1 : 0;
            }
            level.addProperty("user_rate", all.isEmpty() ? "0%" : Math.round(holders * 100f / all.size()) + "%");
            list.add(level);
            if (got) {
                JsonObject rank = new JsonObject();
                rank.add("rank", level.get("rank"));
                rank.add("rank_name", level.get("rank_name"));
                rank.add("rank_icon", level.get("rank_icon"));
                data.add("user_rank", rank);
            }
        }
        JsonObject running = new JsonObject();
        running.addProperty("total_valid_num", String.valueOf(valid.size()));
        running.addProperty("total_valid_distance", String.format(Locale.US, "%.2f", total));
        data.add("running_data", running);
        data.add("rank_list", list);
        return data;
    }

    /** The share cards' pictures and slogans. */
    static Object logData(Request request) throws Reply {
        request.user();
        JsonObject data = new JsonObject();
        JsonArray images = new JsonArray();
        JsonArray slogans = new JsonArray();
        for (JsonObject card : request.store.table("share_cards")) {
            if (card.has("url")) {
                JsonObject image = card.deepCopy();
                image.addProperty("url", ServerStandIn.baseUrl() + card.get("url").getAsString());
                images.add(image);
            } else {
                slogans.add(card);
            }
        }
        data.add("img_list", images);
        data.add("slogan_list", slogans);
        return data;
    }

    /** Sharing one of the user's runs earns points once a day. */
    static Object sharePoint(Request request) throws Reply {
        JsonObject user = request.user();
        ownRun(request, user);
        long day = now() - (now() + 8 * 3600) % 86400;
        JsonObject tip = new JsonObject();
        for (JsonObject share : where(request, "shares", "uid", uid(user))) {
            if (share.get("time").getAsLong() >= day) {
                tip.addProperty("tip", "分享成功");
                return tip;
            }
        }
        JsonObject share = new JsonObject();
        share.add("uid", user.get("uid"));
        share.addProperty("record_id", request.params.get("record_id"));
        share.addProperty("time", now());
        request.store.table("shares").add(share);
        tip.addProperty("tip", "分享成功，积分+2");
        return tip;
    }

    /** An anonymous cheat report: a description, its kind, when and where, with pictures. */
    static Object reportCheating(Request request) throws Reply {
        JsonObject user = request.user();
        String description = request.param("cheat_desc", "").trim();
        if (request.param("cheat_type", "").isEmpty()) {
            throw new Reply(0, "请选择举报类型");
        }
        JsonObject report = new JsonObject();
        report.add("school_id", user.get("school_id"));
        report.addProperty("cheat_desc", description);
        report.addProperty("cheat_type", request.params.get("cheat_type"));
        report.addProperty("cheat_time", request.param("cheat_time", ""));
        report.addProperty("lat", request.param("lat", ""));
        report.addProperty("lng", request.param("lng", ""));
        report.addProperty("imgs", request.param("", "[]"));
        report.addProperty("time", now());
        request.store.table("cheat_reports").add(report);
        return null;
    }

    /** The sign-in zone (a game of the sign-in task) that the student signs in at. */
    static Object setDefaultSignZone(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject zone = null;
        for (JsonObject area : where(request, "sign_areas", "signin_id", request.param("signin_id", "-"))) {
            if (area.get("game_id").getAsString().equals(request.param("game_id", "-"))) {
                zone = area;
            }
        }
        if (zone == null) {
            throw new Reply(0, "签到区域不存在");
        }
        for (JsonObject choice : where(request, "sign_area_choices", "uid", uid(user))) {
            if (choice.get("signin_id").equals(zone.get("signin_id"))) {
                choice.add("game_id", zone.get("game_id"));
                return answerArea(zone);
            }
        }
        JsonObject choice = new JsonObject();
        choice.add("uid", user.get("uid"));
        choice.add("signin_id", zone.get("signin_id"));
        choice.add("game_id", zone.get("game_id"));
        request.store.table("sign_area_choices").add(choice);
        return answerArea(zone);
    }

    private static JsonObject answerArea(JsonObject zone) {
        JsonObject area = new JsonObject();
        area.add("game_id", zone.get("game_id"));
        area.add("area_name", zone.get("area_name"));
        area.addProperty("is_default", 1);
        return area;
    }

    /** A solved task of a game point: its experience and points, once. */
    static Object uploadGameRecord(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject task = null;
        for (JsonObject t : where(request, "game_tasks", "id", request.param("task_id", "-"))) {
            if (t.get("point_id").getAsString().equals(request.param("point_id", "-"))
                    && t.get("game_id").getAsString().equals(request.param("game_id", "-"))) {
                task = t;
            }
        }
        if (task == null) {
            throw new Reply(0, "任务不存在");
        }
        for (JsonObject done : where(request, "game_records", "uid", uid(user))) {
            if (done.get("task_id").equals(task.get("id"))) {
                throw new Reply(0, "任务已完成");
            }
        }
        long started = now();
        for (JsonObject play : where(request, "game_plays", "uid", uid(user))) {
            if (play.get("game_id").equals(task.get("game_id")) && play.has("start_time")) {
                started = play.get("start_time").getAsLong();
            }
        }
        JsonObject record = new JsonObject();
        record.add("uid", user.get("uid"));
        record.add("game_id", task.get("game_id"));
        record.add("point_id", task.get("point_id"));
        record.add("task_id", task.get("id"));
        record.addProperty("time", now());
        record.addProperty("used", now() - started);
        record.addProperty("distance", task.get("distance").getAsFloat());
        request.store.table("game_records").add(record);
        JsonObject result = new JsonObject();
        result.addProperty("get_exp", task.get("exp").getAsString());
        result.addProperty("get_points", task.get("points").getAsString());
        result.addProperty("get_extra_points", "1".equals(request.params.get("point_statu")) ? "1" : "0");
        return result;
    }

    /**
     * A game's ranking: User/rankList by time used (type 1) or latest finish (type 2);
     * User/secondSortRankList by distance (type 1) or check-ins (type 2).
     */
    static Object gameRanks(Request request) throws Reply {
        JsonObject user = request.user();
        String game = request.param("game_id", "-");
        boolean second = request.path.equals("User/secondSortRankList");
        int type = Integer.parseInt(request.param("type", "1"));
        Map<String, float[]> totals = new LinkedHashMap<>();
        for (JsonObject record : where(request, "game_records", "game_id", game)) {
            float[] total = totals.computeIfAbsent(record.get("uid").getAsString(), k -> new float[4]);
            total[0] = Math.max(total[0], record.get("used").getAsFloat());
            total[1] = Math.max(total[1], record.get("time").getAsFloat());
            total[2] += record.get("distance").getAsFloat();
            total[3]++;
        }
        List<Map.Entry<String, float[]>> ranked = new ArrayList<>(totals.entrySet());
        int key = second ? (type == 1 ? 2 : 3) : (type == 1 ? 0 : 1);
        boolean ascending = !second;
        ranked.sort((a, b) -> ascending ? Float.compare(a.getValue()[key], b.getValue()[key])
                : Float.compare(b.getValue()[key], a.getValue()[key]));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, float[]> entry : ranked) {
            JsonObject runner = request.store.find("users", "uid", entry.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("uid", entry.getKey());
            row.add("nick_name", runner.get("name"));
            row.add("user_avatar", runner.get("img"));
            row.addProperty("time_used", String.valueOf((long) entry.getValue()[0]));
            row.addProperty("last_task_ftime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date((long) entry.getValue()[1] * 1000)));
            row.addProperty("distance", String.format(Locale.US, "%.2f", entry.getValue()[2]));
            row.addProperty("log_num", String.valueOf((int) entry.getValue()[3]));
            row.addProperty("is_myself", entry.getKey().equals(uid(user)) ? 1 : 0);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rank_list", list);
        return data;
    }
}

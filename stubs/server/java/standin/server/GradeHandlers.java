/*
 * Server stand-in: tests and grades. Sports-test times that a teacher uploads per task, with the
 * records of a task; a student's run grades per term; the school's physical tests (sessions of
 * measured items per student, scored by the standards of the student's sex, weighted into a
 * total and a level), a teacher's gym classes with their statistics, yearly reports, one item's
 * history and the exercise advice; a course's grade items (run, fitness and exam scores worked
 * out here, custom scores that the teacher enters) with each student's total and exam status;
 * the scoring-standard images; test sessions that students book and cancel; match scores that a
 * club captain uploads; the exemption application page with its form. Seed data: stubs/server/data/grades.json (dates relative to today).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

final class GradeHandlers {

    /** The measured items of a test session, in the order of the report (types 1 to 7). */
    static final String[] ITEMS = {"bmi", "vc", "jump", "sit_and_reach", "pull_and_sit", "fifty", "run"};

    private GradeHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("School/uploadSportsGrade", GradeHandlers::uploadSportsGrade);
        routes.put("Grade/uploadGrades", GradeHandlers::uploadSportsGrade);
        routes.put("Grade/physicalTestRecords", GradeHandlers::testRecords);
        routes.put("School/schoolGradeList", GradeHandlers::schoolGradeList);
        routes.put("Info/ownGradeDetail", r -> gradeSheet(r, null, r.user()));
        routes.put("Info/studentGradeDetail", GradeHandlers::studentGradeDetail);
        routes.put("Grade/updateScore", GradeHandlers::updateScore);
        routes.put("Grade/studentScoreInfo", GradeHandlers::scoreStructure);
        routes.put("Grade/modifyStudentScore", GradeHandlers::modifyScore);
        routes.put("Grade/teacherGymClassList", GradeHandlers::gymClasses);
        routes.put("Grade/studentScoreList", GradeHandlers::studentScores);
        routes.put("Grade/testQueryGradeList", GradeHandlers::yearReport);
        routes.put("Reservation/testItemDetail", GradeHandlers::itemDetail);
        routes.put("Reservation/testReservationAdvice", GradeHandlers::advice);
        routes.put("Reservation/scoreStandardList", GradeHandlers::standards);
        routes.put("Reservation/testReservationList", GradeHandlers::myReservations);
        routes.put("Reservation/testReservationFilterList", GradeHandlers::openSessions);
        routes.put("Reservation/reservationAddressList", GradeHandlers::places);
        routes.put("Reservation/reservationDetail", GradeHandlers::sessionDetail);
        routes.put("Reservation/reserve", GradeHandlers::reserve);
        routes.put("Reservation/cancelReservation", GradeHandlers::cancel);
        routes.put("Game/uploadMatchScore", GradeHandlers::uploadMatchScore);
        routes.put("User/exemptionApply", GradeHandlers::exemption);
        ServerStandIn.PAGE_PATHS.add("User/exemptionApply");
        Store store = ServerStandIn.store();
        store.merge("grades.json");
        // Seed dates are relative to today: sessions get their year, test slots and bookings
        // their start time.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (JsonObject s : store.table("fitness_sessions")) {
            s.addProperty("exam_time", (year + num(s, "year_offset")) + "-" + str(s, "date"));
        }
        for (JsonObject slot : store.table("test_slots")) {
            slot.addProperty("class_time", dayStart(num(slot, "day_offset")) + minutes(str(slot, "start")) * 60);
        }
        for (JsonObject r : store.table("test_reservations")) {
            r.addProperty("class_time", dayStart(num(r, "day_offset")) + minutes(str(r, "start")) * 60);
        }
    }

    static long dayStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis() / 1000;
    }

    static long minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Long.parseLong(p[0]) * 60 + Long.parseLong(p[1]);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 10) / 10.0);
    }

    static JsonObject teacher(Request request) throws Reply {
        JsonObject user = request.user();
        if (num(user, "role") != 2) {
            throw new Reply(0, "只有老师可以操作");
        }
        return user;
    }

    // ---- sports tests timed by a teacher

    /** Keeps each uploaded time of the task (a student's earlier time in the task is replaced). */
    static Object uploadSportsGrade(Request request) throws Reply {
        JsonObject user = teacher(request);
        String taskId = request.param("taskId", "");
        JsonArray results;
        try {
            results = JsonParser.parseString(request.param("resultData", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Reply(0, "成绩数据格式错误");
        }
        if (taskId.isEmpty() || results.size() == 0) {
            throw new Reply(0, "没有要上传的成绩");
        }
        List<JsonObject> table = request.store.table("sports_task_results");
        for (JsonElement e : results) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("result").getAsLong() <= 0) {
                throw new Reply(0, "成绩无效");
            }
            table.removeIf(old -> str(old, "task_id").equals(taskId) && str(old, "uid").equals(str(r, "uid")));
            JsonObject row = new JsonObject();
            row.addProperty("task_id", taskId);
            row.addProperty("teacher_uid", str(user, "uid"));
            for (String f : new String[]{"uid", "roundNum", "rank", "result", "studentName", "studentNum"}) {
                row.add(f, r.get(f));
            }
            table.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", results.size());
        return data;
    }

    /** The task's uploaded times, fastest first, each formatted as the app shows local times. */
    static Object testRecords(Request request) throws Reply {
        teacher(request);
        String taskId = request.param("taskId", "");
        List<JsonObject> rows = rows(request, "sports_task_results", r -> str(r, "task_id").equals(taskId));
        rows.sort((a, b) -> Long.compare(a.get("result").getAsLong(), b.get("result").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject r : page(request, rows)) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", str(r, "uid"));
            item.add("roundNum", r.get("roundNum"));
            item.addProperty("rank", rows.indexOf(r) + 1);
            item.addProperty("result", new SimpleDateFormat("mm:ss.SSS", Locale.CHINA).format(new Date(r.get("result").getAsLong())));
            item.addProperty("name", str(r, "studentName"));
            item.addProperty("student_num", str(r, "studentNum"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("resultList", list);
        return data;
    }

    // ---- run grades per term

    static Object schoolGradeList(Request request) throws Reply {
        JsonObject user = request.user();
        String uid = str(user, "uid");
        List<JsonObject> terms = new ArrayList<>();
        for (JsonObject term : TabHandlers.where(request, "terms", "school_id", str(user, "school_id"))) {
            long start = term.get("term_start_time").getAsLong();
            long end = term.get("term_end_time").getAsLong();
            JsonObject info = new JsonObject();
            info.add("term_id", term.get("term_id"));
            info.add("term_name", term.get("term_name"));
            info.addProperty("is_this_term", now() >= start && now() <= end ? 1 : 0);
            JsonObject item = new JsonObject();
            item.add("term_info", info);
            item.add("score_info", runScore(request, uid, term));
            terms.add(0, item);
        }
        JsonObject data = new JsonObject();
        data.add("term_list", new Gson().toJsonTree(terms));
        return data;
    }

    /** The valid runs of the term: their count, distance and time, the morning runs, the score against the term's target. */
    static JsonObject runScore(Request request, String uid, JsonObject term) {
        long start = term.get("term_start_time").getAsLong();
        long end = term.get("term_end_time").getAsLong();
        int count = 0;
        int morning = 0;
        long time = 0;
        double distance = 0;
        double morningDistance = 0;
        for (JsonObject run : TabHandlers.where(request, "runs", "uid", uid)) {
            long t = run.get("start_time").getAsLong();
            if (t >= start && t <= end && num(run, "record_status") == 1) {
                count++;
                time += run.get("time").getAsLong();
                distance += run.get("distance").getAsDouble();
                if (num(run, "time_type") == 2) {
                    morning++;
                    morningDistance += run.get("distance").getAsDouble();
                }
            }
        }
        int target = num(term, "term_num");
        double score = target <= 0 ? 0 : Math.min(100, count * 100.0 / target);
        JsonObject info = new JsonObject();
        info.addProperty("score", number(score));
        info.addProperty("total_score_time", String.valueOf(time));
        info.addProperty("total_score_distance", number(Math.round(distance * 100) / 100.0));
        info.addProperty("total_score_num", String.valueOf(count));
        info.addProperty("morning_run_distance", number(Math.round(morningDistance * 100) / 100.0));
        info.addProperty("morning_run_num", String.valueOf(morning));
        info.addProperty("school_score", String.valueOf(Math.round(score)));
        return info;
    }

    static JsonObject currentTerm(Request request, String schoolId) {
        for (JsonObject term : TabHandlers.where(request, "terms", "school_id", schoolId)) {
            if (now() >= term.get("term_start_time").getAsLong() && now() <= term.get("term_end_time").getAsLong()) {
                return term;
            }
        }
        return null;
    }

    // ---- physical tests

    static int year() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The student of the number in the user's school; a student may only look at themselves. */
    static JsonObject fitStudent(Request request, String studentNum) throws Reply {
        JsonObject user = request.user();
        if (num(user, "role") != 2 || studentNum.isEmpty()) {
            JsonObject own = request.store.find("fitness_students", "uid", str(user, "uid"));
            if (own == null) {
                throw new Reply(0, "没有你的体测信息");
            }
            if (!studentNum.isEmpty() && !studentNum.equals(str(own, "student_num"))) {
                throw new Reply(0, "无权查看该学生的成绩");
            }
            return own;
        }
        for (JsonObject s : TabHandlers.where(request, "fitness_students", "student_num", studentNum)) {
            if (str(s, "school_id").equals(str(user, "school_id"))) {
                return s;
            }
        }
        throw new Reply(0, "未查询到当前学生信息");
    }

    static List<JsonObject> sessions(Request request, JsonObject student, int year) {
        List<JsonObject> list = rows(request, "fitness_sessions", s -> str(s, "student_num").equals(str(student, "student_num"))
                && str(s, "exam_time").startsWith(year + "-"));
        list.sort((a, b) -> str(a, "exam_time").compareTo(str(b, "exam_time")));
        return list;
    }

    static boolean lowerIsBetter(String item) {
        return item.equals("fifty") || item.equals("run");
    }

    /** The item's value in one session (BMI from its height and weight), or null. */
    static Double value(JsonObject session, String item) {
        if (item.equals("bmi")) {
            if (!session.has("height") || !session.has("weight")) {
                return null;
            }
            double h = session.get("height").getAsDouble() / 100;
            return Math.round(session.get("weight").getAsDouble() / (h * h) * 10) / 10.0;
        }
        return session.has(item) ? session.get(item).getAsDouble() : null;
    }

    /** The year's result of each item: its best value and the session that holds it. */
    static Map<String, JsonObject> best(List<JsonObject> sessions) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        // Sessions come oldest first, so the latest height and weight give the BMI.
        for (String item : ITEMS) {
            for (JsonObject s : sessions) {
                Double v = value(s, item);
                JsonObject b = best.get(item);
                if (v != null && (b == null || item.equals("bmi")
                        || (lowerIsBetter(item) ? v < value(b, item) : v > value(b, item)))) {
                    best.put(item, s);
                }
            }
        }
        return best;
    }

    /** The score that the standard of the student's sex gives the value. */
    static int score(Request request, String item, int sex, double v) {
        for (JsonObject std : request.store.table("fitness_standards")) {
            if (!str(std, "item").equals(item) || (num(std, "sex") != 0 && num(std, "sex") != sex)) {
                continue;
            }
            if (std.has("ranges")) {
                for (JsonElement e : std.getAsJsonArray("ranges")) {
                    JsonArray r = e.getAsJsonArray();
                    if (v >= r.get(0).getAsDouble() && v <= r.get(1).getAsDouble() + 0.05) {
                        return r.get(2).getAsInt();
                    }
                }
            }
            boolean lower = std.has("lower");
            for (JsonElement e : std.getAsJsonArray(lower ? "lower" : "higher")) {
                JsonArray p = e.getAsJsonArray();
                if (lower ? v <= p.get(0).getAsDouble() : v >= p.get(0).getAsDouble()) {
                    return p.get(1).getAsInt();
                }
            }
        }
        return 0;
    }

    static JsonObject level(Request request, double score) {
        for (JsonObject level : request.store.table("fitness_levels")) {
            if (score >= level.get("min").getAsDouble()) {
                return level;
            }
        }
        return null;
    }

    /** The scores of the year's items and the weighted total; null when nothing was tested. */
    static JsonObject yearScores(Request request, JsonObject student, int year) {
        Map<String, JsonObject> best = best(sessions(request, student, year));
        if (best.isEmpty()) {
            return null;
        }
        JsonObject scores = new JsonObject();
        double total = 0;
        for (JsonObject w : request.store.table("fitness_weights")) {
            String item = str(w, "item");
            if (best.containsKey(item)) {
                int s = score(request, item, num(student, "sex"), value(best.get(item), item));
                scores.addProperty(item, s);
                total += s * w.get("weight").getAsDouble() / 100;
            }
        }
        scores.addProperty("total", Math.round(total * 10) / 10.0);
        return scores;
    }

    /** A value as the report shows it: a run time as m'ss''. */
    static String shown(String item, double v) {
        if (item.equals("run")) {
            return ((int) v / 60) + "'" + String.format(Locale.US, "%02d", (int) v % 60) + "''";
        }
        return number(v);
    }

    static String itemName(String item, int sex) {
        switch (item) {
            case "bmi":
                return "身高体重";
            case "vc":
                return "肺活量";
            case "jump":
                return "立定跳远";
            case "sit_and_reach":
                return "坐位体前屈";
            case "pull_and_sit":
                return sex == 1 ? "引体向上" : "仰卧起坐";
            case "fifty":
                return "50m";
            default:
                return sex == 1 ? "1000m" : "800m";
        }
    }

    static int requestedYear(Request request) {
        try {
            return Integer.parseInt(request.param("year_num", String.valueOf(year())));
        } catch (NumberFormatException e) {
            return year();
        }
    }

    /** This year and the years with tests, newest first, the report of the asked year and its items. */
    static Object yearReport(Request request) throws Reply {
        JsonObject student = fitStudent(request, request.param("student_num", ""));
        int year = requestedYear(request);
        JsonArray years = new JsonArray();
        for (int y = year(); y >= year() - 6; y--) {
            if (y == year() || !sessions(request, student, y).isEmpty()) {
                years.add(y);
            }
        }
        JsonObject info = new JsonObject();
        info.add("student_num", student.get("student_num"));
        info.add("student_name", student.get("name"));
        JsonObject report = new JsonObject();
        JsonObject scores = yearScores(request, student, year);
        Map<String, JsonObject> best = best(sessions(request, student, year));
        if (num(student, "is_free") == 1) {
            info.addProperty("report_type", "免测");
            info.addProperty("report_desc", "你已办理免测，本年度无需参加体质测试。");
        } else if (scores == null) {
            info.addProperty("tips", year + "年还没有你的体测成绩，请按时预约参加测试。");
        } else {
            double total = scores.get("total").getAsDouble();
            JsonObject level = level(request, total);
            info.addProperty("total_score", number(total));
            info.add("total_grade", level.get("level"));
            info.add("report_class", level.get("report_class"));
            info.addProperty("report_type", "综合评定：" + str(level, "level"));
            info.add("report_desc", level.get("desc"));
        }
        for (String item : ITEMS) {
            String key = item.equals("fifty") ? "fm" : item;
            report.addProperty(key, itemName(item, num(student, "sex")));
            if (scores != null && scores.has(item)) {
                int s = scores.get(item).getAsInt();
                report.addProperty(key + "_score", String.valueOf(s));
                report.add(key + "_grade", level(request, s).get("level"));
                report.addProperty(key + "_class", s < 60 ? 1 : 2);
            } else {
                report.addProperty(key + "_grade", best.containsKey(item) ? "--" : "");
            }
        }
        JsonObject data = new JsonObject();
        data.add("year_list", years);
        data.add("student_info", info);
        data.add("student_report", report);
        return data;
    }

    /** One item of the year: its best value, score and level, and every measurement, newest first. */
    static Object itemDetail(Request request) throws Reply {
        JsonObject student = fitStudent(request, request.param("student_num", ""));
        int type;
        try {
            type = Integer.parseInt(request.param("item_num", "0"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > ITEMS.length) {
            throw new Reply(0, "没有这个测试项目");
        }
        String item = ITEMS[type - 1];
        List<JsonObject> sessions = sessions(request, student, requestedYear(request));
        JsonObject info = new JsonObject();
        JsonObject best = best(sessions).get(item);
        if (best != null) {
            int s = score(request, item, num(student, "sex"), value(best, item));
            info.addProperty("class", s < 60 ? "1" : "2");
            info.add("grade", level(request, s).get("level"));
            info.addProperty("score", s + "分");
            fill(info, best, item);
        }
        JsonObject std = request.store.table("score_standards").get(num(student, "sex") == 1 ? 0 : 1);
        info.addProperty("photo_url", ServerStandIn.baseUrl() + str(std, "url"));
        List<JsonObject> measured = new ArrayList<>();
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (value(sessions.get(i), item) != null) {
                measured.add(sessions.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : page(request, measured)) {
            JsonObject row = new JsonObject();
            fill(row, s, item);
            row.add("exam_time", s.get("exam_time"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("list", list);
        return data;
    }

    static void fill(JsonObject row, JsonObject session, String item) {
        if (item.equals("bmi")) {
            row.addProperty("value_1", number(session.get("height").getAsDouble()));
            row.addProperty("value_2", number(session.get("weight").getAsDouble()));
        } else {
            row.addProperty("value_1", shown(item, value(session, item)));
        }
    }

    /** Advice for each tested item of the year, weak items (under 80) first. */
    static Object advice(Request request) throws Reply {
        JsonObject student = fitStudent(request, request.param("student_num", ""));
        JsonObject scores = yearScores(request, student, requestedYear(request));
        List<JsonObject> weak = new ArrayList<>();
        List<JsonObject> good = new ArrayList<>();
        if (scores != null) {
            int sex = num(student, "sex");
            for (String item : ITEMS) {
                if (!scores.has(item)) {
                    continue;
                }
                int s = scores.get(item).getAsInt();
                int type = Arrays.asList(ITEMS).indexOf(item) + 1;
                if (item.equals("pull_and_sit")) {
                    type = sex == 1 ? 5 : 6;
                } else if (item.equals("fifty")) {
                    type = 7;
                } else if (item.equals("run")) {
                    type = sex == 1 ? 9 : 8;
                }
                JsonObject tips = request.store.find("fitness_advice", "type", String.valueOf(type));
                JsonObject row = new JsonObject();
                row.add("name", student.get("name"));
                row.addProperty("type", type);
                row.addProperty("result", str(level(request, s), "level") + "（" + s + "分）");
                row.add("tips", tips.get(s < 80 ? "weak" : "good"));
                (s < 80 ? weak : good).add(row);
            }
        }
        weak.addAll(good);
        return weak;
    }

    static Object standards(Request request) throws Reply {
        JsonArray list = new JsonArray();
        for (JsonObject std : page(request, TabHandlers.where(request, "score_standards", "school_id", str(request.user(), "school_id")))) {
            JsonObject row = new JsonObject();
            row.add("name", std.get("name"));
            row.addProperty("url", ServerStandIn.baseUrl() + str(std, "url"));
            list.add(row);
        }
        return list;
    }

    /** A student's line in a class list: the year's total and level, untested or exempt. */
    static JsonObject scoreLine(Request request, JsonObject student) {
        JsonObject line = new JsonObject();
        line.add("school_id", student.get("school_id"));
        line.add("student_num", student.get("student_num"));
        line.add("student_name", student.get("name"));
        line.add("is_free", student.get("is_free"));
        JsonObject scores = yearScores(request, student, year());
        line.addProperty("is_none", scores == null && num(student, "is_free") == 0 ? 1 : 0);
        if (scores != null) {
            line.addProperty("total_score", number(scores.get("total").getAsDouble()));
            line.add("total_grade", level(request, scores.get("total").getAsDouble()).get("grade"));
        }
        return line;
    }

    /** The teacher's gym classes: students, the exempt ones, and the pass rate of the tested. */
    static Object gymClasses(Request request) throws Reply {
        JsonObject user = teacher(request);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(request, TabHandlers.where(request, "gym_classes", "teacher_uid", str(user, "uid")))) {
            int total = 0;
            int free = 0;
            int tested = 0;
            int passed = 0;
            for (JsonObject s : TabHandlers.where(request, "fitness_students", "gym_class_id", str(c, "gym_class_id"))) {
                total++;
                JsonObject line = scoreLine(request, s);
                if (num(s, "is_free") == 1) {
                    free++;
                } else if (num(line, "is_none") == 0) {
                    tested++;
                    passed += num(line, "total_grade") <= 3 ? 1 : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.add("gym_class_id", c.get("gym_class_id"));
            row.add("gym_class", c.get("gym_class"));
            row.addProperty("total_num", total);
            row.addProperty("free_num", free);
            row.addProperty("percent", tested == 0 ? 0 : Math.round(passed * 1000f / tested) / 10f);
            list.add(row);
        }
        return list;
    }

    /** A class's students with its statistics, or the school's student of a number. */
    static Object studentScores(Request request) throws Reply {
        JsonObject user = teacher(request);
        String number = request.param("student_num", "");
        List<JsonObject> students;
        if (!number.isEmpty()) {
            students = rows(request, "fitness_students", s -> str(s, "student_num").equals(number)
                    && str(s, "school_id").equals(str(user, "school_id")));
        } else {
            String classId = request.param("gym_class_id", "");
            JsonObject c = request.store.find("gym_classes", "gym_class_id", classId);
            if (c == null || !str(c, "teacher_uid").equals(str(user, "uid"))) {
                throw new Reply(0, "没有这个班级");
            }
            students = TabHandlers.where(request, "fitness_students", "gym_class_id", classId);
        }
        int[] counts = new int[6];
        JsonArray list = new JsonArray();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject s : students) {
            JsonObject line = scoreLine(request, s);
            lines.add(line);
            counts[num(s, "is_free") == 1 ? 5 : num(line, "is_none") == 1 ? 0 : num(line, "total_grade")]++;
        }
        for (JsonObject line : page(request, lines)) {
            list.add(line);
        }
        int total = students.size();
        JsonObject str = new JsonObject();
        str.addProperty("total_num", total);
        String[] keys = {"yx", "lh", "jg", "bjg", "mc"};
        for (int i = 0; i < keys.length; i++) {
            str.addProperty(keys[i] + "_num", counts[i + 1]);
            str.addProperty(keys[i] + "_pec", total == 0 ? 0 : Math.round(counts[i + 1] * 1000f / total) / 10f);
        }
        int tested = counts[1] + counts[2] + counts[3] + counts[4];
        str.addProperty("total_jg_pec", tested == 0 ? 0 : Math.round((counts[1] + counts[2] + counts[3]) * 1000f / tested) / 10f);
        JsonObject data = new JsonObject();
        data.add("str", str);
        data.add("list", list);
        return data;
    }

    // ---- course grades

    /** The course's grade items whose teacher is the user, or the course's when a student asks. */
    static List<JsonObject> gradeItems(Request request, String courseId) {
        return TabHandlers.where(request, "grade_items", "course_id", courseId);
    }

    /** The first course of the student that has grade items (and, for a teacher, is theirs). */
    static String courseOf(Request request, String uid, JsonObject teacher) throws Reply {
        for (JsonObject choice : TabHandlers.where(request, "course_choices", "uid", uid)) {
            JsonObject course = request.store.find("courses", "course_id", str(choice, "course_id"));
            if (!gradeItems(request, str(choice, "course_id")).isEmpty()
                    && (teacher == null || (course != null && str(course, "teacher_uid").equals(str(teacher, "uid"))))) {
                return str(choice, "course_id");
            }
        }
        throw new Reply(0, "该学生没有需要评分的课程");
    }

    static JsonObject customScore(Request request, String courseId, String uid, String number) {
        for (JsonObject s : TabHandlers.where(request, "grade_scores", "course_id", courseId)) {
            if (str(s, "uid").equals(uid) && str(s, "number").equals(number)) {
                return s;
            }
        }
        return null;
    }

    /** An item's score out of 100 for the student: run, fitness and exam worked out, custom as entered. */
    static Double itemScore(Request request, JsonObject item, JsonObject user) {
        String uid = str(user, "uid");
        switch (str(item, "source")) {
            case "run": {
                JsonObject term = currentTerm(request, str(user, "school_id"));
                return term == null ? null : Double.valueOf(str(runScore(request, uid, term), "score"));
            }
            case "fitness": {
                JsonObject student = request.store.find("fitness_students", "uid", uid);
                JsonObject scores = student == null ? null : yearScores(request, student, year());
                return scores == null ? null : scores.get("total").getAsDouble();
            }
            case "exam": {
                Double best = null;
                for (JsonObject paper : rows(request, "exam_papers", p -> str(p, "uid").equals(uid) && p.has("end_time"))) {
                    JsonObject plan = request.store.find("exam_plans", "plan_id", str(paper, "plan_id"));
                    double s = paper.get("score").getAsDouble() * 100 / Math.max(1, num(plan, "sum_score"));
                    best = best == null ? s : Math.max(best, s);
                }
                return best;
            }
            default: {
                JsonObject s = customScore(request, str(item, "course_id"), uid, str(item, "number"));
                return s == null ? null : Double.valueOf(str(s, "score"));
            }
        }
    }

    static double total(Request request, String courseId, JsonObject user) {
        double total = 0;
        for (JsonObject item : gradeItems(request, courseId)) {
            Double s = itemScore(request, item, user);
            total += s == null ? 0 : s * item.get("weight").getAsDouble() / 100;
        }
        return Math.round(total * 10) / 10.0;
    }

    static int examStatus(Request request, String courseId, String uid) {
        for (JsonObject s : TabHandlers.where(request, "grade_status", "course_id", courseId)) {
            if (str(s, "uid").equals(uid)) {
                return num(s, "exam_status");
            }
        }
        return 1;
    }

    /**
     * A course member's grades as the course member list hands them to the score entry: the
     * total, the exam status, the system items and the custom ones ({number, name, score}).
     */
    static JsonObject memberGrades(Request request, String courseId, JsonObject user) {
        JsonObject member = new JsonObject();
        JsonArray system = new JsonArray();
        JsonArray custom = new JsonArray();
        for (JsonObject item : gradeItems(request, courseId)) {
            Double s = itemScore(request, item, user);
            JsonObject info = new JsonObject();
            info.add("number", item.get("number"));
            info.add("name", item.get("name"));
            info.addProperty("score", s == null ? "" : number(s));
            (str(item, "source").equals("custom") ? custom : system).add(info);
        }
        member.addProperty("total_score", number(total(request, courseId, user)));
        member.addProperty("exam_status", examStatus(request, courseId, str(user, "uid")));
        member.add("system_info", system);
        member.add("custom_info", custom);
        return member;
    }

    static Object studentGradeDetail(Request request) throws Reply {
        JsonObject teacher = teacher(request);
        String courseId = request.param("course_id", "");
        JsonObject course = request.store.find("courses", "course_id", courseId);
        JsonObject student = request.store.find("users", "uid", request.param("student_id", "-"));
        if (course == null || !str(course, "teacher_uid").equals(str(teacher, "uid")) || student == null
                || rows(request, "course_choices", c -> str(c, "course_id").equals(courseId) && str(c, "uid").equals(str(student, "uid"))).isEmpty()) {
            throw new Reply(0, "该学生不在你的课程中");
        }
        return gradeSheet(request, courseId, student);
    }

    /** The grade sheet: user, attendance, run and fitness results, exams and custom scores. */
    static Object gradeSheet(Request request, String courseId, JsonObject user) throws Reply {
        String uid = str(user, "uid");
        if (courseId == null) {
            try {
                courseId = courseOf(request, uid, null);
            } catch (Reply noCourse) {
                courseId = "";
            }
        }
        JsonObject student = request.store.find("fitness_students", "uid", uid);
        JsonObject info = new JsonObject();
        info.add("uid", user.get("uid"));
        info.add("name", user.get("name"));
        info.add("student_num", user.get("student_num"));
        info.add("avatar", user.get("img"));
        info.addProperty("sex", student == null ? 0 : num(student, "sex"));
        info.addProperty("total_score", courseId.isEmpty() ? "" : number(total(request, courseId, user)));
        JsonObject data = new JsonObject();
        data.add("user_info", info);
        // Attendance: the course's published sign-ins and the student's status in each (one
        // still open counts once signed).
        int[] n = new int[5];
        int total = 0;
        for (JsonObject signin : TabHandlers.where(request, "course_signins", "course_id", courseId)) {
            int state = num(signin, "state");
            int status = AttendanceHandlers.status(request, signin, uid);
            if (state == AttendanceHandlers.ENDED || (state == AttendanceHandlers.OPEN && status != AttendanceHandlers.NOT_SIGNED)) {
                total++;
                n[status]++;
            }
        }
        if (total > 0) {
            JsonObject sign = new JsonObject();
            sign.addProperty("sigin_total", String.valueOf(total));
            sign.addProperty("sigin", String.valueOf(n[AttendanceHandlers.SIGNED] + n[AttendanceHandlers.LATE]));
            sign.addProperty("sigin_no", String.valueOf(n[AttendanceHandlers.NOT_SIGNED]));
            sign.addProperty("sigin_leave", String.valueOf(n[AttendanceHandlers.ON_LEAVE]));
            sign.addProperty("sigin_cheat", String.valueOf(n[AttendanceHandlers.CHEATED]));
            sign.addProperty("sigin_late", String.valueOf(n[AttendanceHandlers.LATE]));
            data.add("sigin_info", sign);
        }
        JsonObject term = currentTerm(request, str(user, "school_id"));
        JsonObject run = new JsonObject();
        if (term != null) {
            JsonObject score = runScore(request, uid, term);
            run.add("total_distance", score.get("total_score_distance"));
            run.add("total_score_num", score.get("total_score_num"));
            run.add("morning_run_num", score.get("morning_run_num"));
        }
        data.add("run_info", run);
        JsonObject fit = new JsonObject();
        if (student != null) {
            boolean free = num(student, "is_free") == 1;
            Map<String, JsonObject> best = best(sessions(request, student, year()));
            for (String item : new String[]{"height", "weight", "vc", "jump", "sit_and_reach", "pull_and_sit", "fifty", "run"}) {
                String key = item.equals("fifty") ? "fifty" : item;
                JsonObject s = best.get(item.equals("height") || item.equals("weight") ? "bmi" : item);
                if (free) {
                    fit.addProperty(key, "免测");
                } else if (s != null) {
                    double v = s.get(item).getAsDouble();
                    fit.addProperty(key, item.equals("jump") ? number(v / 100) : number(v));
                }
            }
        }
        data.add("fit_info", fit);
        JsonArray exams = new JsonArray();
        for (JsonObject plan : TabHandlers.where(request, "exam_plans", "school_id", str(user, "school_id"))) {
            Double best = null;
            for (JsonObject p : ExamHandlers.papers(request, uid, str(plan, "plan_id"))) {
                if (ExamHandlers.ended(p)) {
                    best = best == null ? p.get("score").getAsDouble() : Math.max(best, p.get("score").getAsDouble());
                }
            }
            JsonObject e = new JsonObject();
            e.add("name", plan.get("name"));
            e.addProperty("score", best == null ? "--" : number(best));
            exams.add(e);
        }
        data.add("exam_info", exams);
        data.add("custom_info", courseId.isEmpty() ? new JsonArray() : memberGrades(request, courseId, user).get("custom_info"));
        return data;
    }

    static JsonObject courseStudent(Request request, String studentId) throws Reply {
        JsonObject student = request.store.find("users", "uid", studentId);
        if (student == null) {
            throw new Reply(0, "学生不存在");
        }
        return student;
    }

    static void setCustom(Request request, String courseId, String uid, String number, String score) throws Reply {
        JsonObject item = null;
        for (JsonObject i : gradeItems(request, courseId)) {
            if (str(i, "number").equals(number)) {
                item = i;
            }
        }
        if (item == null || !str(item, "source").equals("custom")) {
            throw new Reply(0, "该项目不能修改");
        }
        double v;
        try {
            v = Double.parseDouble(score);
        } catch (NumberFormatException e) {
            throw new Reply(0, "请输入正确的分数");
        }
        if (v < 0 || v > 100) {
            throw new Reply(0, "分数应在0到100之间");
        }
        JsonObject row = customScore(request, courseId, uid, number);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("course_id", courseId);
            row.addProperty("uid", Long.parseLong(uid));
            row.addProperty("number", number);
            request.store.table("grade_scores").add(row);
        }
        row.addProperty("score", number(v));
    }

    /** Saves a student's custom scores (a JSON array of number/score) and exam status; answers the new total. */
    static Object updateScore(Request request) throws Reply {
        JsonObject teacher = teacher(request);
        JsonObject student = courseStudent(request, request.param("student_id", ""));
        String uid = str(student, "uid");
        String courseId = courseOf(request, uid, teacher);
        int status;
        try {
            status = Integer.parseInt(request.param("exam_status", "1"));
        } catch (NumberFormatException e) {
            status = 0;
        }
        if (status < 1 || status > 3) {
            throw new Reply(0, "考试状态不正确");
        }
        String scores = request.param("score", "");
        if (!scores.isEmpty()) {
            JsonArray list;
            try {
                list = JsonParser.parseString(scores).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Reply(0, "分数格式错误");
            }
            for (JsonElement e : list) {
                JsonObject s = e.getAsJsonObject();
                setCustom(request, courseId, uid, str(s, "number"), str(s, "score"));
            }
        }
        request.store.table("grade_status").removeIf(s -> str(s, "course_id").equals(courseId) && str(s, "uid").equals(uid));
        JsonObject row = new JsonObject();
        row.addProperty("course_id", courseId);
        row.addProperty("uid", Long.parseLong(uid));
        row.addProperty("exam_status", status);
        request.store.table("grade_status").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("total", number(total(request, courseId, student)));
        return data;
    }

    /** How the student's total is made: each item's share (pie), the automatic and custom items. */
    static Object scoreStructure(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject student = num(user, "role") == 2 ? courseStudent(request, request.param("student_id", "")) : user;
        String courseId = courseOf(request, str(student, "uid"), num(user, "role") == 2 ? user : null);
        JsonArray pie = new JsonArray();
        JsonArray auto = new JsonArray();
        JsonArray custom = new JsonArray();
        for (JsonObject item : gradeItems(request, courseId)) {
            Double s = itemScore(request, item, student);
            JsonObject slice = new JsonObject();
            slice.add("name", item.get("name"));
            slice.addProperty("percent", num(item, "weight") / 100f);
            slice.add("color", item.get("color"));
            pie.add(slice);
            JsonObject bean = new JsonObject();
            bean.add("name", item.get("name"));
            bean.add("number", item.get("number"));
            bean.addProperty("score", s == null ? "0" : number(s));
            bean.addProperty("describe", "占总分" + num(item, "weight") + "%");
            (str(item, "source").equals("custom") ? custom : auto).add(bean);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_score", (int) Math.round(total(request, courseId, student)));
        data.add("pie_chart", pie);
        data.add("auto_score", auto);
        data.add("custom_score", custom);
        return data;
    }

    static Object modifyScore(Request request) throws Reply {
        JsonObject teacher = teacher(request);
        JsonObject student = courseStudent(request, request.param("student_id", ""));
        String courseId = courseOf(request, str(student, "uid"), teacher);
        setCustom(request, courseId, str(student, "uid"), request.param("number", ""), request.param("score", ""));
        JsonObject data = new JsonObject();
        data.add("value", customScore(request, courseId, str(student, "uid"), request.param("number", "")).get("score"));
        return data;
    }

    // ---- test sessions that students book

    static String ownNumber(Request request) throws Reply {
        return str(request.user(), "student_num");
    }

    static List<JsonObject> bookings(Request request, String classId, long time) {
        return rows(request, "test_reservations", r -> str(r, "class_id").equals(classId) && r.get("class_time").getAsLong() == time);
    }

    static JsonObject slot(Request request, String classId, String time) throws Reply {
        for (JsonObject s : TabHandlers.where(request, "test_slots", "class_id", classId)) {
            if (str(s, "class_time").equals(time)) {
                return s;
            }
        }
        throw new Reply(0, "该场次不存在");
    }

    static JsonObject booking(Request request, JsonObject slot, String number) {
        for (JsonObject r : bookings(request, str(slot, "class_id"), slot.get("class_time").getAsLong())) {
            if (str(r, "student_num").equals(number)) {
                return r;
            }
        }
        return null;
    }

    /** The session's state for the student: 1 open, 2 booked, 3 full, 4 done, 5 over. */
    static int state(Request request, JsonObject slot, String number) {
        boolean booked = booking(request, slot, number) != null;
        if (slot.get("class_time").getAsLong() <= now()) {
            return booked ? 4 : 5;
        }
        if (booked) {
            return 2;
        }
        return bookings(request, str(slot, "class_id"), slot.get("class_time").getAsLong()).size() >= num(slot, "maxnum") ? 3 : 1;
    }

    static JsonObject sessionRow(Request request, JsonObject slot) {
        JsonObject c = request.store.find("test_classes", "class_id", str(slot, "class_id"));
        long time = slot.get("class_time").getAsLong();
        JsonObject row = new JsonObject();
        row.add("class_id", slot.get("class_id"));
        row.add("class_name", c.get("class_name"));
        row.add("class_desc", c.get("class_desc"));
        row.addProperty("class_time", String.valueOf(time));
        row.addProperty("show_time", new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA).format(new Date(time * 1000)));
        row.addProperty("test_time", str(slot, "start") + "-" + str(slot, "end"));
        row.addProperty("now_num", bookings(request, str(slot, "class_id"), time).size());
        row.add("maxnum", slot.get("maxnum"));
        row.add("advnum", slot.get("advnum"));
        row.add("test_type", c.get("test_type"));
        return row;
    }

    static List<JsonObject> schoolSlots(Request request) throws Reply {
        String school = str(request.user(), "school_id");
        List<JsonObject> slots = rows(request, "test_slots", s -> str(request.store.find("test_classes", "class_id", str(s, "class_id")), "school_id").equals(school));
        slots.sort((a, b) -> Long.compare(a.get("class_time").getAsLong(), b.get("class_time").getAsLong()));
        return slots;
    }

    /** The student's bookings, newest first: 1 booked, 2 done (a test that day), 3 missed. */
    static Object myReservations(Request request) throws Reply {
        String number = ownNumber(request);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject slot : schoolSlots(request)) {
            if (booking(request, slot, number) != null) {
                mine.add(0, slot);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject slot : page(request, mine)) {
            JsonObject row = sessionRow(request, slot);
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(slot.get("class_time").getAsLong() * 1000));
            boolean tested = !rows(request, "fitness_sessions", s -> str(s, "student_num").equals(number) && str(s, "exam_time").equals(day)).isEmpty();
            row.addProperty("button_status", state(request, slot, number) == 2 ? 1 : tested ? 2 : 3);
            list.add(row);
        }
        return list;
    }

    /** Sessions still to come, on the chosen days (their start in seconds) and places (class ids). */
    static Object openSessions(Request request) throws Reply {
        List<String> days = new ArrayList<>();
        for (String d : request.param("test_time", "").split(",")) {
            if (!d.trim().isEmpty()) {
                days.add(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(Long.parseLong(d.trim()) * 1000)));
            }
        }
        List<String> places = new ArrayList<>();
        for (String p : request.param("test_address", "").split(",")) {
            if (!p.trim().isEmpty()) {
                places.add(p.trim());
            }
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject slot : schoolSlots(request)) {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(slot.get("class_time").getAsLong() * 1000));
            if (slot.get("class_time").getAsLong() > now() && (days.isEmpty() || days.contains(day))
                    && (places.isEmpty() || places.contains(str(slot, "class_id")))) {
                open.add(slot);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject slot : page(request, open)) {
            list.add(sessionRow(request, slot));
        }
        return list;
    }

    static Object places(Request request) throws Reply {
        JsonArray list = new JsonArray();
        for (JsonObject c : TabHandlers.where(request, "test_classes", "school_id", str(request.user(), "school_id"))) {
            JsonObject row = new JsonObject();
            row.add("class_id", c.get("class_id"));
            row.add("class_name", c.get("class_name"));
            list.add(row);
        }
        return list;
    }

    static Object sessionDetail(Request request) throws Reply {
        JsonObject slot = slot(request, request.param("class_id", ""), request.param("class_time", ""));
        JsonObject row = sessionRow(request, slot);
        row.addProperty("create_time", str(row, "show_time"));
        row.addProperty("button_status", state(request, slot, ownNumber(request)));
        return row;
    }

    static Object reserve(Request request) throws Reply {
        String number = ownNumber(request);
        JsonObject slot = slot(request, request.param("class_id", ""), request.param("class_time", ""));
        switch (state(request, slot, number)) {
            case 2:
                throw new Reply(0, "你已预约该场次");
            case 3:
                throw new Reply(0, "名额已满");
            case 4:
            case 5:
                throw new Reply(0, "预约已截止");
            default:
                break;
        }
        for (JsonObject other : schoolSlots(request)) {
            if (state(request, other, number) == 2) {
                throw new Reply(0, "你已预约其他场次，请先取消");
            }
        }
        JsonObject row = new JsonObject();
        row.add("uid", request.user().get("uid"));
        row.addProperty("student_num", number);
        row.add("class_id", slot.get("class_id"));
        row.add("class_time", slot.get("class_time"));
        request.store.table("test_reservations").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("button_status", state(request, slot, number));
        return data;
    }

    static Object cancel(Request request) throws Reply {
        String number = ownNumber(request);
        JsonObject slot = slot(request, request.param("class_id", ""), request.param("class_time", ""));
        if (state(request, slot, number) != 2) {
            throw new Reply(0, booking(request, slot, number) == null ? "你没有预约该场次" : "已过截止时间，不能取消");
        }
        request.store.table("test_reservations").remove(booking(request, slot, number));
        JsonObject data = new JsonObject();
        data.addProperty("button_status", state(request, slot, number));
        return data;
    }

    // ---- club match scores

    /** The captain of one of the two teams records the match's score once. */
    static Object uploadMatchScore(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject match = request.store.find("club_matches", "match_info_id", request.param("match_info_id", "-"));
        JsonObject member = request.store.find("club_team_members", "member_id", request.param("member_id", "-"));
        if (match == null) {
            throw new Reply(0, "比赛不存在");
        }
        JsonArray teams = match.getAsJsonArray("teams");
        if (member == null || !str(member, "uid").equals(str(user, "uid")) || num(member, "captain") != 1
                || !(teams.get(0).getAsString().equals(str(member, "team_id")) || teams.get(1).getAsString().equals(str(member, "team_id")))) {
            throw new Reply(0, "只有参赛队伍的队长可以上传比分");
        }
        if (num(match, "is_upload_code") == 1) {
            throw new Reply(0, "该比赛已上传过比分");
        }
        // The pair comes in the order that the team's matches gave it (the user's side first): a
        // swapped pair brings its scores swapped.
        String one = request.param("team_id_one", ""), two = request.param("team_id_two", "");
        boolean swapped = teams.get(1).getAsString().equals(one) && teams.get(0).getAsString().equals(two);
        if (!swapped && (!teams.get(0).getAsString().equals(one) || !teams.get(1).getAsString().equals(two))) {
            throw new Reply(0, "队伍与比赛不符");
        }
        JsonArray scores = new JsonArray();
        for (String p : swapped ? new String[]{"score_two", "score_one"} : new String[]{"score_one", "score_two"}) {
            try {
                int s = Integer.parseInt(request.param(p, "").trim());
                if (s < 0) {
                    throw new NumberFormatException();
                }
                scores.add(s);
            } catch (NumberFormatException e) {
                throw new Reply(0, "请输入正确的比分");
            }
        }
        match.add("scores", scores);
        match.addProperty("is_upload_code", 1);
        throw new Reply(1, "比分上传成功");
    }

    // ---- exemption from the physical test: a web page with its form

    static final String[] REASONS = {"伤病", "残疾", "其他"};

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The student's application and its state, or the form; the form posts back here. */
    static Object exemption(Request request) throws Reply {
        JsonObject user = request.user();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>免测申请</title></head><body>");
        String reason = request.param("reason", "");
        String note = request.param("description", "").trim();
        JsonObject applied = request.store.find("exemptions", "uid", str(user, "uid"));
        String error = "";
        if (applied == null && request.params.containsKey("description")) {
            if (!Arrays.asList(REASONS).contains(reason)) {
                error = "请选择免测原因";
            } else if (note.isEmpty() || note.length() > 200) {
                error = "请填写200字以内的情况说明";
            } else {
                applied = new JsonObject();
                applied.add("uid", user.get("uid"));
                applied.add("student_num", user.get("student_num"));
                applied.addProperty("reason", reason);
                applied.addProperty("description", note);
                applied.addProperty("status", "待审核");
                applied.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                request.store.table("exemptions").add(applied);
            }
        }
        html.append("<h3>免测申请</h3><p>").append(escape(str(user, "name"))).append("（").append(escape(str(user, "student_num"))).append("）</p>");
        if (applied != null) {
            html.append("<p id=\"status\">").append(escape(str(applied, "status"))).append("</p><p>免测原因：")
                    .append(escape(str(applied, "reason"))).append("</p><p>情况说明：").append(escape(str(applied, "description")))
                    .append("</p><p>提交时间：").append(str(applied, "time")).append("</p>");
        } else {
            if (!error.isEmpty()) {
                html.append("<p id=\"error\" style=\"color:#F1223F\">").append(error).append("</p>");
            }
            html.append("<form method=\"post\"><p>免测原因：</p>");
            for (String r : REASONS) {
                html.append("<label><input type=\"radio\" name=\"reason\" value=\"").append(r).append("\"")
                        .append(r.equals(reason) ? " checked" : "").append(">").append(r).append("</label> ");
            }
            html.append("<p>情况说明：</p><textarea name=\"description\" rows=\"5\" maxlength=\"200\">").append(escape(note))
                    .append("</textarea><p><button type=\"submit\">提交申请</button></p></form>");
        }
        return new ServerStandIn.Page(html.append("</body></html>").toString());
    }
}

/*
 * Server stand-in: attendance. Leave requests in a course ("leave_requests": a course's student
 * applies, the course's teacher passes (1) or rejects (2) a pending (0) one with a note); course
 * sign-ins ("course_signins": state 0 draft, 1 open, 2 ended)
 * with the students' sign-ins ("course_sign_records": status 1 signed, 2 late, 3 on leave,
 * 4 cheated, 0 set back by the teacher); a student without a record is on leave (3) when a passed
 * leave request covers the sign-in's start, else not signed (0). Campus check-ins ("log_signs", a
 * daily window; the student signs in at site_num sites of the zone he chose, "sign_area_choices",
 * among the task's "sign_areas"; the zones' sites are "log_sign_sites") and the student's days
 * ("log_sign_records"). Seed data: stubs/server/data/attendance.json (times relative to now).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.rows;
import static standin.server.CircleHandlers.str;
import static standin.server.ClubHandlers.day;
import static standin.server.ClubHandlers.format;
import static standin.server.ClubHandlers.metres;
import static standin.server.ClubHandlers.now;

final class AttendanceHandlers {

    static final int DRAFT = 0, OPEN = 1, ENDED = 2;
    /** A student's sign-in status; ALL counts them all in the lists of counts. */
    static final int NOT_SIGNED = 0, SIGNED = 1, LATE = 2, ON_LEAVE = 3, CHEATED = 4, ALL = 100;

    private AttendanceHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Sign/askForLeave", AttendanceHandlers::askForLeave);
        routes.put("Sign/askForRecordList", AttendanceHandlers::leaveList);
        routes.put("Sign/askForStatusList", AttendanceHandlers::leaveCounts);
        routes.put("Sign/askForLeaveDetail", AttendanceHandlers::leaveDetail);
        routes.put("Sign/askForLeaveCheck", AttendanceHandlers::checkLeave);
        routes.put("Sign/addSignin", AttendanceHandlers::addSignin);
        routes.put("Sign/teacherSigninList", r -> signinList(r, true));
        routes.put("Sign/studentSigninList", r -> signinList(r, false));
        routes.put("Sign/studentSignUp", AttendanceHandlers::studentSignUp);
        routes.put("Sign/signMemberList", AttendanceHandlers::memberList);
        routes.put("Sign/finishSign", AttendanceHandlers::finishSign);
        routes.put("Sign/signRecordList", AttendanceHandlers::recordList);
        routes.put("Sign/setSignStatus", AttendanceHandlers::setSignStatus);
        routes.put("LogSign/logSignList", AttendanceHandlers::logSignList);
        routes.put("LogSign/studentLogSignUp", AttendanceHandlers::logSignUp);
        routes.put("LogSign/logSignDetail", AttendanceHandlers::logSignDetail);
        Store store = ServerStandIn.store();
        store.merge("attendance.json");
        for (String table : new String[]{"course_signins", "course_sign_records", "leave_requests", "log_sign_records"}) {
            for (JsonObject row : store.table(table)) {
                for (String field : new String[]{"time", "signin_start_time", "start_time", "end_time", "create_time"}) {
                    if (row.has(field + "_ago")) {
                        row.addProperty(field, now() - row.get(field + "_ago").getAsLong());
                    }
                }
            }
        }
        for (JsonObject record : store.table("log_sign_records")) {
            for (JsonElement site : record.getAsJsonArray("sites")) {
                site.getAsJsonObject().addProperty("signin_time", format("yyyy-MM-dd HH:mm:ss", seconds(record, "time")));
            }
        }
    }

    static String time(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    static long seconds(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsLong() : 0;
    }

    static long number(Request request, String name) throws Reply {
        try {
            return Long.parseLong(request.param(name, "0"));
        } catch (NumberFormatException e) {
            throw new Reply(0, "参数错误: " + name);
        }
    }

    static JsonObject teacherCourse(Request request, String courseId) throws Reply {
        JsonObject course = request.store.find("courses", "course_id", courseId);
        if (course == null || !str(course, "teacher_uid").equals(str(request.user(), "uid"))) {
            throw new Reply(0, "不是你的课程");
        }
        return course;
    }

    static boolean enrolled(Request request, String courseId, String uid) {
        return !rows(request, "course_choices", c -> str(c, "course_id").equals(courseId) && str(c, "uid").equals(uid)).isEmpty();
    }

    static JsonObject studentCourse(Request request, String courseId) throws Reply {
        JsonObject course = request.store.find("courses", "course_id", courseId);
        if (course == null || !enrolled(request, courseId, str(request.user(), "uid"))) {
            throw new Reply(0, "你没有选这门课");
        }
        return course;
    }

    static List<JsonObject> students(Request request, String courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject choice : TabHandlers.where(request, "course_choices", "course_id", courseId)) {
            JsonObject student = request.store.find("users", "uid", str(choice, "uid"));
            if (student != null) {
                list.add(student);
            }
        }
        return list;
    }

    // ---- leave requests

    static Object askForLeave(Request request) throws Reply {
        JsonObject course = studentCourse(request, request.param("course_id", "-"));
        int type = (int) number(request, "type");
        long start = number(request, "start_time");
        long end = number(request, "end_time");
        String reason = request.param("reason", "").trim();
        if (type < 0 || type > 2 || reason.isEmpty() || start <= 0) {
            throw new Reply(0, "请填写请假类型、原因和时间");
        }
        if (end <= start) {
            throw new Reply(0, "结束时间需晚于开始时间");
        }
        JsonArray pics = new JsonArray();
        String picUrl = request.param("picUrl", "");
        if (!picUrl.isEmpty()) {
            pics = JsonParser.parseString(picUrl).getAsJsonArray();
        }
        if (pics.size() > 3) {
            throw new Reply(0, "最多上传3张图片");
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("id", request.store.newId());
        leave.add("course_id", course.get("course_id"));
        leave.add("uid", request.user().get("uid"));
        leave.addProperty("type", type);
        leave.addProperty("reason", reason);
        leave.addProperty("start_time", start);
        leave.addProperty("end_time", end);
        leave.add("pics", pics);
        leave.addProperty("status", 0);
        leave.addProperty("create_time", now());
        request.store.table("leave_requests").add(leave);
        return null;
    }

    static String studentName(Request request, JsonObject leave) {
        JsonObject student = request.store.find("users", "uid", str(leave, "uid"));
        return student == null ? "" : str(student, "name");
    }

    /** A teacher's requests of his course with the given status, or a student's own; newest first. */
    static Object leaveList(Request request) throws Reply {
        String courseId = request.param("course_id", "-");
        List<JsonObject> leaves;
        if (num(request.user(), "role") == 2) {
            teacherCourse(request, courseId);
            String status = request.param("status", "0");
            leaves = rows(request, "leave_requests", l -> str(l, "course_id").equals(courseId) && str(l, "status").equals(status));
        } else {
            studentCourse(request, courseId);
            String uid = str(request.user(), "uid");
            leaves = rows(request, "leave_requests", l -> str(l, "course_id").equals(courseId) && str(l, "uid").equals(uid));
        }
        leaves.sort(Comparator.comparingLong((JsonObject l) -> seconds(l, "create_time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject leave : page(request, leaves)) {
            JsonObject item = new JsonObject();
            item.add("id", leave.get("id"));
            item.add("type", leave.get("type"));
            item.addProperty("name", studentName(request, leave));
            item.addProperty("create_time", time(seconds(leave, "create_time")));
            item.addProperty("start_time", time(seconds(leave, "start_time")));
            item.addProperty("end_time", time(seconds(leave, "end_time")));
            item.add("status", leave.get("status"));
            list.add(item);
        }
        return list;
    }

    static Object leaveCounts(Request request) throws Reply {
        String courseId = request.param("course_id", "-");
        teacherCourse(request, courseId);
        JsonArray list = new JsonArray();
        for (int status = 0; status <= 2; status++) {
            String s = "" + status;
            JsonObject count = new JsonObject();
            count.addProperty("status", status);
            count.addProperty("num", rows(request, "leave_requests", l -> str(l, "course_id").equals(courseId) && str(l, "status").equals(s)).size());
            list.add(count);
        }
        return list;
    }

    /** The request, for its student or its course's teacher. */
    static JsonObject leave(Request request) throws Reply {
        JsonObject leave = request.store.find("leave_requests", "id", request.param("vacate_id", "-"));
        if (leave == null) {
            throw new Reply(0, "请假申请不存在");
        }
        if (!str(leave, "uid").equals(str(request.user(), "uid"))) {
            teacherCourse(request, str(leave, "course_id"));
        }
        return leave;
    }

    static Object leaveDetail(Request request) throws Reply {
        JsonObject leave = leave(request);
        JsonObject detail = new JsonObject();
        detail.add("id", leave.get("id"));
        detail.add("type", leave.get("type"));
        detail.addProperty("student_name", studentName(request, leave));
        detail.addProperty("start_time", time(seconds(leave, "start_time")));
        detail.addProperty("end_time", time(seconds(leave, "end_time")));
        detail.add("reason", leave.get("reason"));
        detail.add("status", leave.get("status"));
        detail.addProperty("deal_detail", str(leave, "deal_detail"));
        detail.add("picUrl", leave.get("pics"));
        return detail;
    }

    static Object checkLeave(Request request) throws Reply {
        JsonObject leave = leave(request);
        teacherCourse(request, str(leave, "course_id"));
        long status = number(request, "status");
        if (status != 1 && status != 2) {
            throw new Reply(0, "审批结果错误");
        }
        if (num(leave, "status") != 0) {
            throw new Reply(0, "该申请已处理");
        }
        leave.addProperty("status", status);
        leave.addProperty("deal_detail", request.param("detail", "").trim());
        leave.addProperty("deal_time", now());
        return null;
    }

    // ---- course sign-ins

    static JsonObject signin(Request request, String signinId) throws Reply {
        JsonObject signin = request.store.find("course_signins", "signin_id", signinId);
        if (signin == null) {
            throw new Reply(0, "签到不存在");
        }
        return signin;
    }

    static List<JsonObject> signins(Request request, String courseId, boolean drafts) {
        List<JsonObject> list = rows(request, "course_signins", s -> str(s, "course_id").equals(courseId) && (drafts || num(s, "state") != DRAFT));
        list.sort(Comparator.comparingLong((JsonObject s) -> seconds(s, "signin_start_time")).reversed());
        return list;
    }

    static JsonObject record(Request request, JsonObject signin, String uid) {
        for (JsonObject r : rows(request, "course_sign_records", r -> str(r, "signin_id").equals(str(signin, "signin_id")) && str(r, "uid").equals(uid))) {
            return r;
        }
        return null;
    }

    static int status(Request request, JsonObject signin, String uid) {
        JsonObject record = record(request, signin, uid);
        if (record != null) {
            return num(record, "status");
        }
        long start = seconds(signin, "signin_start_time");
        boolean onLeave = !rows(request, "leave_requests", l -> str(l, "uid").equals(uid) && str(l, "course_id").equals(str(signin, "course_id"))
                && num(l, "status") == 1 && seconds(l, "start_time") <= start && start <= seconds(l, "end_time")).isEmpty();
        return onLeave ? ON_LEAVE : NOT_SIGNED;
    }

    static JsonObject signinItem(JsonObject signin) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"signin_id", "course_id", "signin_start_time", "signin_normal_time", "signin_location", "signin_range", "signin_latitude", "signin_longitude"}) {
            item.add(field, signin.get(field));
        }
        item.add("status", signin.get("state"));
        return item;
    }

    /** Publishes (type 1) or keeps as a draft (type 0) a new sign-in or a draft of the course. */
    static Object addSignin(Request request) throws Reply {
        JsonObject course = teacherCourse(request, request.param("course_id", "-"));
        long type = number(request, "type");
        long normal = number(request, "signin_normal_time");
        long range = number(request, "signin_range");
        String location = request.param("signin_location", "").trim();
        if (normal <= 0 || range <= 0 || location.isEmpty()) {
            throw new Reply(0, "请设置签到地点、范围和时长");
        }
        String signinId = request.param("signin_id", "0");
        JsonObject signin;
        if (signinId.equals("0")) {
            signin = new JsonObject();
            signin.addProperty("signin_id", "" + request.store.newId());
            signin.add("course_id", course.get("course_id"));
            request.store.table("course_signins").add(signin);
        } else {
            signin = signin(request, signinId);
            if (!str(signin, "course_id").equals(str(course, "course_id")) || num(signin, "state") != DRAFT) {
                throw new Reply(0, "签到已发起，不能修改");
            }
        }
        signin.addProperty("state", type == 1 ? OPEN : DRAFT);
        signin.addProperty("signin_start_time", now());
        signin.addProperty("signin_normal_time", normal);
        signin.addProperty("signin_location", location);
        signin.addProperty("signin_range", range);
        signin.addProperty("signin_latitude", Double.parseDouble(request.param("signin_latitude", "0")));
        signin.addProperty("signin_longitude", Double.parseDouble(request.param("signin_longitude", "0")));
        JsonObject data = new JsonObject();
        data.add("sign_id", signin.get("signin_id"));
        return data;
    }

    /** The teacher's sign-ins of the course (drafts too), or a student's published ones: issign 0 while he can still sign. */
    static Object signinList(Request request, boolean teacher) throws Reply {
        String courseId = request.param("course_id", "-");
        String uid = str(request.user(), "uid");
        if (teacher) {
            teacherCourse(request, courseId);
        } else {
            studentCourse(request, courseId);
        }
        JsonArray list = new JsonArray();
        for (JsonObject signin : page(request, signins(request, courseId, teacher))) {
            JsonObject item = signinItem(signin);
            if (!teacher) {
                item.addProperty("issign", num(signin, "state") == OPEN && record(request, signin, uid) == null ? 0 : 1);
            }
            list.add(item);
        }
        return list;
    }

    /** Signs the student in within the sign-in's range while it is open: on time (1) or late (2). */
    static Object studentSignUp(Request request) throws Reply {
        JsonObject signin = signin(request, request.param("signin_id", "-"));
        studentCourse(request, str(signin, "course_id"));
        String uid = str(request.user(), "uid");
        if (num(signin, "state") != OPEN) {
            throw new Reply(0, num(signin, "state") == DRAFT ? "签到不存在" : "签到已结束");
        }
        if (record(request, signin, uid) != null) {
            throw new Reply(0, "你已签到");
        }
        double lat = Double.parseDouble(request.param("student_signin_latitude", "0"));
        double lng = Double.parseDouble(request.param("student_signin_longitude", "0"));
        if (metres(lat, lng, signin.get("signin_latitude").getAsDouble(), signin.get("signin_longitude").getAsDouble()) > num(signin, "signin_range")) {
            throw new Reply(0, "当前位置不在签到范围内");
        }
        JsonObject record = new JsonObject();
        record.add("signin_id", signin.get("signin_id"));
        record.addProperty("uid", uid);
        record.addProperty("status", now() <= seconds(signin, "signin_start_time") + seconds(signin, "signin_normal_time") ? SIGNED : LATE);
        record.addProperty("time", now());
        record.addProperty("latitude", lat);
        record.addProperty("longitude", lng);
        request.store.table("course_sign_records").add(record);
        JsonObject data = new JsonObject();
        data.add("status", record.get("status"));
        data.add("sign_time", record.get("time"));
        return data;
    }

    static JsonArray counts(int[] n) {
        JsonArray list = new JsonArray();
        int all = 0;
        for (int status = 0; status < n.length; status++) {
            all += n[status];
        }
        JsonObject total = new JsonObject();
        total.addProperty("status", ALL);
        total.addProperty("count", all);
        list.add(total);
        for (int status = 0; status < n.length; status++) {
            JsonObject count = new JsonObject();
            count.addProperty("status", status);
            count.addProperty("count", n[status]);
            list.add(count);
        }
        return list;
    }

    /** The course's students with their status in the sign-in, the counts per status and its state. */
    static Object memberList(Request request) throws Reply {
        JsonObject signin = signin(request, request.param("signin_id", "-"));
        teacherCourse(request, str(signin, "course_id"));
        List<JsonObject> students = students(request, str(signin, "course_id"));
        int[] n = new int[5];
        for (JsonObject student : students) {
            n[status(request, signin, str(student, "uid"))]++;
        }
        JsonArray list = new JsonArray();
        for (JsonObject student : page(request, students)) {
            JsonObject item = new JsonObject();
            item.add("uid", student.get("uid"));
            item.add("name", student.get("name"));
            item.addProperty("avatar", str(student, "img"));
            item.add("student_num", student.get("student_num"));
            item.addProperty("avademy_name", str(student, "academy_name"));
            item.addProperty("major_name", str(student, "major_name"));
            item.addProperty("class_name", str(student, "class_name"));
            item.addProperty("status", status(request, signin, str(student, "uid")));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("course_signin_status", signin.get("state"));
        data.add("count_list", counts(n));
        data.add("student_list", list);
        return data;
    }

    static Object finishSign(Request request) throws Reply {
        JsonObject signin = signin(request, request.param("signin_id", "-"));
        teacherCourse(request, str(signin, "course_id"));
        if (num(signin, "state") != OPEN) {
            throw new Reply(0, "签到已结束");
        }
        signin.addProperty("state", ENDED);
        return null;
    }

    static JsonObject studentByNumber(Request request, JsonObject signin, String number) throws Reply {
        for (JsonObject student : students(request, str(signin, "course_id"))) {
            if (str(student, "student_num").equals(number)) {
                return student;
            }
        }
        throw new Reply(0, "该学生不在本课程");
    }

    /**
     * A student's sign-ins of a course: role 1 his own (the open ones current), role 2 one
     * student's for the course's teacher (the given sign-in current); the rest are history, with
     * the counts per status over all of them.
     */
    static Object recordList(Request request) throws Reply {
        JsonObject student;
        String courseId;
        String current;
        if (request.param("role", "1").equals("2")) {
            JsonObject signin = signin(request, request.param("signin_id", "-"));
            courseId = str(teacherCourse(request, str(signin, "course_id")), "course_id");
            student = studentByNumber(request, signin, request.param("sign_uid", "-"));
            current = str(signin, "signin_id");
        } else {
            courseId = str(studentCourse(request, request.param("course_id", "-")), "course_id");
            student = request.user();
            current = null;
        }
        String uid = str(student, "uid");
        JsonArray currentList = new JsonArray();
        List<JsonObject> history = new ArrayList<>();
        int[] n = new int[5];
        for (JsonObject signin : signins(request, courseId, false)) {
            JsonObject item = signinItem(signin);
            item.addProperty("status", status(request, signin, uid));
            JsonObject record = record(request, signin, uid);
            item.addProperty("student_signin_time", record == null || num(record, "status") == NOT_SIGNED ? 0 : seconds(record, "time"));
            n[num(item, "status")]++;
            if (current == null ? num(signin, "state") == OPEN : str(signin, "signin_id").equals(current)) {
                currentList.add(item);
            } else {
                history.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(request, history)) {
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("current_signin", Integer.parseInt(request.param("page", "1")) > 1 ? new JsonArray() : currentList);
        data.add("signin_list", list);
        data.add("signin_count", counts(n));
        return data;
    }

    /** The course's teacher sets a student's status in one of its published sign-ins. */
    static Object setSignStatus(Request request) throws Reply {
        JsonObject signin = signin(request, request.param("signin_id", "-"));
        teacherCourse(request, str(signin, "course_id"));
        long status = number(request, "status");
        if (status < NOT_SIGNED || status > CHEATED || num(signin, "state") == DRAFT) {
            throw new Reply(0, "签到状态错误");
        }
        JsonObject student = studentByNumber(request, signin, request.param("student_uid", "-"));
        JsonObject record = record(request, signin, str(student, "uid"));
        if (record == null) {
            record = new JsonObject();
            record.add("signin_id", signin.get("signin_id"));
            record.add("uid", student.get("uid"));
            record.addProperty("time", now());
            request.store.table("course_sign_records").add(record);
        }
        record.addProperty("status", status);
        return null;
    }

    // ---- campus check-ins

    static JsonObject logSign(Request request) throws Reply {
        JsonObject task = request.store.find("log_signs", "signin_id", request.param("signin_id", "-"));
        if (task == null || !str(task, "school_id").equals(str(request.user(), "school_id"))) {
            throw new Reply(0, "签到任务不存在");
        }
        return task;
    }

    /** The zone (a game of the task's sign_areas) that the user chose, or null. */
    static JsonObject chosenZone(Request request, JsonObject task, String uid) {
        for (JsonObject choice : rows(request, "sign_area_choices", c -> str(c, "uid").equals(uid) && str(c, "signin_id").equals(str(task, "signin_id")))) {
            for (JsonObject area : TabHandlers.where(request, "sign_areas", "signin_id", str(task, "signin_id"))) {
                if (str(area, "game_id").equals(str(choice, "game_id"))) {
                    return area;
                }
            }
        }
        return null;
    }

    static long windowStart(JsonObject task) {
        return day(0) + 60L * num(task, "start_minute");
    }

    static List<JsonObject> logRecords(Request request, JsonObject task, String uid) {
        return rows(request, "log_sign_records", r -> str(r, "signin_id").equals(str(task, "signin_id")) && str(r, "uid").equals(uid));
    }

    static JsonObject recordOfDay(Request request, JsonObject task, String uid, String day) {
        for (JsonObject record : logRecords(request, task, uid)) {
            if (format("yyyyMMdd", seconds(record, "time")).equals(day)) {
                return record;
            }
        }
        return null;
    }

    static JsonObject zoneItem(JsonObject area, boolean chosen) {
        JsonObject item = new JsonObject();
        item.add("game_id", area.get("game_id"));
        item.add("area_name", area.get("area_name"));
        item.addProperty("is_default", chosen ? 1 : 0);
        return item;
    }

    /** The school's check-in tasks with today's window, the zones and the chosen zone's sites. */
    static Object logSignList(Request request) throws Reply {
        JsonObject user = request.user();
        String uid = str(user, "uid");
        String today = format("yyyyMMdd", now());
        JsonArray list = new JsonArray();
        for (JsonObject task : page(request, TabHandlers.where(request, "log_signs", "school_id", str(user, "school_id")))) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"signin_id", "signin_name", "signin_date", "signin_normal_time", "area_range", "site_num", "random_status", "assigned_min_range", "assigned_max_range"}) {
                item.add(field, task.get(field));
            }
            long start = windowStart(task);
            item.addProperty("signin_start_time", start);
            item.addProperty("signin_time_range", format("HH:mm", start) + "-" + format("HH:mm", start + num(task, "signin_normal_time")));
            JsonObject chosen = chosenZone(request, task, uid);
            JsonArray zones = new JsonArray();
            for (JsonObject area : TabHandlers.where(request, "sign_areas", "signin_id", str(task, "signin_id"))) {
                zones.add(zoneItem(area, area == chosen));
            }
            item.add("running_area", zones);
            JsonArray sites = new JsonArray();
            if (chosen != null) {
                item.add("set_run_area", zoneItem(chosen, true));
                for (JsonObject site : TabHandlers.where(request, "log_sign_sites", "game_id", str(chosen, "game_id"))) {
                    sites.add(site.deepCopy());
                }
            }
            item.add("signin_region", sites);
            JsonObject record = recordOfDay(request, task, uid, today);
            item.addProperty("signin_in_today", record == null ? 0 : 1);
            item.addProperty("signin_time", record == null ? 0 : seconds(record, "time"));
            list.add(item);
        }
        return list;
    }

    /** Today's check-in: site_num different sites of the chosen zone, once, within the window. */
    static Object logSignUp(Request request) throws Reply {
        JsonObject task = logSign(request);
        String uid = str(request.user(), "uid");
        JsonObject zone = chosenZone(request, task, uid);
        if (zone == null) {
            throw new Reply(0, "请先设置签到区域");
        }
        if (recordOfDay(request, task, uid, format("yyyyMMdd", now())) != null) {
            throw new Reply(0, "今天已签到");
        }
        long start = windowStart(task);
        if (now() < start || now() > start + num(task, "signin_normal_time")) {
            throw new Reply(0, "不在签到时间");
        }
        JsonArray sites = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : JsonParser.parseString(request.param("signin_info", "[]")).getAsJsonArray()) {
            JsonObject logged = e.getAsJsonObject();
            JsonObject site = request.store.find("log_sign_sites", "site_id", str(logged, "site_id"));
            if (site == null || !str(site, "game_id").equals(str(zone, "game_id")) || !seen.add(str(site, "site_id"))) {
                throw new Reply(0, "签到点不在所选区域");
            }
            JsonObject entry = new JsonObject();
            entry.add("signin_site", site.get("signin_site"));
            entry.addProperty("signin_time", str(logged, "signin_time"));
            sites.add(entry);
        }
        if (sites.size() < num(task, "site_num")) {
            throw new Reply(0, "签到点数量不足");
        }
        JsonObject record = new JsonObject();
        record.add("signin_id", task.get("signin_id"));
        record.addProperty("uid", uid);
        record.addProperty("time", now());
        record.add("sites", sites);
        request.store.table("log_sign_records").add(record);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.add("sign_time", record.get("time"));
        return data;
    }

    /** The sites logged on the day of signin_time and the number of days checked in. */
    static Object logSignDetail(Request request) throws Reply {
        JsonObject task = logSign(request);
        String uid = str(request.user(), "uid");
        long time = number(request, "signin_time");
        JsonObject record = time <= 0 ? null : recordOfDay(request, task, uid, format("yyyyMMdd", time));
        JsonObject data = new JsonObject();
        data.add("signin_name", task.get("signin_name"));
        data.addProperty("signin_sum", logRecords(request, task, uid).size());
        data.add("signin_info", record == null ? new JsonArray() : record.get("sites"));
        return data;
    }
}

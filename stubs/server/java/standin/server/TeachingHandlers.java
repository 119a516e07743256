/*
 * Server stand-in: the school platform. The module grids of the teacher platform and of the
 * student's "more" page (the school's modules that the user's role sees, under their category);
 * school notices (each kept with its targets and read by the users whom they reach: the whole
 * school, or academies, course classes, administrative classes and gym classes), the targets that
 * a teacher may send to, publishing with the uploaded images, and each notice's page;
 * a student's gym class and administrative class with their corrections; course members; a
 * student's rating of a course's teacher; teaching plans and their results; the students who took
 * an exam; a PE teacher's physical-test tasks and their students; the user's storage cabinet (the
 * one in use, or the school's cabinets nearest first); the page of the rules by which a class's
 * runs count. Seed data:
 * stubs/server/data/teaching.json (task and notice dates relative to today).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * Handlers here read and change the store that every request shares, and register must run first:
 * it merges the seed data and turns each sports task's, cabinet use's and notice's offset into
 * dates counted from now. Whether a notice reaches a user is decided only in reaches, which both
 * the list and the page use, so a notice the user cannot list is also "not found" on its page.
 * sendNotice checks every submitted id against the same lists that targetLists offers. A missing
 * correction row is created with none left, so only seeded corrections let a student change class.
 */
final class TeachingHandlers {

    /** The module that opens the student's "more" page: it is not listed on that page. */
    static final int MORE_MODULE = 121;
    /** A notice's page, which the notice list points at (signed with the reader's account). */
    static final String NOTICE_PAGE = "Message/schoolNotice";
    /** The page of the rules by which classes' runs count (ApiUrls.CLASS_RULES_URL). */
    static final String CLASS_RULES = "School/classRules";

    private TeachingHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("User/userInfo", TabHandlers::userDetails);
        routes.put("School/discoverMore", TeachingHandlers::moduleSections);
        routes.put("School/discoverMoreList", TeachingHandlers::moduleSections);
        routes.put("Message/schoolNotificationList", TeachingHandlers::notices);
        routes.put("Message/notificationTargetList", TeachingHandlers::targets);
        routes.put("Message/sendNotification", TeachingHandlers::sendNotice);
        routes.put("School/userSportsClass", TeachingHandlers::mySportsClass);
        routes.put("School/userAdministrationClass", TeachingHandlers::myAdminClass);
        routes.put("School/sportsTeacherList", TeachingHandlers::sportsTeachers);
        routes.put("School/administrationMajorList", TeachingHandlers::majors);
        routes.put("School/checkSportsClass", TeachingHandlers::checkSportsClass);
        routes.put("School/checkAdministrationClass", TeachingHandlers::checkAdminClass);
        routes.put("Course/courseMemberList", TeachingHandlers::courseMembers);
        routes.put("Circle/teacherComment", TeachingHandlers::rateTeacher);
        routes.put("School/teachingPlanList", TeachingHandlers::planCategories);
        routes.put("School/teachPlanDetail", TeachingHandlers::planDetail);
        routes.put("User/setCategoryResult", TeachingHandlers::setPlanResult);
        routes.put("Exam/examStudentList", TeachingHandlers::examStudents);
        routes.put("School/teacherSportsTaskList", TeachingHandlers::sportsTasks);
        routes.put("School/teacherSportsTaskDetail", TeachingHandlers::sportsTaskDetail);
        routes.put("School/sportsTaskStudent", TeachingHandlers::sportsTaskStudents);
        routes.put(NOTICE_PAGE, TeachingHandlers::noticePage);
        routes.put("Cabinet/budaoCabinet", TeachingHandlers::cabinet);
        routes.put(CLASS_RULES, TeachingHandlers::classRules);
        ServerStandIn.PAGE_PATHS.add(CLASS_RULES);
        ServerStandIn.PAGE_PATHS.add(NOTICE_PAGE);
        Store store = ServerStandIn.store();
        store.merge("teaching.json");
        for (JsonObject task : store.table("sports_tasks")) {
            task.addProperty("date", day(GradeHandlers.dayStart(num(task, "day_offset"))));
            task.addProperty("enrollEndTime", GradeHandlers.dayStart(num(task, "day_offset")));
        }
        for (JsonObject use : store.table("cabinet_uses")) {
            use.addProperty("start_time", GradeHandlers.now() + num(use, "start_offset"));
        }
        for (JsonObject notice : store.table("school_notices")) {
            notice.addProperty("time", GradeHandlers.dayStart(num(notice, "day_offset")) + 9 * 3600);
        }
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static String minute(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static boolean isTeacher(JsonObject user) {
        return num(user, "role") == 2 || num(user, "is_admin") == 1;
    }

    static JsonObject byId(Request request, String table, String field, String id, String missing) throws Reply {
        JsonObject row = request.store.find(table, field, id);
        if (row == null) {
            throw new Reply(0, missing);
        }
        return row;
    }

    // ---- module grids

    /** The modules that the user's role sees, one section per category in the categories' order. */
    static Object moduleSections(Request request) throws Reply {
        JsonObject user = request.user();
        int role = isTeacher(user) ? 2 : 1;
        Map<Integer, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject c : request.store.table("module_categories")) {
            byCategory.put(num(c, "id"), new JsonArray());
        }
        for (JsonObject m : TabHandlers.where(request, "modules", "school_id", str(user, "school_id"))) {
            int seenBy = num(m, "role");
            JsonArray section = byCategory.get(num(m, "f_module_id"));
            if ((seenBy == 0 || seenBy == role) && num(m, "module_id") != MORE_MODULE && section != null) {
                section.add(TabHandlers.forUser(m, user));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : request.store.table("module_categories")) {
            JsonArray modules = byCategory.get(num(c, "id"));
            if (modules.size() > 0) {
                JsonObject section = new JsonObject();
                section.add("module_category_id", c.get("id"));
                section.add("module_category_name", c.get("name"));
                section.add("module_list", modules);
                list.add(section);
            }
        }
        return list;
    }

    // ---- school notices

    static String authority(Request request, JsonObject user) {
        JsonObject row = request.store.find("notice_authorities", "uid", str(user, "uid"));
        return row == null ? "" : str(row, "authority");
    }

    static JsonObject adminClass(Request request, String uid) {
        JsonObject member = request.store.find("admin_class_members", "uid", uid);
        return member == null ? null : request.store.find("admin_classes", "id", str(member, "class_id"));
    }

    static String academyOf(Request request, String uid) {
        JsonObject c = adminClass(request, uid);
        JsonObject major = c == null ? null : request.store.find("majors", "id", str(c, "major_id"));
        if (major != null) {
            return str(major, "academy_id");
        }
        JsonObject identity = request.store.find("identities", "uid", uid);
        return identity == null || !identity.has("academy_id") ? "" : str(identity, "academy_id");
    }

    static String gymClassOf(Request request, String uid) {
        JsonObject student = request.store.find("fitness_students", "uid", uid);
        return student == null ? "" : str(student, "gym_class_id");
    }

    static boolean listed(String ids, String id) {
        return !id.isEmpty() && Arrays.asList(ids.split(",")).contains(id);
    }

    /** Whether the notice reaches the user: its author, the whole school or one of its targets. */
    static boolean reaches(Request request, JsonObject notice, JsonObject user) {
        String uid = str(user, "uid");
        if (!str(notice, "school_id").equals(str(user, "school_id"))) {
            return false;
        }
        if (num(notice, "school_type") == 1 || str(notice, "uid").equals(uid)) {
            return true;
        }
        JsonObject adminClass = adminClass(request, uid);
        for (JsonObject choice : TabHandlers.where(request, "course_choices", "uid", uid)) {
            if (listed(str(notice, "class_ids"), str(choice, "course_id"))) {
                return true;
            }
        }
        return listed(str(notice, "academy_ids"), academyOf(request, uid))
                || listed(str(notice, "adminclass_ids"), adminClass == null ? "" : str(adminClass, "id"))
                || listed(str(notice, "gymclass_ids"), gymClassOf(request, uid));
    }

    /** The notice as a page (title, sender, time, text and images), for a user whom it reaches. */
    static Object noticePage(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject notice = byId(request, "school_notices", "id", request.param("id", "-"), "公告不存在");
        if (!reaches(request, notice, user)) {
            throw new Reply(0, "公告不存在");
        }
        JsonObject sender = request.store.find("users", "uid", str(notice, "uid"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(str(notice, "title"))).append("</title></head><body><h3>")
                .append(escape(str(notice, "title"))).append("</h3><p>")
                .append(escape(sender == null ? "" : str(sender, "name"))).append(" ")
                .append(minute(notice.get("time").getAsLong())).append("</p><p>")
                .append(escape(str(notice, "content"))).append("</p>");
        for (JsonElement img : notice.getAsJsonArray("img_url")) {
            html.append("<img src=\"").append(escape(img.getAsString())).append("\" width=\"100%\">");
        }
        return new ServerStandIn.Page(html.append("</body></html>").toString());
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain page: the title, as a heading too, over one paragraph of text. */
    static ServerStandIn.Page textPage(String title, String text) {
        return new ServerStandIn.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3><p>" + escape(text) + "</p></body></html>");
    }

    /** The notices that reach the user, newest first, ten a page. */
    static Object notices(Request request) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> mine = rows(request, "school_notices", n -> reaches(request, n, user));
        mine.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject n : page(request, mine)) {
            JsonObject sender = request.store.find("users", "uid", str(n, "uid"));
            JsonObject item = new JsonObject();
            item.add("id", n.get("id"));
            item.add("title", n.get("title"));
            item.add("describe", n.get("content"));
            item.addProperty("url", ServerStandIn.baseUrl() + "/index.php/" + NOTICE_PAGE + "?id=" + str(n, "id"));
            item.addProperty("from", sender == null ? "" : str(sender, "name"));
            item.addProperty("time", minute(n.get("time").getAsLong()));
            item.addProperty("create_time", n.get("time").getAsString());
            item.addProperty("is_verify_url", 1);
            item.add("is_show_comment", n.get("is_show_comment"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static JsonObject target(Object id, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("id", Integer.parseInt(String.valueOf(id)));
        t.addProperty("name", name);
        return t;
    }

    /** The targets offered to a teacher: the whole lists with authority 1 or 3, else their own classes. */
    static JsonObject targetLists(Request request, JsonObject user) throws Reply {
        String authority = authority(request, user);
        if (authority.isEmpty()) {
            throw new Reply(0, "没有发布公告的权限");
        }
        boolean wholeSchool = authority.equals("1") || authority.equals("3");
        String school = str(user, "school_id");
        JsonArray academies = new JsonArray();
        JsonArray classes = new JsonArray();
        JsonArray gymClasses = new JsonArray();
        JsonArray adminClasses = new JsonArray();
        for (JsonObject course : TabHandlers.where(request, "courses", "school_id", school)) {
            if (str(course, "teacher_uid").equals(str(user, "uid"))) {
                classes.add(target(str(course, "course_id"), str(course, "course_name")));
            }
        }
        for (JsonObject g : TabHandlers.where(request, "gym_classes", "school_id", school)) {
            if (wholeSchool || str(g, "teacher_uid").equals(str(user, "uid"))) {
                gymClasses.add(target(str(g, "gym_class_id"), str(g, "gym_class")));
            }
        }
        if (wholeSchool) {
            for (JsonObject a : TabHandlers.where(request, "academies", "school_id", school)) {
                if (num(a, "role") == 0) {
                    academies.add(target(str(a, "id"), str(a, "name")));
                }
            }
            for (JsonObject major : TabHandlers.where(request, "majors", "school_id", school)) {
                for (JsonObject c : TabHandlers.where(request, "admin_classes", "major_id", str(major, "id"))) {
                    adminClasses.add(target(str(c, "id"), str(c, "name")));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("authority", authority);
        data.add("academy_list", academies);
        data.add("class_list", classes);
        data.add("gymclass_list", gymClasses);
        data.add("adminclass_list", adminClasses);
        return data;
    }

    static Object targets(Request request) throws Reply {
        return targetLists(request, GradeHandlers.teacher(request));
    }

    /** Each id of a field must be one of the list's targets. */
    static String checkIds(Request request, String field, JsonArray offered) throws Reply {
        String ids = request.param(field, "");
        for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
            boolean found = false;
            for (JsonElement t : offered) {
                found |= t.getAsJsonObject().get("id").getAsString().equals(id.trim());
            }
            if (!found) {
                throw new Reply(0, "发送范围无效");
            }
        }
        return ids;
    }

    static Object sendNotice(Request request) throws Reply {
        JsonObject user = GradeHandlers.teacher(request);
        JsonObject lists = targetLists(request, user);
        String title = request.param("title", "").trim();
        String content = request.param("content", "").trim();
        if (title.isEmpty() || content.isEmpty()) {
            throw new Reply(0, "标题和正文不能为空");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("id", request.store.newId());
        notice.add("school_id", user.get("school_id"));
        notice.add("uid", user.get("uid"));
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        JsonArray images;
        try {
            images = JsonParser.parseString(request.param("img_url", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Reply(0, "图片数据格式错误");
        }
        notice.add("img_url", images);
        if (request.param("school_type", "2").equals("1")) {
            if (!lists.get("authority").getAsString().matches("[13]")) {
                throw new Reply(0, "没有全校发布的权限");
            }
            notice.addProperty("school_type", 1);
        } else {
            notice.addProperty("school_type", 2);
        }
        notice.addProperty("academy_ids", checkIds(request, "academy_ids", lists.getAsJsonArray("academy_list")));
        notice.addProperty("class_ids", checkIds(request, "class_ids", lists.getAsJsonArray("class_list")));
        notice.addProperty("adminclass_ids", checkIds(request, "adminclass_ids", lists.getAsJsonArray("adminclass_list")));
        notice.addProperty("gymclass_ids", checkIds(request, "gymclass_ids", lists.getAsJsonArray("gymclass_list")));
        if (num(notice, "school_type") == 2 && (str(notice, "academy_ids") + str(notice, "class_ids")
                + str(notice, "adminclass_ids") + str(notice, "gymclass_ids")).isEmpty()) {
            throw new Reply(0, "请选择发送范围");
        }
        notice.addProperty("is_show_comment", 0);
        notice.addProperty("time", GradeHandlers.now());
        request.store.table("school_notices").add(notice);
        return null;
    }

    // ---- a student's classes and their correction

    static JsonObject corrections(Request request, String uid, int type) {
        for (JsonObject c : TabHandlers.where(request, "class_corrections", "uid", uid)) {
            if (num(c, "type") == type) {
                return c;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("uid", Integer.parseInt(uid));
        c.addProperty("type", type);
        c.addProperty("left", 0);
        request.store.table("class_corrections").add(c);
        return c;
    }

    static String gymName(Request request, String gymClassId) {
        JsonObject sport = request.store.find("gym_class_sports", "gym_class_id", gymClassId);
        return sport == null ? "" : str(sport, "gym_name");
    }

    static Object mySportsClass(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        JsonArray classes = new JsonArray();
        JsonObject g = request.store.find("gym_classes", "gym_class_id", gymClassOf(request, uid));
        if (g != null) {
            JsonObject teacher = request.store.find("users", "uid", str(g, "teacher_uid"));
            JsonObject c = new JsonObject();
            c.addProperty("gym_name", gymName(request, str(g, "gym_class_id")));
            c.addProperty("gym_teacher", teacher == null ? "" : str(teacher, "name"));
            c.add("gym_class", g.get("gym_class"));
            classes.add(c);
        }
        JsonObject data = new JsonObject();
        data.addProperty("modify_num", num(corrections(request, uid, 1), "left"));
        data.add("gym_class_info", classes);
        return data;
    }

    static Object myAdminClass(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        JsonObject c = adminClass(request, uid);
        JsonObject data = new JsonObject();
        data.addProperty("modify_num", num(corrections(request, uid, 2), "left"));
        if (c != null) {
            JsonObject info = new JsonObject();
            info.addProperty("major_name", str(request.store.find("majors", "id", str(c, "major_id")), "name"));
            info.add("class_name", c.get("name"));
            data.add("admin_class_info", info);
        }
        return data;
    }

    /** The school's teachers who lead gym classes, each with those classes. */
    static Object sportsTeachers(Request request) throws Reply {
        String school = str(request.user(), "school_id");
        Map<String, JsonObject> teachers = new LinkedHashMap<>();
        for (JsonObject g : TabHandlers.where(request, "gym_classes", "school_id", school)) {
            String tid = str(g, "teacher_uid");
            JsonObject t = teachers.get(tid);
            if (t == null) {
                JsonObject user = request.store.find("users", "uid", tid);
                t = new JsonObject();
                t.addProperty("teacher_name", user == null ? "" : str(user, "name"));
                t.addProperty("admin_id", Integer.parseInt(tid));
                t.add("class_list", new JsonArray());
                teachers.put(tid, t);
            }
            JsonObject lesson = new JsonObject();
            lesson.addProperty("id", Integer.parseInt(str(g, "gym_class_id")));
            lesson.add("gym_class", g.get("gym_class"));
            lesson.addProperty("gym_name", gymName(request, str(g, "gym_class_id")));
            t.getAsJsonArray("class_list").add(lesson);
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : teachers.values()) {
            list.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("teacher_list", list);
        return data;
    }

    /** The majors of the student's academy with their administrative classes. */
    static Object majors(Request request) throws Reply {
        JsonObject user = request.user();
        String academyId = academyOf(request, str(user, "uid"));
        JsonObject academy = request.store.find("academies", "id", academyId);
        if (academy == null) {
            throw new Reply(0, "未找到你的院系");
        }
        JsonArray majors = new JsonArray();
        for (JsonObject major : TabHandlers.where(request, "majors", "academy_id", academyId)) {
            JsonObject m = new JsonObject();
            m.addProperty("id", num(major, "id"));
            m.add("name", major.get("name"));
            JsonArray classes = new JsonArray();
            for (JsonObject c : TabHandlers.where(request, "admin_classes", "major_id", str(major, "id"))) {
                classes.add(target(str(c, "id"), str(c, "name")));
            }
            m.add("class_list", classes);
            majors.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("academy_id", Integer.parseInt(academyId));
        data.add("academy_name", academy.get("name"));
        data.add("major_list", majors);
        return data;
    }

    /** Uses one correction of the kind, or refuses when none is left. */
    static void useCorrection(Request request, String uid, int type) throws Reply {
        JsonObject c = corrections(request, uid, type);
        if (num(c, "left") <= 0) {
            throw new Reply(0, "班级校正次数已用完");
        }
        c.addProperty("left", num(c, "left") - 1);
    }

    static Object checkSportsClass(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject g = byId(request, "gym_classes", "gym_class_id", request.param("gym_class_id", "-"), "体育班级不存在");
        if (!str(g, "school_id").equals(str(user, "school_id"))) {
            throw new Reply(0, "体育班级不存在");
        }
        String uid = str(user, "uid");
        useCorrection(request, uid, 1);
        JsonObject student = request.store.find("fitness_students", "uid", uid);
        if (student == null) {
            student = new JsonObject();
            student.add("student_num", user.get("student_num"));
            student.add("school_id", user.get("school_id"));
            student.add("uid", user.get("uid"));
            student.add("name", user.get("name"));
            student.addProperty("sex", 1);
            student.addProperty("is_free", 0);
            request.store.table("fitness_students").add(student);
        }
        student.add("gym_class_id", g.get("gym_class_id"));
        return null;
    }

    static Object checkAdminClass(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject c = byId(request, "admin_classes", "id", request.param("class_id", "-"), "班级不存在");
        JsonObject major = request.store.find("majors", "id", str(c, "major_id"));
        if (!str(c, "major_id").equals(request.param("major_id", "")) || !str(major, "school_id").equals(str(user, "school_id"))) {
            throw new Reply(0, "班级不属于该专业");
        }
        String uid = str(user, "uid");
        useCorrection(request, uid, 2);
        request.store.table("admin_class_members").removeIf(m -> str(m, "uid").equals(uid));
        JsonObject member = new JsonObject();
        member.addProperty("uid", Integer.parseInt(uid));
        member.addProperty("class_id", num(c, "id"));
        request.store.table("admin_class_members").add(member);
        return null;
    }

    // ---- course members, rating a course's teacher

    /** The course's members, ten a page: for its teacher (role 2) with their grades, for its students with names only. */
    static Object courseMembers(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject course = CourseHandlers.course(request);
        String courseId = str(course, "course_id");
        boolean teacher = str(course, "teacher_uid").equals(str(user, "uid"));
        int role = Integer.parseInt(request.param("role", "1"));
        if (role == 2 ? !teacher : !teacher && !CourseHandlers.chosen(request, course)) {
            throw new Reply(0, "你不是该课程的成员");
        }
        JsonArray list = new JsonArray();
        for (JsonObject choice : page(request, TabHandlers.where(request, "course_choices", "course_id", courseId))) {
            JsonObject student = request.store.find("users", "uid", str(choice, "uid"));
            if (student == null) {
                continue;
            }
            JsonObject member = role == 2 ? GradeHandlers.memberGrades(request, courseId, student) : new JsonObject();
            member.add("uid", student.get("uid"));
            member.add("avatar", student.get("img"));
            member.add("name", student.get("name"));
            member.addProperty("type", role);
            if (role == 2) {
                JsonObject c = adminClass(request, str(student, "uid"));
                JsonObject major = c == null ? null : request.store.find("majors", "id", str(c, "major_id"));
                JsonObject academy = request.store.find("academies", "id", academyOf(request, str(student, "uid")));
                member.add("student_num", student.get("student_num"));
                member.add("student_id", student.get("uid"));
                member.addProperty("avademy_name", academy == null ? "" : str(academy, "name"));
                member.addProperty("major_name", major == null ? "" : str(major, "name"));
                member.addProperty("class_name", c == null ? "" : str(c, "name"));
            }
            list.add(member);
        }
        return list;
    }

    /** A student of an ended course rates its teacher once: 1 to 5 stars and up to 200 characters. */
    static Object rateTeacher(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject course = CourseHandlers.course(request);
        if (!CourseHandlers.chosen(request, course) || num(course, "course_status") != CourseHandlers.ENDED) {
            throw new Reply(0, "课程结束后才能评价");
        }
        if (CourseHandlers.row(request, "teacher_comments", course) != null) {
            throw new Reply(0, "你已评价过该课程");
        }
        int stars = Integer.parseInt(request.param("star_num", "0"));
        String content = request.param("content", "").trim();
        if (stars < 1 || stars > 5) {
            throw new Reply(0, "请给老师评星");
        }
        if (content.isEmpty() || content.length() > 200) {
            throw new Reply(0, "评价内容为1到200个字");
        }
        JsonObject comment = new JsonObject();
        comment.add("course_id", course.get("course_id"));
        comment.add("uid", user.get("uid"));
        comment.addProperty("star_num", stars);
        comment.addProperty("content", content);
        comment.addProperty("type", request.param("type", "1"));
        comment.addProperty("time", GradeHandlers.now());
        request.store.table("teacher_comments").add(comment);
        return null;
    }

    // ---- teaching plans

    static JsonObject ownCourse(Request request, String courseId) throws Reply {
        JsonObject user = GradeHandlers.teacher(request);
        JsonObject course = request.store.find("courses", "course_id", courseId);
        if (course == null || !str(course, "teacher_uid").equals(str(user, "uid"))) {
            throw new Reply(0, "不是你的课程");
        }
        return course;
    }

    static JsonObject planCategory(Request request) throws Reply {
        JsonObject category = byId(request, "teaching_plans", "id", request.param("category_id", "-"), "教学计划不存在");
        ownCourse(request, str(category, "course_id"));
        return category;
    }

    static Object planCategories(Request request) throws Reply {
        ownCourse(request, request.param("course_id", "-"));
        JsonArray list = new JsonArray();
        for (JsonObject c : TabHandlers.where(request, "teaching_plans", "course_id", request.param("course_id", "-"))) {
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("name", c.get("name"));
            list.add(item);
        }
        return list;
    }

    static Object planDetail(Request request) throws Reply {
        JsonObject category = planCategory(request);
        JsonObject data = new JsonObject();
        data.addProperty("file", str(category, "file").isEmpty() ? "" : ServerStandIn.baseUrl() + str(category, "file"));
        data.add("teacher_result", category.get("teacher_result"));
        return data;
    }

    static Object setPlanResult(Request request) throws Reply {
        planCategory(request).addProperty("teacher_result", request.param("result", "").trim());
        return null;
    }

    // ---- the students who took an exam

    /** One line per student with an ended paper of the plan: the best one, ten a page. */
    static Object examStudents(Request request) throws Reply {
        JsonObject user = GradeHandlers.teacher(request);
        JsonObject plan = ExamHandlers.plan(request, request.param("plan_id", "-"));
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject p : rows(request, "exam_papers", p -> str(p, "plan_id").equals(str(plan, "plan_id")) && ExamHandlers.ended(p))) {
            JsonObject b = best.get(str(p, "uid"));
            if (b == null || p.get("score").getAsDouble() > b.get("score").getAsDouble()) {
                best.put(str(p, "uid"), p);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : page(request, new ArrayList<>(best.values()))) {
            JsonObject student = request.store.find("users", "uid", str(p, "uid"));
            if (student == null || !str(student, "school_id").equals(str(user, "school_id"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("studentNum", student.get("student_num"));
            item.add("name", student.get("name"));
            item.addProperty("score", GradeHandlers.number(p.get("score").getAsDouble()));
            item.add("paper_id", p.get("paper_id"));
            list.add(item);
        }
        return list;
    }

    // ---- physical-test tasks

    static JsonObject ownTask(Request request) throws Reply {
        JsonObject user = GradeHandlers.teacher(request);
        JsonObject task = byId(request, "sports_tasks", "id", request.param("taskId", "-"), "体测任务不存在");
        if (!str(task, "uid").equals(str(user, "uid"))) {
            throw new Reply(0, "不是你的体测任务");
        }
        return task;
    }

    static List<JsonObject> enrolled(Request request, JsonObject task) {
        return TabHandlers.where(request, "sports_task_enrolls", "task_id", str(task, "id"));
    }

    /** Whether the student has a time uploaded for the task (GradeHandlers keeps them). */
    static boolean tested(Request request, JsonObject task, String uid) {
        return !rows(request, "sports_task_results", r -> str(r, "task_id").equals(str(task, "id")) && str(r, "uid").equals(uid)).isEmpty();
    }

    static int testNum(Request request, JsonObject task) {
        int n = 0;
        for (JsonObject e : enrolled(request, task)) {
            n += tested(request, task, str(e, "uid")) ? 1 : 0;
        }
        return n;
    }

    static JsonObject taskItem(Request request, JsonObject task, String... extra) {
        JsonObject item = new JsonObject();
        List<String> fields = new ArrayList<>(Arrays.asList("id", "uid", "name", "date", "status", "subjectId", "totalNum"));
        fields.addAll(Arrays.asList(extra));
        for (String f : fields) {
            item.add(f, task.get(f));
        }
        item.addProperty("enrollNum", enrolled(request, task).size());
        item.addProperty("testNum", testNum(request, task));
        return item;
    }

    /** Type 1: the teacher's tasks of today; type 2: all of them, latest day first. */
    static Object sportsTasks(Request request) throws Reply {
        JsonObject user = GradeHandlers.teacher(request);
        String today = day(GradeHandlers.now());
        boolean all = request.param("type", "1").equals("2");
        List<JsonObject> tasks = rows(request, "sports_tasks", t -> str(t, "uid").equals(str(user, "uid")) && (all || str(t, "date").equals(today)));
        tasks.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks) {
            list.add(taskItem(request, t));
        }
        JsonObject data = new JsonObject();
        data.add("task_list", list);
        return data;
    }

    static Object sportsTaskDetail(Request request) throws Reply {
        JsonObject task = ownTask(request);
        JsonObject detail = taskItem(request, task, "showTime", "enrollEndTime", "location", "description");
        detail.add("teacher_name", request.store.find("users", "uid", str(task, "uid")).get("name"));
        JsonObject data = new JsonObject();
        data.add("task_detail", detail);
        return data;
    }

    /** The task's students: status 0 while untested, 5 once a time is uploaded. */
    static Object sportsTaskStudents(Request request) throws Reply {
        JsonObject task = ownTask(request);
        JsonArray list = new JsonArray();
        int untested = 0;
        for (JsonObject e : enrolled(request, task)) {
            JsonObject student = request.store.find("users", "uid", str(e, "uid"));
            boolean done = tested(request, task, str(e, "uid"));
            JsonObject s = new JsonObject();
            s.add("uid", student.get("uid"));
            s.add("name", student.get("name"));
            s.add("student_num", student.get("student_num"));
            s.addProperty("status", done ? 5 : 0);
            list.add(s);
            untested += done ? 0 : 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", list.size());
        data.addProperty("student_count", untested);
        data.add("student_list", list);
        return data;
    }

    // ---- the storage cabinet

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The compartment in use (type: its state, 1 to 3) with its cabinet and time used; else type 0
     * with the school's cabinets, nearest to the given place first when one is given.
     */
    static Object cabinet(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject data = new JsonObject();
        data.addProperty("is_cup_pwd", request.store.find("cabinet_passwords", "uid", str(user, "uid")) == null ? 0 : 1);
        data.addProperty("is_phone_bind", str(user, "phone").isEmpty() ? 0 : 1);
        JsonObject use = request.store.find("cabinet_uses", "uid", str(user, "uid"));
        if (use != null) {
            JsonObject cabinet = request.store.find("cabinets", "cup_code", str(use, "cup_code"));
            JsonObject info = new JsonObject();
            info.addProperty("used_time", GradeHandlers.now() - use.get("start_time").getAsLong());
            info.add("cup_code", use.get("cup_code"));
            info.add("cup_table", use.get("cup_table"));
            info.add("cup_name", cabinet.get("cup_name"));
            info.add("cup_area", cabinet.get("cup_area"));
            data.add("type", use.get("state"));
            data.add("cup_info", info);
            return data;
        }
        double lat = Double.parseDouble(request.param("lat", "0"));
        double lng = Double.parseDouble(request.param("longitude", "0"));
        List<JsonObject> cabinets = TabHandlers.where(request, "cabinets", "school_id", str(user, "school_id"));
        if (lat != 0 || lng != 0) {
            cabinets.sort((a, b) -> Double.compare(metres(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()),
                    metres(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble())));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : cabinets) {
            JsonObject item = new JsonObject();
            for (String f : new String[]{"cup_code", "cup_name", "cup_area", "latitude", "longitude"}) {
                item.add(f, c.get(f));
            }
            list.add(item);
        }
        data.addProperty("type", 0);
        data.add("cup_list", list);
        return data;
    }

    // ---- class running data

    /** The school's run rules as the class lists count them: distance, pace, check-ins, runs a term. */
    static Object classRules(Request request) throws Reply {
        JsonObject rules = request.store.find("run_status", "school_id", str(request.user(), "school_id"));
        if (rules == null) {
            throw new Reply(0, "学校未设置跑步规则");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>班级数据规则</title></head>"
                + "<body><h3>班级数据规则</h3><ul><li>每次有效里程 ").append(rules.get("min_distance").getAsString()).append(" 至 ")
                .append(rules.get("max_distance").getAsString()).append(" 公里</li><li>配速每公里 ")
                .append(num(rules, "min_pace") / 60).append(" 至 ").append(num(rules, "max_pace") / 60).append(" 分钟</li><li>每次至少打卡 ")
                .append(num(rules, "min_log_num")).append(" 个</li><li>本学期需完成 ").append(num(rules, "term_num")).append(" 次</li>");
        for (JsonElement tip : rules.getAsJsonArray("run_tips")) {
            html.append("<li>").append(escape(tip.getAsString())).append("</li>");
        }
        return new ServerStandIn.Page(html.append("</ul><p>班级排行按有效次数或达标人数排序。</p></body></html>").toString());
    }
}

/*
 * Server stand-in: the online fitness courses (the school's courses open for booking, a student's
 * booked and favourite courses, a course's detail with the button state that the user's booking,
 * the places left, the booking countdown, the course's progress and the rating decide; booking,
 * cancelling, favourites; a teacher's courses with an open sign-in) and the run-zone point test of
 * the point managers (a zone's check-in points with the managers' additions and edits, suggestions
 * to delete or keep a point). Their seed data is stubs/server/data/learning.json.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.rows;
import static standin.server.CircleHandlers.str;

/**
 * Routes registered in register map each course and run-zone request path to a static handler, and
 * the same call merges the seed file into the shared store that all handlers read and change in
 * place. Course handlers resolve the course from the course_id parameter, refuse one from another
 * school by throwing a Reply with code 0, and derive the button code in button() from the course's
 * progress, the user's booking row, the places left and a teacher_comments row; choose and
 * unchoose then add or remove the user's course_choices row and answer with the new button.
 * Run-zone handlers first require the user's pointManage flag, then build a zone's points from its
 * run_points rows plus the managers' unit_test_points rows and overlay each point with its
 * unit_test_edits row, matched by point_id. editPoint never changes a point itself but only writes
 * that edit row, so its changes show up the next time the points are built.
 */
final class CourseHandlers {

    /** A course's progress (course_status): booking not yet open, open, in class, ended. */
    static final int NOT_OPEN = 1, OPEN = 2, IN_CLASS = 3, ENDED = 4;
    /** A run-zone point's type and state, as UnitTestActivity reads them. */
    static final int TEST_POINT = -1, ONLINE_POINT = 1;
    static final int KEEP = 1, TO_ADD = 2, TO_DELETE = 3, DELETED = 4;

    private CourseHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Course/availableCourses", r -> courseList(r, c -> num(c, "course_status") <= OPEN, 2));
        routes.put("Course/myCourses", r -> courseList(r, c -> chosen(r, c), 1));
        routes.put("Course/favoriteCourses", r -> courseList(r, c -> favorite(r, c), 2));
        routes.put("Course/courseDetailTypeOne", CourseHandlers::detail);
        routes.put("Course/courseDetail", CourseHandlers::detail);
        routes.put("Course/chooseCourse", CourseHandlers::choose);
        routes.put("Course/unchooseCourse", CourseHandlers::unchoose);
        routes.put("Course/favorCourse", r -> favor(r, true));
        routes.put("Course/cancelFavorCourse", r -> favor(r, false));
        routes.put("Course/teacherCourseList", CourseHandlers::teacherCourses);
        routes.put("Run/unitTestRunZoneList", CourseHandlers::runZones);
        routes.put("Run/unitTestLogPointList", CourseHandlers::logPoints);
        routes.put("Run/unitTestAddLogPoint", CourseHandlers::addPoint);
        routes.put("Run/unitTestModifyLogPoint", r -> editPoint(r, -1));
        routes.put("Run/unitTestDeleteLogPoint", r -> editPoint(r, DELETED));
        routes.put("Run/unitTestSuggestDeletePoint", r -> editPoint(r, TO_DELETE));
        routes.put("Run/unitTestSuggestRemainPoint", r -> editPoint(r, KEEP));
        ServerStandIn.store().merge("learning.json");
    }

    interface CoursePredicate {
        boolean test(JsonObject course) throws Reply;
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject course(Request request) throws Reply {
        JsonObject course = request.store.find("courses", "course_id", request.param("course_id", "-"));
        if (course == null || !str(course, "school_id").equals(str(request.user(), "school_id"))) {
            throw new Reply(0, "课程不存在");
        }
        return course;
    }

    static JsonObject row(Request request, String table, JsonObject course) throws Reply {
        String uid = str(request.user(), "uid");
        for (JsonObject row : TabHandlers.where(request, table, "course_id", str(course, "course_id"))) {
            if (str(row, "uid").equals(uid)) {
                return row;
            }
        }
        return null;
    }

    static boolean chosen(Request request, JsonObject course) throws Reply {
        return row(request, "course_choices", course) != null;
    }

    static boolean favorite(Request request, JsonObject course) throws Reply {
        return row(request, "course_favorites", course) != null;
    }

    static int placesLeft(Request request, JsonObject course) {
        return num(course, "course_quota") - TabHandlers.where(request, "course_choices", "course_id", str(course, "course_id")).size();
    }

    /** 1 countdown, 2 full, 3 bookable, 4 cancellable, 5 to rate, 6 rated, 7 in class, 8 ended. */
    static int button(Request request, JsonObject course) throws Reply {
        boolean chosen = chosen(request, course);
        int status = num(course, "course_status");
        if (status == ENDED) {
            return !chosen ? 8 : row(request, "teacher_comments", course) == null ? 5 : 6;
        }
        if (status == IN_CLASS) {
            return 7;
        }
        if (chosen) {
            return 4;
        }
        if (placesLeft(request, course) <= 0) {
            return 2;
        }
        return status == NOT_OPEN ? 1 : 3;
    }

    static Object courseList(Request request, CoursePredicate keep, int status) throws Reply {
        String school = str(request.user(), "school_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : request.store.table("courses")) {
            if (str(course, "school_id").equals(school) && keep.test(course)) {
                list.add(item(request, course, status));
            }
        }
        return page(request, list);
    }

    static JsonObject item(Request request, JsonObject course, int status) throws Reply {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"course_id", "course_name", "course_teacher", "course_time", "course_quota", "c_type", "course_status"}) {
            item.add(f, course.get(f));
        }
        int taken = TabHandlers.where(request, "course_choices", "course_id", str(course, "course_id")).size();
        item.addProperty("course_quota_a", String.valueOf(placesLeft(request, course)));
        item.addProperty("course_student_num", String.valueOf(taken));
        item.addProperty("status", status);
        item.addProperty("is_apply", chosen(request, course) ? 1 : 0);
        item.addProperty("is_show", 1);
        return item;
    }

    static Object detail(Request request) throws Reply {
        JsonObject course = course(request);
        JsonObject detail = new JsonObject();
        for (String f : new String[]{"course_name", "course_time", "course_address", "course_intro", "lecture_intro", "teacher_intro", "term_id", "school_id"}) {
            detail.addProperty(f, str(course, f));
        }
        JsonObject teacher = request.store.find("users", "uid", str(course, "teacher_uid"));
        detail.addProperty("teacher_name", str(course, "course_teacher"));
        detail.addProperty("teacher_avatar", teacher == null ? "" : str(teacher, "img"));
        detail.addProperty("course_quota", num(course, "course_quota"));
        detail.addProperty("course_quota_left", Math.max(0, placesLeft(request, course)));
        detail.addProperty("time_left", Math.max(0, course.get("open_time").getAsLong() - nowSeconds()));
        detail.addProperty("favorite", favorite(request, course) ? 1 : 2);
        detail.addProperty("button", button(request, course));
        JsonArray classTeachers = new JsonArray();
        if (teacher != null) {
            JsonObject info = new JsonObject();
            info.addProperty("uid", str(teacher, "uid"));
            info.addProperty("admin_name", str(teacher, "name"));
            classTeachers.add(info);
        }
        detail.add("class_teacher", classTeachers);
        return detail;
    }

    static JsonObject buttonOf(Request request, JsonObject course) throws Reply {
        JsonObject result = new JsonObject();
        result.addProperty("button", button(request, course));
        return result;
    }

    static Object choose(Request request) throws Reply {
        JsonObject course = course(request);
        int button = button(request, course);
        if (button == 1 && course.get("open_time").getAsLong() <= nowSeconds()) {
            button = 3;
        }
        if (button != 3) {
            throw new Reply(0, button == 2 ? "预约名额已满" : button == 1 ? "预约尚未开始" : button == 4 ? "已预约该课程" : "该课程不可预约");
        }
        JsonObject choice = new JsonObject();
        choice.addProperty("uid", str(request.user(), "uid"));
        choice.addProperty("course_id", str(course, "course_id"));
        request.store.table("course_choices").add(choice);
        return buttonOf(request, course);
    }

    static Object unchoose(Request request) throws Reply {
        JsonObject course = course(request);
        JsonObject choice = row(request, "course_choices", course);
        if (choice == null) {
            throw new Reply(0, "未预约该课程");
        }
        if (num(course, "course_status") > OPEN) {
            throw new Reply(0, "课程已开始，不能取消预约");
        }
        request.store.table("course_choices").remove(choice);
        return buttonOf(request, course);
    }

    static Object favor(Request request, boolean favor) throws Reply {
        JsonObject course = course(request);
        JsonObject row = row(request, "course_favorites", course);
        if (favor && row == null) {
            row = new JsonObject();
            row.addProperty("uid", str(request.user(), "uid"));
            row.addProperty("course_id", str(course, "course_id"));
            request.store.table("course_favorites").add(row);
        } else if (!favor && row != null) {
            request.store.table("course_favorites").remove(row);
        }
        return null;
    }

    static Object teacherCourses(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        List<JsonObject> list = new ArrayList<>();
        String openSignin = null;
        for (JsonObject course : rows(request, "courses", c -> str(c, "teacher_uid").equals(uid))) {
            JsonObject item = item(request, course, num(course, "course_status") == IN_CLASS ? 3 : 1);
            item.addProperty("type", 2);
            list.add(item);
            for (JsonObject signin : TabHandlers.where(request, "course_signins", "course_id", str(course, "course_id"))) {
                if (num(signin, "state") == 1) {
                    openSignin = str(signin, "signin_id");
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("has_course_signin", openSignin == null ? 0 : 1);
        response.addProperty("course_signin_id", openSignin == null ? "" : openSignin);
        response.add("course_list", new Gson().toJsonTree(page(request, list)));
        return response;
    }

    /** Only the school's point managers test its run zones. */
    static JsonObject pointManager(Request request) throws Reply {
        JsonObject user = request.user();
        if (num(user, "pointManage") != 1) {
            throw new Reply(0, "没有测试跑区的权限");
        }
        return user;
    }

    static JsonObject zone(Request request) throws Reply {
        JsonObject user = pointManager(request);
        JsonObject zone = request.store.find("run_zones", "id", request.param("zone_id", "-"));
        if (zone == null || !str(zone, "school_id").equals(str(user, "school_id"))) {
            throw new Reply(0, "跑区不存在");
        }
        return zone;
    }

    static Object runZones(Request request) throws Reply {
        String school = str(pointManager(request), "school_id");
        JsonArray zones = new JsonArray();
        for (JsonObject zone : page(request, TabHandlers.where(request, "run_zones", "school_id", school))) {
            JsonObject item = new JsonObject();
            item.add("id", zone.get("id"));
            item.add("name", zone.get("name"));
            zones.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("zone_list", zones);
        return data;
    }

    /** A zone's points: its check-in points (run_points of the zone) and the points the managers added, with their edits. */
    static List<JsonObject> points(Request request, String zoneId) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject p : TabHandlers.where(request, "run_points", "game_id", zoneId)) {
            JsonObject point = new JsonObject();
            point.add("point_id", p.get("id"));
            point.addProperty("name", str(p, "address"));
            point.addProperty("jingwei", str(p, "jingwei"));
            point.addProperty("detail", "");
            point.addProperty("cover_url", str(p, "cover_url"));
            point.addProperty("type", ONLINE_POINT);
            point.addProperty("status", KEEP);
            points.add(point);
        }
        points.addAll(TabHandlers.where(request, "unit_test_points", "zone_id", zoneId));
        for (JsonObject point : points) {
            JsonObject edit = request.store.find("unit_test_edits", "point_id", str(point, "point_id"));
            if (edit != null) {
                for (String f : edit.keySet()) {
                    if (!f.equals("point_id")) {
                        point.add(f, edit.get(f));
                    }
                }
            }
        }
        return points;
    }

    static Object logPoints(Request request) throws Reply {
        JsonObject zone = zone(request);
        JsonObject data = new JsonObject();
        data.add("zone_id", zone.get("id"));
        data.add("zone_name", zone.get("name"));
        data.add("point_list", new Gson().toJsonTree(points(request, str(zone, "id"))));
        return data;
    }

    static Object addPoint(Request request) throws Reply {
        JsonObject zone = zone(request);
        String jingwei = request.param("jingwei", "");
        if (!jingwei.matches("-?[0-9.]+,-?[0-9.]+")) {
            throw new Reply(0, "打卡点位置无效");
        }
        JsonObject point = new JsonObject();
        point.addProperty("point_id", request.store.newId());
        point.addProperty("zone_id", str(zone, "id"));
        point.addProperty("name", request.param("name", ""));
        point.addProperty("detail", request.param("detail", ""));
        point.addProperty("jingwei", jingwei);
        point.addProperty("cover_url", "");
        point.addProperty("type", TEST_POINT);
        point.addProperty("status", TO_ADD);
        request.store.table("unit_test_points").add(point);
        JsonObject data = new JsonObject();
        data.add("point_id", point.get("point_id"));
        return data;
    }

    /** Edits a point of a zone of the manager's school: a new name and note (status -1), or a new state with its cause. */
    static Object editPoint(Request request, int status) throws Reply {
        String school = str(pointManager(request), "school_id");
        String pointId = request.param("point_id", "-");
        boolean found = false;
        for (JsonObject zone : TabHandlers.where(request, "run_zones", "school_id", school)) {
            for (JsonObject point : points(request, str(zone, "id"))) {
                found |= str(point, "point_id").equals(pointId) && num(point, "status") != DELETED;
            }
        }
        if (!found) {
            throw new Reply(0, "打卡点不存在");
        }
        JsonObject edit = request.store.find("unit_test_edits", "point_id", pointId);
        if (edit == null) {
            edit = new JsonObject();
            edit.addProperty("point_id", pointId);
            request.store.table("unit_test_edits").add(edit);
        }
        if (status < 0) {
            edit.addProperty("name", request.param("name", ""));
            edit.addProperty("detail", request.param("detail", ""));
        } else {
            edit.addProperty("status", status);
            edit.addProperty("cause", request.param("cause", ""));
        }
        return null;
    }
}

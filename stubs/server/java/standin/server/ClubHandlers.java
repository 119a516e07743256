/*
 * Server stand-in: sports clubs. Students' clubs ("clubs") hold groups ("club_groups", each with
 * room for max_teams teams), teams ("club_teams", joined by their invite code) and their members
 * ("club_team_members": uid 0 for people without an account here), matches ("club_matches"),
 * notices ("club_affiches") and sign-in tasks ("club_signins", set relative to today: day_offset,
 * start_minute, normal seconds) with their sign-ins ("club_sign_records", days_ago). A team is
 * formal once it has team_size members and sits within its group's room (the first max_teams teams
 * of the group by id); a formal team's members are the club's formal members. Teachers' clubs
 * ("teacher_clubs") have members ("teacher_club_members", admin 1 for the club's admins) and
 * notices ("teacher_club_affiches"). Seed data: stubs/server/data/clubs.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.rows;
import static standin.server.CircleHandlers.str;
import static standin.server.CircleHandlers.user;

final class ClubHandlers {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private ClubHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Club/clubListDefault", r -> clubList(r, false));
        routes.put("Club/clubListCategoryOne", r -> clubList(r, true));
        routes.put("Club/clubDetail", ClubHandlers::detail);
        routes.put("Club/clubTeamGroup", ClubHandlers::groups);
        routes.put("Club/teamGroupList", ClubHandlers::groups);
        routes.put("Club/createTeam", ClubHandlers::createTeam);
        routes.put("Club/joinClubTeam", ClubHandlers::joinTeam);
        routes.put("Club/changeTeamGroup", ClubHandlers::changeGroup);
        routes.put("Club/clubTeamInfo", ClubHandlers::teamInfo);
        routes.put("Club/exitClubTeam", ClubHandlers::exitTeam);
        routes.put("Club/clubAfficheList", ClubHandlers::affiches);
        routes.put("Club/clubMemberList", r -> members(r, ""));
        routes.put("Club/searchClubMember", r -> members(r, r.param("user_name", "")));
        routes.put("Club/clubSignList", ClubHandlers::signList);
        routes.put("Club/clubSignIn", ClubHandlers::signIn);
        routes.put("Club/clubSignRecord", ClubHandlers::signRecord);
        routes.put("Club/clubSignNowDetail", ClubHandlers::signDetail);
        routes.put("Club/teacherClubDetail", ClubHandlers::teacherDetail);
        routes.put("Club/joinTeacherClub", ClubHandlers::joinTeacherClub);
        routes.put("Club/getTeacherClubMemberList", ClubHandlers::teacherMembers);
        routes.put("Club/searchTeacherClubMembers", ClubHandlers::searchTeacherMembers);
        ServerStandIn.store().merge("clubs.json");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds at the start of the day that lies the given number of days from today. */
    static long day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis() / 1000;
    }

    static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static JsonObject club(Request request, String table) throws Reply {
        JsonObject club = request.store.find(table, "club_id", request.param("club_id", ""));
        if (club == null) {
            throw new Reply(0, "俱乐部不存在");
        }
        return club;
    }

    static String name(Request request, JsonObject member) {
        JsonObject user = user(request, str(member, "uid"));
        return user == null ? str(member, "name") : str(user, "name");
    }

    static String avatar(Request request, JsonObject member) {
        JsonObject user = user(request, str(member, "uid"));
        return user == null ? "" : str(user, "img");
    }

    static List<JsonObject> teamMembers(Request request, String teamId) {
        return rows(request, "club_team_members", m -> str(m, "team_id").equals(teamId));
    }

    /** The user's membership row in a team of the club, or null. */
    static JsonObject membership(Request request, String clubId, String uid) {
        for (JsonObject m : rows(request, "club_team_members", m -> str(m, "uid").equals(uid))) {
            JsonObject team = request.store.find("club_teams", "team_id", str(m, "team_id"));
            if (str(team, "club_id").equals(clubId)) {
                return m;
            }
        }
        return null;
    }

    static List<JsonObject> groupTeams(Request request, String matchId) {
        List<JsonObject> teams = rows(request, "club_teams", t -> str(t, "match_id").equals(matchId));
        teams.sort(Comparator.comparingLong(t -> t.get("team_id").getAsLong()));
        return teams;
    }

    /** A team beyond its group's room: the group was made smaller after the team took a place. */
    static boolean overflowed(Request request, JsonObject team) {
        JsonObject group = request.store.find("club_groups", "match_id", str(team, "match_id"));
        return groupTeams(request, str(team, "match_id")).indexOf(team) >= num(group, "max_teams");
    }

    static boolean full(Request request, JsonObject team) {
        JsonObject club = request.store.find("clubs", "club_id", str(team, "club_id"));
        return teamMembers(request, str(team, "team_id")).size() >= num(club, "team_size");
    }

    static boolean formal(Request request, JsonObject team) {
        return full(request, team) && !overflowed(request, team);
    }

    static List<JsonObject> formalMembers(Request request, String clubId) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject team : rows(request, "club_teams", t -> str(t, "club_id").equals(clubId))) {
            if (formal(request, team)) {
                members.addAll(teamMembers(request, str(team, "team_id")));
            }
        }
        return members;
    }

    static JsonObject clubItem(JsonObject club) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"club_id", "club_name", "club_introduction"}) {
            item.add(field, club.get(field));
        }
        item.addProperty("club_cover", url(str(club, "club_cover")));
        return item;
    }

    static String url(String path) {
        return path.startsWith("/") ? ServerStandIn.baseUrl() + path : path;
    }

    /**
     * A page of the clubs of the user's school: a student's open clubs (mine false: those that he
     * is in no team of) or his own (status 1 formal, 2 while his team is forming or waits for a
     * group); a teacher's teachers' clubs (mine: those that he has joined).
     */
    static Object clubList(Request request, boolean mine) throws Reply {
        JsonObject user = request.user();
        String uid = str(user, "uid");
        String school = str(user, "school_id");
        List<JsonObject> clubs = new ArrayList<>();
        if (num(user, "role") == 2) {
            for (JsonObject club : rows(request, "teacher_clubs", c -> str(c, "school_id").equals(school))) {
                if (!mine || teacherMember(request, str(club, "club_id"), uid) != null) {
                    clubs.add(clubItem(club));
                }
            }
        } else {
            for (JsonObject club : rows(request, "clubs", c -> str(c, "school_id").equals(school))) {
                JsonObject member = membership(request, str(club, "club_id"), uid);
                if (mine == (member != null)) {
                    JsonObject item = clubItem(club);
                    if (mine) {
                        JsonObject team = request.store.find("club_teams", "team_id", str(member, "team_id"));
                        item.addProperty("status", formal(request, team) ? 1 : 2);
                    }
                    clubs.add(item);
                }
            }
        }
        return page(request, clubs);
    }

    /** Today's tasks of the club whose window is open and that the member has not signed yet. */
    static boolean hasOpenTask(Request request, String clubId, JsonObject member) {
        for (JsonObject task : rows(request, "club_signins", t -> str(t, "club_id").equals(clubId) && num(t, "day_offset") == 0)) {
            long start = start(task);
            if (now() >= start && now() <= start + num(task, "normal") && record(request, task, member) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The club's page for the user. button: 1 in no team (may apply), 3 his team is forming, 5 his
     * team is full but beyond its group's room (must change group), 6 a formal member.
     */
    static Object detail(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject club = club(request, "clubs");
        String clubId = str(club, "club_id");
        JsonObject member = membership(request, clubId, str(user, "uid"));
        int button = 1;
        JsonObject data = new JsonObject();
        if (member != null) {
            JsonObject team = request.store.find("club_teams", "team_id", str(member, "team_id"));
            button = !full(request, team) ? 3 : overflowed(request, team) ? 5 : 6;
            data.add("team_id", team.get("team_id"));
            data.addProperty("signin_type", hasOpenTask(request, clubId, member) ? 1 : 0);
        }
        JsonObject header = clubItem(club);
        header.add("num", club.get("num"));
        data.add("club", header);
        List<JsonObject> formal = formalMembers(request, clubId);
        JsonArray img = new JsonArray();
        for (JsonObject m : formal) {
            JsonObject face = new JsonObject();
            face.addProperty("user_avatar", avatar(request, m));
            face.addProperty("nick_name", name(request, m));
            img.add(face);
        }
        data.add("img", img);
        data.addProperty("formal_num", formal.size());
        data.addProperty("button", button);
        data.addProperty("match_img", url(str(club, "match_img")));
        return data;
    }

    /** The club's groups; status 0 when a group has no room for another team. */
    static Object groups(Request request) throws Reply {
        String clubId = str(club(request, "clubs"), "club_id");
        JsonArray list = new JsonArray();
        for (JsonObject group : rows(request, "club_groups", g -> str(g, "club_id").equals(clubId))) {
            JsonObject item = new JsonObject();
            item.add("match_id", group.get("match_id"));
            item.add("match_name", group.get("match_name"));
            item.addProperty("status", groupTeams(request, str(group, "match_id")).size() < num(group, "max_teams") ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    /** A group of the club that has room for one more team. */
    static JsonObject openGroup(Request request, String clubId) throws Reply {
        JsonObject group = request.store.find("club_groups", "match_id", request.param("match_id", ""));
        if (group == null || !str(group, "club_id").equals(clubId)) {
            throw new Reply(0, "请选择分组");
        }
        if (groupTeams(request, str(group, "match_id")).size() >= num(group, "max_teams")) {
            throw new Reply(0, "当前分组支持的队伍已满");
        }
        return group;
    }

    static void notInTeam(Request request, String clubId, String uid) throws Reply {
        if (membership(request, clubId, uid) != null) {
            throw new Reply(0, "你已加入该俱乐部的队伍");
        }
    }

    static JsonObject addMember(Request request, JsonObject team, String uid, int captain) {
        JsonObject member = new JsonObject();
        member.addProperty("member_id", request.store.newId());
        member.add("team_id", team.get("team_id"));
        member.addProperty("uid", Long.parseLong(uid));
        member.addProperty("captain", captain);
        request.store.table("club_team_members").add(member);
        return member;
    }

    /** A new team in a group with room, its creator its captain; answers its invite code. */
    static Object createTeam(Request request) throws Reply {
        JsonObject user = request.user();
        String clubId = str(club(request, "clubs"), "club_id");
        notInTeam(request, clubId, str(user, "uid"));
        String name = request.param("team_name", "").trim();
        String slogan = request.param("slogan", "").trim();
        if (name.isEmpty() || name.length() > 5) {
            throw new Reply(0, "队伍名称为1到5个字");
        }
        if (slogan.isEmpty() || slogan.length() > 20) {
            throw new Reply(0, "队伍口号为1到20个字");
        }
        JsonObject group = openGroup(request, clubId);
        JsonObject team = new JsonObject();
        long id = request.store.newId();
        team.addProperty("team_id", id);
        team.addProperty("club_id", Long.parseLong(clubId));
        team.add("match_id", group.get("match_id"));
        team.addProperty("team_name", name);
        team.addProperty("slogan", slogan);
        team.addProperty("team_img", request.param("team_img", ""));
        team.addProperty("code", "T" + id);
        request.store.table("club_teams").add(team);
        addMember(request, team, str(user, "uid"), 1);
        JsonObject data = new JsonObject();
        data.add("code", team.get("code"));
        return data;
    }

    /** Joins the team of the club whose invite code is given, while it has room. */
    static Object joinTeam(Request request) throws Reply {
        JsonObject user = request.user();
        String clubId = str(club(request, "clubs"), "club_id");
        String code = request.param("code", "").trim();
        JsonObject team = null;
        for (JsonObject t : rows(request, "club_teams", t -> str(t, "club_id").equals(clubId) && str(t, "code").equalsIgnoreCase(code))) {
            team = t;
        }
        if (code.isEmpty() || team == null) {
            throw new Reply(0, "邀请码无效");
        }
        notInTeam(request, clubId, str(user, "uid"));
        if (full(request, team)) {
            throw new Reply(0, "该队伍人数已满");
        }
        addMember(request, team, str(user, "uid"), 2);
        return null;
    }

    /** The user's team, found by the club or by its id, with the user's membership. */
    static JsonObject[] ownTeam(Request request, String clubId) throws Reply {
        JsonObject member = membership(request, clubId, str(request.user(), "uid"));
        JsonObject team = member == null ? null : request.store.find("club_teams", "team_id", str(member, "team_id"));
        String teamId = request.param("team_id", "");
        if (team == null || (!teamId.isEmpty() && !teamId.equals(str(team, "team_id")))) {
            throw new Reply(0, "你不在该队伍中");
        }
        return new JsonObject[]{team, member};
    }

    /** Moves the user's team to another group that has room; the info tells the user. */
    static Object changeGroup(Request request) throws Reply {
        String clubId = str(club(request, "clubs"), "club_id");
        JsonObject team = ownTeam(request, clubId)[0];
        JsonObject group = openGroup(request, clubId);
        team.add("match_id", group.get("match_id"));
        // A Reply of status 1 is a success whose info the app shows.
        throw new Reply(1, "已更换到" + str(group, "match_name"));
    }

    static JsonObject teamBean(Request request, JsonObject match, String teamId, int index) {
        JsonObject team = request.store.find("club_teams", "team_id", teamId);
        JsonObject bean = new JsonObject();
        bean.add("match_info_id", match.get("match_info_id"));
        bean.addProperty("team_id", teamId);
        bean.addProperty("team_name", str(team, "team_name"));
        bean.addProperty("team_img", url(str(team, "team_img")));
        bean.add("score", match.getAsJsonArray("scores").get(index));
        bean.addProperty("is_waiver", 0);
        return bean;
    }

    /** The user's team with its members, and the team's matches, its own side first. */
    static Object teamInfo(Request request) throws Reply {
        JsonObject[] own = ownTeam(request, str(club(request, "clubs"), "club_id"));
        JsonObject team = own[0];
        String teamId = str(team, "team_id");
        JsonObject data = new JsonObject();
        for (String field : new String[]{"team_name", "team_id", "slogan", "code"}) {
            data.add(field, team.get(field));
        }
        data.addProperty("team_img", url(str(team, "team_img")));
        boolean full = full(request, team);
        data.addProperty("button", full ? 1 : 2);
        data.addProperty("is_captain", num(own[1], "captain") == 1 ? 1 : 0);
        data.add("user_member_id", own[1].get("member_id"));
        JsonArray members = new JsonArray();
        List<JsonObject> rows = teamMembers(request, teamId);
        for (JsonObject m : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("captain", num(m, "captain") == 1 ? 1 : 2);
            item.addProperty("nick_name", name(request, m));
            item.addProperty("user_avatar", avatar(request, m));
            item.add("student_id", m.get("uid"));
            members.add(item);
        }
        data.add("member", members);
        data.addProperty("team_member_num_now", rows.size());
        data.add("team_member_num_total", request.store.find("clubs", "club_id", str(team, "club_id")).get("team_size"));
        JsonArray matches = new JsonArray();
        for (JsonObject match : request.store.table("club_matches")) {
            JsonArray teams = match.getAsJsonArray("teams");
            int side = teams.get(0).getAsString().equals(teamId) ? 0 : teams.get(1).getAsString().equals(teamId) ? 1 : -1;
            if (side >= 0) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"match_info_id", "time", "week", "course", "is_upload_code"}) {
                    item.add(field, match.get(field));
                }
                JsonArray beans = new JsonArray();
                beans.add(teamBean(request, match, teams.get(side).getAsString(), side));
                beans.add(teamBean(request, match, teams.get(1 - side).getAsString(), 1 - side));
                item.add("team", beans);
                matches.add(item);
            }
        }
        data.add("match_info", matches);
        return data;
    }

    /** Leaves a team that is not full yet; a captain who leaves breaks the team up. */
    static Object exitTeam(Request request) throws Reply {
        JsonObject[] own = ownTeam(request, str(club(request, "clubs"), "club_id"));
        if (full(request, own[0])) {
            throw new Reply(0, "队伍已满员，不能退出");
        }
        if (num(own[1], "captain") == 1) {
            request.store.table("club_team_members").removeAll(teamMembers(request, str(own[0], "team_id")));
            request.store.table("club_teams").remove(own[0]);
        } else {
            request.store.table("club_team_members").remove(own[1]);
        }
        return null;
    }

    static Object affiches(Request request) throws Reply {
        request.user();
        String clubId = str(club(request, "clubs"), "club_id");
        List<JsonObject> list = rows(request, "club_affiches", a -> str(a, "club_id").equals(clubId));
        list.sort(Comparator.comparing((JsonObject a) -> str(a, "show_time")).reversed());
        return page(request, list);
    }

    /** A page of the club's members whose name holds the keyword (all for an empty one). */
    static Object members(Request request, String keyword) throws Reply {
        request.user();
        String clubId = str(club(request, "clubs"), "club_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : rows(request, "club_team_members", m -> clubId.equals(str(request.store.find("club_teams", "team_id", str(m, "team_id")), "club_id")))) {
            if (name(request, m).contains(keyword)) {
                JsonObject item = new JsonObject();
                item.add("id", m.get("member_id"));
                item.add("uid", m.get("uid"));
                item.addProperty("nick_name", name(request, m));
                item.addProperty("user_avatar", avatar(request, m));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        JsonArray info = new JsonArray();
        page(request, list).forEach(info::add);
        data.add("member_info", info);
        return data;
    }

    static long start(JsonObject task) {
        return day(num(task, "day_offset")) + 60L * num(task, "start_minute");
    }

    static JsonObject record(Request request, JsonObject task, JsonObject member) {
        for (JsonObject r : rows(request, "club_sign_records", r -> str(r, "signin_id").equals(str(task, "signin_id"))
                && str(r, "member_id").equals(str(member, "member_id")))) {
            return r;
        }
        return null;
    }

    static long recordTime(JsonObject record) {
        return record.has("time") ? record.get("time").getAsLong() : day(-num(record, "days_ago")) + 60L * num(record, "minute");
    }

    static JsonObject member(Request request) throws Reply {
        JsonObject member = membership(request, str(club(request, "clubs"), "club_id"), str(request.user(), "uid"));
        if (member == null) {
            throw new Reply(0, "你还不是该俱乐部的成员");
        }
        return member;
    }

    /** A page of the club's tasks from today on, soonest first, with the member's sign-in of each. */
    static Object signList(Request request) throws Reply {
        JsonObject member = member(request);
        String clubId = request.param("club_id", "");
        List<JsonObject> tasks = rows(request, "club_signins", t -> str(t, "club_id").equals(clubId) && num(t, "day_offset") >= 0);
        tasks.sort(Comparator.comparingLong(ClubHandlers::start));
        JsonArray list = new JsonArray();
        for (JsonObject task : page(request, tasks)) {
            long start = start(task);
            JsonObject item = new JsonObject();
            for (String field : new String[]{"signin_id", "signin_longitude", "signin_latitude", "signin_range", "address", "course", "match_info_id"}) {
                item.add(field, task.get(field));
            }
            item.addProperty("signin_start", start);
            item.addProperty("signin_normal", num(task, "normal"));
            item.addProperty("time", format("MM月dd日 HH:mm", start));
            item.addProperty("week", WEEK[Integer.parseInt(format("u", start)) % 7]);
            item.add("member_id", member.get("member_id"));
            JsonObject record = record(request, task, member);
            item.addProperty("signin_in_today", record == null ? 0 : 1);
            if (record != null) {
                item.addProperty("signin_time", recordTime(record));
                item.add("signin_location", record.get("address"));
            }
            list.add(item);
        }
        return list;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Signs the member in for a task: once, within its window, within its range; answers time and place. */
    static Object signIn(Request request) throws Reply {
        request.user();
        JsonObject task = request.store.find("club_signins", "signin_id", request.param("signin_id", ""));
        if (task == null) {
            throw new Reply(0, "签到任务不存在");
        }
        JsonObject member = membership(request, str(task, "club_id"), str(request.user(), "uid"));
        if (member == null || !str(member, "member_id").equals(request.param("member_id", ""))) {
            throw new Reply(0, "你还不是该俱乐部的成员");
        }
        if (record(request, task, member) != null) {
            throw new Reply(0, "你已签到");
        }
        long start = start(task);
        if (now() < start || now() > start + num(task, "normal")) {
            throw new Reply(0, "不在签到时间");
        }
        double lat = Double.parseDouble(request.param("signin_latitude", "0"));
        double lng = Double.parseDouble(request.param("signin_longitude", "0"));
        if (metres(lat, lng, task.get("signin_latitude").getAsDouble(), task.get("signin_longitude").getAsDouble()) > num(task, "signin_range")) {
            throw new Reply(0, "当前位置不在签到范围内");
        }
        JsonObject record = new JsonObject();
        record.add("signin_id", task.get("signin_id"));
        record.add("member_id", member.get("member_id"));
        record.addProperty("time", now());
        record.addProperty("address", request.param("address", str(task, "address")));
        record.addProperty("latitude", lat);
        record.addProperty("longitude", lng);
        request.store.table("club_sign_records").add(record);
        JsonObject data = new JsonObject();
        data.add("id", record.get("time"));
        data.add("name", record.get("address"));
        return data;
    }

    /** The member's days of the month of "time": type 1 signed, 0 a task whose window closed unsigned. */
    static Object signRecord(Request request) throws Reply {
        JsonObject member = member(request);
        String month = format("yyyyMM", Long.parseLong(request.param("time", "" + now())));
        JsonArray days = new JsonArray();
        for (JsonObject task : rows(request, "club_signins", t -> str(t, "club_id").equals(request.param("club_id", "")))) {
            JsonObject record = record(request, task, member);
            long start = start(task);
            boolean missed = record == null && start + num(task, "normal") < now();
            long time = record == null ? start : recordTime(record);
            if ((record != null || missed) && format("yyyyMM", time).equals(month)) {
                JsonObject day = new JsonObject();
                day.addProperty("type", record == null ? 0 : 1);
                day.addProperty("match_time", time);
                days.add(day);
            }
        }
        JsonObject data = new JsonObject();
        data.add("signin_time", days);
        return data;
    }

    /** The member's sign-in on the day of "time" (null when none) and his count of sign-ins. */
    static Object signDetail(Request request) throws Reply {
        JsonObject member = member(request);
        String day = format("yyyyMMdd", Long.parseLong(request.param("time", "" + now())));
        List<JsonObject> records = rows(request, "club_sign_records", r -> str(r, "member_id").equals(str(member, "member_id")));
        for (JsonObject record : records) {
            JsonObject task = request.store.find("club_signins", "signin_id", str(record, "signin_id"));
            if (str(task, "club_id").equals(request.param("club_id", "")) && format("yyyyMMdd", recordTime(record)).equals(day)) {
                JsonObject data = new JsonObject();
                data.add("signin_name", task.get("course"));
                data.add("address", record.get("address"));
                data.addProperty("signin_time", format("yyyy-MM-dd HH:mm", recordTime(record)));
                data.addProperty("signin_sum", records.size());
                return data;
            }
        }
        return null;
    }

    static JsonObject teacherMember(Request request, String clubId, String uid) {
        for (JsonObject m : rows(request, "teacher_club_members", m -> str(m, "club_id").equals(clubId) && str(m, "uid").equals(uid))) {
            return m;
        }
        return null;
    }

    static List<JsonObject> teacherMembers(Request request, String clubId) {
        return rows(request, "teacher_club_members", m -> str(m, "club_id").equals(clubId));
    }

    /** A teachers' club; a member also gets its members' faces and a page of its notices. */
    static Object teacherDetail(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject club = club(request, "teacher_clubs");
        String clubId = str(club, "club_id");
        JsonObject data = new JsonObject();
        data.add("club", clubItem(club));
        boolean joined = teacherMember(request, clubId, str(user, "uid")) != null;
        data.addProperty("is_join_club", joined ? 1 : 0);
        if (joined) {
            JsonObject member = new JsonObject();
            JsonArray images = new JsonArray();
            List<JsonObject> members = teacherMembers(request, clubId);
            for (JsonObject m : members) {
                JsonObject face = new JsonObject();
                face.addProperty("user_avatar", avatar(request, m));
                images.add(face);
            }
            member.addProperty("count", members.size());
            member.add("images", images);
            data.add("member", member);
            List<JsonObject> affiches = rows(request, "teacher_club_affiches", a -> str(a, "club_id").equals(clubId));
            affiches.sort(Comparator.comparing((JsonObject a) -> str(a, "show_time")).reversed());
            JsonArray list = new JsonArray();
            page(request, affiches).forEach(list::add);
            data.add("affiche", list);
        }
        return data;
    }

    static Object joinTeacherClub(Request request) throws Reply {
        JsonObject user = request.user();
        if (num(user, "role") != 2) {
            throw new Reply(0, "只有教师可以加入");
        }
        String clubId = str(club(request, "teacher_clubs"), "club_id");
        if (teacherMember(request, clubId, str(user, "uid")) != null) {
            throw new Reply(0, "你已加入该俱乐部");
        }
        JsonObject member = new JsonObject();
        member.addProperty("club_id", Long.parseLong(clubId));
        member.add("uid", user.get("uid"));
        member.addProperty("admin", 0);
        request.store.table("teacher_club_members").add(member);
        return null;
    }

    static JsonObject teacherItem(Request request, JsonObject m) {
        JsonObject item = new JsonObject();
        item.add("uid", m.get("uid"));
        item.addProperty("nick_name", name(request, m));
        item.addProperty("user_avatar", avatar(request, m));
        item.add("admin", m.get("admin"));
        return item;
    }

    /** The admins (on the first page) and a page of the other members. */
    static Object teacherMembers(Request request) throws Reply {
        request.user();
        String clubId = str(club(request, "teacher_clubs"), "club_id");
        JsonArray admins = new JsonArray();
        JsonArray users = new JsonArray();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject m : teacherMembers(request, clubId)) {
            if (num(m, "admin") != 1) {
                others.add(m);
            } else if ("1".equals(request.param("page", "1"))) {
                admins.add(teacherItem(request, m));
            }
        }
        for (JsonObject m : page(request, others)) {
            users.add(teacherItem(request, m));
        }
        JsonObject data = new JsonObject();
        data.add("admin", admins);
        data.add("user", users);
        return data;
    }

    static Object searchTeacherMembers(Request request) throws Reply {
        request.user();
        String clubId = str(club(request, "teacher_clubs"), "club_id");
        String keyword = request.param("nick_name", "");
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject m : teacherMembers(request, clubId)) {
            if (name(request, m).contains(keyword)) {
                list.add(teacherItem(request, m));
            }
        }
        JsonArray data = new JsonArray();
        page(request, list).forEach(data::add);
        return data;
    }
}

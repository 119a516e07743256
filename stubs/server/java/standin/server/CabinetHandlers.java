/*
 * Server stand-in: the storage cabinets (the school's cabinets and the compartments in use are in
 * teaching.json, notices and past uses in cabinets.json): the current notice, the usage page,
 * opening a free compartment of a cabinet, its state, a temporary take-out or the end of its use
 * (kept as a use record), handing the pickup to a phone number, the app password check and the
 * pickup password (kept as the app encrypted it, four digits once decrypted), and the use history.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import standin.server.ServerStandIn.Handler;
import standin.server.ServerStandIn.Reply;
import standin.server.ServerStandIn.Request;

import static standin.server.CircleHandlers.num;
import static standin.server.CircleHandlers.page;
import static standin.server.CircleHandlers.rows;
import static standin.server.CircleHandlers.str;

final class CabinetHandlers {

    static final String USAGE_PAGE = "Cabinet/cabinetUsageIntroduction";

    private CabinetHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        ServerStandIn.store().merge("cabinets.json");
        routes.put("Cabinet/cabinetAdvertisement", CabinetHandlers::notice);
        routes.put(USAGE_PAGE, CabinetHandlers::usagePage);
        ServerStandIn.PAGE_PATHS.add(USAGE_PAGE);
        routes.put("Cabinet/openCabinet", CabinetHandlers::open);
        routes.put("Cabinet/refreshCabinetState", CabinetHandlers::state);
        routes.put("Cabinet/stopUseCabinet", CabinetHandlers::stopOrTake);
        routes.put("Cabinet/sendCabinetPassword", CabinetHandlers::sendPassword);
        routes.put("User/checkAppPassword", CabinetHandlers::checkAppPassword);
        routes.put("Cabinet/setCabinetPassword", CabinetHandlers::setPassword);
        routes.put("Cabinet/queryCabinetPassword", CabinetHandlers::queryPassword);
        routes.put("Cabinet/cabinetUseRecord", CabinetHandlers::useRecords);
    }

    /** The school's latest cabinet notice, or nothing. */
    static Object notice(Request request) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> tips = rows(request, "cabinet_tips", t -> str(t, "school_id").equals(str(user, "school_id")));
        if (tips.isEmpty()) {
            return null;
        }
        JsonObject tip = tips.get(tips.size() - 1).deepCopy();
        tip.addProperty("url", ServerStandIn.baseUrl() + str(tip, "url"));
        return tip;
    }

    static Object usagePage(Request request) throws Reply {
        request.user();
        return new ServerStandIn.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>使用说明</title></head><body>"
                + "<h3>保到柜使用说明</h3><ol><li>扫描柜子上的二维码，系统分配空闲格子并开门。</li><li>放入物品后关好柜门。</li>"
                + "<li>临时取物或结束使用时在本页选择操作，柜门会再次打开。</li><li>可设置 4 位取物密码，也可让他人凭短信代取。</li></ol></body></html>");
    }

    static JsonObject cabinet(Request request, String code) throws Reply {
        JsonObject cabinet = request.store.find("cabinets", "cup_code", code);
        if (cabinet == null) {
            throw new Reply(0, "未找到柜子信息");
        }
        return cabinet;
    }

    /** The compartment that the user is using: the one the request names, else any. */
    static JsonObject use(Request request, JsonObject user, boolean named) throws Reply {
        for (JsonObject use : rows(request, "cabinet_uses", u -> str(u, "uid").equals(str(user, "uid")))) {
            if (!named || (str(use, "cup_code").equals(request.param("cup_code", "-"))
                    && str(use, "cup_table").equals(request.param("cup_table", "-")))) {
                return use;
            }
        }
        if (named) {
            throw new Reply(0, "你没有在使用这个柜子");
        }
        return null;
    }

    static JsonObject info(Request request, JsonObject use, long usedTime) throws Reply {
        JsonObject cabinet = cabinet(request, str(use, "cup_code"));
        JsonObject info = new JsonObject();
        info.add("cup_code", use.get("cup_code"));
        info.add("cup_table", use.get("cup_table"));
        info.add("cup_name", cabinet.get("cup_name"));
        info.add("cup_area", cabinet.get("cup_area"));
        info.addProperty("used_time", usedTime);
        return info;
    }

    /** The first free compartment of the cabinet opens for the user, who may use one at a time. */
    static Object open(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject cabinet = cabinet(request, request.param("cup_code", "-"));
        if (use(request, user, false) != null) {
            throw new Reply(0, "你已有正在使用的柜子");
        }
        for (int table = 1; table <= num(cabinet, "tables"); table++) {
            final String t = String.valueOf(table);
            if (rows(request, "cabinet_uses", u -> str(u, "cup_code").equals(str(cabinet, "cup_code")) && str(u, "cup_table").equals(t)).isEmpty()) {
                JsonObject use = new JsonObject();
                use.add("uid", user.get("uid"));
                use.add("cup_code", cabinet.get("cup_code"));
                use.addProperty("cup_table", table);
                use.addProperty("state", 1);
                use.addProperty("start_time", GradeHandlers.now());
                request.store.table("cabinet_uses").add(use);
                return info(request, use, 0);
            }
        }
        throw new Reply(0, "柜子已满");
    }

    /** The compartment's state and time used; type 4 once its use has ended. */
    static Object state(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject use = use(request, user, false);
        if (use == null || !str(use, "cup_code").equals(request.param("cup_code", "-"))
                || !str(use, "cup_table").equals(request.param("cup_table", "-"))) {
            JsonObject ended = new JsonObject();
            ended.addProperty("cup_code", request.param("cup_code", "-"));
            ended.addProperty("cup_table", request.param("cup_table", "-"));
            JsonObject info = info(request, ended, 0);
            info.addProperty("type", 4);
            return info;
        }
        JsonObject info = info(request, use, GradeHandlers.now() - use.get("start_time").getAsLong());
        info.add("type", use.get("state"));
        return info;
    }

    /** type 1 ends the use (kept as a record), type 2 opens the door for a temporary take-out. */
    static Object stopOrTake(Request request) throws Reply {
        JsonObject user = request.user();
        String type = request.param("type", "");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Reply(0, "操作类型错误");
        }
        JsonObject use = use(request, user, true);
        long used = GradeHandlers.now() - use.get("start_time").getAsLong();
        if (type.equals("1")) {
            request.store.table("cabinet_uses").remove(use);
            JsonObject record = new JsonObject();
            record.add("uid", user.get("uid"));
            record.add("cup_code", use.get("cup_code"));
            record.add("cup_table", use.get("cup_table"));
            record.add("start_time", use.get("start_time"));
            record.addProperty("used_time", used);
            request.store.table("cabinet_records").add(record);
        }
        return info(request, use, used);
    }

    /** Someone else may take the items out with the phone number that the user gives. */
    static Object sendPassword(Request request) throws Reply {
        JsonObject user = request.user();
        JsonObject use = use(request, user, true);
        String phone = request.param("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(0, "手机号格式不正确");
        }
        JsonObject agent = new JsonObject();
        agent.add("uid", user.get("uid"));
        agent.add("cup_code", use.get("cup_code"));
        agent.add("cup_table", use.get("cup_table"));
        agent.addProperty("phone", phone);
        agent.addProperty("time", GradeHandlers.now());
        request.store.table("cabinet_agents").add(agent);
        return null;
    }

    /** The app password, as the MD5 hex that the app sends. */
    static JsonObject checkPassword(Request request) throws Reply {
        JsonObject user = request.user();
        if (!StandInCrypto.sign(str(user, "pwd")).equals(request.param("pwd", ""))) {
            throw new Reply(0, "登录密码错误");
        }
        return user;
    }

    static Object checkAppPassword(Request request) throws Reply {
        checkPassword(request);
        return null;
    }

    static Object setPassword(Request request) throws Reply {
        JsonObject user = checkPassword(request);
        String encrypted = request.param("cup_pwd", "");
        if (!StandInCrypto.decrypt(ServerStandIn.appSignature(), encrypted, "CABINET", "").matches("\\d{4}")) {
            throw new Reply(0, "取物密码须为4位数字");
        }
        JsonObject row = request.store.find("cabinet_passwords", "uid", str(user, "uid"));
        if (row == null) {
            row = new JsonObject();
            row.add("uid", user.get("uid"));
            request.store.table("cabinet_passwords").add(row);
        }
        row.addProperty("cup_pwd", encrypted);
        JsonObject data = new JsonObject();
        data.addProperty("cup_pwd", encrypted);
        return data;
    }

    static Object queryPassword(Request request) throws Reply {
        JsonObject row = request.store.find("cabinet_passwords", "uid", str(request.user(), "uid"));
        if (row == null) {
            throw new Reply(0, "尚未设置取物密码");
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", 0);
        data.add("cup_pwd", row.get("cup_pwd"));
        return data;
    }

    /** The user's past uses, newest first, with their cabinet's name and place. */
    static Object useRecords(Request request) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> records = rows(request, "cabinet_records", r -> str(r, "uid").equals(str(user, "uid")));
        records.sort((a, b) -> Long.compare(b.get("start_time").getAsLong(), a.get("start_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject r : page(request, records)) {
            JsonObject cabinet = cabinet(request, str(r, "cup_code"));
            JsonObject row = r.deepCopy();
            row.add("cup_name", cabinet.get("cup_name"));
            row.add("cup_area", cabinet.get("cup_area"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("record_list", list);
        return data;
    }
}

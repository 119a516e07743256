/*
 * Server stand-in: online exams and question-bank practice. A school's exam plans (a bank, a time
 * limit, attempts, a window and a score publishing time) hand each attempt a paper of the bank's
 * questions without their answers; answers are kept per question as they come and scored when the
 * paper ends (a multiple choice that picks only right options earns half). Grades, attempts, the
 * reviewed paper with its right answers, a teacher's plans by status, the practice banks with the
 * place and answers that a student saved. Seed data: stubs/server/data/learning.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

final class ExamHandlers {

    /** The question types in the order of a paper's lists: 1 single, 2 multiple choice, 3 true/false. */
    static final String[] KINDS = {"choice", "multiple_choice", "checking"};
    /** A plan's state (ExamManageItem.type): publishing, not published, published. */
    static final String[] PLAN_STATES = {"发布中", "未发布", "已发布"};

    private ExamHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("Exam/examList", ExamHandlers::examList);
        routes.put("Exam/examGradeList", ExamHandlers::gradeList);
        routes.put("Exam/planQuestionList", ExamHandlers::startPaper);
        routes.put("Exam/submitAnswer", ExamHandlers::submitAnswer);
        routes.put("Exam/endExam", ExamHandlers::endExam);
        routes.put("Exam/examScore", ExamHandlers::score);
        routes.put("Exam/examHistory", ExamHandlers::history);
        routes.put("Exam/paperQuestionList", ExamHandlers::review);
        routes.put("Exam/examManageList", ExamHandlers::manageList);
        routes.put("Exam/simulationExerciseList", ExamHandlers::banks);
        routes.put("Exam/bankQuestionList", ExamHandlers::practice);
        routes.put("Exam/endPractice", ExamHandlers::endPractice);
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String school(Request request) throws Reply {
        return str(request.user(), "school_id");
    }

    static JsonObject plan(Request request, String planId) throws Reply {
        JsonObject plan = request.store.find("exam_plans", "plan_id", planId);
        if (plan == null || !str(plan, "school_id").equals(school(request))) {
            throw new Reply(0, "考试不存在");
        }
        return plan;
    }

    static List<JsonObject> questions(Request request, JsonObject plan) {
        return TabHandlers.where(request, "exam_questions", "bank_id", str(plan, "bank_id"));
    }

    /** The user's papers of a plan, oldest first. */
    static List<JsonObject> papers(Request request, String uid, String planId) {
        return rows(request, "exam_papers", p -> str(p, "uid").equals(uid) && str(p, "plan_id").equals(planId));
    }

    static boolean ended(JsonObject paper) {
        return paper.has("end_time");
    }

    static int attemptsLeft(Request request, JsonObject plan, String uid) {
        int used = 0;
        for (JsonObject paper : papers(request, uid, str(plan, "plan_id"))) {
            used += ended(paper) ? 1 : 0;
        }
        return Math.max(0, num(plan, "test_num") - used);
    }

    static String window(JsonObject plan) {
        return str(plan, "start") + " ~ " + str(plan, "end");
    }

    /** The publishing time while it is still to come, else "". */
    static String publishTime(JsonObject plan) {
        String show = str(plan, "show_score_time");
        return !show.isEmpty() && time(show) > System.currentTimeMillis() ? show : "";
    }

    static JsonObject paper(Request request, String paperId) throws Reply {
        JsonObject paper = request.store.find("exam_papers", "paper_id", paperId);
        JsonObject user = request.user();
        if (paper == null) {
            throw new Reply(0, "试卷不存在");
        }
        if (!str(paper, "uid").equals(str(user, "uid"))
                && !(num(user, "role") == 2 && str(plan(request, str(paper, "plan_id")), "school_id").equals(str(user, "school_id")))) {
            throw new Reply(0, "无权查看该试卷");
        }
        return paper;
    }

    static Object examList(Request request) throws Reply {
        JsonObject user = request.user();
        List<JsonObject> plans = TabHandlers.where(request, "exam_plans", "school_id", str(user, "school_id"));
        if (num(user, "role") == 2) {
            JsonArray states = new JsonArray();
            for (int type = 1; type <= PLAN_STATES.length; type++) {
                int count = 0;
                for (JsonObject plan : plans) {
                    count += num(plan, "type") == type ? 1 : 0;
                }
                JsonObject state = new JsonObject();
                state.addProperty("type", type);
                state.addProperty("name", PLAN_STATES[type - 1]);
                state.addProperty("count", count);
                states.add(state);
            }
            return states;
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject plan : plans) {
            if (num(plan, "type") == 1 && time(str(plan, "end")) > System.currentTimeMillis()) {
                items.add(listItem(request, plan, str(user, "uid"), ""));
            }
        }
        return page(request, items);
    }

    static JsonObject listItem(Request request, JsonObject plan, String uid, String score) {
        List<JsonObject> papers = papers(request, uid, str(plan, "plan_id"));
        JsonObject item = new JsonObject();
        item.addProperty("category", 0);
        item.add("name", plan.get("name"));
        item.add("plan_id", plan.get("plan_id"));
        item.addProperty("paper_id", papers.isEmpty() ? "" : str(papers.get(papers.size() - 1), "paper_id"));
        item.add("exam_time", plan.get("exam_time"));
        item.addProperty("test_num", attemptsLeft(request, plan, uid));
        item.addProperty("time", window(plan));
        item.addProperty("sum_score", str(plan, "sum_score"));
        item.addProperty("score", score);
        return item;
    }

    static Object gradeList(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject plan : TabHandlers.where(request, "exam_plans", "school_id", school(request))) {
            JsonObject best = best(request, plan, uid);
            if (best != null) {
                JsonObject item = listItem(request, plan, uid, publishTime(plan).isEmpty() ? str(best, "score") : "");
                item.addProperty("paper_id", str(best, "paper_id"));
                items.add(item);
            }
        }
        return page(request, items);
    }

    /** The ended paper with the highest score, or null. */
    static JsonObject best(Request request, JsonObject plan, String uid) {
        JsonObject best = null;
        for (JsonObject paper : papers(request, uid, str(plan, "plan_id"))) {
            if (ended(paper) && (best == null || paper.get("score").getAsDouble() > best.get("score").getAsDouble())) {
                best = paper;
            }
        }
        return best;
    }

    static long secondsLeft(JsonObject plan, JsonObject paper) {
        return num(plan, "exam_time") * 60L - (System.currentTimeMillis() - paper.get("start_time").getAsLong()) / 1000;
    }

    /** Starts an attempt, or goes on with the one under way while its time lasts. */
    static Object startPaper(Request request) throws Reply {
        String uid = str(request.user(), "uid");
        JsonObject plan = plan(request, request.param("plan_id", "-"));
        long now = System.currentTimeMillis();
        if (num(plan, "type") != 1 || now < time(str(plan, "start")) || now > time(str(plan, "end"))) {
            throw new Reply(0, "不在考试时间内");
        }
        JsonObject paper = null;
        for (JsonObject p : papers(request, uid, str(plan, "plan_id"))) {
            if (!ended(p)) {
                paper = p;
            }
        }
        if (paper != null && secondsLeft(plan, paper) <= 0) {
            finish(request, plan, paper);
            paper = null;
        }
        if (paper == null) {
            if (attemptsLeft(request, plan, uid) <= 0) {
                throw new Reply(0, "考试次数已用完");
            }
            paper = new JsonObject();
            paper.addProperty("paper_id", String.valueOf(request.store.newId()));
            paper.addProperty("plan_id", str(plan, "plan_id"));
            paper.addProperty("uid", uid);
            paper.addProperty("start_time", now);
            paper.add("answers", new JsonObject());
            request.store.table("exam_papers").add(paper);
        }
        JsonObject data = questionList(request, plan, paper.getAsJsonObject("answers"), false);
        data.addProperty("paper_id", str(paper, "paper_id"));
        data.addProperty("time", secondsLeft(plan, paper));
        return data;
    }

    static String answerOf(JsonObject answers, JsonObject question) {
        return answers.has(str(question, "id")) ? answers.get(str(question, "id")).getAsString() : "";
    }

    /** The questions grouped by type, with the given answers checked; the right answers only when shown. */
    static JsonObject questionList(Request request, JsonObject plan, JsonObject answers, boolean showAnswers) {
        JsonObject list = new JsonObject();
        for (String kind : KINDS) {
            list.add(kind, new JsonArray());
        }
        for (JsonObject q : questions(request, plan)) {
            String answer = answerOf(answers, q);
            JsonObject question = new JsonObject();
            for (String f : new String[]{"id", "content", "type", "file_type", "file_detail", "bank_name"}) {
                if (q.has(f)) {
                    question.add(f, q.get(f));
                }
            }
            JsonArray options = new JsonArray();
            for (JsonElement o : q.getAsJsonArray("options")) {
                JsonObject option = new JsonObject();
                option.add("name", o.getAsJsonObject().get("name"));
                option.add("content", o.getAsJsonObject().get("content"));
                option.addProperty("is_right", showAnswers ? num(o.getAsJsonObject(), "is_right") : 0);
                option.addProperty("checked", answer.contains(str(o.getAsJsonObject(), "name")) ? 1 : 0);
                options.add(option);
            }
            question.add("options", options);
            question.addProperty("answer", answer);
            question.addProperty("right_answers", showAnswers ? str(q, "right_answers") : "");
            question.addProperty("answer_detail", showAnswers ? str(q, "answer_detail") : "");
            list.getAsJsonArray(KINDS[num(q, "type") - 1]).add(question);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** The question at an index of a type's list in the paper. */
    static JsonObject questionAt(Request request, JsonObject plan, int type, int index) {
        int i = 0;
        for (JsonObject q : questions(request, plan)) {
            if (num(q, "type") == type && i++ == index) {
                return q;
            }
        }
        return null;
    }

    static JsonObject openPaper(Request request) throws Reply {
        JsonObject paper = paper(request, request.param("paper_id", "-"));
        if (ended(paper)) {
            throw new Reply(0, "试卷已提交");
        }
        return paper;
    }

    static Object submitAnswer(Request request) throws Reply {
        JsonObject paper = openPaper(request);
        JsonObject plan = plan(request, str(paper, "plan_id"));
        JsonObject question = questionAt(request, plan, Integer.parseInt(request.param("type", "0")),
                Integer.parseInt(request.param("index", "-1")));
        if (question == null) {
            throw new Reply(0, "题目不存在");
        }
        paper.getAsJsonObject("answers").addProperty(str(question, "id"), request.param("answers", ""));
        return null;
    }

    /** Ends the paper with the answers of each type's list (JSON), scoring it. */
    static Object endExam(Request request) throws Reply {
        JsonObject paper = openPaper(request);
        JsonObject plan = plan(request, str(paper, "plan_id"));
        JsonObject answers;
        try {
            answers = JsonParser.parseString(request.param("answers", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Reply(0, "答案格式错误");
        }
        for (int type = 1; type <= KINDS.length; type++) {
            JsonArray given = answers.has(KINDS[type - 1]) ? answers.getAsJsonArray(KINDS[type - 1]) : new JsonArray();
            for (int i = 0; i < given.size(); i++) {
                JsonObject question = questionAt(request, plan, type, i);
                if (question != null) {
                    paper.getAsJsonObject("answers").addProperty(str(question, "id"), given.get(i).getAsString());
                }
            }
        }
        finish(request, plan, paper);
        return null;
    }

    /** 2 right, 1 half (a multiple choice missing some right options), 0 wrong or not answered. */
    static int mark(JsonObject question, String answer) {
        String right = str(question, "right_answers");
        if (answer.isEmpty()) {
            return 0;
        }
        if (answer.equals(right)) {
            return 2;
        }
        return num(question, "type") == 2 && right.contains(answer) ? 1 : 0;
    }

    static void finish(Request request, JsonObject plan, JsonObject paper) {
        List<JsonObject> questions = questions(request, plan);
        double each = questions.isEmpty() ? 0 : num(plan, "sum_score") / (double) questions.size();
        double score = 0;
        int right = 0, half = 0, wrong = 0;
        for (JsonObject q : questions) {
            int mark = mark(q, answerOf(paper.getAsJsonObject("answers"), q));
            score += each * mark / 2;
            right += mark == 2 ? 1 : 0;
            half += mark == 1 ? 1 : 0;
            wrong += mark == 0 ? 1 : 0;
        }
        long end = Math.min(System.currentTimeMillis(), paper.get("start_time").getAsLong() + num(plan, "exam_time") * 60000L);
        paper.addProperty("end_time", end);
        paper.addProperty("score", Math.round(score * 10) / 10.0);
        paper.addProperty("right_num", right);
        paper.addProperty("half_num", half);
        paper.addProperty("error_num", wrong);
    }

    static String level(double score, double full) {
        double ratio = full <= 0 ? 0 : score / full;
        return ratio >= 0.9 ? "优秀" : ratio >= 0.75 ? "良好" : ratio >= 0.6 ? "及格" : "不及格";
    }

    static String number(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static Object score(Request request) throws Reply {
        JsonObject paper = paper(request, request.param("paper_id", "-"));
        if (!ended(paper)) {
            throw new Reply(0, "试卷尚未提交");
        }
        JsonObject plan = plan(request, str(paper, "plan_id"));
        String uid = str(paper, "uid");
        JsonObject best = best(request, plan, uid);
        int all = 0;
        for (JsonObject p : papers(request, uid, str(plan, "plan_id"))) {
            all += ended(p) ? 1 : 0;
        }
        double full = num(plan, "sum_score");
        long seconds = (paper.get("end_time").getAsLong() - paper.get("start_time").getAsLong()) / 1000;
        JsonObject detail = new JsonObject();
        detail.add("plan_id", plan.get("plan_id"));
        detail.add("plan_name", plan.get("name"));
        detail.addProperty("paper_type", "固定组卷");
        detail.addProperty("total_score", str(plan, "sum_score"));
        detail.addProperty("student_score", number(paper.get("score").getAsDouble()));
        detail.addProperty("score_level", level(paper.get("score").getAsDouble(), full));
        detail.addProperty("final_score", number(best.get("score").getAsDouble()));
        detail.addProperty("final_score_level", level(best.get("score").getAsDouble(), full));
        detail.addProperty("exam_time", seconds / 60 + "分" + seconds % 60 + "秒");
        detail.addProperty("show_score_time", publishTime(plan));
        detail.addProperty("right_num", str(paper, "right_num"));
        detail.addProperty("half_num", str(paper, "half_num"));
        detail.addProperty("error_num", str(paper, "error_num"));
        detail.addProperty("all_exam_num", all);
        detail.addProperty("else_exam_num", attemptsLeft(request, plan, uid));
        detail.addProperty("plan_end", time(str(plan, "end")) < System.currentTimeMillis() ? 1 : 0);
        detail.add("new_paper_id", paper.get("paper_id"));
        detail.addProperty("plan_exam_time", window(plan));
        detail.add("total_exam_time", plan.get("exam_time"));
        detail.addProperty("else_exam_time", 0);
        return detail;
    }

    static Object history(Request request) throws Reply {
        JsonObject plan = plan(request, request.param("plan_id", "-"));
        boolean shown = publishTime(plan).isEmpty();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject paper : papers(request, str(request.user(), "uid"), str(plan, "plan_id"))) {
            if (ended(paper)) {
                JsonObject item = new JsonObject();
                item.addProperty("student_paper_id", Long.parseLong(str(paper, "paper_id")));
                item.addProperty("student_exam_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(paper.get("start_time").getAsLong())));
                item.addProperty("score", shown ? number(paper.get("score").getAsDouble()) : "");
                item.addProperty("score_level", shown ? level(paper.get("score").getAsDouble(), num(plan, "sum_score")) : "");
                items.add(item);
            }
        }
        return page(request, items);
    }

    /** An ended paper with the right answers and explanations; the score once it is published. */
    static Object review(Request request) throws Reply {
        JsonObject paper = paper(request, request.param("paper_id", "-"));
        if (!ended(paper)) {
            throw new Reply(0, "试卷尚未提交");
        }
        JsonObject plan = plan(request, str(paper, "plan_id"));
        JsonObject data = questionList(request, plan, paper.getAsJsonObject("answers"), true);
        data.add("paper_id", paper.get("paper_id"));
        data.addProperty("show_score_time", publishTime(plan));
        data.addProperty("score", publishTime(plan).isEmpty() ? number(paper.get("score").getAsDouble()) : "");
        return data;
    }

    static Object manageList(Request request) throws Reply {
        JsonObject user = request.user();
        if (num(user, "role") != 2) {
            throw new Reply(0, "仅教师可管理考试");
        }
        int type = Integer.parseInt(request.param("type", "1"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject plan : TabHandlers.where(request, "exam_plans", "school_id", str(user, "school_id"))) {
            if (num(plan, "type") == type) {
                int ready = rows(request, "exam_papers", p -> str(p, "plan_id").equals(str(plan, "plan_id")) && ended(p)).size();
                JsonObject item = new JsonObject();
                for (String f : new String[]{"plan_id", "name", "exam_time", "sum_score", "type"}) {
                    item.add(f, plan.get(f));
                }
                item.addProperty("ready_num", ready);
                item.addProperty("time", window(plan));
                items.add(item);
            }
        }
        return page(request, items);
    }

    static JsonObject record(Request request, String bankId) throws Reply {
        String uid = str(request.user(), "uid");
        for (JsonObject row : TabHandlers.where(request, "practice_records", "bank_id", bankId)) {
            if (str(row, "uid").equals(uid)) {
                return row;
            }
        }
        return null;
    }

    static Object banks(Request request) throws Reply {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject bank : TabHandlers.where(request, "exam_banks", "school_id", school(request))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", num(bank, "id"));
            item.add("bank_name", bank.get("bank_name"));
            item.addProperty("count", TabHandlers.where(request, "exam_questions", "bank_id", str(bank, "id")).size());
            item.addProperty("finish", record(request, str(bank, "id")) == null ? 0 : 1);
            items.add(item);
        }
        return page(request, items);
    }

    static JsonObject bank(Request request) throws Reply {
        JsonObject bank = request.store.find("exam_banks", "id", request.param("bank_id", "-"));
        if (bank == null || !str(bank, "school_id").equals(school(request))) {
            throw new Reply(0, "题库不存在");
        }
        return bank;
    }

    /** A bank's questions with their answers, the student's saved answers and the question they stopped at. */
    static Object practice(Request request) throws Reply {
        JsonObject bank = bank(request);
        JsonObject record = record(request, str(bank, "id"));
        JsonObject answers = record == null ? new JsonObject() : record.getAsJsonObject("answers");
        JsonObject plan = new JsonObject();
        plan.add("bank_id", bank.get("id"));
        JsonObject data = questionList(request, plan, answers, true);
        int right = 0, wrong = 0, left = 0;
        for (JsonObject q : questions(request, plan)) {
            String answer = answerOf(answers, q);
            right += !answer.isEmpty() && mark(q, answer) == 2 ? 1 : 0;
            wrong += !answer.isEmpty() && mark(q, answer) < 2 ? 1 : 0;
            left += answer.isEmpty() ? 1 : 0;
        }
        data.addProperty("bank_id", str(bank, "id"));
        data.addProperty("current_id", record == null ? "" : str(record, "current_id"));
        data.addProperty("right_num", right);
        data.addProperty("error_num", wrong);
        data.addProperty("part_num", left);
        return data;
    }

    /** type 1 keeps the answers (JSON: each type's answers by question id) and the place; type 2 starts over. */
    static Object endPractice(Request request) throws Reply {
        JsonObject bank = bank(request);
        JsonObject record = record(request, str(bank, "id"));
        if (record != null) {
            request.store.table("practice_records").remove(record);
        }
        if ("1".equals(request.param("type", ""))) {
            JsonObject answers = new JsonObject();
            try {
                JsonObject given = JsonParser.parseString(request.param("answers", "{}")).getAsJsonObject();
                for (String kind : KINDS) {
                    if (given.has(kind)) {
                        for (Map.Entry<String, JsonElement> e : given.getAsJsonObject(kind).entrySet()) {
                            if (!e.getValue().getAsString().isEmpty()) {
                                answers.add(e.getKey(), e.getValue());
                            }
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new Reply(0, "答案格式错误");
            }
            record = new JsonObject();
            record.addProperty("uid", str(request.user(), "uid"));
            record.addProperty("bank_id", str(bank, "id"));
            record.addProperty("current_id", request.param("current_id", ""));
            record.add("answers", answers);
            request.store.table("practice_records").add(record);
        }
        return null;
    }
}

/*
 * Loads a student's grade details from the server and turns them into the screen's display model.
 * requestStudentDetail posts a course and student id, and requestDetail posts nothing extra. Both
 * parse the reply as Result<StudentInfosDetailResponse>, report status 1 through
 * successLoad(toEntity(data)), any other status through failLoad(Result) and transport errors
 * through failLoad(String). toEntity builds the attendance, run and fitness grade sections plus a
 * flat list of exam and custom info rows with group headers. Every callback first checks the view
 * field, which release sets to null, so replies arriving after release are dropped.
 */
package com.melvovan.special.activities.student_grade_details;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.adapter.CustomInfoSection;
import com.melvovan.special.entity.CustomInfo;
import com.melvovan.special.entity.StudentGradeDetailList;
import com.melvovan.special.entity.StudentInfoDetailEntity;
import com.melvovan.special.entity.StudentInfosDetailResponse;
import com.melvovan.special.entity.response.GradeInfoBean;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.DeployRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class StudentInfoDetailPresenter implements StudentInfoDetailContract.Presenter {

    /**
     * The screen that receives results; null after release, which each callback checks before
     * using it.
     */
    private StudentInfoDetailContract.View view;

    public StudentInfoDetailPresenter(StudentInfoDetailContract.View view) {
        this.view = view;
    }

    /**
     * Sends course_id and student_id as body fields to the student grade endpoint.
     */
    public void requestStudentDetail(String student_id, String course_id) {
        RequestParams params = RequestFactory.create(ApiUrls.STUDENT_GRADE_DETAIL);
        params.addBodyParameter("course_id", course_id);
        params.addBodyParameter("student_id", student_id);
        // The anonymous TypeToken subclass keeps the full generic type so the reply is parsed as
        // Result<StudentInfosDetailResponse>, not a raw Result.
        Type type = new TypeToken<Result<StudentInfosDetailResponse>>() {
        }.getType();
        DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentInfosDetailResponse>>() {
            @Override
            protected void onSuccess(Result<StudentInfosDetailResponse> result) {
                if (view == null) {
                    return;
                }

                // Only status 1 counts as success; any other status passes the whole Result to the
                // view.
                if (result.status == 1) {
                    view.successLoad(toEntity(result.data));
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String string) {
                if (view == null) {
                    return;
                }

                view.failLoad(string);
            }
        }, type);
    }


    /**
     * Same flow as requestStudentDetail against the own-grade endpoint, with no ids added to the
     * request.
     */
    public void requestDetail() {
        RequestParams params = RequestFactory.create(ApiUrls.OWN_GRADE_DETAIL);
        Type type = new TypeToken<Result<StudentInfosDetailResponse>>() {
        }.getType();
        DeployRequest.getInstance().send(params, new ResultCallback<Result<StudentInfosDetailResponse>>() {
            @Override
            protected void onSuccess(Result<StudentInfosDetailResponse> result) {
                if (view == null) {
                    return;
                }

                if (result.status == 1) {
                    view.successLoad(toEntity(result.data));
                } else {
                    view.failLoad(result);
                }
            }

            @Override
            protected void onFailure(String string) {
                if (view == null) {
                    return;
                }

                view.failLoad(string);
            }
        }, type);
    }

    /**
     * 由远端返回的数据转换为自定义的实体
     */
    public StudentInfoDetailEntity toEntity(StudentInfosDetailResponse response) {
        // user_info is attached unchanged; the view reads its name and total score, and the sex
        // flag below picks fitness labels.
        StudentInfoDetailEntity entity = new StudentInfoDetailEntity();
        StudentInfosDetailResponse.UserInfoBean user_info = response.user_info;
        entity.userInfoBean = (user_info);

        StudentInfosDetailResponse.SiginInfoBean sigin_info = response.sigin_info;
        ArrayList<StudentGradeDetailList> lists = new ArrayList<>();
        //是否存在考勤位的数据
        if (sigin_info != null && UrlStringUtils.allPresent(sigin_info.sigin_total)) {
            // The attendance section exists only when sigin_total is present; its six items take
            // the other counts as they come, present or not, with no unit.
            StudentGradeDetailList kaoqin = new StudentGradeDetailList();
            kaoqin.header = "考勤成绩";
            kaoqin.gradeInfoBeans = new ArrayList<>();

            GradeInfoBean sigin_total = new GradeInfoBean();
            sigin_total.module_name = "总签到次数";
            sigin_total.module_content = sigin_info.sigin_total;

            GradeInfoBean sigin_zhensiji = new GradeInfoBean();
            sigin_zhensiji.module_name = "实际签到次数";
            sigin_zhensiji.module_content = sigin_info.sigin;

            GradeInfoBean sigin_weiqiandao = new GradeInfoBean();
            sigin_weiqiandao.module_name = "未签到";
            sigin_weiqiandao.module_content = sigin_info.sigin_no;

            GradeInfoBean sigin_qingjia = new GradeInfoBean();
            sigin_qingjia.module_name = "请假";
            sigin_qingjia.module_content = sigin_info.sigin_leave;

            GradeInfoBean sigin_zuoai = new GradeInfoBean();
            sigin_zuoai.module_name = "作弊";
            sigin_zuoai.module_content = sigin_info.sigin_cheat;

            GradeInfoBean sigin_chidao = new GradeInfoBean();
            sigin_chidao.module_name = "迟到";
            sigin_chidao.module_content = sigin_info.sigin_late;
            //将考勤成绩的数据都加进去
            kaoqin.gradeInfoBeans.add(sigin_total);
            kaoqin.gradeInfoBeans.add(sigin_zhensiji);
            kaoqin.gradeInfoBeans.add(sigin_weiqiandao);
            kaoqin.gradeInfoBeans.add(sigin_qingjia);
            kaoqin.gradeInfoBeans.add(sigin_zuoai);
            kaoqin.gradeInfoBeans.add(sigin_chidao);
            lists.add(kaoqin);
        }
        //跑步成绩
        StudentInfosDetailResponse.RunInfoBean run_info = response.run_info;

        // The run section is always added, after attendance when that exists; item order here is
        // the order of cells in the three-column grid.
        StudentGradeDetailList paobu = new StudentGradeDetailList();
        paobu.header = "乐跑成绩";
        paobu.gradeInfoBeans = new ArrayList<>();
        GradeInfoBean total_distance = new GradeInfoBean();
        total_distance.module_name = "总里程数";
        total_distance.module_content = run_info.total_distance;
        total_distance.unit = "公里";

        GradeInfoBean total_score_num = new GradeInfoBean();
        total_score_num.module_name = "有效次数";
        total_score_num.module_content = run_info.total_score_num;
        total_score_num.unit = "次";


        GradeInfoBean morning_run_num = new GradeInfoBean();
        morning_run_num.module_name = "晨跑次数";
        morning_run_num.module_content = run_info.morning_run_num;
        morning_run_num.unit = "次";

        paobu.gradeInfoBeans.add(total_distance);
        paobu.gradeInfoBeans.add(total_score_num);
        paobu.gradeInfoBeans.add(morning_run_num);
        lists.add(paobu);

        //体检的信息
        StudentInfosDetailResponse.FitInfoBean fit_info = response.fit_info;

        StudentGradeDetailList tijian = new StudentGradeDetailList();
        tijian.header = "体测成绩";
        tijian.gradeInfoBeans = new ArrayList<>();
        // Height and weight share one cell, each value paired with its own unit.
        GradeInfoBean shenggao = new GradeInfoBean();
        shenggao.module_name = "身高体重";
        shenggao.module_content = fit_info.height;
        shenggao.module_content_other = fit_info.weight;
        shenggao.unit = "厘米";
        shenggao.unit_other = "千克";

        GradeInfoBean feihuoliang = new GradeInfoBean();
        feihuoliang.module_name = "肺活量";
        feihuoliang.unit = "毫升";
        feihuoliang.module_content = fit_info.vc;

        GradeInfoBean liliqiuyuan = new GradeInfoBean();
        liliqiuyuan.module_name = "立定跳远";
        liliqiuyuan.unit = "米";
        liliqiuyuan.module_content = fit_info.jump;

        GradeInfoBean zuoweitunzhiqian = new GradeInfoBean();
        zuoweitunzhiqian.module_name = "坐位体前屈";
        zuoweitunzhiqian.unit = "厘米";
        zuoweitunzhiqian.module_content = fit_info.sit_and_reach;

        GradeInfoBean yintiquanbu = new GradeInfoBean();
        // sex 1 labels the pull_and_sit value as pull-ups, any other value as sit-ups; the same
        // field fills the cell either way.
        if (user_info.sex == 1) {
            yintiquanbu.module_name = "引体向上";
        } else {
            yintiquanbu.module_name = "仰卧起坐";
        }

        yintiquanbu.module_content = fit_info.pull_and_sit;
        yintiquanbu.unit = "次";

        GradeInfoBean fiftyMetres = new GradeInfoBean();
        fiftyMetres.module_name = "50m";
        fiftyMetres.module_content = fit_info.fifty;
        fiftyMetres.unit = "秒";

        GradeInfoBean running = new GradeInfoBean();
        // The same sex flag picks the 1000m or 800m label for the timed run.
        if (user_info.sex == 1) {
            running.module_name = "1000m";
        } else {
            running.module_name = "800m";
        }

        String run = fit_info.run;
        // An empty run time becomes "--", which Float.valueOf rejects, so the catch below shows
        // "--" for both minutes and seconds.
        if (UrlStringUtils.hasEmptyValue(new String[]{run})) {
            run = "--";
        }

        try {
            // run holds total seconds: "250" gives 250 / 60 = 4 minutes and 250 % 60 = 10 seconds;
            // "250.7" also gives 4 and 10 because both parts are truncated to int.
            float totalSecond = Float.valueOf(run);

            String minute = (int) (totalSecond / 60.0f) + "";
            String second = (int) (totalSecond % 60.0f) + "";

            running.module_content = minute;
            running.module_content_other = second;

        } catch (NumberFormatException e) {
            running.module_content = run;
            running.module_content_other = run;
        }
        // The units are set after both branches, so even a "--" value is shown with minute and
        // second units.
        running.unit = "分";
        running.unit_other = "秒";


        // Display order of the seven fitness cells.
        tijian.gradeInfoBeans.add(shenggao);
        tijian.gradeInfoBeans.add(feihuoliang);
        tijian.gradeInfoBeans.add(liliqiuyuan);
        tijian.gradeInfoBeans.add(zuoweitunzhiqian);
        tijian.gradeInfoBeans.add(yintiquanbu);
        tijian.gradeInfoBeans.add(fiftyMetres);
        tijian.gradeInfoBeans.add(running);

        lists.add(tijian);

        // Section order in this list is the order the grid shows them, and it sets the header
        // start indexes the activity computes.
        entity.studentGradeDetailLists = lists;

        List<CustomInfoSection> list = new ArrayList<>();
        if (list == null) {
            list = new ArrayList<>();
        }
        List<CustomInfo> exam_info = response.exam_info;
        List<CustomInfo> custom_info = response.custom_info;

        // Exam rows come before custom rows, and a group SignRegionPicker.isEmpty reports as empty
        // is skipped along with its header; 2 exam and 1 custom item give header, exam, exam,
        // header, custom, 5 rows.
        if (!SignRegionPicker.isEmpty(exam_info)) {
            for (int i = 0; i < exam_info.size(); i++) {
                CustomInfo dentity = exam_info.get(i);
                // The header is added inside the loop at index 0, so it appears only when at least
                // one item follows it.
                if (i == 0) {
                    //表示的是Header
                    list.add(new CustomInfoSection(true, "在线考试"));
                }

                CustomInfoSection section = new CustomInfoSection(dentity);
                list.add(section);
            }


        }

        if (!SignRegionPicker.isEmpty(custom_info)) {
            for (int i = 0; i < custom_info.size(); i++) {
                CustomInfo dentity = custom_info.get(i);
                if (i == 0) {
                    //表示的是Header
                    list.add(new CustomInfoSection(true, "自定义"));
                }
                CustomInfoSection section = new CustomInfoSection(dentity);
                list.add(section);
            }
        }

        entity.list = list;

        return entity;
    }

    /**
     * Clears the view so any pending callback returns early instead of calling into the screen; a
     * second call finds it null and does nothing.
     */
    @Override
    public void release() {
        if (view != null) {
            view = null;
            System.gc();
        }
    }
}

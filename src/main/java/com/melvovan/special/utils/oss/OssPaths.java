/*
 * Folder prefixes for OSS object keys. Each prefix is rooted at the school id, then splits into
 * file and picture upload roots.
 */
package com.melvovan.special.utils.oss;

import com.melvovan.special.common.AppPrefs;

public interface OssPaths {
    /**
     * Interface fields are static final and are computed once, when the interface is first
     * initialized, so the school id read here stays fixed for the process even if AppPrefs changes
     * later.
     */
    String BASE = AppPrefs.getSchoolId() + "/";
    String UPLOAD_ROOT = BASE + "Public/Upload/";
    String FILE_ROOT = UPLOAD_ROOT + "file/";
    /**
     * File-type keys such as logs and records build on FILE_ROOT, and image keys build on
     * PIC_ROOT.
     */
    String PIC_ROOT = UPLOAD_ROOT + "pic/";
    //日志路径
    String APP_LOG = FILE_ROOT + "app_log/";
    //跑步记录
    String RUN_RECORD = FILE_ROOT + "run_record/";


    //用户头像
    String USER_PHOTO = PIC_ROOT + "user_photo/";
    //跑步照片地址
    String RUN_PHOTO = PIC_ROOT + "run_photo/";
    //学生头像
    String STUDENT_PHOTO = PIC_ROOT + "student_photo/";
    //说说图片地址
    String STATUSES = PIC_ROOT + "statuses/";
    /**
     * 广告图地址
     */
    String ADV = PIC_ROOT + "adv/";
    /**
     * 个人主页背景地址
     */
    String USER_HOME_PAGE_BG = PIC_ROOT + "user_home_page_bg/";
    /**
     * 团队logo
     */
    final String CLUB_TEAM = PIC_ROOT + "club/club_team/";

    /**
     * 陀螺仪上传地址
     */
    String RUN_GYROSCOPE = FILE_ROOT + "run_gyroscope/";

    /**
     * 选修课说说图片地址
     */
    String COURSE_STATUSES = PIC_ROOT + "course/statuses/";

    /**
     * 课程请假图片地址
     */
    String COURSE_ASK_FOR_LEAVE = PIC_ROOT + "course_ask_for_leave/";
}

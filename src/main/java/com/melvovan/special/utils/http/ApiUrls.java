/*
 * Holds the request paths and the base addresses they are joined to, as static state shared by the
 * whole process. The static initializer calls setServiceType, which turns the stored "ip" setting
 * into an API base through apiBase and passes it to setBaseUrl. setBaseUrl records BASE_URL,
 * derives the host-only web prefixes and the full page addresses, and drops any module overrides.
 * The setUrlForModule methods then map a module's controllers to another base in controllerBase,
 * and url joins a path to its controller's base or to BASE_URL. Module overrides therefore have to
 * be set again after every setBaseUrl or setServiceType call.
 */
package com.melvovan.special.utils.http;

import com.melvovan.special.common.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址: paths relative to the school's server, which the "ip" setting names (AppPrefs.getIp;
 * SchoolState.applySchool stores the chosen school's address there). RequestFactory puts the base
 * in front. A deployed module (DeployRequest.applyDeploy) may move its controllers to its own
 * base_url; setBaseUrl moves everything back. The web page addresses are full and follow the base.
 */
public class ApiUrls {

    /**
     * Placeholder hosts for a start with no stored "ip" setting, by environment (1 test, 2 api,
     * 3 pre, 4 dev, other prod); runs point the setting at a real server.
     */
    public static final String prodIp = "https://api.campusrun.example";
    public static final String devIp = "https://dev.campusrun.example";
    /**
     * Same address as devIp.
     */
    public static final String devIpAlt = devIp;
    public static final String testIp = "https://test.campusrun.example";
    public static final String preIp = "https://pre-api.campusrun.example";
    public static final String apiIp = "https://api2.campusrun.example";

    /** The environment that the settings screen switches; AppPrefs picks the default host by it. */
    public static int environment = 0;
    /** 1 shows the direction run's debug figures. */
    public static int debugMode = 0;
    /**
     * Set to the argument of each setServiceType call; the base itself still comes from the "ip"
     * setting, not from this value.
     */
    public static int serverType;
    /** The student number that logout leaves stored. */
    public static final String defaultUserNum = "0";

    /** The school's own base, and the base that requests use now. */
    public static String BASEURL_PUBLIC;
    /**
     * Written by setBaseUrl. url() falls back to it for any controller without a module base, and
     * the full page addresses start with it.
     */
    public static String BASE_URL;
    public static String WEB_BASE_URL;
    public static String schoolUrlPrefix;
    public static String appSchoolUrlPrefix;

    /** Controllers that a deployed module serves from its own base_url, by module group. */
    private static final String[][] MODULE_CONTROLLERS = {
            {"105", "Grade"}, {"110", "Course", "Info"}, {"108", "Reservation"}, {"109", "Exam"},
            {"127", "Club"}, {"128", "LogSign"}};
    /**
     * Maps a controller name to a full API base ending in "/index.php/". Only setModuleUrl fills
     * it and only setBaseUrl empties it, so an override lasts until the next setBaseUrl or
     * setServiceType call. While the map is empty, every path goes to BASE_URL.
     */
    private static final Map<String, String> controllerBase = new HashMap<>();

    /**
     * Relative paths have the form "<Controller>/<action>" with no leading slash, since url()
     * appends them directly after a base ending in "/". The controller part decides whether a
     * module base applies.
     */
    public static final String ACADEMY_LIST = "School/getAcademyList";
    public static final String ACTIVITY_DETAIL = "School/activityDetail";
    public static final String ACTIVITY_RANK_LIST = "School/activityRankList";
    public static final String ADD_COMMENT = "Circle/addComment";
    public static final String ADD_LIKE = "Article/addLike";
    public static final String ADD_REPLY = "Circle/addReply";
    /**
     * The "Sign" controller is not in MODULE_CONTROLLERS, and the lookup is exact, so moving
     * module 128's "LogSign" leaves this path on BASE_URL.
     */
    public static final String ADD_SIGNIN = "Sign/addSignin";
    public static final String ADMINISTRATION_MAJOR_LIST = "School/administrationMajorList";
    public static final String AD_RECORD_STATUS_URL = "PrivateMessage/recordMessageInfo";
    public static final String AD_RECORD_STATUS_V2_URL = "PrivateMessage/recordMessageInfoV2";
    public static final String AFFICHE_DETAIL = "Article/afficheDetail";
    public static final String ARTICLE_DETAIL = "Article/articleDetail";
    public static final String ARTICLE_LIST = "Article/articleList";
    public static final String AR_GAME_CATEGORY = "Game/arGameCategory";
    public static final String ASK_FOR_LEAVE = "Sign/askForLeave";
    public static final String ASK_FOR_LEAVE_CHECK = "Sign/askForLeaveCheck";
    public static final String ASK_FOR_LEAVE_DETAIL = "Sign/askForLeaveDetail";
    public static final String ASK_FOR_RECORD_LIST = "Sign/askForRecordList";
    public static final String ASK_FOR_STATUS_LIST = "Sign/askForStatusList";
    public static final String AVAILABLE_COURSES = "Course/availableCourses";
    /**
     * An "Exam" path, so setUrlForModule109 moves it along with every other Exam path.
     */
    public static final String BANK_QUESTION_LIST = "Exam/bankQuestionList";
    public static final String BIND_DEVICE = "User/bindDevice";
    public static final String BIND_DEVICE_STATUS = "User/bindDeviceStatus";
    public static final String BIND_PHONE = "User/bindPhone";
    public static final String BIND_THIRD_ACCOUNT = "User/bindThirdAccount";
    public static final String BLACK_USER = "User/blackUser";
    public static final String BOUTIQUE_ARTICLE_LIST = "Article/boutiqueArticleList";
    public static final String BUDAO_CABINET = "Cabinet/budaoCabinet";
    public static final String CABINET_ADVERTISEMENT = "Cabinet/cabinetAdvertisement";
    public static final String CABINET_DESCRIPTION = "Cabinet/cabinetDescription";
    public static String CABINET_USAGE_INTRODUCTION;
    public static final String CABINET_USE_RECORD = "Cabinet/cabinetUseRecord";
    public static final String CANCEL_FAVOR_COURSE = "Course/cancelFavorCourse";
    public static final String CANCEL_LIKE = "Article/cancelLike";
    /**
     * Routed by setUrlForModule108 once module 108 has its own base.
     */
    public static final String CANCEL_RESERVATION = "Reservation/cancelReservation";
    public static final String CANCEL_VIDEO_FAVORITES = "Video/cancelVideoFavorites";
    public static final String CATEGORY_ARTICLE_LIST = "Article/categoryArticleList";
    /**
     * Club paths follow module 127.
     */
    public static final String CHANGE_TEAM_GROUP = "Club/changeTeamGroup";
    public static final String CHECK_ADMINISTRATION_CLASS = "School/checkAdministrationClass";
    public static final String CHECK_APP_PASSWORD = "User/checkAppPassword";
    public static final String CHECK_GAME_PASSWORD = "Game/checkGamePassword";
    public static final String CHECK_SPORTS_CLASS = "School/checkSportsClass";
    public static final String CHECK_USER_DEVICE = "Run/checkUserDevice";
    public static final String CHOOSE_COURSE = "Course/chooseCourse";
    public static final String CIRCLE_ADD_COMMENT = "Circle/circleAddComment";
    public static final String CIRCLE_BY_ID = "Circle/circleById";
    public static final String CIRCLE_DELETE = "Circle/circleDelete";
    public static final String CIRCLE_DETAIL = "Circle/circleDetail";
    public static final String CIRCLE_FOLLOW = "Circle/circleFollow";
    public static final String CIRCLE_LATEST = "Circle/circleLatest";
    public static final String CIRCLE_PRAISE = "Circle/circlePraise";
    public static final String CIRCLE_REPORT_COMMENT = "Circle/circleReportComment";
    public static final String CIRCLE_REPORT_STATUS = "Circle/circleReportStatus";
    public static final String CIRCLE_TOPIC = "Circle/circleTopic";
    public static final String CIRCLE_UNPRAISE = "Circle/circleUnpraise";
    public static final String CIRCLE_USER = "Circle/circleUser";
    public static final String CIRCLE_USER_ATTENTION = "Circle/circleUserAttention";
    public static final String CIRCLE_VIDEO_DETAIL = "Circle/circleVideoDetail";
    public static final String CLASS_LIST = "School/classList";
    public static String CLASS_RULES_URL;
    public static final String CLUB_AFFICHE_LIST = "Club/clubAfficheList";
    public static final String CLUB_DETAIL = "Club/clubDetail";
    /**
     * Same path as CLUB_LIST_CATEGORY_ONE below, so both resolve to one address.
     */
    public static final String CLUB_LIST_CATEGORY_1 = "Club/clubListCategoryOne";
    public static final String CLUB_LIST_CATEGORY_ONE = "Club/clubListCategoryOne";
    public static final String CLUB_LIST_DEFAULT = "Club/clubListDefault";
    public static final String CLUB_MEMBER_LIST = "Club/clubMemberList";
    public static final String CLUB_SIGN_IN = "Club/clubSignIn";
    public static final String CLUB_SIGN_LIST = "Club/clubSignList";
    public static final String CLUB_SIGN_NOW_DETAIL = "Club/clubSignNowDetail";
    public static final String CLUB_SIGN_RECORD = "Club/clubSignRecord";
    public static final String CLUB_TEAM_GROUP = "Club/clubTeamGroup";
    public static final String CLUB_TEAM_INFO = "Club/clubTeamInfo";
    public static final String COMMENT_DETAIL = "Circle/commentDetail";
    public static final String COMMENT_LIST = "Circle/commentList";
    public static final String COMMENT_MESSAGES = "Circle/commentMessages";
    public static final String COURSE_DETAIL = "Course/courseDetail";
    public static final String COURSE_DETAIL_TYPE_ONE = "Course/courseDetailTypeOne";
    public static final String COURSE_MEMBER_LIST = "Course/courseMemberList";
    public static final String CREATE_TEAM = "Club/createTeam";
    public static final String CREDIT_RANK_LIST = "User/creditRankList";
    public static final String CREDIT_RECORD = "User/creditRecord";
    public static final String CREDIT_RULES = "User/creditRules";
    public static final String DELETE_SESSION = "Message/deleteSession";
    public static final String DELETE_VIDEO_HISTORY = "Video/deleteVideoHistory";
    public static final String DIRECTION_RUN_RECORDS = "Run/directionRunRecords";
    public static final String DISCOVER_GAME_LIST = "Game/discoverGameList";
    public static final String DISCOVER_MORE = "School/discoverMore";
    public static final String DISCOVER_MORE_LIST = "School/discoverMoreList";
    public static final String END_EXAM = "Exam/endExam";
    public static final String END_PRACTICE = "Exam/endPractice";
    public static final String ENTER_GAME = "Game/enterGame";
    public static final String EXAM_GRADE_LIST = "Exam/examGradeList";
    public static final String EXAM_HISTORY = "Exam/examHistory";
    public static final String EXAM_LIST = "Exam/examList";
    public static final String EXAM_MANAGE_LIST = "Exam/examManageList";
    public static final String EXAM_SCORE = "Exam/examScore";
    public static final String EXAM_STUDENT_LIST = "Exam/examStudentList";
    /**
     * Another full address that setBaseUrl rewrites; it keeps the school base even when a module
     * moves.
     */
    public static String EXEMPTION_APPLY;
    public static final String EXIT_CLUB_TEAM = "Club/exitClubTeam";
    public static final String FAVORITE_COURSES = "Course/favoriteCourses";
    public static final String FAVORITE_VIDEO = "Video/favoriteVideo";
    public static final String FAVOR_COURSE = "Course/favorCourse";
    public static final String FEEDBACK_QUESTION_ERROR = "Exam/feedbackQuestionError";
    public static final String FEED_COMMENT_ADD = "Circle/feedCommentAdd";
    public static final String FEED_DELETE = "Circle/feedDelete";
    public static final String FEED_DETAIL = "Circle/feedDetail";
    public static final String FEED_LIST = "Circle/feedList";
    public static final String FEED_TOP = "Circle/feedTop";
    public static final String FINISHED_GAME_LIST = "Game/finishedGameList";
    public static final String FINISH_SIGN = "Sign/finishSign";
    public static final String GAME_DETAIL = "Game/gameDetail";
    public static final String GAME_LIST = "Game/gameList";
    public static final String GAME_OVER_REWARD = "Game/gameOverReward";
    public static final String GAME_RECORD = "Game/gameRecord";
    public static final String GET_AUTH = "Circle/getAuth";
    public static final String GET_SCORE_AFTER_SHARE = "User/getScoreAfterShare";
    public static final String GET_SERVER_TIME_STAMP = "Run/getServerTimeStamp";
    public static final String GET_STUDENT_VENA_POINT = "Run/getStudentVenaPoint";
    public static final String GET_TEACHER_CLUB_MEMBER_LIST = "Club/getTeacherClubMemberList";
    public static final String GET_VENA_POINT_INFO = "Run/getVenaPointInfo";
    /**
     * Full address from setBaseUrl, built as the base plus "User/helpDetail".
     */
    public static String HELP_DETAIL_URL;
    public static final String HELP_LIST_URL = "User/helpList";
    public static final String HOT_VIDEO_LIST = "Video/hotVideoList";
    public static final String IDENTIFY_STATUS = "User/identifyStatus";
    public static final String JOIN_CLUB_TEAM = "Club/joinClubTeam";
    public static final String JOIN_TEACHER_CLUB = "Club/joinTeacherClub";
    public static final String JUDGE_GAME_LIST = "Game/judgeGameList";
    public static final String LAUD_LIST = "Circle/laudList";
    public static final String LEAVE_GAME = "Game/leaveGame";
    public static String LESSON_URL;
    public static final String LETTER_LIST = "Message/letterList";
    public static final String LIKE_MESSAGES = "Circle/likeMessages";
    public static final String LIKE_VIDEO = "Video/likeVideo";
    /**
     * The "Login" controller belongs to no module, so login always goes to BASE_URL, the school's
     * server.
     */
    public static final String LOGIN = "Login/loginPrivate";
    public static final String LOGOUT = "User/logout";
    public static final String LOG_DATA = "Run/logData";
    /**
     * LogSign paths are the only ones that module 128 moves.
     */
    public static final String LOG_SIGN_DETAIL = "LogSign/logSignDetail";
    public static final String LOG_UPLOAD = "System/logUpload";
    public static final String MAJOR_LIST = "School/majorList";
    public static final String MATCH_LIST = "Game/matchList";
    public static final String MESSAGE_LIST = "Message/messageList";
    public static final String MODIFY_PHONE = "User/modifyPhone";
    /**
     * Grade controller, moved by setUrlForModule105.
     */
    public static final String MODIFY_STUDENT_SCORE = "Grade/modifyStudentScore";
    public static final String MY_COURSES = "Course/myCourses";
    public static final String MY_QRCODE = "User/myQrcode";
    public static final String NEARBY_SCHOOL_LIST = "School/nearbySchoolList";
    public static final String NOTIFICATION_TARGET_LIST = "Message/notificationTargetList";
    public static final String OPEN_CABINET = "Cabinet/openCabinet";
    public static final String OSS_SIGN = "Sign/ossSign";
    /**
     * Info shares module 110 with Course, so one setUrlForModule110 call moves this path and every
     * Course path.
     */
    public static final String OWN_GRADE_DETAIL = "Info/ownGradeDetail";
    public static final String PAPER_QUESTION_LIST = "Exam/paperQuestionList";
    public static final String PHYSICAL_TEST_RECORDS = "Grade/physicalTestRecords";
    public static final String PLAN_QUESTION_LIST = "Exam/planQuestionList";
    public static final String PLAYING_GAME_LIST = "Game/playingGameList";
    public static final String PRIVATE_LETTER_PERMISSION_LIST = "Message/privateLetterPermissionList";
    public static final String PUBLISH_CIRCLE = "Circle/publishCircle";
    public static final String PUBLISH_FEED = "Circle/publishFeed";
    public static final String QUERY_CABINET_PASSWORD = "Cabinet/queryCabinetPassword";
    public static final String RANK_LIST = "User/rankList";
    public static final String REFRESH_CABINET_STATE = "Cabinet/refreshCabinetState";
    public static final String REFRESH_TOKEN_URL = "Login/refreshToken";
    public static final String REGISTER = "Login/registerPrivate";
    public static final String REGISTER_AND_BIND = "User/registerAndBind";
    public static final String RELATION_LIST = "User/relationList";
    public static final String REPORT_CHEATING = "User/reportCheating";
    public static final String REPORT_COMMENT = "Circle/reportComment";
    public static final String REPORT_CONTENT = "User/reportContent";
    public static final String RESERVATION_ADDRESS_LIST = "Reservation/reservationAddressList";
    public static final String RESERVATION_DETAIL = "Reservation/reservationDetail";
    public static final String RESERVE = "Reservation/reserve";
    public static final String RESET_PASSWORD = "UserAccount/resetPwd";
    public static final String RUN_RANK_LIST = "Run/runRankList";
    public static final String RUN_RECORD_DETAIL = "Run/runRecordDetail";
    /**
     * Full page address, rebuilt on each setBaseUrl call.
     */
    public static String RUN_SCORE_URL;
    public static final String SCHOOL_AD_URL = "School/getSchoolAd";
    public static final String SCHOOL_DISCOVER = "School/schoolDiscover";
    public static final String SCHOOL_GRADE_LIST = "School/schoolGradeList";
    public static final String SCHOOL_MESSAGE = "Message/schoolMessage";
    public static final String SCHOOL_NOTIFICATION_LIST = "Message/schoolNotificationList";
    public static final String SCHOOL_VIDEO_LIST = "Video/schoolVideoList";
    public static final String SCORE_STANDARD_LIST = "Reservation/scoreStandardList";
    public static final String SEARCH_CLUB_MEMBER = "Club/searchClubMember";
    public static final String SEARCH_TEACHER_CLUB_MEMBERS = "Club/searchTeacherClubMembers";
    public static final String SECOND_SORT_RANK_LIST = "User/secondSortRankList";
    public static final String SEND_CABINET_PASSWORD = "Cabinet/sendCabinetPassword";
    public static final String SEND_LETTER = "Message/sendLetter";
    public static final String SEND_NOTIFICATION = "Message/sendNotification";
    public static final String SEND_VERIFY_CODE = "User/sendVerifyCode";
    public static final String SERVER_TIMESTAMP = "Run/serverTimestamp";
    public static final String SET_CABINET_PASSWORD = "Cabinet/setCabinetPassword";
    public static final String SET_CATEGORY_RESULT = "User/setCategoryResult";
    public static final String SET_DEFAULT_RUN_ZONE = "Run/setDefaultRunZone";
    public static final String SET_DEFAULT_SIGN_ZONE = "Sign/setDefaultSignZone";
    public static final String SET_PRIVATE_LETTER_PERMISSION = "Message/setPrivateLetterPermission";
    public static final String SET_SIGN_STATUS = "Sign/setSignStatus";
    public static final String SHARE_POINT = "Run/sharePoint";
    public static final String SIGN_MEMBER_LIST = "Sign/signMemberList";
    public static final String SIGN_RECORD_LIST = "Sign/signRecordList";
    public static final String SIMULATION_EXERCISE_LIST = "Exam/simulationExerciseList";
    public static final String SPECIAL_SUBJECT_LIST = "Exam/specialSubjectList";
    public static final String SPORTS_TASK_STUDENT_URL = "School/sportsTaskStudent";
    public static final String SPORTS_TEACHER_LIST = "School/sportsTeacherList";
    public static final String STOP_USE_CABINET = "Cabinet/stopUseCabinet";
    public static final String STUDENT_GRADE_DETAIL = "Info/studentGradeDetail";
    public static final String STUDENT_IDENTIFY = "User/studentIdentify";
    public static final String STUDENT_LOG_SIGN_UP = "LogSign/studentLogSignUp";
    public static final String STUDENT_SCORE_INFO = "Grade/studentScoreInfo";
    public static final String STUDENT_SCORE_LIST = "Grade/studentScoreList";
    public static final String STUDENT_SIGNIN_LIST = "Sign/studentSigninList";
    public static final String STUDENT_SIGN_UP = "Sign/studentSignUp";
    public static final String SUBJECT_LIST = "Article/subjectList";
    public static final String SUBMIT_ANSWER = "Exam/submitAnswer";
    public static final String SUBMIT_FEEDBACK = "Circle/submitFeedback";
    public static final String SUBMIT_RUN_RECORD_COMPLAIN = "Run/submitRunRecordComplain";
    public static final String SUB_VIDEO_LIST = "Video/subVideoList";
    public static final String SYSTEM_MESSAGE_LIST = "Message/systemMessageList";
    public static final String TAG_VIDEO_LIST = "Video/tagVideoList";
    public static final String TEACHER_CLUB_DETAIL = "Club/teacherClubDetail";
    public static final String TEACHER_COMMENT = "Circle/teacherComment";
    public static final String TEACHER_COURSE_LIST = "Course/teacherCourseList";
    public static final String TEACHER_GYM_CLASS_LIST = "Grade/teacherGymClassList";
    public static final String TEACHER_IDENTIFY = "School/teacherIdentify";
    public static final String TEACHER_SIGNIN_LIST = "Sign/teacherSigninList";
    public static final String TEACHER_SPORTS_TASK_DETAIL = "School/teacherSportsTaskDetail";
    public static final String TEACHER_SPORTS_TASK_LIST = "School/teacherSportsTaskList";
    public static final String TEACHING_PLAN_LIST = "School/teachingPlanList";
    public static final String TEACH_PLAN_DETAIL = "School/teachPlanDetail";
    public static final String TEAM_GROUP_LIST = "Club/teamGroupList";
    public static final String TEST_ITEM_DETAIL = "Reservation/testItemDetail";
    public static final String TEST_QUERY_GRADE_LIST = "Grade/testQueryGradeList";
    public static final String TEST_RESERVATION_ADVICE = "Reservation/testReservationAdvice";
    public static final String TEST_RESERVATION_FILTER_LIST = "Reservation/testReservationFilterList";
    public static final String TEST_RESERVATION_LIST = "Reservation/testReservationList";
    public static final String THIRD_PARTY_LOGIN = "User/thirdPartyLogin";
    /**
     * Last of the full addresses that setBaseUrl rebuilds; the relative paths stay constant and
     * get their base only in url().
     */
    public static String TOOLBAR_PAGE_URL;
    public static final String TOPIC_LIST = "Circle/topicList";
    public static final String UNBIND_DEVICE = "User/unbindDevice";
    public static final String UNBIND_THIRD_ACCOUNT = "User/unbindThirdAccount";
    public static final String UNCHOOSE_COURSE = "Course/unchooseCourse";
    public static final String UNIT_TEST_ADD_LOG_POINT = "Run/unitTestAddLogPoint";
    public static final String UNIT_TEST_DELETE_LOG_POINT = "Run/unitTestDeleteLogPoint";
    public static final String UNIT_TEST_LOG_POINT_LIST = "Run/unitTestLogPointList";
    public static final String UNIT_TEST_MODIFY_LOG_POINT = "Run/unitTestModifyLogPoint";
    public static final String UNREAD_MESSAGE_NUM = "Message/unreadMessageNum";
    public static final String UNIT_TEST_RUN_ZONE_LIST = "Run/unitTestRunZoneList";
    public static final String UNIT_TEST_SUGGEST_DELETE_POINT = "Run/unitTestSuggestDeletePoint";
    public static final String UNIT_TEST_SUGGEST_REMAIN_POINT = "Run/unitTestSuggestRemainPoint";
    public static final String UPDATE_RECORD_STATUS_BY_TYPE = "User/updateRecordStatusByType";
    public static final String UPDATE_SCORE = "Grade/updateScore";
    public static final String UPLOAD_GRADES = "Grade/uploadGrades";
    public static final String UPLOAD_GYROSCOPE_FILE = "Run/uploadGyroscopeFile";
    public static final String UPLOAD_HOME_PAGE_BG = "User/uploadHomePageBg";
    public static final String UPLOAD_MATCH_SCORE = "Game/uploadMatchScore";
    public static final String UPLOAD_RUN_RECORD = "Run/stopFreeRunV220";
    public static final String UPLOAD_SCHOOL_RUN_RECORD = "Run/stopRunV278";
    public static final String UPLOAD_SPORTS_GRADE = "School/uploadSportsGrade";
    public static final String USER_ADMINISTRATION_CLASS = "School/userAdministrationClass";
    public static final String USER_CENTER = "User/userCenter";
    public static final String USER_DETAILS = "User/userDetails";
    public static final String USER_INFO = "User/userInfo";
    public static final String USER_RANK = "Run/userRank";
    public static final String USER_SPORTS_CLASS = "School/userSportsClass";
    public static final String VERIFY_CODE = "User/verifyCode";
    public static final String VERIFY_CODE_REGISTERED = "User/verifyCodeRegistered";
    public static final String VIDEO_CATEGORY_SEARCH = "Video/videoCategorySearch";
    public static final String VIDEO_DETAIL = "Video/videoDetail";
    public static final String VIDEO_FAVORITES_LIST = "Video/videoFavoritesList";
    public static final String VIDEO_HISTORY_LIST = "Video/videoHistoryList";
    public static final String VIDEO_INFO = "Video/videoInfo";
    public static final String VIDEO_LIST = "Video/videoList";
    public static final String VIDEO_PLAY_COUNT = "Video/videoPlayCount";
    public static final String VIDEO_PLAY_INFO = "Video/videoPlayInfo";
    public static final String VIDEO_SEARCH = "Video/videoSearch";
    public static final String VOD_REFRESH_UPLOAD_AUTH = "Video/vodRefreshUploadAuth";
    public static final String VOD_UPLOAD_AUTH = "Video/vodUploadAuth";
    public static final String cancelLikeComment = "Circle/cancelLikeComment";
    public static final String feedback = "Message/feedback";
    public static final String likeComment = "Circle/likeComment";
    public static final String logSignList = "LogSign/logSignList";
    public static final String modifyUserAvatar = "User/modifyUserAvatar";
    public static final String modifyUserInfo = "User/modifyUserInfo";
    /**
     * Run controller, which no module moves, so run uploads and run status paths stay on BASE_URL.
     */
    public static final String statusBeforeRun = "Run/getStatusBeforeRun141";
    public static final String uploadGameRecord = "User/uploadGameRecord";
    public static final String userBlacklist = "User/userBlacklist";
    public static final String userFocus = "User/userFocus";

    static {
        // Runs once when the class is first used, after all the fields above are set. A stored
        // service type above zero is passed on, otherwise 2. In both cases the base comes from the
        // "ip" setting, so BASE_URL and the page addresses are set before any other static member
        // is read.
        setServiceType(AppPrefs.getServiceType() > 0 ? AppPrefs.getServiceType() : 2);
    }

    /** Reads the "ip" setting again: the school's server becomes the base of every request. */
    public static void setServiceType(int serviceType) {
        serverType = serviceType;
        BASEURL_PUBLIC = apiBase(AppPrefs.getIp());
        // Also clears any module overrides, so deployed modules must be applied again afterwards.
        setBaseUrl(BASEURL_PUBLIC);
    }

    /** A server address as the base of its API: "<address>/index.php/". */
    private static String apiBase(String address) {
        if (address.contains("/index.php")) {
            return address.endsWith("/") ? address : address + "/";
        }
        return (address.endsWith("/") ? address.substring(0, address.length() - 1) : address) + "/index.php/";
    }

    /**
     * Makes baseUrl the default base and rebuilds everything derived from it. The base must end in
     * "/", because the page addresses below and url() join paths to it with no separator; apiBase
     * output always does.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        // Drops all module overrides, so every controller falls back to the new base.
        controllerBase.clear();
        String host = baseUrl.contains("/index.php") ? baseUrl.substring(0, baseUrl.indexOf("/index.php")) : baseUrl;
        WEB_BASE_URL = host;
        schoolUrlPrefix = host;
        appSchoolUrlPrefix = host;
        // Page addresses are fixed here, not per request, so they follow the base passed now and
        // ignore later module overrides.
        CABINET_USAGE_INTRODUCTION = baseUrl + "Cabinet/cabinetUsageIntroduction";
        CLASS_RULES_URL = baseUrl + "School/classRules";
        EXEMPTION_APPLY = baseUrl + "User/exemptionApply";
        HELP_DETAIL_URL = baseUrl + "User/helpDetail";
        LESSON_URL = baseUrl + "User/lesson";
        RUN_SCORE_URL = baseUrl + "Run/runScore";
        TOOLBAR_PAGE_URL = baseUrl + "User/toolbarPage";
    }

    /**
     * Points every controller of one module group at the API base of baseUrl, normalized through
     * apiBase. A key not in MODULE_CONTROLLERS changes nothing, and a repeated call for the same
     * module overwrites its controllers' base.
     */
    private static void setModuleUrl(String module, String baseUrl) {
        String base = apiBase(baseUrl);
        for (String[] group : MODULE_CONTROLLERS) {
            // Keys are compared as strings, so module must match the table text exactly, e.g.
            // "110".
            if (group[0].equals(module)) {
                for (int i = 1; i < group.length; i++) {
                    controllerBase.put(group[i], base);
                }
            }
        }
    }

    /**
     * Each setUrlForModule method passes one fixed key to setModuleUrl; this one moves Grade
     * paths. Call it after setBaseUrl or setServiceType, since either would erase it.
     */
    public static void setUrlForModule105(String baseUrl) {
        setModuleUrl("105", baseUrl);
    }

    /**
     * Moves Reservation paths.
     */
    public static void setUrlForModule108(String baseUrl) {
        setModuleUrl("108", baseUrl);
    }

    /**
     * Moves Exam paths.
     */
    public static void setUrlForModule109(String baseUrl) {
        setModuleUrl("109", baseUrl);
    }

    /**
     * Moves both Course and Info paths.
     */
    public static void setUrlForModule110(String baseUrl) {
        setModuleUrl("110", baseUrl);
    }

    /**
     * Moves Club paths.
     */
    public static void setUrlForModule127(String baseUrl) {
        setModuleUrl("127", baseUrl);
    }

    /**
     * Moves LogSign paths; plain Sign paths stay on BASE_URL.
     */
    public static void setUrlForModule128(String baseUrl) {
        setModuleUrl("128", baseUrl);
    }

    /** The full address of a path: a full address stays as it is. */
    public static String url(String path) {
        // Addresses with an http or https scheme are returned untouched, which covers the full
        // page addresses built in setBaseUrl.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // The controller is the text before the first '/'. A path with no '/' gives indexOf -1,
        // clamped to 0, so the key is the empty string, which no row maps. A null path throws
        // NullPointerException.
        String base = controllerBase.get(path.substring(0, Math.max(path.indexOf('/'), 0)));
        return (base != null ? base : BASE_URL) + path;
    }
}

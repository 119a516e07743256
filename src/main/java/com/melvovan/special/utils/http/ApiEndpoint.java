package com.melvovan.special.utils.http;

/**
 * The app's endpoints that the common pages (school list, update check, banners, agreements)
 * call. They share ApiUrls' base and environment; baseUrl is the host that AppPrefs.getCommonIp
 * falls back to.
 */
public class ApiEndpoint extends ApiUrls {

    public static String baseUrl = prodIp;

    public static final String CHECK_UPDATE = "system/privateUpdate";
    public static final String CIRCLE_USER_CERTIFICATION = "Circle/circleUserCertification";
    public static final String DISCOVER_BANNER = "privateDiscover/privateBanners";
    public static final String PUBLIC_SCHOOL_MESSAGE = "Message/privateSchoolMessage";
    public static final String SCHOOL_LIST = "School/getPrivateSchoolList";
    public static final String SEND_STUDENT_NUM = "School/setPirvateLoginSchool";
    public static final String STUDENT_INFO = "School/setPirvateLoginSchool";
    public static final String TOPIC_LIST = "Circle/topicList";
    public static final String UPDATE_RECORD_STATUS = "PrivateStatuses/getStatuses";
    public static final String USER_POLICY = "User/userPolicy";
    public static final String USER_PROTOCOL = "User/userProtocol";
}

/*
 * Builds the object key an upload is stored under. objectKeyForType picks a folder prefix from
 * OssPaths and a file extension from an int type code. It then appends a generated tail of local
 * date, a bucket number from 1 to 999 and a random UUID. Each call produces a fresh key, so two
 * uploads of the same file never share a name.
 */
package com.melvovan.special.utils.oss;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class OssObjectKeys {

    /**
     * 根据上传类型确定上传文件的存储位置（即 objectName）
     *
     * @param type 上传文件的类型，如文件日志
     */
    public static String objectKeyForType(int type) {
        // An unmapped type code, such as 10 to 15 or any negative value, leaves both prefix and
        // suffix empty, so the key is just date/number/uuid with no folder and no extension.
        String objectKey = "";
        String suffix = "";
        switch (type) {
            case 0:
                objectKey = OssPaths.APP_LOG;
                suffix = ".log";
                break;
            case 1:
                objectKey = OssPaths.RUN_RECORD;
                suffix = ".txt";
                break;
            case 2:
                objectKey = OssPaths.USER_PHOTO;
                suffix = ".png";
                break;
            case 3:
                objectKey = OssPaths.STUDENT_PHOTO;
                suffix = ".png";
                break;
            case 4:
                objectKey = OssPaths.STATUSES;
                suffix = ".png";
                break;
            case 5:
                objectKey = OssPaths.USER_HOME_PAGE_BG;
                suffix = ".png";
                break;

            case 6:
                objectKey = OssPaths.RUN_PHOTO;
                suffix = ".png";
                break;
            case 7:
                objectKey = OssPaths.CLUB_TEAM;
                suffix = ".png";
                break;
            case 17:
                objectKey = OssPaths.ADV;
                suffix = ".png";
                break;
            case 16:
                objectKey = OssPaths.COURSE_ASK_FOR_LEAVE;
                suffix = ".png";
                break;
            case 9:
                objectKey = OssPaths.COURSE_STATUSES;
                suffix = ".png";
                break;
            case 8:
                objectKey = OssPaths.RUN_GYROSCOPE;
                suffix = ".txt";
                break;

        }
        // Example: type 2 gives USER_PHOTO + "<yyyy-MM-dd>/<1..999>/<uuid>.png".
        return objectKey + generateObjectKey(suffix);
    }

    /**
     * 获取上传文件在服务器存储的路径
     * <p/>
     * 存储以本地日期作为一级目录，按日期分组
     * <p/>
     * 在把同一天再次分成999组
     * <p/>
     * 最后是按生成的一个唯一的文件名保存文件
     * <p/>
     * 欲上传的文件 - objectKey 结构对应关系如下
     * <p/>
     * XXX/yyyy-MM-dd/random(1-999)/uuid.log
     */
    public static String generateObjectKey(String suffix) {
        // SimpleDateFormat uses the device's default time zone, so the date folder is the device's
        // local day.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // nextInt(999) yields 0 to 998; adding 1 shifts the range to 1 to 999.
        int random = new Random().nextInt(999) + 1;
        // The string form of a UUID is the 36-character hyphenated form, which keeps the final
        // name unique within a date/number folder.
        String uuid = UUID.randomUUID()+"";
        return date + "/" + random + "/" + uuid + suffix;
    }
}

/*
 * A singleton that caches the user details kept in the GreenDao database. getUserDetails loads
 * them on first use. setUserDetails first turns the nested fields into string fields, then either
 * inserts or updates the row depending on what is already stored.
 */
package com.melvovan.special.location;

import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.SignRegionPicker;

/**
 * 用户状态保留器，用户相关信息保存于GreenDao中
 *
 */

public class UserState {

    private static volatile UserState instance;

    public static UserState getInstance() {
        if (instance == null) {
            synchronized (UserState.class) {
                if (instance == null) {
                    instance = new UserState();
                }
            }
        }
        return instance;
    }

    /**
     * Taken from GreenDaoManager once, in the constructor.
     */
    private final GreenDaoManager userDatabase;
    private UserDetails userDetails;

    public UserState() {
        userDatabase = GreenDaoManager.getInstance();
    }

    public UserDetails getUserDetails() {
        // A null query result is not cached, so later calls query again.
        if (userDetails != null) {
            return userDetails;
        } else {
            userDetails = userDatabase.queryUserDetails();
            return userDetails;
        }
    }

    public void setUserDetails(UserDetails userDetails) {
        if (userDetails != null) {
            // The nested values are copied into string fields before storing: teacherAuthority
            // through toString, the other three as Gson JSON.
            if (userDetails.teacherAuthority != null) {

                userDetails.teacherAuthorityStr = userDetails.teacherAuthority.toString();
            }
            if (userDetails.user_rank != null) {
                userDetails.UserLevelStr = GsonUtils.getGson().toJson(userDetails.user_rank);
            }
            if (userDetails.cheat_type != null) {
                userDetails.cheatTypeStr = GsonUtils.getGson().toJson(userDetails.cheat_type);
            }
            if (!SignRegionPicker.isEmpty(userDetails.appAdminV273)) {
                userDetails.appAdminV273Str = GsonUtils.getGson().toJson(userDetails.appAdminV273);
            }
            // With no stored details, or stored details with a different uid, the new details are
            // inserted. When the uid matches, the row is updated.
            UserDetails storedDetails = getUserDetails();
            if (storedDetails == null) {
                userDatabase.insertUserDetails(userDetails);
            } else {
                if (storedDetails.uid != userDetails.uid) {
                    userDatabase.insertUserDetails(userDetails);
                } else {
                    userDatabase.updateUserDetails(userDetails);
                }
            }
        }
        // Assigned even when null, so the next getUserDetails call queries the database again.
        this.userDetails = userDetails;
    }

}

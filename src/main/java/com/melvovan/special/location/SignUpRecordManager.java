/*
 * A singleton that keeps the latest sign-up record in memory and as JSON in prefs under
 * "sign_data". updateRecord and saveRecord end up storing the same way.
 */
package com.melvovan.special.location;

import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.PrefsUtils;

/**
 * 报名记录信息管理
 *
 */
public class SignUpRecordManager {

    private SignUpRecordEntity record;

    public static SignUpRecordManager getInstance() {
        if (instance == null) {
            synchronized (SignUpRecordManager.class) {
                if (instance == null) {
                    instance = new SignUpRecordManager();
                }
            }
        }
        return instance;
    }

    private static volatile SignUpRecordManager instance;

    public void updateRecord(SignUpRecordEntity record) {
        this.record = record;
        // saveRecord assigns the field again, so this call leaves the same state a direct
        // saveRecord call would.
        saveRecord(this.record);
    }

    public void saveRecord(SignUpRecordEntity record) {
        this.record = record;
        SignUpRecordEntity empty = new SignUpRecordEntity();
        // A null record is persisted as the JSON of an empty entity, while the field itself stays
        // null.
        if (record == null) {
            record = empty;
        }
        String json = GsonUtils.getGson().toJson(record);
        PrefsUtils.putValue("sign_data", json);
    }

}

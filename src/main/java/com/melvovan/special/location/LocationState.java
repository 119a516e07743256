/*
 * A singleton that keeps two locations. The current location lives only in memory. The selected
 * location is also persisted as JSON in prefs under "select_loc", and on first read it is loaded
 * lazily from that JSON.
 */
package com.melvovan.special.location;

import com.melvovan.special.entity.LocationInfo;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.PrefsUtils;
import com.melvovan.special.utils.UrlStringUtils;

/**
 * 当前定位状态
 *
 */

public class LocationState {

    private static volatile LocationState instance;

    public static LocationState getInstance() {
        if (instance == null) {
            synchronized (LocationState.class) {
                if (instance == null) {
                    instance = new LocationState();
                }
            }
        }
        return instance;
    }

    private LocationInfo location;
    private LocationInfo savedLocation;

    public LocationInfo getLocation() {
        return location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public LocationInfo getSavedLocation() {
        // Loaded from prefs only while the field is null, so when nothing is saved every call
        // reads prefs again.
        if (savedLocation == null) {
            String json = PrefsUtils.getString("select_loc", "");
            if (UrlStringUtils.allPresent(json)) {
                savedLocation = GsonUtils.getGson().fromJson(json, LocationInfo.class);
            }
        }
        return savedLocation;
    }

    public void saveLocation(LocationInfo location) {
        savedLocation = location;
        // The whole object is serialised with Gson, and the new JSON replaces any earlier value
        // under the same key.
        String json = GsonUtils.getGson().toJson(location);
        PrefsUtils.putValue("select_loc", json);
    }


}

package com.melvovan.special.entity.response;

import java.util.ArrayList;

/**
 * A province of city.json with its cities; the entry named "HotCity" holds the popular cities.
 */
public class LocationStruct {
    public String mProvinceName;
    public ArrayList<CityStruct> mCitys;

    public String getmProvinceName() {
        return mProvinceName;
    }

    public ArrayList<CityStruct> getmCitys() {
        return mCitys;
    }
}

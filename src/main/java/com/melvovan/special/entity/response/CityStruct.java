/*
 * Plain holder of one city's name and code with getters and setters; being Serializable, a whole
 * instance can be written and read back through Java serialization.
 */
package com.melvovan.special.entity.response;

import java.io.Serializable;

/**
 * A city of city.json: its name and city code.
 */
public class CityStruct implements Serializable {
    public String mName;
    public String mCode;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}

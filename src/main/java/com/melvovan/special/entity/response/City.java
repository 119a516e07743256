package com.melvovan.special.entity.response;

/**
 * A city: its name and city code.
 */
public class City {
    public String name;
    public String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}

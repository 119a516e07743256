/*
 * Video category with id, name and icon, compared by id and name only.
 */
package com.melvovan.special.entity.video;

public class VideoCategoryItem{

    public String id;
    public String name;
    public String icon;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoCategoryItem that = (VideoCategoryItem) o;
        // Dereferences id and name directly, so both are expected to be non-null; icon takes no
        // part in equality or in hashCode.
        if (!id.equals(that.id)) return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }
}

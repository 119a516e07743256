/*
 * Search hit with ids, a title and a type, compared by title and type.
 */
package com.melvovan.special.entity.video;

public class SearchVideoResult{

    public String category_id;
    public String video_id;
    public String title;
    public int type = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchVideoResult that = (SearchVideoResult) o;
        // Both ids are ignored here: two hits with equal title and type are equal even if their
        // video_id differs, and hashCode uses the same two fields to stay consistent.
        if (type != that.type) return false;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + type;
        return result;
    }
}

/*
 * Describes one term with an id, name, switchable flag and an isExpand flag. equals and hashCode
 * use only term_id and term_name, so changing isExpand or is_this_term never changes how a term
 * matches in sets or maps.
 */
package com.melvovan.special.entity;

public class TermInfo {
    public int term_id;//学期id
    public String term_name;//学期名称
    public int is_this_term;//0非当前时间段的赛季（对应不能切换）1当前学期（对应可切换）
    /**
     * 是否展开
     */
    public boolean isExpand;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TermInfo termInfo = (TermInfo) o;

        if (term_id != termInfo.term_id) return false;
        return term_name.equals(termInfo.term_name);
    }

    @Override
    public int hashCode() {
        // For example, term_id 3 gives 93 plus the name's hash.
        int result = term_id;
        result = 31 * result + term_name.hashCode();
        return result;
    }
}

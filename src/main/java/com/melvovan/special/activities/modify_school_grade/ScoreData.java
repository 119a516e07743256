/*
 * Body of the score-update reply; value is sent back to the caller as value_2.
 */
package com.melvovan.special.activities.modify_school_grade;

public class ScoreData {
    public String value;
}

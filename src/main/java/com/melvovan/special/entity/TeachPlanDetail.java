/*
 * Holds a teaching plan's file path and teacher_result text; toString prints both and shows null
 * for either one that is unset.
 */
package com.melvovan.special.entity;

public class TeachPlanDetail {

    /**
     * file : /upload/a/b/c/file.mp4
     * teacher_result : 通过
     */

    public String file;
    public String teacher_result;

    @Override
    public String toString() {
        return "TeachPlanDetail{" +
                "file='" + file + '\'' +
                ", teacher_result='" + teacher_result + '\'' +
                '}';
    }
}

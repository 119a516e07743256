/*
 * Carries an int student status passed in at construction.
 */
package com.melvovan.special.entity.eventbus;

public class SuccessSubmitIdentifyInfo {

    public int student_status;

    public SuccessSubmitIdentifyInfo(int studentStatus) {
        this.student_status = studentStatus;
    }
}

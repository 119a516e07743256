/*
 * Holds the num count returned after uploading sports grades.
 */
package com.melvovan.special.entity.response;

public class UploadSportsGrade {

    /**
     * num : 1
     */

    public int num;
}

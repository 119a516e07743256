/*
 * Carries a total score as a string, as sent in a response.
 */
package com.melvovan.special.entity.response;

public class NewTotalScore {

    /**
     * total : 51
     */

    public String total;
}

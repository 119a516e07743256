/*
 * Sign-in records in two lists, current_signin and signin_list, plus status counts.
 */
package com.melvovan.special.entity;

import java.util.List;

public class SignRecordResponse {

    public List<SignUpRecordEntity> current_signin;
    public List<SignUpRecordEntity> signin_list;
    public List<SignCount> signin_count;
}

/*
 * Wraps the list of private-letter acceptance options from one response.
 */
package com.melvovan.special.entity.response;

import java.util.List;

public class PrivateLetterPermissionList {

    public List<PrivateLetterPermission> private_letter_accept_type;
}

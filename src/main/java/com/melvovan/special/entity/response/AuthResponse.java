package com.melvovan.special.entity.response;

/**
 * Whether the user may publish a post (1) or not.
 */
public class AuthResponse {
    public int auth;
}

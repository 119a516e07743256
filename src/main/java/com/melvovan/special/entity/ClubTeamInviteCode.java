/*
 * Single-field holder whose only value is the code string.
 */
package com.melvovan.special.entity;

/**
 * Describe: 社团的邀请，邀请码的实体类
 */

public class ClubTeamInviteCode {
    public String code;
}

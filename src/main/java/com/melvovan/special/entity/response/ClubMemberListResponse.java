/*
 * Holds the club member list; the field starts as an empty ArrayList, so it is non-null unless
 * something assigns null.
 */
package com.melvovan.special.entity.response;

import com.melvovan.special.entity.ClubMemberListEntity;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberListResponse {
    public List<ClubMemberListEntity> member_info =new ArrayList<>();
}

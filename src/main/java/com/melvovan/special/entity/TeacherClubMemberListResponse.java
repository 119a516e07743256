/*
 * Splits club members into admin and user lists; both start as empty ArrayLists, so a newly
 * constructed instance holds no null list.
 */
package com.melvovan.special.entity;

import java.util.ArrayList;
import java.util.List;

public class TeacherClubMemberListResponse {
    public List<TeacherClubMemberListEntity> admin = new ArrayList<>();
    public List<TeacherClubMemberListEntity> user = new ArrayList<>();
}

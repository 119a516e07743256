package com.melvovan.special.events;

/**
 * Makes CourseMemberListActivity reload its members.
 */
public class MemberListRefreshEvent {
}

package com.melvovan.special.events;

/**
 * Posted by StudentGradeModifyFragment after a score is saved; as a MemberListRefreshEvent it
 * makes the course's member list behind reload its totals.
 */
public class ScoreSavedEvent extends MemberListRefreshEvent {
}

package com.melvovan.special.events;

/**
 * Posted by StudentGradeModifyFragment after a score is saved.
 */
public class ScoreSavedEvent {
}

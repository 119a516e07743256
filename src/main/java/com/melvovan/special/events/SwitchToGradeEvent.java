package com.melvovan.special.events;

/**
 * Makes OnlineExamStudentActivity show its grade tab.
 */
public class SwitchToGradeEvent {
}

package com.melvovan.special.events;

/**
 * Posted when an exam is submitted; OnlineExamListFragment reloads its list.
 */
public class ExamListRefreshEvent {
}

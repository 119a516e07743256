package com.melvovan.special.events;

/**
 * Makes ExamHistoryActivity reload from the first page.
 */
public class ReloadEvent {
}

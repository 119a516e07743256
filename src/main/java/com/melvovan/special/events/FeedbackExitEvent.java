package com.melvovan.special.events;

/**
 * Posted when the exam time runs out; FeedBackErrorActivity then leaves without asking.
 */
public class FeedbackExitEvent {
}

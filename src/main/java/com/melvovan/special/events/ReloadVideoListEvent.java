package com.melvovan.special.events;

/**
 * Posted when a video's detail has loaded; VideoHistoryActivity reloads its list.
 */
public class ReloadVideoListEvent {
}

package com.melvovan.special.events;

/**
 * Posted after a club is joined; the club lists reload their first page.
 */
public class ClubListRefreshEvent {
}

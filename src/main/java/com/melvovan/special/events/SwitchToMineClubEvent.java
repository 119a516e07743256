package com.melvovan.special.events;

/**
 * Makes ClubListHomeActivity show the tab of the user's clubs.
 */
public class SwitchToMineClubEvent {
}

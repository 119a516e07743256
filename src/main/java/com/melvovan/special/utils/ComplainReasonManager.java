package com.melvovan.special.utils;

import com.melvovan.special.entity.response.ComplainReason;

import java.util.ArrayList;

/**
 * Holds one lazily created, process-wide list of complaint reasons that callers set and read.
 * clearCheckedReasons resets each reason's isChecked flag in place rather than replacing the list,
 * so every holder of that list sees the change.
 */
public class ComplainReasonManager {
    private ComplainReasonManager() {

    }

    private ArrayList<ComplainReason> complainReasons;

    public ArrayList<ComplainReason> getComplainReasons() {
        return complainReasons;
    }

    public void clearCheckedReasons() {
        // A null or empty list is skipped.
        if (!SignRegionPicker.isEmpty(complainReasons)) {
            for (int i = 0, size = complainReasons.size(); i < size; i++) {
                ComplainReason reason = complainReasons.get(i);
                reason.isChecked = false;
            }
        }
    }

    public void setComplainReasons(ArrayList<ComplainReason> complainReasons) {
        this.complainReasons = complainReasons;
    }

    private static ComplainReasonManager instance;

    public static ComplainReasonManager getInstance() {
        if (instance == null) {
            instance = new ComplainReasonManager();
        }
        return instance;
    }
}

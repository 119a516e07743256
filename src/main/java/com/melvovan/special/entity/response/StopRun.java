package com.melvovan.special.entity.response;

import java.util.List;

/**
 * The server's verdict on an uploaded run: whether it counts (record_status 1), why not, the
 * calories burnt and the rewards won.
 */
public class StopRun {
    public long record_id;
    public long start_time;
    public long time;
    public String distance;
    public int log_num;
    public int record_status;
    public String record_failed_reason;
    public int complain_check_status;
    public String record_img;
    public String calDesc;
    public String calUrl;
    public String calNum;
    public List<Reward> prize_list;
}

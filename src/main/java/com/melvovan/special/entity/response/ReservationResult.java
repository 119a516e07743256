package com.melvovan.special.entity.response;

/*
{
    "status": 1,
    "info": "success",
    "data": {
        "button_status":1,
    }
}
*/

/**
 * @Description 预约结果(用来接收置灰)
 */
public class ReservationResult {
    public int button_status; // 按钮状态 0正常 1置灰
}

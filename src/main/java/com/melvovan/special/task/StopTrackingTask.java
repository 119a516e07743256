/*
 * Resets stored tracking state on the calling thread. It clears all saved locations, marks
 * direction-run data as absent, and when resetLocation is true also deletes the direction-run log
 * points and stores -1.0, -1.0 as the point coordinates. If a handler was given, it sends message
 * 1.
 */
package com.melvovan.special.task;

import android.os.Handler;

import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.UserLocalStore;

public class StopTrackingTask implements Runnable {
    private Handler handler;
    /**
     * The constructor always overwrites this default.
     */
    private boolean resetLocation = true;//是否需要重置导航的起始地点

    public StopTrackingTask(Handler handler, boolean resetLocation) {
        this.handler = handler;
        this.resetLocation = resetLocation;
    }

    @Override
    public void run() {
        //清除所有定位数据
        GreenDaoManager.getInstance().clearLocations();
        //更改数据状态
        UserLocalStore.setHaveDRData(false);
        if (this.resetLocation) {
            //删除导航起始点
            GreenDaoManager.getInstance().deleteDirectionRunLogPoints();
            UserLocalStore.setGetPointCoordinates(-1.0, -1.0);
        }
        if (handler != null) {
            handler.sendEmptyMessage(1);//结束定位回调
        }
    }
}

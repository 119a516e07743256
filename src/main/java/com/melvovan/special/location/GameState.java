/*
 * A process-wide singleton that holds the progress of the running game. Each setter writes its
 * field and also persists the value, either to AppPrefs or through GreenDaoManager. Getters fall
 * back to that stored copy when the field is unset, meaning zero or less for numbers and null for
 * objects. getPoint and getTask build on getGameRecord: they pick the current point and task out
 * of the record using the stored indices.
 */
package com.melvovan.special.location;

import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.BaseEntity;
import com.melvovan.special.entity.response.GameRecord;
import com.melvovan.special.entity.response.Point;
import com.melvovan.special.entity.response.Task;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.SignRegionPicker;

/**
 * 游戏运行时的状态保存
 *
 */
public class GameState {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GameState instance;

    public static GameState getInstance() {
        if (instance == null) {
            synchronized (GameState.class) {
                if (instance == null) {
                    instance = new GameState();
                }
            }
        }
        return instance;
    }

    private GameState() {
    }

    private long gameId;
    private BaseEntity baseEntity;
    private int level = -1;
    private int mode;
    private boolean musicOn;
    private boolean vibrateOn;
    private int round;
    private int taskIndex;
    private int pointIndex;
    private Task task;
    private Point point;
    private GameRecord gameRecord;

    /**
     * 获取当前游戏ID
     */
    public long getGameId() {
        // An id of zero or less counts as unset. It is then loaded from prefs and kept in the
        // field.
        if (gameId <= 0) {
            gameId = AppPrefs.getGameId();
        }
        return gameId;
    }

    /**
     * 设置当前游戏ID
     */
    public void setGameId(long gameId) {
        this.gameId = gameId;
        AppPrefs.setGameId(gameId);
    }

    public BaseEntity getBaseEntity() {
        if (baseEntity != null) {
            return baseEntity;
        } else {
            if (gameId <= 0) {
                gameId = AppPrefs.getGameId();
            }
            // A queried entity is not kept in the field, so each call queries again until
            // setBaseEntity stores one.
            return GreenDaoManager.getInstance().queryBaseEntity(gameId);
        }
    }

    public void setBaseEntity(BaseEntity baseEntity) {
        // Null is ignored, so the previous entity and its stored row stay.
        if (baseEntity != null) {
            this.baseEntity = baseEntity;
            GreenDaoManager.getInstance().insertBaseEntity(baseEntity);
        }
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
        AppPrefs.setPointIndexAlt(pointIndex);
    }

    public int getLevel() {
        // The field starts at -1. Any value of zero or less reads prefs on every call without
        // caching, so setLevel(0) also falls through to prefs.
        return level <= 0 ? AppPrefs.getRecordId() : level;
    }

    public void setLevel(int level) {
        this.level = level;
        AppPrefs.setRecordId(level);
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
        AppPrefs.setPointIndex(taskIndex);
    }

    public int getMode() {
        // Same fallback as getLevel: zero or less reads the stored value.
        return mode <= 0 ? AppPrefs.getGameType() : mode;
    }

    public void setMode(int gameType) {
        this.mode = gameType;
        AppPrefs.setGameType(gameType);
    }

    public int getRound() {
        return round <= 0 ? AppPrefs.getEntrance() : round;
    }

    public void setRound(int round) {
        this.round = round;
        AppPrefs.setEntrance(round);
    }

    public boolean isMusicOn() {
        // Reads prefs directly; the musicOn field is written by the setter but not read here.
        return AppPrefs.isPointOver();
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
        AppPrefs.setPointOver(musicOn);
    }

    public boolean isVibrateOn() {
        // Like isMusicOn, this reads prefs rather than the field.
        return AppPrefs.isGameOver();
    }

    public void setVibrateOn(boolean vibrateOn) {
        this.vibrateOn = vibrateOn;
        AppPrefs.setGameOver(vibrateOn);
    }

    public GameRecord getGameRecord() {
        if (gameRecord != null) {
            return gameRecord;
        } else {
            // getGameId may load the id from prefs. The queried record is not cached.
            this.gameId = getGameId();
            return GreenDaoManager.getInstance().queryGameRecord(gameId);
        }
    }

    public void setGameRecord(GameRecord gameRecord) {
        this.gameRecord = gameRecord;
        GreenDaoManager.getInstance().insertGameRecord(gameRecord);
    }

    public Point getPoint() {
        // Returns the cached point when there is one. Otherwise the point is derived from the
        // record and pointIndex, and the result is null when the record, its detail or its point
        // list is missing, or the index is past the end: index 3 with three points gives null.
        if (point != null) {
            return point;
        }
        GameRecord gameRecord = getGameRecord();
        if (gameRecord == null) {
            return null;
        } else if (gameRecord.game_detail == null || SignRegionPicker.isEmpty(gameRecord.game_detail.point_list)) {
            return null;
        } else {
            int pIndex = getPointIndex();
            if (pIndex < gameRecord.game_detail.point_list.size()) {
                return gameRecord.game_detail.point_list.get(pIndex);
            }
            return null;
        }
    }

    public Task getTask() {
        // Same pattern one level down: taskIndex selects from the current point's task_list, and a
        // missing point, an empty list or an index past the end gives null.
        if (task != null) {
            return task;
        }
        Point point = getPoint();
        if (point == null) {
            return null;
        } else if (SignRegionPicker.isEmpty(point.task_list)) {
            return null;
        } else {
            int tIndex = getTaskIndex();
            if (tIndex < point.task_list.size()) {
                return point.task_list.get(tIndex);
            }
            return null;
        }
    }

}

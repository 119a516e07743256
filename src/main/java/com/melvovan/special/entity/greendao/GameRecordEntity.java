/*
 * Plain pair of a game id and its record text; data is stored as given and is neither parsed nor
 * checked as JSON here.
 */
package com.melvovan.special.entity.greendao;

/**
 * A game record kept as JSON by game id (GAME_RECORD_ENTITY).
 */
public class GameRecordEntity {
    public long id;
    public String data;

    public GameRecordEntity() {
    }

    public GameRecordEntity(long id, String data) {
        this.id = id;
        this.data = data;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

/*
 * Holds six string identifiers and states for a game record; toString prints each as name='value'
 * for logging or debugging.
 */
package com.melvovan.special.entity.response;

public class UploadGameRecord {

    public String game_id;
    public String point_id;
    public String task_id;
    public String type;
    public String point_statu;
    public String ranks_id;

    @Override
    public String toString() {
        // Includes all six fields in declaration order, each value quoted.
        return "UploadGameRecord{" +
                ", game_id='" + game_id + '\'' +
                ", point_id='" + point_id + '\'' +
                ", task_id='" + task_id + '\'' +
                ", type='" + type + '\'' +
                ", point_statu='" + point_statu + '\'' +
                ", ranks_id='" + ranks_id + '\'' +
                '}';
    }
}

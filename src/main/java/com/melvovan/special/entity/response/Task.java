package com.melvovan.special.entity.response;

/**
 * A task at a game point; pwd is the code that solves it and type the kind of task, which picks
 * the screen that PointTaskActivity opens.
 */
public class Task {
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_QR_CODE = 2;
    public static final int TYPE_RIDDLE = 3;
    public static final int TYPE_IMAGE = 4;

    public long id;
    public String pwd;
    public int type;
}

package com.melvovan.special.entity.response;

/**
 * A task at a game point; pwd is the code that solves it.
 */
public class Task {
    public long id;
    public String pwd;
}

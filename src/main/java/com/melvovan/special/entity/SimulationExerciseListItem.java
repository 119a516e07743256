/*
 * One bank entry: id, name, a count and a finish flag.
 */
package com.melvovan.special.entity;

public class SimulationExerciseListItem {
    public int id;
    public String bank_name;
    public int count;
    public int finish;    // 是否答题，0未答题，1已答题
}

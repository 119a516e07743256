/*
 * Groups a term's start_date and score with StudentGrade statistics and a QualifiedGrade config.
 */
package com.melvovan.special.entity.response;

public class TermGrade {
    public String start_date;
    public String score;
    public StudentGrade statistics;
    public QualifiedGrade config;
}

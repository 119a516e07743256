/*
 * Holds one pending test result together with its student, teacher, task and round. It is built
 * either empty and filled through setters, or in one step by the nine-argument constructor; the
 * getters and setters only read and write the public fields.
 */
package com.melvovan.special.entity.upload;

/**
 * A student's result in a sports test, kept in UPLOAD_GRADE_TASK until it is uploaded.
 */
public class UploadGradeTask {
    /**
     * id is a boxed Long, so unlike every other numeric field here it can hold null.
     */
    public Long id;
    public long uid;
    public int roundNum;
    public int rank;
    /**
     * result is a raw long; this class neither converts nor checks it.
     */
    public long result;
    public long teacherId;
    public long taskId;
    public String studentName;
    public String studentNum;

    public UploadGradeTask() {
    }

    /**
     * Assigns each argument to its field with no checks. roundNum and rank are ints while uid,
     * result, teacherId and taskId are longs, so an int passed in a long's place still compiles by
     * widening; for example, swapping rank with taskId at a call site is not caught by the
     * compiler.
     */
    public UploadGradeTask(Long id, long uid, int roundNum, int rank, long result, long teacherId, long taskId, String studentName, String studentNum) {
        this.id = id;
        this.uid = uid;
        this.roundNum = roundNum;
        this.rank = rank;
        this.result = result;
        this.teacherId = teacherId;
        this.taskId = taskId;
        this.studentName = studentName;
        this.studentNum = studentNum;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Accepts null, which getId then returns unchanged.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRoundNum() {
        return this.roundNum;
    }

    public void setRoundNum(int roundNum) {
        this.roundNum = roundNum;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getResult() {
        return this.result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public long getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentNum() {
        return this.studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }
}

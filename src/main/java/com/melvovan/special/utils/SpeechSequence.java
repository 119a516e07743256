/*
 * Turns workout progress into an ordered array of raw audio resource ids: a chime, the distance,
 * the duration and, optionally, a goal-completed clip. numberResIds maps each number from 0 to 60
 * to its spoken clip, and initNumberResIds must run before either builder, because both look
 * numbers up there and unboxing a missing entry into the int array throws.
 * DateUtils.splitHourMinute supplies [hours, minutes] for the duration, and DateUtils.splitDecimal
 * supplies the fractional digits of a distance. getSpeechSequence speaks a whole-number count,
 * while getDistanceSpeechSequence speaks a decimal distance with a "dot" clip.
 */
package com.melvovan.special.utils;

import com.melvovan.special.R;

import java.util.TreeMap;

/**
 * 文件描述   数字/语句对应资源序列匹配
 */
public class SpeechSequence {

    /**
     * Shared static state, empty until initNumberResIds runs; any number looked up here must lie
     * in 0..60, because only those keys are ever added.
     */
    public static TreeMap<Integer, Integer> numberResIds = new TreeMap<>();

    /**
     * Adds 61 entries, keys 0 through 60; calling it again only overwrites the same keys.
     */
    public static void initNumberResIds() {
        numberResIds.put(0, R.raw.num_0);
        numberResIds.put(1, R.raw.num_1);
        numberResIds.put(2, R.raw.num_2);
        numberResIds.put(3, R.raw.num_3);
        numberResIds.put(4, R.raw.num_4);
        numberResIds.put(5, R.raw.num_5);
        numberResIds.put(6, R.raw.num_6);
        numberResIds.put(7, R.raw.num_7);
        numberResIds.put(8, R.raw.num_8);
        numberResIds.put(9, R.raw.num_9);
        numberResIds.put(10, R.raw.num_10);
        numberResIds.put(11, R.raw.num_11);
        numberResIds.put(12, R.raw.num_12);
        numberResIds.put(13, R.raw.num_13);
        numberResIds.put(14, R.raw.num_14);
        numberResIds.put(15, R.raw.num_15);
        numberResIds.put(16, R.raw.num_16);
        numberResIds.put(17, R.raw.num_17);
        numberResIds.put(18, R.raw.num_18);
        numberResIds.put(19, R.raw.num_19);
        numberResIds.put(20, R.raw.num_20);
        numberResIds.put(21, R.raw.num_21);
        numberResIds.put(22, R.raw.num_22);
        numberResIds.put(23, R.raw.num_23);
        numberResIds.put(24, R.raw.num_24);
        numberResIds.put(25, R.raw.num_25);
        numberResIds.put(26, R.raw.num_26);
        numberResIds.put(27, R.raw.num_27);
        numberResIds.put(28, R.raw.num_28);
        numberResIds.put(29, R.raw.num_29);
        numberResIds.put(30, R.raw.num_30);
        numberResIds.put(31, R.raw.num_31);
        numberResIds.put(32, R.raw.num_32);
        numberResIds.put(33, R.raw.num_33);
        numberResIds.put(34, R.raw.num_34);
        numberResIds.put(35, R.raw.num_35);
        numberResIds.put(36, R.raw.num_36);
        numberResIds.put(37, R.raw.num_37);
        numberResIds.put(38, R.raw.num_38);
        numberResIds.put(39, R.raw.num_39);
        numberResIds.put(40, R.raw.num_40);
        numberResIds.put(41, R.raw.num_41);
        numberResIds.put(42, R.raw.num_42);
        numberResIds.put(43, R.raw.num_43);
        numberResIds.put(44, R.raw.num_44);
        numberResIds.put(45, R.raw.num_45);
        numberResIds.put(46, R.raw.num_46);
        numberResIds.put(47, R.raw.num_47);
        numberResIds.put(48, R.raw.num_48);
        numberResIds.put(49, R.raw.num_49);
        numberResIds.put(50, R.raw.num_50);
        numberResIds.put(51, R.raw.num_51);
        numberResIds.put(52, R.raw.num_52);
        numberResIds.put(53, R.raw.num_53);
        numberResIds.put(54, R.raw.num_54);
        numberResIds.put(55, R.raw.num_55);
        numberResIds.put(56, R.raw.num_56);
        numberResIds.put(57, R.raw.num_57);
        numberResIds.put(58, R.raw.num_58);
        numberResIds.put(59, R.raw.num_59);
        numberResIds.put(60, R.raw.num_60);
    }

    /**
     * @param times      已运动时长
     * @param stepCounts 已运动的公里数
     * @param completed  是否完成运动目标
     * @return 数字资源id代表的speech
     */
    public static int[] getSpeechSequence(long times, int stepCounts, boolean completed) {
        int[] speechSequence;
        // Above 60 there is no number clip, so both distance and duration are left out and only
        // the chime (plus goal clip) remains.
        if (stepCounts > 60) {
            if (completed) {
                speechSequence = new int[]{
                        R.raw.dingdong,
                        R.raw.completed_goals
                };
            } else {
                speechSequence = new int[]{
                        R.raw.dingdong
                };
            }
        } else {
            // Index 0 holds hours and index 1 holds minutes, as the branches below use them; a
            // null result means the duration is not spoken at all.
            int[] minite_hour = DateUtils.splitHourMinute(times);
            if (minite_hour == null) {
                if (completed) {
                    speechSequence = new int[]{
                            R.raw.dingdong,
                            R.raw.active_for,
                            numberResIds.get(stepCounts),
                            R.raw.kilometer,

                            R.raw.completed_goals
                    };
                } else {
                    speechSequence = new int[]{
                            R.raw.dingdong,
                            R.raw.active_for,
                            numberResIds.get(stepCounts),
                            R.raw.kilometer
                    };
                }
            } else {
                // With zero hours the hour clip is skipped, and minutes are spoken even when they
                // are 0, since num_0 exists. Example: stepCounts 5, split [1, 25], completed true
                // gives dingdong, active_for, num_5, kilometer, duration, num_1, hour, num_25,
                // minute, completed_goals, ten ids in all.
                if (minite_hour[0] <= 0) {
                    if (completed) {
                        speechSequence = new int[]{
                                R.raw.dingdong,
                                R.raw.active_for,
                                numberResIds.get(stepCounts),
                                R.raw.kilometer,

                                R.raw.duration,
                                numberResIds.get(minite_hour[1]),
                                R.raw.minute,

                                R.raw.completed_goals
                        };
                    } else {
                        speechSequence = new int[]{
                                R.raw.dingdong,
                                R.raw.active_for,
                                numberResIds.get(stepCounts),
                                R.raw.kilometer,

                                R.raw.duration,
                                numberResIds.get(minite_hour[1]),
                                R.raw.minute

                        };
                    }
                } else {
                    if (completed) {
                        speechSequence = new int[]{
                                R.raw.dingdong,
                                R.raw.active_for,
                                numberResIds.get(stepCounts),
                                R.raw.kilometer,

                                R.raw.duration,
                                numberResIds.get(minite_hour[0]),
                                R.raw.hour,
                                numberResIds.get(minite_hour[1]),
                                R.raw.minute,

                                R.raw.completed_goals
                        };
                    } else {
                        speechSequence = new int[]{
                                R.raw.dingdong,
                                R.raw.active_for,
                                numberResIds.get(stepCounts),
                                R.raw.kilometer,

                                R.raw.duration,
                                numberResIds.get(minite_hour[0]),
                                R.raw.hour,
                                numberResIds.get(minite_hour[1]),
                                R.raw.minute
                        };
                    }
                }
            }
        }
        return speechSequence;
    }


    /**
     * @param times    已运动时长
     * @param distance 已运动的距离
     * @param complete 是否完成运动目标
     * @return 数字资源id代表的speech
     */

    public static int[] getDistanceSpeechSequence(long times, float distance, boolean complete) {
        // Stays null, and is returned as null, when splitDecimal yields a map without a
        // DECIMAL_PART entry.
        int[] speechSequence = null;
        int[] minite_hour = DateUtils.splitHourMinute(times);
        // A duration that cannot be split also suppresses the distance, leaving only the chime and
        // the optional goal clip.
        if (minite_hour == null) {
            if (complete) {
                speechSequence = new int[]{
                        R.raw.dingdong,
                        R.raw.completed_goals
                };
            } else {
                speechSequence = new int[]{
                        R.raw.dingdong
                };
            }
        } else {
            java.util.TreeMap<String, int[]> decimalMap = DateUtils.splitDecimal(distance);
            if (decimalMap == null) {
                if (complete) {
                    speechSequence = new int[]{
                            R.raw.dingdong,
                            R.raw.completed_goals
                    };
                } else {
                    speechSequence = new int[]{
                            R.raw.dingdong
                    };
                }
            } else {
                int[] integerSequence = decimalMap.get("INTEGER_PART");
                int[] decimal = decimalMap.get("DECIMAL_PART");
                if (decimal != null) {
                    // Fixed slots are chime, active_for, the integer part, dot, kilometer and
                    // duration (6), plus 2 for minutes only or 4 for hours and minutes, plus 1 for
                    // completion. Example: digits [2,5], split [0,40], complete gives length 2 + 9
                    // = 11.
                    if (minite_hour[0] <= 0) {
                        speechSequence = complete ?
                                new int[decimal.length + 9] :
                                new int[decimal.length + 8];
                    } else {
                        speechSequence = complete ?
                                new int[decimal.length + 11] :
                                new int[decimal.length + 10];
                    }
                    speechSequence[0] = R.raw.dingdong;
                    speechSequence[1] = R.raw.active_for;
                    // The cast truncates toward zero, so 3.25 speaks num_3; the integer part must
                    // be at most 60 for the lookup to succeed.
                    speechSequence[2] = numberResIds.get((int) distance);

                    speechSequence[3] = R.raw.dot;
                    // Decimal digit i lands in slot i + 4, right after the dot; for 3.25 with
                    // digits [2,5], slots 4 and 5 get num_2 and num_5.
                    for (int i = 0; i < decimal.length; i++) {
                        speechSequence[i + 4] = numberResIds.get(decimal[i]);
                    }

                    // From here on, slots are offset by decimal.length, so with two digits the
                    // kilometer clip sits at 6 and duration at 7.
                    speechSequence[decimal.length + 4] = R.raw.kilometer;
                    speechSequence[decimal.length + 5] = R.raw.duration;
                    if (minite_hour[0] <= 0) {
                        // Continuing the 3.25 example with [0,40]: slot 8 holds num_40, slot 9
                        // holds minute and slot 10 holds completed_goals.
                        speechSequence[decimal.length + 6] = numberResIds.get(minite_hour[1]);
                        speechSequence[decimal.length + 7] = R.raw.minute;
                        if (complete) {
                            speechSequence[decimal.length + 8] = R.raw.completed_goals;
                        }
                    } else {
                        speechSequence[decimal.length + 6] = numberResIds.get(minite_hour[0]);
                        speechSequence[decimal.length + 7] = R.raw.hour;
                        speechSequence[decimal.length + 8] = numberResIds.get(minite_hour[1]);
                        speechSequence[decimal.length + 9] = R.raw.minute;
                        if (complete) {
                            speechSequence[decimal.length + 10] = R.raw.completed_goals;
                        }
                    }
                }
            }


        }
        return speechSequence;
    }
}

package com.melvovan.special.utils;

import java.util.ArrayList;

/**
 * Description: 生成随机整数的工具类
 */
public class RandomUtils {

    /**
     * Six-digit code from 100000 to 999999: random*9+1 lies in [1,10); multiplied by 100000 and
     * truncated.
     */
    public static String randomCode() {
        return ((int)((Math.random() * 9 + 1) * 100000)) + "";
    }

    /**
     * Returns count distinct ints from start up to end (not included), or null if the range holds
     * fewer than count values. Duplicates are drawn again, so a count near the range size needs many
     * draws.
     */
    public static ArrayList<Integer> randomDistinctInts(int start, int end, int count) {
        ArrayList<Integer> randomIntegers = null;
        if (count <= end - start && end >= start) { //效验检测
            randomIntegers = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Example: start 3, end 6: random*3 truncates to 0..2, plus 3 gives 3..5.
                int id = (int) (Math.random() * (end - start)) + start;
                boolean exists = false;
                for (int j = 0, size = randomIntegers.size(); j < size; j++) {
                    if (id == randomIntegers.get(j)) { //循环所有的id
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    randomIntegers.add(id);
                } else {
                    i--;//出现重复数字，重新计算
                }
            }
        }

        return randomIntegers;
    }
}

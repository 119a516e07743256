/*
 * Selects sign-in regions either at random or by straight-line distance from a current point,
 * computed with AMapUtils, and offers small collection helpers. pickRegionsByDistance sorts the
 * regions into three distance bands and fills the result from the nearest band first. It calls
 * randomPick to draw from any band that holds more regions than it needs. Region identity
 * throughout relies on StudentLogSignRegion's equals and hashCode, through contains and HashSet.
 */
package com.melvovan.special.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melvovan.special.entity.StudentLogSignRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SignRegionPicker {


    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() <= 0;
    }

    /**
     * Null collections among the arguments are skipped.
     */
    public static void clearAll(Collection... collections) {
        for (Collection collection : collections) {
            if (collection != null) {
                collection.clear();
            }
        }
    }

    /**
     * Returns `number` distinct entries drawn at random, or all the distinct entries where there
     * are fewer; a null list, or one with fewer than `number` entries, comes back unchanged.
     * Result order follows HashSet iteration, not input order.
     */
    public static List<StudentLogSignRegion> randomPick(List<StudentLogSignRegion> signRegions, int number) {
        if (signRegions != null && signRegions.size() >= number) {
            Random random = new Random();
            int size = signRegions.size();
            Set<StudentLogSignRegion> set = new HashSet<>();
            // Capping number at the count of distinct entries lets the loop end: for [A, A, B]
            // with number 3, the set can only reach {A, B}, so number becomes 2.
            number = Math.min(number, new HashSet<>(signRegions).size());
            while (set.size() < number) {
                // Draws with replacement; a repeated draw leaves the set unchanged and the loop
                // tries again.
                set.add(signRegions.get(random.nextInt(size)));
            }
            List<StudentLogSignRegion> list = new ArrayList<>();
            Iterator<StudentLogSignRegion> iterator = set.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
            return list;
        }
        return signRegions;
    }

    public static List<StudentLogSignRegion> pickRegionsByDistance(final List<StudentLogSignRegion> signRegions, final int number, final LatLng currentPoint, final int assigned_min_range, final int assigned_max_range) {

        List<StudentLogSignRegion> chosenList;

        // The bands are: first, for distances from 0 up to assigned_min_range inclusive; two, for
        // above that up to assigned_max_range inclusive; and other, for everything farther.
        // contains keeps each band free of duplicates.
        List<StudentLogSignRegion> first = new ArrayList<>(number);
        List<StudentLogSignRegion> two = new ArrayList<>(number);
        List<StudentLogSignRegion> other = new ArrayList<>(number);

        float distance = 0;
        for (int i = 0; i < signRegions.size(); i++) {
            StudentLogSignRegion studentLogSignRegion = signRegions.get(i);
            distance = AMapUtils.calculateLineDistance(currentPoint, new LatLng(studentLogSignRegion.signin_latitude, studentLogSignRegion.signin_longitude));
            // The three ranges do not overlap, so a region lands in at most one band.
            if (distance >= 0 && distance <= assigned_min_range) {
                LogUtils.log("  distance >= 0 && distance <= assigned_min_range ");
                LogUtils.log(" studentLogSignRegion =  distance " + studentLogSignRegion.toString());
                if (!first.contains(studentLogSignRegion)) {
                    first.add(studentLogSignRegion);
                }
            }
            if (distance > assigned_min_range && distance <= assigned_max_range) {
                LogUtils.log("  distance > assigned_min_range && distance <= assigned_max_range ");
                LogUtils.log(" studentLogSignRegion =  distance " + studentLogSignRegion.toString());
                if (!two.contains(studentLogSignRegion)) {
                    two.add(studentLogSignRegion);
                }
            }
            if (distance > assigned_max_range) {
                LogUtils.log(" distance > assigned_max_range");
                LogUtils.log(" studentLogSignRegion =  distance " + studentLogSignRegion.toString());
                if (!other.contains(studentLogSignRegion)) {
                    other.add(studentLogSignRegion);
                }
            }
        }
        LogUtils.log(" first  ==>  " + first.toString());
        LogUtils.log(" two  ==> " + two.toString());
        LogUtils.log(" other  ==>  " + other.toString());


        //判断队列 相应的情况
        int oneSize = first.size();//1公里内的点
        int twoSize = two.size(); // 2公里内的点
        LogUtils.log(" sizeOne  ==>  " + oneSize);
        LogUtils.log(" sizeTwo  ==> " + twoSize);
        LogUtils.log(" otherSize  ==>  " + other.size());

        // With nothing in the two nearer bands, the draw is from the whole input, which comes back
        // as is when it holds fewer than number entries.
        if (oneSize == 0 && twoSize == 0) { //1公里 2公里都取不到点  所有点里随机取
            LogUtils.log(" 1公里 2公里都取不到点 所有点里随机取 ");
            chosenList = SignRegionPicker.randomPick(signRegions, number);
        } else if (oneSize == number) { //一公里内的点足够直接返回
            LogUtils.log(" 一公里内的点足够直接返回 ");
            chosenList = first;
        } else if (oneSize > number) { //一公里的过多 随机取count个
            LogUtils.log(" 一公里的过多 随机取count个 ");
            chosenList = randomPick(first, number);
        } else if (twoSize == (number - oneSize)) { //一公里的过少 剩下的点从2公里取
            LogUtils.log("一公里的过少 剩下的点从2公里取 ");
            if (!isEmpty(two)) {
                first.addAll(two);
            }
            chosenList = first;
        } else if (twoSize > (number - oneSize)) { //2公里的点过多 需要随机取足剩下的点
            LogUtils.log("2公里的点过多 需要随机取足剩下的点 ");
            List<StudentLogSignRegion> randomP = randomPick(two, number - oneSize);
            if (!isEmpty(randomP)) {
                first.addAll(randomP);
            }
            chosenList = first;
        } else if (twoSize < (number - oneSize)) { //2公里过少 直接加上2公里的点 剩下的点从2公里外的点随机取
            LogUtils.log("2公里过少 直接加上2公里的点 剩下的点从2公里外的点随机取");
            if (!isEmpty(two)) {
                first.addAll(two);
            }
            List<StudentLogSignRegion> randomP = randomPick(other, number - oneSize - twoSize);
            if (!isEmpty(randomP)) {
                first.addAll(randomP);
            }
            chosenList = first;
        } else {
            LogUtils.log("其他情况随机从所有点里取");
            chosenList = SignRegionPicker.randomPick(signRegions, number);
        }
        // The result is either a band list built here or, through randomPick, possibly the
        // caller's own signRegions list.
        return chosenList;
    }
}

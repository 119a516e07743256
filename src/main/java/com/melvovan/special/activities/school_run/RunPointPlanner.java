/*
 * Chooses the check-in points for a directed run from the route data in RunHelpData, and prepares
 * those points for upload. planRunPoints works out each point's distance from the start, sorts the
 * points, drops non-type-1 points that are too close and then picks at random. It tries a point
 * from the type-1 group first, then picks the rest around that first point, using the
 * point_max_distance1 radius before falling back to point_max_distance2. Distances from AMapUtils
 * are in metres, while the point_*_distance settings are multiplied by 1000 before any comparison.
 * Once the run is done, toPunchJson builds the upload payload, canSubmitPoints replaces the stored
 * points in the database, and hasMismatchedPoints compares route membership against point_num.
 */
package com.melvovan.special.activities.school_run;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melvovan.camera.util.CameraLog;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.RunHelpData;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.entity.response.UploadLogPointData;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.RandomUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 规划跑步打卡点
 */

public class RunPointPlanner {

    /**
     * 按离起点的距离排序并过滤掉太近的点，<br>
     * 第一个点优先从必经点(type为1)中随机选，其余点从剩下的点中随机选。
     */
    public static List<DirectionRunLogPoint> planRunPoints(RunHelpData helpData, LatLng startPoint) {
        List<DirectionRunLogPoint> result = null;
        if (helpData != null && helpData.run_line_info != null) {
            List<DirectionRunLogPoint> logPoints = helpData.run_line_info.point_list;
            // Planning needs a non-empty list that holds at least point_num points. A point_num of
            // zero or less returns null on the next lines, and so does any failed guard, because
            // result stays null.
            if (logPoints != null && logPoints.size() > 0 && helpData.run_line_info.point_num <= logPoints.size()) {
                int neededNum = helpData.run_line_info.point_num;
                List<DirectionRunLogPoint> list = logPoints;
                if (neededNum <= 0) return null;
                int length = list.size();

                // 1.算出距离
                for (int i = 0; i < length; i++) {
                    DirectionRunLogPoint point = list.get(i);
                    // A point whose jingwei cannot be parsed keeps whatever distance value it
                    // already held, and that stale value is then used by the sort and the filter.
                    LatLng latLng = MapUtils.parseLatLng(point.jingwei);
                    if (latLng != null)
                        point.distance = AMapUtils.calculateLineDistance(startPoint, latLng);
                }

                // 2.排序
                Collections.sort(logPoints);

                // 3.过滤掉离起点太近的非必经点
                int total = logPoints.size();
                // This list holds the points that were kept. Type-1 points
                // always pass, and others must be at least point_min_distance km from the start.
                // contains() keeps out duplicates by equals.
                List<DirectionRunLogPoint> keptPoints = new ArrayList<>();
                for (int i = 0; i < total; i++) {
                    DirectionRunLogPoint point = logPoints.get(i);
                    // Example: with point_min_distance 0.2, the limit is 200 m. A type-0 point 150
                    // m from the start is logged and dropped, while a type-1 point at the same
                    // distance is kept.
                    if (isPointTooNear(helpData, point)) {
                        LogUtils.log("删除掉的点" + point.address);
                    } else {
                        if (!keptPoints.contains(point))
                            keptPoints.add(point);
                    }
                }
                //点总数大于等于所需点数
                if (SignRegionPicker.isEmpty(keptPoints) || keptPoints.size() < helpData.run_line_info.point_num)
                    return null;

                // 4.选择
                List<DirectionRunLogPoint> voicePoints = new ArrayList<>();
                List<DirectionRunLogPoint> normalPoints = new ArrayList<>();
                int size = keptPoints.size();
                for (int i = 0; i < size; i++) {
                    DirectionRunLogPoint point = keptPoints.get(i);
                    // Type-1 points go to voicePoints, the group the first point is preferably
                    // drawn from. All other points go to normalPoints.
                    if (point.type == 1)
                        voicePoints.add(point);
                    else
                        normalPoints.add(point);
                }
                result = new ArrayList<>();
                if (helpData.run_line_info.point_num == 1) {//需要一个点
                    // The single point is drawn near the start from the type-1 points, and only
                    // when none is in range from the normal points. If neither is found, an empty
                    // list is returned rather than null.
                    DirectionRunLogPoint point = pickRandomPoint(helpData, startPoint, voicePoints);
                    if (point != null) {
                        result.add(point);
                    } else {
                        point = pickRandomPoint(helpData, startPoint, normalPoints);
                        if (point != null)
                            result.add(point);
                    }
                } else {
                    //要两个点以上
                    //如果第point_num个点离起点距离超过point_max_distance2,直接返回null
                    if (keptPoints.get(helpData.run_line_info.point_num - 1).distance > helpData.run_line_info.point_max_distance2 * 1000f)
                        return null;
                    else {
                        //第一个点在voice中随机,如果voice没有,从普通点中随机
                        DirectionRunLogPoint firstPoint = pickRandomPoint(helpData, startPoint, voicePoints);
                        if (firstPoint != null) {
                            LogUtils.log(" firstPoint 从必经点中分配到");
                            result.add(firstPoint);
                            // The chosen first point is removed from voicePoints by id, so it
                            // cannot be drawn a second time among the remaining points.
                            int separateLength = voicePoints.size();
                            int position = -1;
                            for (int i = 0; i < separateLength; i++)
                                if (voicePoints.get(i).id == firstPoint.id) {
                                    position = i;
                                    break;
                                }
                            if (position >= 0)
                                voicePoints.remove(position);

                            //合并normalPoints和剩下的voicePoints
                            List<DirectionRunLogPoint> restPoints = new ArrayList<>();
                            restPoints.addAll(voicePoints);
                            restPoints.addAll(normalPoints);
                            //第二或者第三个先看1km内够不够，不够的话看2km内是否够
                            LatLng center = startPoint;
                            LatLng temp = MapUtils.parseLatLng(firstPoint.jingwei);
                            if (temp != null)
                                center = temp;

                            List<DirectionRunLogPoint> restCandidatePoints1km = filterPointsWithinDistance(helpData, helpData.run_line_info.point_max_distance1 * 1000f, center, restPoints);
                            int restCount = restCandidatePoints1km.size();
                            // The point_num - 1 remaining points are drawn from the
                            // point_max_distance1 radius when it holds enough candidates,
                            // otherwise from the point_max_distance2 radius. If neither holds
                            // enough, the method returns null.
                            if (SignRegionPicker.isEmpty(restCandidatePoints1km) || restCount < helpData.run_line_info.point_num - 1) {
                                List<DirectionRunLogPoint> restCandidatePoints2km = filterPointsWithinDistance(helpData, helpData.run_line_info.point_max_distance2 * 1000f, center, restPoints);
                                int restCount2 = restCandidatePoints2km.size();
                                if (SignRegionPicker.isEmpty(restCandidatePoints2km) || restCount2 < helpData.run_line_info.point_num - 1)
                                    return null;
                                else {
                                    //range随机
                                    ArrayList<Integer> indexList = RandomUtils.randomDistinctInts(0, restCount2, helpData.run_line_info.point_num - 1);
                                    int size1 = indexList.size();
                                    for (int i = 0; i < size1; i++) {
                                        int item = indexList.get(i);
                                        result.add(restCandidatePoints2km.get(item));
                                    }
                                }
                            } else {
                                //range随机
                                ArrayList<Integer> indexList = RandomUtils.randomDistinctInts(0, restCount, helpData.run_line_info.point_num - 1);
                                int size1 = indexList.size();
                                for (int i = 0; i < size1; i++) {
                                    int item = indexList.get(i);
                                    result.add(restCandidatePoints1km.get(item));
                                }
                            }
                        } else {
                            LogUtils.log(" firstPoint 从必经点中没分配到");
                            //第一个点在必经点中没分到,全部从normal中随机分
                            int neededPointCount = normalPoints.size();
                            if (neededPointCount >= helpData.run_line_info.point_num) {
                                ArrayList<Integer> indexList = RandomUtils.randomDistinctInts(0, neededPointCount, helpData.run_line_info.point_num);
                                int size1 = indexList.size();
                                for (int i = 0; i < size1; i++) {
                                    int item = indexList.get(i);
                                    result.add(normalPoints.get(item));
                                }
                            } else return null;
                        }
                    }
                }
            }
        }
        return result;
    }

    private static boolean isPointTooNear(RunHelpData helpData, DirectionRunLogPoint point) {
        // Type-1 points are never too near. Any other point is too near when its stored distance
        // from the start, in metres, is below point_min_distance km.
        return point.type != 1 && point.distance < helpData.run_line_info.point_min_distance * 1000f;
    }

    private static DirectionRunLogPoint pickRandomPoint(RunHelpData helpData, LatLng center, List<DirectionRunLogPoint> points) {
        DirectionRunLogPoint result = null;
        List<DirectionRunLogPoint> candidates = null;

        // Candidates within point_max_distance1 km of the center are tried first. Only when there
        // are none is the point_max_distance2 range searched, and one candidate is picked
        // uniformly with a new Random.
        candidates = filterPointsWithinDistance(helpData, helpData.run_line_info.point_max_distance1 * 1000f, center, points);
        if (!SignRegionPicker.isEmpty(candidates)) {
            int i = new Random().nextInt(candidates.size());
            LogUtils.log(" 1km i = " + i);
            result = candidates.get(i);
        } else {
            candidates = filterPointsWithinDistance(helpData, helpData.run_line_info.point_max_distance2 * 1000f, center, points);
            if (!SignRegionPicker.isEmpty(candidates)) {
                int i = new Random().nextInt(candidates.size());
                LogUtils.log(" 2km i = " + i);
                result = candidates.get(i);
            }
        }
        return result;
    }

    public static boolean canPlanRun(RunHelpData runHelpData, LatLng startPoint) {
        boolean result = false;
        List<DirectionRunLogPoint> list;
        if (runHelpData != null && runHelpData.run_line_info != null)
            list = runHelpData.run_line_info.point_list;
        else return false;

        // Planning is judged possible when at least one point, type-1 or beyond the minimum
        // distance, lies within point_max_distance2 km of the start. This says nothing about
        // whether point_num points can be found.
        if (list != null && list.size() > 0 && runHelpData.run_line_info.point_num <= list.size())
            result = !SignRegionPicker.isEmpty(findPointsWithinDistance(runHelpData, runHelpData.run_line_info.point_max_distance2 * 1000f, startPoint));

        return result;
    }

    /**
     * 查找原始点位在distance内的点
     **/
    public static List<DirectionRunLogPoint> findPointsWithinDistance(RunHelpData helpData, float distance, LatLng startPoint) {
        if (helpData == null || helpData.run_line_info == null)
            return null;

        List<DirectionRunLogPoint> logPoints = helpData.run_line_info.point_list;

        List<DirectionRunLogPoint> result = null;
        if (logPoints != null && logPoints.size() > 0 && helpData.run_line_info.point_num <= logPoints.size()) {
            result = new ArrayList<>();
            int length = logPoints.size();
            DirectionRunLogPoint point;
            for (int i = 0; i < length; i++) {
                point = logPoints.get(i);
                // The jingwei text is split on a comma. The first part is used as latitude and the
                // second as longitude, because LatLng takes latitude first. A part that is not
                // numeric makes Double.parseDouble throw NumberFormatException.
                if (UrlStringUtils.allPresent(point.jingwei)) {
                    String[] jingweis = point.jingwei.split(",");
                    if (jingweis != null && jingweis.length == 2) {
                        addIfInRange(helpData, distance, result, point, AMapUtils.calculateLineDistance(startPoint,
                                new LatLng(Double.parseDouble(jingweis[0]), Double.parseDouble(jingweis[1]))));
                    }
                }
            }
        }
        return result;
    }

    public static List<DirectionRunLogPoint> filterPointsWithinDistance(RunHelpData helpData, float distance, LatLng center, List<DirectionRunLogPoint> points) {
        // Returns null, not an empty list, when the route data or the input list is missing or
        // empty. Points whose coordinates do not parse are skipped.
        if (helpData == null || helpData.run_line_info == null || SignRegionPicker.isEmpty(points))
            return null;
        List<DirectionRunLogPoint> result = new ArrayList<>();
        int length = points.size();
        DirectionRunLogPoint point;
        for (int i = 0; i < length; i++) {
            point = points.get(i);
            LatLng latLng = MapUtils.parseLatLng(point.jingwei);
            if (latLng != null) {
                float calDistance = AMapUtils.calculateLineDistance(center, latLng);
                addIfInRange(helpData, distance, result, point, calDistance);
            }
        }
        return result;
    }

    /**
     * 类型为1的点：calDistance小于distance且未添加过则加入
     * 其他点：calDistance小于distance且大于point_min_distance，且未添加过则加入
     */
    private static void addIfInRange(RunHelpData helpData, float distance, List<DirectionRunLogPoint> result,
                                     DirectionRunLogPoint point, float calDistance) {
        if (point.type == 1) {
            if (calDistance < distance && !result.contains(point))
                result.add(point);
        } else {
            // Both bounds are strict. A non-type-1 point at exactly point_min_distance km, or at
            // exactly the given distance, is not added.
            if (calDistance < distance && calDistance > helpData.run_line_info.point_min_distance * 1000f && !result.contains(point)) {
                result.add(point);
            }
        }
    }

    /**
     * 生成用于云端打卡json string
     */
    public static String toPunchJson(List<DirectionRunLogPoint> runPoints, float totalDistance) {
        List<UploadLogPointData> loggedPoints = new ArrayList<>();
        if (!SignRegionPicker.isEmpty(runPoints)) {
            for (DirectionRunLogPoint runPoint : runPoints) {
                CameraLog.log(" isSignUp not ");
                UploadLogPointData data = new UploadLogPointData();
                data.point_id = runPoint.id;
                // Signed points send their recorded check-in time, position and the total run
                // distance. Unsigned points send only the planned coordinates, with no time or
                // distance.
                if (runPoint.isSignUp) {
                    CameraLog.log(" isSignUp ");
                    data.time = runPoint.timestamp;
                    data.longtitude = (float) runPoint.logLongitude;
                    data.latitude = (float) runPoint.logLatitude;
                    data.distance = totalDistance;
                } else {
                    LatLng latLng = MapUtils.parseLatLng(runPoint.jingwei);
                    if (latLng != null) {
                        // The parsed planned coordinates are written back onto the caller's point
                        // object, so they remain set on it after this call.
                        runPoint.logLatitude = latLng.latitude;
                        runPoint.logLongitude = latLng.longitude;
                    }
                    data.longtitude = (float) runPoint.logLongitude;
                    data.latitude = (float) runPoint.logLatitude;
                }
                loggedPoints.add(data);
            }
        } else {
            // An empty or null input is reported through LogReporter, and Gson then turns the
            // empty list into an empty JSON array.
            LogReporter.getInstance().report(new LogReport("生成打卡json数据失败，runPoints为空"));
        }

        return GsonUtils.getGson().toJson(loggedPoints);
    }

    /**
     * 打卡点数据入库，为提交服务提供
     */
    public static boolean canSubmitPoints(List<DirectionRunLogPoint> loggedPoints) {
        // All stored points are deleted first and the new ones are inserted after, and the insert
        // runs even if the delete failed. True is returned only when both steps succeed.
        boolean deleteSuccess = GreenDaoManager.getInstance().deleteDirectionRunLogPoints();
        boolean insertSuccess = GreenDaoManager.getInstance().insertDirectionRunLogPoints(loggedPoints);
        return deleteSuccess && insertSuccess;
    }

    /**
     * 校验点位中属于路线的点数是否与所需点数不一致
     */
    public static boolean hasMismatchedPoints(RunHelpData runHelpData, List<DirectionRunLogPoint> pluggedPoints) {
        if (runHelpData == null || runHelpData.run_line_info == null || runHelpData.run_line_info.point_list == null) {
            return false;
        }
        if (pluggedPoints == null)
            return false;

        // Counts every matching pair of ids, so a point that appears twice in either list is
        // counted twice. Example: point_num 3 with three plugged points that are all on the route
        // gives a count of 3, which returns false.
        int successiveIds = 0;
        for (DirectionRunLogPoint point : pluggedPoints) {
            for (DirectionRunLogPoint point2 : runHelpData.run_line_info.point_list) {
                if (point2.id == point.id)
                    successiveIds++;
            }
        }
        if (successiveIds != runHelpData.run_line_info.point_num) {
            return true;
        }
        return false;
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the data sets that a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T> {

    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** The data changed: nothing is kept from it here, so nothing is to be worked out again. */
    public void notifyDataChanged() {
    }

    static <T> List<T> listOf(T dataSet) {
        List<T> list = new ArrayList<T>();
        list.add(dataSet);
        return list;
    }
}

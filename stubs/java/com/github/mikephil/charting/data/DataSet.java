// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the entries of one data set and their colours. The label is not drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet<E extends Entry> {

    List<E> entries;
    List<Integer> colors = new ArrayList<Integer>();

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        colors.add(0xFF8CEAFF);
    }

    public List<E> getEntries() {
        return entries;
    }

    /** The colour of entry index; the colours repeat when there are fewer of them. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public int getColor() {
        return colors.get(0);
    }
}

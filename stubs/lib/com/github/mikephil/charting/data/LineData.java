// Stand-in for MPAndroidChart 3.1.0's data.LineData (com.github.PhilJay:MPAndroidChart, served by no
// registry here), written from the app's callers: the line data sets shown by a LineChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {
    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }
}

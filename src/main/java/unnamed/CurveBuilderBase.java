/*
 * Collects points and turns them into a curve that is evaluated at a fraction. Each point has an
 * integer position and four floats. addPoint and addPointWithData accept points in any order and
 * also record the curve kind, the unit and, unless -1 is passed, the state. build sorts the points
 * by position and loads them into a CurveBuilder, so build must run before evaluate. CurveBuilder
 * fits a Spline through the per-point value triples and a SplineInterpolator through the per-point
 * weights, then combines them.
 */
package unnamed;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public abstract class CurveBuilderBase {

    /**
     * Delegates to the CurveBuilder created by build, so build must first have run with at least
     * one point.
     */
    public float evaluate(float f) {
        return (float) builder.evaluate(f);
    }

    /**
     * Called by addPointWithData with its extra object after the point is stored but before the
     * unit is updated; the base class does nothing here.
     */
    protected void onPointAdded(Object object) {
    }

    static class Point2 {

        /**
         * The parameter order differs from the field order: the second argument is offset, the
         * third valueB, the fourth valueC and the fifth valueA.
         */
        Point2(int i, float f2, float f3, float f4, float f5) {
            position = i;
            valueA = f5;
            valueB = f3;
            offset = f2;
            valueC = f4;
        }

        int position;
        float valueA;
        float valueB;
        float offset;
        float valueC;
    }

    public void addPoint(int i, int nCurveTime, String unit, int easingCurve, float offset, float valueA, float valueB, float valueC) {
        points.add(new CurveBuilderBase.Point2(i, offset, valueA, valueB, valueC));
        // Passing -1 leaves state unchanged. For kind and unit, the most recently added point's
        // values win.
        if (easingCurve != -1) {
            this.state = easingCurve;
        }
        kind = nCurveTime;
        this.unit = unit;
    }

    public void addPointWithData(int i, int i2, String str, int i3, float f, float f2, float f3, float f4, Object obj) {
        points.add(new CurveBuilderBase.Point2(i, f, f2, f3, f4));
        if (i3 != -1) {
            this.state = i3;
        }
        this.kind = i2;
        onPointAdded(obj);
        this.unit = str;
    }

    public void setLabel(String str) {
        label = str;
    }

    static class CurveBuilder {
        private final int zIndex = 2;
        private final int state;
        private final int yIndex = 1;
        private final int xIndex = 0;
        float[] spareFloats;
        float[] firstValues;
        float totalTime;
        float[] thirdValues;
        double[] spareValues;
        Spline spline;
        /**
         * Scratch buffer written by Spline.getPos and read at indices 0 to 2 in evaluate. finish
         * sizes it to point count plus two, so it always holds at least three values.
         */
        double[] workInput;
        SplineInterpolator interpolator = new SplineInterpolator();

        float[] secondValues;
        float[] weights;
        int mode;
        double[] positions;

        CurveBuilder(int nCurveTime, String str, int state, int size) {
            this.mode = nCurveTime;
            this.state = state;
            this.interpolator.setType(nCurveTime, str);
            this.thirdValues = new float[size];
            this.positions = new double[size];
            this.weights = new float[size];
            this.firstValues = new float[size];
            this.secondValues = new float[size];
            this.spareFloats = new float[size];
        }

        /**
         * Result is first + interpolator value × third. For example, a first value of 2, an
         * interpolator value of 0.5 and a third value of 4 give 4. With a single point there is no
         * spline, so that point's raw values are used.
         */
        public double evaluate(float percentage) {
            Spline spline2 = this.spline;
            if (spline2 != null) {
                spline2.getPos(percentage, this.workInput);
            } else {
                double[] dArr = this.workInput;
                dArr[0] = (double) this.firstValues[0];
                dArr[1] = (double) this.secondValues[0];
                dArr[2] = (double) this.thirdValues[0];
            }
            double d = this.workInput[0];
            double d2 = this.workInput[1];
            return d + (this.interpolator.getValue(percentage, d2) * this.workInput[2]);
        }

        public void setPoint(int i, int nCurveTime, float f, float f2, float f3, float f4) {
            // The position is stored as a fraction; for example, 50 becomes 0.5.
            this.positions[i] = ((double) nCurveTime) / 100.0d;
            this.weights[i] = f;
            this.firstValues[i] = f2;
            this.secondValues[i] = f3;
            this.thirdValues[i] = f4;
        }

        public void finish(float f) {
            this.totalTime = f;
            int length = this.positions.length;
            double[][] dArr = (double[][]) Array.newInstance(double.class, new int[]{length, 3});
            this.workInput = new double[(this.thirdValues.length + 2)];
            this.spareValues = new double[(this.thirdValues.length + 2)];
            // Anchors are added where the points do not reach the ends: one at 0 with the first
            // weight if the first point lies after 0, and one at 1 with the last weight if the
            // last point lies before 1.
            if (this.positions[0] > 0.0d) {
                this.interpolator.addPoint(0.0d, this.weights[0]);
            }
            double[] dArr2 = this.positions;
            int length2 = dArr2.length - 1;
            if (dArr2[length2] < 1.0d) {
                this.interpolator.addPoint(1.0d, this.weights[length2]);
            }
            for (int i = 0; i < dArr.length; i++) {
                dArr[i][0] = (double) this.firstValues[i];
                dArr[i][1] = (double) this.secondValues[i];
                dArr[i][2] = (double) this.thirdValues[i];
                this.interpolator.addPoint(this.positions[i], this.weights[i]);
            }
            this.interpolator.normalize();
            dArr2 = this.positions;
            // Spline.create is called only for two or more points; with one point, spline is null
            // and evaluate falls back to the first stored values.
            if (dArr2.length > 1) {
                this.spline = Spline.create(0, dArr2, dArr);
            } else {
                this.spline = null;
            }
        }
    }

    public void build(float totalTime) {
        int size = points.size();
        // With no points, nothing is built and builder keeps its previous value.
        if (size == 0) {
            return;
        }
        // Sorting by integer position makes CurveBuilder receive ascending positions.
        // Collections.sort is stable, so points with equal positions keep the order in which they
        // were added.
        Collections.sort(points, new Comparator<Point2>() {
            public int compare(Point2 point, Point2 point2) {
                return Integer.compare(point.position, point2.position);
            }
        });
        double[] dArr = new double[size];
        double[][] dArr2 = (double[][]) Array.newInstance(double.class, new int[]{size, 3});
        builder = new CurveBuilder(kind, unit, state, size);
        int i = 0;

        for (Point2 point2 : points) {
            float f = point2.offset;

            // The outer spline's x value is the offset scaled by 0.01; for example, 25 becomes
            // 0.25.
            dArr[i] = ((double) f) * 0.01d;

            dArr2[i][0] = point2.valueA;
            dArr2[i][1] = point2.valueB;
            dArr2[i][2] = point2.valueC;
            // Attributes are remapped on the way in: the builder's weight receives offset, first
            // receives valueB, second receives valueC and third receives valueA.
            builder.setPoint(i, point2.position, f, point2.valueB, point2.valueC, point2.valueA);
            i++;
        }
        builder.finish(totalTime);
        spline = Spline.create(0, dArr, dArr2);
    }

    public CurveBuilderBase() {
    }

    private Spline spline;
    private CurveBuilder builder;
    private String label;
    private int kind = 0;
    private String unit = null;
    public int state = 0;
    ArrayList<Point2> points = new ArrayList();

    /**
     * Only state 1 counts as active; the default of 0 does not.
     */
    public boolean isActiveState() {
        return state == 1;
    }

    /**
     * Appends "[position , valueA] " for each point, in list order, to the label, with at most two
     * decimals. For example, label "x" and a point at 10 with valueA 1.5 give "x[10 , 1.5] ".
     */
    public String toString() {
        String str = label;
        NumberFormat decimalFormat = new DecimalFormat("##.##");
        Iterator it = points.iterator();
        while (it.hasNext()) {
            CurveBuilderBase.Point2 point = (CurveBuilderBase.Point2) it.next();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(str);
            stringBuilder.append("[");
            stringBuilder.append(point.position);
            stringBuilder.append(" , ");
            stringBuilder.append(decimalFormat.format((double) point.valueA));
            stringBuilder.append("] ");
            str = stringBuilder.toString();
        }
        return str;
    }
}

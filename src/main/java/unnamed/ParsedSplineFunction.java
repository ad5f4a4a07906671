/*
 * Parses a comma-separated list of numbers inside parentheses and fits a spline through them at
 * evenly spaced parameters across [0, 1]. Value and slope queries are then answered by evaluating
 * that spline.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;

// Curve through evenly spaced values listed in parentheses, e.g. "(0, 0.5, 1)"
public class ParsedSplineFunction extends CurveBase {
    SplineCurve spline;
    ParsedSplineFunction(String expression){
        super.expression = expression;
        // This is an upper bound on how many numbers the text can hold. The unused tail is cut off
        // with copyOf before the spline is built.
        double[] yvals = new double[expression.length() / 2];
        int secondword = expression.indexOf('(')+1;
        int nextcomma = expression.indexOf(',', secondword);
        int index = 0;

        while (nextcomma != -1){
            yvals[index] = Double.parseDouble(expression.substring(secondword, nextcomma).trim());
            secondword = nextcomma+1;
            nextcomma = expression.indexOf(',', secondword);
            index++;
        }
        // The number after the last comma, or the only number, ends at the closing parenthesis.
        // Empty parentheses make parseDouble throw.
        yvals[index] = Double.parseDouble(expression.substring(secondword, expression.indexOf(")", secondword)).trim());

        spline = buildSpline(Arrays.copyOf(yvals, index+1));

    }

    private static SplineCurve buildSpline(double[] yvals){
        // Example "(0, 0.5, 1)": dt is 0.5, and the seven knots -1, -0.5, 0, 0.5, 1, 1.5, 2 carry
        // control values -1, -0.5, 0, 0.5, 1, 1.5, 2. The original values sit in the middle, with
        // copies shifted one unit down on the left and one unit up on the right.
        double[][] cpoints = new double[3*yvals.length - 2][1];
        double[] knots = new double[3*yvals.length - 2];
        int numpoints = yvals.length - 1; // number of intervals between the values
        double dt = 1.0 / (numpoints);
        for (int i = 0; i < yvals.length; i++){
            cpoints[numpoints + i][0] = yvals[i];
            knots[numpoints + i] = i*dt;
            // copies shifted by +1 and -1 on both sides of the unit interval
            if (i > 0){
                cpoints[2*numpoints + i][0] = yvals[i] + 1;
                knots[2*numpoints + i] = i*dt + 1;

                cpoints[i - 1][0] = yvals[i - 1] - 1;
                knots[i - 1] = i*dt + -1 - dt;
            }
        }

        SplineCurve res = new SplineCurve(knots, cpoints);

        System.out.println(" 0 " + res.valueAt(0, 0));
        System.out.println(" 1 " + res.valueAt(1, 0));
        return res;
    }

    @Override
    public double value(double value){
        return spline.valueAt(value, 0);
    }

    @Override
    public double derivative(double value){
        return spline.slopeAt(value, 0);
    }
}

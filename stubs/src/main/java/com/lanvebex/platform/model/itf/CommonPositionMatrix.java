// Stand-in for the platform: a 3D position (9 rotation values by column, then the X, Y, Z translation).
package com.lanvebex.platform.model.itf;

import java.util.Arrays;

public class CommonPositionMatrix {
    private final double[] values = new double[12];

    public CommonPositionMatrix(double[] matrix) {
        double[] identity = {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0};
        for (int i = 0; i < 12; i++) {
            values[i] = matrix != null && i < matrix.length ? matrix[i] : identity[i];
        }
    }

    /** All 12 values, rotation first. */
    public double[] getValues() {
        return values.clone();
    }

    public double[] getRotationMatrixByCollumn() {
        return Arrays.copyOfRange(values, 0, 9);
    }

    public double[] getTranslationVector() {
        return Arrays.copyOfRange(values, 9, 12);
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}

// Stand-in for the platform: position matrices of product instances (12 values, "|"-separated).
package com.lanvebex.platform.model.product.itf;

import matrix.util.MatrixException;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.CommonPositionMatrix;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.List;

public interface IProductAttributesAccessServices {

    default CommonPositionMatrix getInstancePositionMatrix(Context ctx, INavBusConnection instance)
            throws CommonWebException, MatrixException {
        String v = Ppr.get(instance, "V_PositionMatrix");
        if (v == null) {
            return null;
        }
        return new CommonPositionMatrix(Ppr.unsplit(v).stream().mapToDouble(Double::parseDouble).toArray());
    }

    default void setInstancePositionMatrix(Context ctx, INavBusConnection instance, CommonPositionMatrix position)
            throws CommonWebException, MatrixException {
        List<Double> l = new ArrayList<>();
        for (double d : position.getValues()) {
            l.add(d);
        }
        Ppr.set(instance, "V_PositionMatrix", Ppr.split(l));
    }
}

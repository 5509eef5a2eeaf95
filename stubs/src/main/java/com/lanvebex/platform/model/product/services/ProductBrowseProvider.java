// Stand-in for the platform: provider of the product browse services.
package com.lanvebex.platform.model.product.services;

import com.lanvebex.platform.model.product.itf.IProductAttributesAccessServices;
import com.lanvebex.platform.model.product.itf.IProductExpandProfileFactory;

public final class ProductBrowseProvider {

    private ProductBrowseProvider() {
    }

    public static IProductExpandProfileFactory getExpandProfileFactory() {
        return new IProductExpandProfileFactory() {
        };
    }

    public static IProductAttributesAccessServices getProductAttributesAccessServices() {
        return new IProductAttributesAccessServices() {
        };
    }
}

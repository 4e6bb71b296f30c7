package com.ch999.product.Customize;

import android.content.Context;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The promotions beyond the first rows, shown as a strip of tags.
 */
public class ProductDetailPromotionEllipsis extends TagFlowLayout {

    public ProductDetailPromotionEllipsis(Context context) {
        super(context);
    }
}

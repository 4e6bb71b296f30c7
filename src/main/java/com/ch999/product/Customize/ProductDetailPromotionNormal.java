/*
 * Inflates one of two promotion row layouts into this LinearLayout as its content: the wrapping
 * layout when isMix is true, otherwise the normal one.
 */
package com.ch999.product.Customize;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ch999.product.R;

public class ProductDetailPromotionNormal extends LinearLayout {

    public ProductDetailPromotionNormal(Context context, boolean isMix) {
        super(context);
        LayoutInflater.from(context).inflate(isMix ? R.layout.item_product_detail_promotion_normal_wrap : R.layout.item_product_detail_promotion_normal, this, true);
    }
}

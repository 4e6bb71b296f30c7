/*
 * Static helpers for the cart's dialogs: one draws a single-choice row of check icons, the other
 * switches the packing-note fields on or off from the dialog's tag.
 */
package com.ch999.cart;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.cart.Model.CartListData;

import java.util.ArrayList;

public class UIHelper {

    //处理配件下的checkbox单选 业务逻辑问题
    public static void notifyImageSelect(ArrayList<ImageView> imageViewlist , int posation , boolean isCheck){
        // All icons reset first, so at most one shows as checked. isCheck is the target's current
        // state, so true leaves it unchecked and false checks it; posation must be a valid index.
        for (ImageView imageView : imageViewlist){
            imageView.setImageResource(R.mipmap.icon_check_false_cart);
        }
        if(isCheck){
            imageViewlist.get(posation).setImageResource(R.mipmap.icon_check_false_cart);
        }else {
            imageViewlist.get(posation).setImageResource(R.mipmap.icon_check_true_cart);
        }
    }

    //处理配备字条 使用信息 获取和填充逻辑
    public static void changePackingStats( View dialogrootView,TextView mTvHuView,EditText etTo,EditText etContent,EditText etFrom){
        //包装信息存放在dialog的tag中
        CartListData.CartBean.ProductBean.PackingBean packing = (CartListData.CartBean.ProductBean.PackingBean) dialogrootView.getTag();
        // With packing, the hint hides and the three fields open, filled from its content when
        // present. Without it, the fields are disabled but keep any text they had.
        if(packing!=null){
            mTvHuView.setVisibility(View.GONE);
            etTo.setEnabled(true);
            etFrom.setEnabled(true);
            etContent.setEnabled(true);
            if(packing.getContent()!=null){
                etTo.setText(packing.getContent().getTo());
                etFrom.setText(packing.getContent().getFrom());
                etContent.setText(packing.getContent().getContent());
            }
        }else {
            mTvHuView.setVisibility(View.VISIBLE);
            etTo.setEnabled(false);
            etFrom.setEnabled(false);
            etContent.setEnabled(false);
        }
    }
}

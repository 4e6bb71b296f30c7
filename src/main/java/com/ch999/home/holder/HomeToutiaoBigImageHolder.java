/*
 * Makes a full-width list row whose height is half the screen width, and sets its top spacing from
 * each bound HomeStyleBean. The constructor fixes the size once, while fillData runs on every
 * bind.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;

public class HomeToutiaoBigImageHolder extends BaseHolder<HomeStyleBean> {

   private ImageView iv;
   private TextView mTvTitle;
   private View mRootView;
   private Context mContext;

   public HomeToutiaoBigImageHolder(View itemView) {
      super(itemView);
      mContext = itemView.getContext();
      WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
      // Half the display width in pixels: a 1080-pixel-wide screen gives a 540-pixel-tall row.
      int width = wm.getDefaultDisplay().getWidth() / 2;
      itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,width));
   }


   @Override
   public void initViews(View itemView) {
      iv = (ImageView) itemView.findViewById(R.id.iv);
      mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
      mRootView = itemView.findViewById(R.id.v_root);
   }

   @Override
   public void fillData(HomeStyleBean bean) {
      // Top is reset to 0 rather than left alone, so a reused row loses the 10dp gap when the new
      // bean has no interval.
      int top = 0;
      if(bean.hasInterval){
         top = UITools.dip2px(mContext,10);
      }
      mRootView.setPadding(0,top,0,0);
   }

}

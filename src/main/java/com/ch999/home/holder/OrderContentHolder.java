/*
 * Fills a dismissible order card from the first OrderContent in the bean: a title row, then either
 * an order panel (content type 1) or a logistics panel with a progress bar and a moving package
 * icon (type 2). The row's height comes from a close time stored in shared preferences: the card
 * shows only once three days have passed since it was closed, and it collapses to zero when there
 * is no data. Taps on the card and on the order button route through MDRouters. The close icon's
 * id is handed to BaseHolder's addOnClickListener, alongside the adapter set in the constructor.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch999.home.Adapter.HomeStyleListAdapter;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.OrderContent;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.SharePrefUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderContentHolder extends BaseHolder<HomeStyleBean> {

    private final Context mContext;
    /**
     * Preference key from which the close time, in milliseconds, is read.
     */
    public static final String COLSE_SYTLE = "colse_sytle";

    public OrderContentHolder(Context context, View itemView,HomeStyleListAdapter homeStyleListAdapter) {
        super(itemView);
        mContext = context;
        setAdapter(homeStyleListAdapter);
    }

    @Override
    public void initViews(View itemView) {

    }

    @Override
    public void fillData(HomeStyleBean bean) {
        //如果关闭了这个布局，页面还原
        //获取当前关闭布局的时间，转换成毫秒
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        long colseTime = SharePrefUtil.getLong(COLSE_SYTLE);
        //当前时间
        long currentTime = System.currentTimeMillis();
        //三天的毫秒数
        final long timeDifference = 1000 * 60 * 60 * 24 * 3;
        //距离关闭已超过三天才显示
        if(currentTime - colseTime - timeDifference > 0){
            // Worked example: for a card closed 2 days ago, now minus the close time is
            // 172,800,000 ms, and subtracting 259,200,000 gives a negative result, so the height
            // is 0. After 4 days the result is positive and the row wraps its content.
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }else{
            layoutParams.height = 0;
        }

        final ArrayList<OrderContent> object = (ArrayList<OrderContent>) bean.object;
        if(object != null && object.size() >= 1){
            // The layout params are applied only when there is data, which is where the height
            // chosen above takes effect; an empty or null list falls to the else branch, which
            // forces 0.
            itemView.setLayoutParams(layoutParams);
            // Only the first OrderContent is shown; any others in the list are ignored.
            final OrderContent orderContent = object.get(0);
            ImageView img_icon = (ImageView) getView(R.id.img_icon);
            AsynImageUtil.display(orderContent.getTitle().getIcon(),img_icon);
            setText(R.id.tv_label,orderContent.getTitle().getLabel());
            setText(R.id.tv_description,orderContent.getTitle().getDescription());

            //判定布局
            OrderContent.ContentBean content = orderContent.getContent();
            //如果 是对应订单
            if(content.getType() == 1){
                // Type 1 shows the order panel and hides the logistics one, and type 2 does the
                // reverse. Any other type leaves both panels as the previous bind left them.
                setVisible(R.id.ll_logistics,false);
                setVisible(R.id.ll_order,true);
                ImageView img_content_order_url = (ImageView) getView(R.id.img_content_order_url);
                AsynImageUtil.display(orderContent.getContent().getImagePath(),img_content_order_url);
                setText(R.id.tv_content_order_label,content.getLabel());
                setText(R.id.tv_content_order_labelRight,content.getLabelRight());
                setText(R.id.tv_content_order_description,content.getDescription());
                //配置按钮
                List<OrderContent.ButtonBean> button = orderContent.getButton();
                // Only the first button is used; with no buttons, the button view is hidden so a
                // reused row does not keep an old label.
                if(button.size() > 0){
                    setVisible(R.id.tv_content_order_button,true);
                    final OrderContent.ButtonBean buttonBean = button.get(0);
                    setText(R.id.tv_content_order_button,buttonBean.getLabel());
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so the button color must be in a form such as #RRGGBB. The same color
                    // is used for the text and the border.
                    setTextColor(R.id.tv_content_order_button, Color.parseColor(buttonBean.getColor()));
                    TextView tv_content_order_button = (TextView) getView(R.id.tv_content_order_button);
                    GradientDrawable drawable = getBackgroundDrawable(Color.parseColor(buttonBean.getColor()), 2, (float) 5.0);
                    tv_content_order_button.setBackground(drawable);
                    setOnClickListener(R.id.tv_content_order_button, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MDRouters.Builder().build(buttonBean.getUrl()).create(mContext).go();
                        }
                    });
                }else{
                    setVisible(R.id.tv_content_order_button,false);
                }
            }else if(content.getType() == 2){
                setVisible(R.id.ll_logistics,true);
                setVisible(R.id.ll_order,false);
                setText(R.id.tv_logistics_label,content.getLabel());
                // Image style 2 shows the picture in the round CircleImageView and any other value
                // uses the plain ImageView, hiding the other view each time.
                if(orderContent.getContent().getImageStyle() == 2){
                    setVisible(R.id.img_content_ogistics_CircleImageView,true);
                    setVisible(R.id.img_content_ogistics_url,false);
                    CircleImageView img_content_ogistics_CircleImageView = (CircleImageView) getView(R.id.img_content_ogistics_CircleImageView);
                    AsynImageUtil.display(orderContent.getContent().getImagePath(),img_content_ogistics_CircleImageView);
                }else{
                    setVisible(R.id.img_content_ogistics_CircleImageView,false);
                    setVisible(R.id.img_content_ogistics_url,true);
                    ImageView img_content_ogistics_url = (ImageView) getView(R.id.img_content_ogistics_url);
                    AsynImageUtil.display(orderContent.getContent().getImagePath(),img_content_ogistics_url);
                }
                //处理物流进度
                OrderContent.ContentBean.ProgressBean progress = content.getProgress();
                setText(R.id.tv_logisticst_tail,progress.getTail());
                // Percent is a fraction scaled to a whole number: 0.42 becomes 42.
                setProgress(R.id.progressBar, (int) (progress.getPercent() * 100));
                //处理包裹位置
                View img_view = getView(R.id.img_view);
                LinearLayout.LayoutParams img_view_layoutParams_layoutParams = (LinearLayout.LayoutParams) img_view.getLayoutParams();
                ProgressBar progressBar = (ProgressBar) getView(R.id.progressBar);
                int progressBar_width = progressBar.getWidth(); //进度宽度
                int img_width = img_view.getWidth();

                // The icon moves across the bar's width minus its own, so at percent 1 its right
                // edge meets the bar's right end. For a 300 px bar, a 40 px icon and percent 0.5,
                // the left margin is 130 px. Both widths come from the last layout pass, so before
                // the row has been laid out they are 0 and so is the margin.
                double margin_toLeft = (progressBar_width - img_width) * progress.getPercent();
                img_view_layoutParams_layoutParams.setMargins((int) margin_toLeft,0,0,0);
                img_view.setLayoutParams(img_view_layoutParams_layoutParams);
            }


            // Tapping anywhere on the card routes to orderContent's URL; a null or empty URL does
            // nothing, since TextUtils.isEmpty covers both.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = orderContent.getUrl();
                    if(!TextUtils.isEmpty(url)){
                        new MDRouters.Builder().build(orderContent.getUrl()).create(mContext).go();
                    }
                }
            });

            // This class defines no close behavior of its own; it only passes the icon's id to
            // BaseHolder's addOnClickListener.
            addOnClickListener(R.id.img_close_order);
        }else{
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Builds an outline-only shape: the stroke width in pixels and the corner radius are set but
     * no fill color, so the button gets a colored border around a transparent background.
     */
    public GradientDrawable getBackgroundDrawable(int borderColor, int strokeWidth, float radius) {
        GradientDrawable drawableRoundedCorners = new GradientDrawable();
        drawableRoundedCorners.setStroke(strokeWidth, borderColor);
        drawableRoundedCorners.setCornerRadius(radius);
        return drawableRoundedCorners;
    }

}

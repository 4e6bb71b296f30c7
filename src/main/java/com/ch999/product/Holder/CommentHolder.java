/*
 * Shows one product review as a list row, with reviewer, stars, date, spec and purchase text and
 * up to nine thumbnails, and handles taps on the like and reply buttons. fillData binds a review
 * entity and stores it as the tag of the like and reply views, so onClick reads back whichever
 * review is bound at tap time. Like state comes from two sources: the server flag on the entity
 * and a private SharedPreferences file of booleans keyed by review id. A like is applied on screen
 * and in that file first and is undone if the presenter's request fails. The presenter arrives
 * only through setPresenter, and onPraiseClick needs it set before a tap.
 */
package com.ch999.product.Holder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.ImageGalleryActivity;
import com.ch999.commonUI.UITools;
import com.ch999.product.Contract.ProductDetailContract;
import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.ch999.product.Model.ProductDetailCommentModel;
import com.ch999.product.Presenter.ProductDetailCommentPresenter;
import com.ch999.product.R;
import com.ch999.product.View.activity.CommentDetailActivity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rx.functions.Action1;

public class CommentHolder extends RecyclerView.ViewHolder implements ProductDetailContract.CommentContract.ICommentView,View.OnClickListener {
    /**
     * Name of the SharedPreferences file that records, per review id, whether the user liked that
     * review on this device.
     */
    public static final String DIAN_ZAN_SP_NAME = "user_praise_record";
    private CircleImageView avatar;
    private TextView name;
    private LinearLayout rating;
    private TextView date;
    private TextView content;
    private TextView praise;
    private TextView comment;
    private LinearLayout imageList;
    private HorizontalScrollView horizontalScrollView;
    private TextView productInfo;
    private SharedPreferences praiseSP;
    private Context context;
    /**
     * Filled only by setPresenter; onPraiseClick calls it without a null check.
     */
    private ProductDetailContract.CommentContract.ICommentPresenter presenter;
    private View line;

    public CommentHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        praiseSP = context.getSharedPreferences(DIAN_ZAN_SP_NAME, Context.MODE_PRIVATE);
        // The presenter object is not kept here; this holder gets its reference only when
        // setPresenter is called on it.
        new ProductDetailCommentPresenter(this,new ProductDetailCommentModel());
        initViews(itemView);
    }

    private void initViews(View itemView) {
        avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
        name = (TextView) itemView.findViewById(R.id.name);
        rating = (LinearLayout) itemView.findViewById(R.id.rating);
        date = (TextView) itemView.findViewById(R.id.date);
        content = (TextView) itemView.findViewById(R.id.content);
        productInfo = (TextView) itemView.findViewById(R.id.product_info);
        praise = (TextView) itemView.findViewById(R.id.praise);
        comment = (TextView) itemView.findViewById(R.id.comment);
        imageList = (LinearLayout) itemView.findViewById(R.id.content_list);
        horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.hsv);
        line = itemView.findViewById(R.id.line);
    }

    /**
     * Called on every bind of a recycled holder, so each view state is reset here rather than left
     * from the previous review; isEnd hides the divider under the last row.
     */
    public void fillData(final ProductDetailCommentDataEntity.ListBean itemEntity, boolean isEnd) {
        productInfo.setText(getProductInfo(itemEntity));
        name.setText(itemEntity.getUserName());
        content.setText(itemEntity.getContent());
        AsynImageUtil.display(itemEntity.getAvatar(), avatar);
        // Prefers the comment time and falls back to the plain time when the comment time is null
        // or empty.
        if (TextUtils.isEmpty(itemEntity.getCommentTime())) {
            date.setText(itemEntity.getTime());
        } else {
            date.setText(itemEntity.getCommentTime());
        }
        praise.setText(itemEntity.isIsPrise() ? "点赞" : String.valueOf(itemEntity.getPraiseCount()));
        // Storing the entity on the view lets the single onClick handler act on the review
        // currently bound, not one captured when the holder was built.
        praise.setTag(itemEntity);
        praise.setOnClickListener(this);
        // The icon uses the server flag or the local record, so a like made here still shows after
        // the list reloads with stale server data.
        setPraise(isPraise(itemEntity));
        comment.setTag(itemEntity);
        comment.setOnClickListener(this);
        setCommentDrawable();
        int ratingCount = itemEntity.getStars();
        // Needs at least five children in rating. A child shows when its index is below the star
        // count, so 3 stars shows children 0 to 2.
        for (int i = 0; i < 5; i++) {
            rating.getChildAt(i).setVisibility(i < ratingCount ? View.VISIBLE : View.INVISIBLE);
        }
        // getPictures must not be null, since size is called on it directly.
        if (itemEntity.getPictures().size() != 0) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            // Clears thumbnails left from a previously bound review before adding new ones.
            imageList.removeAllViews();
            imageList.setTag(itemEntity.getPictures());
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Screen width minus 56dp and three 4dp gaps, split into three square cells; if 1dp
            // maps to 3px on a 1080px screen, 1080 - 168 - 36 = 876 and each cell is 292px.
            int width = wm.getDefaultDisplay().getWidth() - UITools.dip2px(context, 56) - UITools.dip2px(context, 4) * 3;
            // At most nine thumbnails are added; any beyond three scroll sideways in the
            // HorizontalScrollView.
            int imageSize = itemEntity.getPictures().size() >= 9 ? 9 : itemEntity.getPictures().size();
            int cellWidth = width / 3;
            // One params object with a 4dp right margin is shared by every thumbnail in the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellWidth);
            params.rightMargin = UITools.dip2px(context, 4);
            for (int i = 0; i < imageSize; i++) {
                final String url = itemEntity.getPictures().get(i);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AsynImageUtil.display(url, imageView);
                imageList.addView(imageView, params);
                // The loop index is copied to a final local so the click listener opens the
                // gallery at the tapped picture.
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ImageGalleryActivity.class);
                        // The cast only works if getPictures returns an ArrayList; otherwise it
                        // throws ClassCastException on tap.
                        intent.putStringArrayListExtra("source", (ArrayList<String>) itemEntity.getPictures());
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            }
        }else{
            // GONE rather than INVISIBLE so a review without pictures leaves no empty strip.
            horizontalScrollView.setVisibility(View.GONE);
        }
        line.setVisibility(isEnd?View.GONE:View.VISIBLE);
    }


    /**
     * 商品信息
     * 拼接
     */
    private String getProductInfo(ProductDetailCommentDataEntity.ListBean itemEntity) {
        // Builds up to two lines, spec then purchase method, skipping either when empty; product
        // "128G" and buy type "全款" give "商品规格：128G\n购买方式：全款", and both empty give "".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(itemEntity.getProduct())) {
            stringBuffer.append("商品规格："+itemEntity.getProduct());
        }
        if (!TextUtils.isEmpty(itemEntity.getBuyType())) {
            // The newline goes in only when a spec line was already written, so a lone purchase
            // line has no leading break.
            if(stringBuffer.toString().length()>0){
                stringBuffer.append("\n");
            }
            stringBuffer.append("购买方式："+itemEntity.getBuyType());
        }
        return stringBuffer.toString();
    }

    /**
     * 点赞按钮点击
     */
    private void onPraiseClick(ProductDetailCommentDataEntity.ListBean itemEntity) {
        // A review counts as liked if either the local record or the server flag says so; a tap on
        // a liked review does nothing, so likes cannot be undone here.
        boolean isPraised = praiseSP.getBoolean(itemEntity.getId(), false) || itemEntity.isIsPrise();
        if (!isPraised) {
            //sp中写入已点赞
            praiseSP.edit().putBoolean(itemEntity.getId(), true).commit();
            itemEntity.setPraiseCount(itemEntity.getPraiseCount() + 1);
            setPraise(true);
            praise.setText(String.valueOf(itemEntity.getPraiseCount()));
            // Success keeps the optimistic state; only failure below reverses it.
            presenter.doPraise(context,String.valueOf(itemEntity.getId()),new DataResponse() {
                @Override
                public void onSucc(Object object) {
                }

                @Override
                public void onFail(String message) {
                    // Undoes every optimistic step: clears the local record, takes the count back
                    // down by one, restores the empty icon and shows the server message.
                    praiseSP.edit().putBoolean(itemEntity.getId(), false).commit();
                    itemEntity.setPraiseCount(itemEntity.getPraiseCount() - 1);
                    setPraise(false);
                    praise.setText(String.valueOf(itemEntity.getPraiseCount()));
                    UITools.toastShowShort(context, message);
                }
            });
        }
    }

    /**
     * 根据多个条件以及本地存储是否已点赞来判断产品是否已点赞
     */
    private boolean isPraise(ProductDetailCommentDataEntity.ListBean itemEntity){
        // Same either-source rule as onPraiseClick, used to pick the icon while binding.
        boolean isPraise = false;
        if(itemEntity.isIsPrise()){
            isPraise = true;
        }
        if(praiseSP.getBoolean(itemEntity.getId(), false)){
            isPraise = true;
        }
        return isPraise;
    }

    /**
     * 设置点赞按钮样式
     */
    private void setPraise(boolean isPraised) {
        // setCompoundDrawables draws using the drawable's own bounds, so the 16dp square bounds
        // must be set first or the icon would not show at the right size.
        int praiseDrawableId = isPraised ? R.drawable.ic_like : R.drawable.ic_not_like;
        Drawable drawable = context.getResources().getDrawable(praiseDrawableId);
        drawable.setBounds(0, 0, UITools.dip2px(context, 16), UITools.dip2px(context,16));
        praise.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 初始化评论按钮icon
     */
    private void setCommentDrawable(){
        // Same 16dp bounds rule as setPraise, for the reply icon.
        Drawable drawable =  context.getResources().getDrawable(R.drawable.ic_comment);
        drawable.setBounds(0, 0, UITools.dip2px(context, 16), UITools.dip2px(context, 16));
        comment.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(final View view) {
        // Both branches wait for the login check and act only when it emits true; the entity is
        // read from the tag inside the callback, at the moment the check answers.
        if (view.getId() == R.id.praise) {
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean login) {
                    if (login) {
                        ProductDetailCommentDataEntity.ListBean itemEntity = (ProductDetailCommentDataEntity.ListBean) view.getTag();
                        onPraiseClick(itemEntity);
                    }
                }
            });
        } else if (view.getId() == R.id.comment) {
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean login) {
                    if (login) {
                        ProductDetailCommentDataEntity.ListBean itemEntity = (ProductDetailCommentDataEntity.ListBean) view.getTag();
                        // Opens the reply screen with this review's id and an empty ppid.
                        Intent intent = new Intent(context, CommentDetailActivity.class);
                        intent.putExtra("id",itemEntity.getId());
                        intent.putExtra("ppid","");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Left empty: a row never loads a review list, so this view callback has nothing to do.
     */
    @Override
    public void getProductEvaluate(ProductDetailCommentDataEntity entity) {

    }

    @Override
    public void setPresenter(ProductDetailContract.CommentContract.ICommentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Left empty; like failures are handled by the DataResponse given in onPraiseClick instead.
     */
    @Override
    public void onFail(String msg) {

    }
}

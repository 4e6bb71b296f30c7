/*
 * Binds a list of StoreData2 records into store cards in a RecyclerView. Each card shows the name,
 * an optional distance, address, opening hours, phone, service tags and an optional advertisement
 * image. onBindViewHolder wires the card's buttons: the phone button asks for confirmation and
 * dials once CALL_PHONE is granted, the map button opens MapShowActivity once fine location is
 * granted, and the park button opens ParkingGuidanceActivity. Tapping the card either opens the
 * store detail route or, in "select" mode, posts the store as JSON on the event bus. The
 * constructor creates one Bundle and one map Intent, and every row's click handlers share them.
 */
package com.ch999.topic.Adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.GetResource;
import com.ch999.commonUI.UITools;
import com.ch999.topic.Model.StoreData2;
import com.ch999.topic.ParkingGuidanceActivity;
import com.ch999.topic.R;
import com.ch999.topic.Request.TopicControl;
import com.ch999.topic.View.fragment.MapShowActivity;
import com.google.gson.Gson;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TopicAllStoreAdapter extends RecyclerView.Adapter<TopicAllStoreAdapter.StoresViewHolder> {

    int bottom;
    int left;
    int right;
    int top;
    private List<StoreData2> storeDatas=new ArrayList<StoreData2>();
    Context context;
    Bundle bundle;
    Intent intent;
    TopicControl control;
    private int advWidth;
    /**
     * The card-tap handler reads this mode: the exact value "select" turns a tap into a bus event
     * instead of navigation, and an empty or other value keeps normal navigation.
     */
    private String select="";

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    /**
     * The constructor must run before any holder is built, because StoresViewHolder reads
     * advWidth. The shared bundle and map intent live for the adapter's whole life, and each click
     * overwrites their keys.
     */
    public TopicAllStoreAdapter(List<StoreData2> storeDatas, Context context){
        this.storeDatas=storeDatas;
        this.context=context;
        bundle=new Bundle();
        intent=new Intent(context, MapShowActivity.class);
        control=new TopicControl();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // advWidth is the screen width minus 32dp converted to pixels. It is used only to size the
        // advertisement image height in the holder.
        advWidth = wm.getDefaultDisplay().getWidth()- UITools.dip2px(context,32);
    }

    @Override
    public StoresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StoresViewHolder holder = new StoresViewHolder(LayoutInflater.from(context).
                inflate(R.layout.topic_store_all, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(StoresViewHolder holder, final int position) {
        // data is final so the anonymous listeners below can capture the record bound at this
        // position.
        final StoreData2 data = storeDatas.get(position);
        holder.area_name.setText(data.getName());
        String distance = data.getDistance();
        // The distance view is hidden when the distance string is null or empty. Its text is still
        // set, so the prefix is present but not shown.
        holder.distance.setVisibility(TextUtils.isEmpty(distance)?View.GONE:View.VISIBLE);
        holder.distance.setText("距离"+data.getDistance());
        holder.company_addr.setText(data.getAddress());
        holder.hours.setText(data.getOpenTime());
        holder.tel.setText(data.getPhone());

        // getShopAD() is dereferenced without a check, so every record needs a non-null ad object.
        // An empty image path hides both the image and the dash line above it.
        final String imagePath = data.getShopAD().getImagePath();
        holder.ivAdv.setVisibility(TextUtils.isEmpty(imagePath) ? View.GONE : View.VISIBLE);
        holder.dashLine.setVisibility(TextUtils.isEmpty(imagePath) ? View.GONE : View.VISIBLE);
        AsynImageUtil.display(imagePath,holder.ivAdv);
        holder.ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the ad hands the ad's link to MDRouters, which builds and opens the
                // target from this context.
                new MDRouters.Builder().build(data.getShopAD().getLink()).create(context).go();
            }
        });

        // Holders are recycled, so old tag views are cleared first. Without this, tags from
        // earlier rows would pile up.
        holder.duty.removeAllViews();
        List<String> service = data.getService();
        // Each service string gets its own inflated tag view. getService() must not return null,
        // or this loop throws.
        for (String str : service) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_text_biaoqian, null);
            TextView tv = ((TextView) view.findViewById(R.id.tags));
            tv.setText(str);
            holder.duty.addView(view);
        }
        // The tag row is shown only when at least one tag was added.
        holder.duty.setVisibility(holder.duty.getChildCount()>0?View.VISIBLE:View.GONE);

        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("系统提示");
                builder.setMessage("您即将要拨打" + data.getPhone() + ",\r\n" +
                        GetResource.getString2resid(context, R.string.dialPrompt));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // Dialing needs CALL_PHONE. If it is missing, RxPermissions requests it
                        // and dials only on grant. On denial nothing happens and the dialog stays
                        // open.
                        String[] permition = {Manifest.permission.CALL_PHONE};
                        if (!Tools.checkoutPermissions(context, permition)) {
                            RxPermissions.getInstance(context).request(Manifest.permission.CALL_PHONE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                // Hyphens are stripped before building the tel URI,
                                                // so "12-34" becomes "tel:1234".
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getPhone().replace("-", "")));
                                                context.startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getPhone().replace("-", "")));
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.show();
            }
        });


        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logs.Debug("gg=============shopdetail==");
                // These keys go into the adapter-wide bundle, so each tap overwrites the previous
                // tap's values. Keys not rewritten on this path keep their earlier contents.
                // shopId is turned into a String by concatenating it with "".
                bundle.putString("shopId", "" + storeDatas.get(position).getId());
                bundle.putString("parkingTitle", storeDatas.get(position).getAddress());
                bundle.putString("shopName", storeDatas.get(position).getName());
                StoreData2 value = storeDatas.get(position);
                if (!TextUtils.isEmpty(select)&&select.equals("select")){//修改门店故数据不直接跳转
                    Gson gson = new Gson();
                    // In select mode the whole record is serialized with Gson and posted through
                    // BusProvider with action 4096; subscribers read the JSON from the event
                    // object.
                    String json = gson.toJson(value);
                    BusEvent busEvent = new BusEvent();
                    busEvent.setAction(4096);
                    busEvent.setObject(json);
                    BusProvider.getInstance().post(busEvent);
                    bundle.putSerializable("storeData",value);
                }else {
                    // Outside select mode the shared bundle is passed to the STORESHOPDETAIL
                    // route.
                    ACRouters.open(context, RoutersAction.STORESHOPDETAIL, bundle);
                }
            }
        });

        holder.map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] strings = {Manifest.permission.ACCESS_FINE_LOCATION};
                // Opening the map needs ACCESS_FINE_LOCATION. If it is missing, the permission is
                // requested and the map opens only when it is granted.
                if (!Tools.checkoutPermissions(context,strings)) {//需要权限
                    RxPermissions.getInstance(context).request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if(aBoolean){
                                        // The shared map intent is reused, so this "id" extra
                                        // replaces the one from any earlier tap before the
                                        // activity starts.
                                        intent.putExtra("id","" + storeDatas.get(position).getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                }else {
                    intent.putExtra("id",storeDatas.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });

        holder.park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the map button, parking builds a fresh intent on each tap, carrying the
                // shop id as a String along with the address and name.
                Intent intent=new Intent(context,ParkingGuidanceActivity.class);
                intent.putExtra("shopId",""+storeDatas.get(position).getId());
                intent.putExtra("parkingTitle",storeDatas.get(position).getAddress());
                intent.putExtra("shopName",storeDatas.get(position).getName());
                Logs.Debug("gg=======shopId=="+storeDatas.get(position).getId());
                Logs.Debug("gg=======parkingTitle=="+storeDatas.get(position).getAddress());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return storeDatas!=null?storeDatas.size():0;
    }


    /**
     * The holder is an inner, non-static class, so it can read the adapter's advWidth when it
     * sizes the ad image.
     */
    public class StoresViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout map,phone,park;
        TextView area_name,distance,company_addr, tel,hours;
        LinearLayout duty,linear;
        ImageView tv_park,ivAdv;
        View dashLine;
        public StoresViewHolder(View itemView) {
            super(itemView);
            map= (RelativeLayout) itemView.findViewById(R.id.map);
            phone= (RelativeLayout) itemView.findViewById(R.id.phone);
            park= (RelativeLayout) itemView.findViewById(R.id.park);
            area_name= (TextView) itemView.findViewById(R.id.area_name);
            distance = ((TextView) itemView.findViewById(R.id.distance));
            company_addr= (TextView) itemView.findViewById(R.id.company_addr);
            hours= (TextView) itemView.findViewById(R.id.hours);
            duty= (LinearLayout) itemView.findViewById(R.id.duty);
            tv_park= (ImageView) itemView.findViewById(R.id.tv_park);
            linear= (LinearLayout) itemView.findViewById(R.id.linear);
            ivAdv = ((ImageView) itemView.findViewById(R.id.iv_adv));
            dashLine = itemView.findViewById(R.id.dash_line);
            tel = ((TextView) itemView.findViewById(R.id.tel));
            // The ad height is 22% of advWidth, cut to an int. Example: on a 1080px-wide screen at
            // 3x density, 32dp is 96px, so advWidth is 984 and the height is (int) 216.48 = 216px.
            int height = ((int) (advWidth * 0.22f));
            ivAdv.getLayoutParams().height = height;
        }
    }
}

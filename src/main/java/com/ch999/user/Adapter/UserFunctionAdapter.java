/*
 * Fills the user-center function list and routes each tap. Without data it shows five fixed rows
 * from title_function and info_function. With a server list it shows one row more than the list
 * holds: row 2, when present, is a fixed "我的收藏" entry. Rows 0 and 1 map to entries 0 and 1, and
 * each row from 3 on maps to entry position − 1. Click handlers follow the same mapping and, by
 * entry name, pick a routed URL, the login screen, or UserCenterSubActivity with a type extra.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.user.Model.UserCenterData;
import com.ch999.user.R;
import com.ch999.user.UserCenterSubActivity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;

public class UserFunctionAdapter extends BaseAdapter {
    private Context context;
    private List<UserCenterData.ResultBean.BottomBean> functionList;
    String[] title_function = {"我的手机", "我的维修", "我的收藏", "我的信息", "联系我们"};
    /**
     * Descriptions paired by index with title_function; both arrays hold five entries, one per
     * placeholder row.
     */
    String[] info_function = {"电子保修卡", "维修查询", "查看心愿单", "地址、密码修改", "投诉、咨询"};

    public UserFunctionAdapter(Context context, List<UserCenterData.ResultBean.BottomBean> functionList){
        this.context = context;
        this.functionList = functionList;
    }

    @Override
    public int getCount() {
        // A null list gives the five fixed rows; a list of n entries gives n + 1 rows because of
        // the inserted collection row, so four entries give five rows.
        return functionList!= null ? functionList.size() + 1 : title_function.length;
    }

    @Override
    public Object getItem(int position) {
        return functionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null ){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_userfunction_listview, null);
            holder.img = (ImageView)convertView.findViewById(R.id.iv_img);
            holder.title = (TextView)convertView.findViewById(R.id.tv_function_title);
            holder.info = (TextView)convertView.findViewById(R.id.tv_function_dec);
            holder.mLine = (TextView)convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The top row shows the tv_line separator.
        if(position == 0){
            holder.mLine.setVisibility(View.VISIBLE);
        }
        if ( functionList == null ) {
            holder.title.setText(title_function[position]);
            holder.info.setText(info_function[position]);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fixed rows 0 and 2 open login and row 1 sends type 1. Rows 3 and 4 send
                    // position − 1, so type 2 and type 3. These match the types the data branch
                    // gives "我的维修", "我的信息" and "联系我们".
                    if (position == 0 || position == 2) {
                        ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                    } else if(position > 2){
                        Intent init = new Intent(context, UserCenterSubActivity.class);
                        init.putExtra("type", (position - 1));
                        context.startActivity(init);
                    }else {
                        Intent init = new Intent(context, UserCenterSubActivity.class);
                        init.putExtra("type", position);
                        context.startActivity(init);
                    }

                }
            });
        }else {
            // Row 2 skips the list, so later rows read entry position − 1. With entries A, B, C
            // the rows show A, B, 我的收藏, C.
            if(position < 2){
                holder.title.setText("" + functionList.get(position).getName());
                holder.info.setText("" + functionList.get(position).getUrlName());
            }else if(position == 2){
                holder.title.setText("我的收藏");
                holder.info.setText("查看心愿单");
            }else{
                holder.title.setText("" + functionList.get(position - 1).getName());
                holder.info.setText("" + functionList.get(position - 1).getUrlName());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh Bundle per click carries the web view title to the routed page, plus
                    // isShare for the collection row.
                    Bundle bundle = new Bundle();
                    if(position < 2) {
                        // Names are matched by exact text. An entry whose name matches none of the
                        // four falls to the last branch, which opens its URL only when one is set.
                        if (functionList.get(position).getName().equals("我的手机")) {
                            bundle.putString("webViewTitle", functionList.get(position).getName());
                            ACRouters.open(context, functionList.get(position).getUrl(), bundle);
                        } else if (functionList.get(position).getName().equals("我的维修")) {
                            Intent intent = new Intent(context, UserCenterSubActivity.class);
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                        } else if (functionList.get(position).getName().equals("我的信息")) {
                            Intent intent = new Intent(context, UserCenterSubActivity.class);
                            intent.putExtra("type", 2);
                            context.startActivity(intent);
                        } else if (functionList.get(position).getName().equals("联系我们")) {
                            Intent intent = new Intent(context, UserCenterSubActivity.class);
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        } else {
                            if (!Tools.isEmpty(functionList.get(position).getUrl())) {
                                bundle.putString("webViewTitle", functionList.get(position).getName());
                                ACRouters.open(context, functionList.get(position).getUrl(), bundle);
                            }
                        }
                    }else if(position == 2){
                        // The collection row checks for a user id. An empty one leads to login;
                        // otherwise it opens the collection page titled "我的收藏" with isShare set to
                        // "1".
                        if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
                            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                        } else {
                            bundle.putString("webViewTitle", "我的收藏");
                            bundle.putString("isShare", "1");
                            ACRouters.open(context, "https://m.shop.example/user/collection.aspx", bundle);

                        }
                    }else {
                        // The same name dispatch as for rows 0 and 1, applied to entry position −
                        // 1 because of the inserted row.
                        if (functionList.get(position - 1).getName().equals("我的手机")) {
                            bundle.putString("webViewTitle", functionList.get(position - 1).getName());
                            ACRouters.open(context, functionList.get(position - 1).getUrl(), bundle);
                        } else if (functionList.get(position - 1).getName().equals("我的维修")) {
                            Intent intent = new Intent(context, UserCenterSubActivity.class);
                            intent.putExtra("type", 1);
                            context.startActivity(intent);
                        } else if (functionList.get(position - 1).getName().equals("我的信息")) {
                            Intent intent = new Intent(context, UserCenterSubActivity.class);
                            intent.putExtra("type", 2);
                            context.startActivity(intent);
                        } else if (functionList.get(position - 1).getName().equals("联系我们")) {
                            Intent intent = new Intent(context, UserCenterSubActivity.class);
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        } else {
                            if (!Tools.isEmpty(functionList.get(position - 1).getUrl())) {
                                bundle.putString("webViewTitle", functionList.get(position - 1).getName());
                                ACRouters.open(context, functionList.get(position - 1).getUrl(), bundle);
                            }
                        }
                    }
                }
            });
        }

        return convertView;
    }

    public void ChagngeData(List<UserCenterData.ResultBean.BottomBean> functionList){
        this.functionList = functionList;
        // Switching between a null and a non-null list also switches the row count and click rules
        // between fixed and server mode.
        notifyDataSetInvalidated();
    }

    static class ViewHolder{
        public ImageView img;
        public TextView title;
        public TextView info;
        public TextView mLine;
    }
}

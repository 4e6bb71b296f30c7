/*
 * Turns each floor object of the home feed JSON into a typed item for a multi-type list. getBeans
 * walks the array, and getBean filters by the cached user level, picks the parser for the floor's
 * type and stores the parsed content in object. getItemType hands the resulting style back as the
 * row's view type. A floor is dropped whenever getBean returns null, so unknown types and
 * out-of-range floor styles never reach the list.
 */
package com.ch999.home.Model.bean;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.ACache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeStyleBean implements MultiItemEntity {

    public static final int STYLE_SCROLLABLE_ADVS = 1;
    public static final int STYLE_ACTION = 2;
    public static final int STYLE_PRODUCT_LIST = 3;
    public static final int STYLE_QIANGGOU = 5;
    public static final int STYLE_TOUTIAO_ADV = 6;
    public static final int STYLE_TOUTIAO = 7;
    public static final int STYLE_TITLE = 8;
    public static final int STYLE_GUESS_LIKE = 10;// 猜你喜欢
    public static final int STYLE_GUESS_OPTIMIZE = 11;
    public static final int STYLE_SCROLL_TOPLINE = 12;
    public static final int STYLE_TODAY_QIANGGOU = 13;// today qianggou
    public static final int STYLE_ORDERALERT = 14;
    /**
     * Holds the parsed content, whose type depends on style. Action floors and types 1, 3, 10 and
     * 11 hold a CommonProductBean list, type 5 holds a QiangGouBean list, and the other types hold
     * whatever their parser returned, so readers must cast according to style.
     */
    public Object object;

    /**
     * Set from the JSON type, except for action floors, which get one of the FLOORSTYLE values.
     */
    public int style;
    public boolean hasInterval;

    // floor styles: "1001" followed by the floorStyleId
    public static final int FLOORSTYLE_1 = 10011;
    public static final int FLOORSTYLE_2 = 10012;
    public static final int FLOORSTYLE_3 = 10013;
    public static final int FLOORSTYLE_4 = 10014;
    public static final int FLOORSTYLE_5 = 10015;
    public static final int FLOORSTYLE_6 = 10016;
    public static final int FLOORSTYLE_7 = 10017;
    public static final int FLOORSTYLE_8 = 10018;
    public static final int FLOORSTYLE_9 = 10019;
    public static final int FLOORSTYLE_10 = 100110;
    public static final int FLOORSTYLE_11 = 100111;

    public static final int DEFAULT_PADDING = 10;

    public static HomeStyleBean getBean(Context context, JSONObject object) {

        HomeStyleBean bean = new HomeStyleBean();

        int style = object.optInt("type");

        // skip floors restricted to user levels other than the cached one
        String level = object.optString("level");
        // The level list is split on commas without trimming, so "1, 2" yields " 2", which does
        // not equal a cached "2". When no user level is cached, the floor is kept.
        if (!Tools.isEmpty(level)) {
            String[] levels = level.split(",");
            if (!Tools.isEmpty(ACache.get(context).getAsString("userlevel"))) {
                String mLocalLevel = ACache.get(context).getAsString("userlevel");
                Logs.Debug("mLocalLevel===" + mLocalLevel);
                if (!Arrays.asList(levels).contains(mLocalLevel)) {
                    return null;
                }
            }
        }

        JSONArray contentArray = object.optJSONArray("content");

        if (style == STYLE_ACTION) {
            int floorStyleId = object.optInt("floorStyleId");
            if (floorStyleId == 11) {
                Logs.Error(floorStyleId + "----------------------");
            }
            // Only floorStyleId 1 through 11 is accepted; a missing id reads as 0 and drops the
            // floor.
            if (floorStyleId < 1 || floorStyleId > 11) {
                return null;
            } else {
                bean.object = CommonProductBean.getList(contentArray);
                // For example, floorStyleId 3 gives 10013 and floorStyleId 10 gives 100110,
                // matching FLOORSTYLE_3 and FLOORSTYLE_10.
                style = Integer.parseInt("1001" + floorStyleId);
            }
        } else {
            switch (style) {
                case STYLE_SCROLLABLE_ADVS:
                case STYLE_PRODUCT_LIST:
                case STYLE_GUESS_LIKE:
                case STYLE_GUESS_OPTIMIZE:
                    bean.object = CommonProductBean.getList(contentArray);
                    break;
                // This type reads content as an object rather than an array, so contentArray goes
                // unused here.
                case STYLE_QIANGGOU:
                    bean.object = QiangGouBean.getBeans(object.optJSONObject("content"));
                    break;
                case STYLE_TOUTIAO_ADV:
                case STYLE_TOUTIAO:
                    bean.object = ToutiaoBean.getBeans(contentArray);
                    break;
                case STYLE_SCROLL_TOPLINE:
                    bean.object = ScrollNewsBean.getList(contentArray);
                    break;
                case STYLE_TODAY_QIANGGOU:
                    bean.object = TodayQiangGouBean.getList(contentArray);
                    break;
                case STYLE_ORDERALERT:
                    bean.object = OrderContent.getList(contentArray);
                    break;
                // Types with no case here, such as STYLE_TITLE, 4 or 9, are dropped.
                default:
                    return null;
            }
        }
        // A missing hasInterval reads as false.
        bean.hasInterval = object.optBoolean("hasInterval");
        bean.style = style;
        return bean;
    }

    public static List<HomeStyleBean> getBeans(Context context, JSONArray array) {
        List<HomeStyleBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                HomeStyleBean bean = getBean(context, array.optJSONObject(i));
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    @Override
    public int getItemType() {
        return style;
    }
}

/*
 * Builds the list of tiles (title plus drawable selector) for the chat function panel, refilling
 * one static list on each call. Callers receive that shared list, not a copy, so a later call
 * changes what an earlier caller still holds.
 */
package com.ch999.push.view;

import com.ch999.push.R;
import com.ch999.push.common.type.QueueType;

import java.util.ArrayList;
import java.util.List;

public class GridFacationFactory {
    /**
     * Shared by all calls. Any reference returned earlier is cleared and refilled whenever
     * getGridFationList runs again.
     */
    public static List<GridFacationEntity> mGridFacationEntities = new ArrayList<GridFacationEntity>();

    /**
     * 获取聊天功能面板 Grid 数据（共享列表，每次调用先清空再填充）
     */
    public static List<GridFacationEntity> getGridFationList(int type) {
        // Clearing first stops repeated calls from piling up duplicate tiles, since the same list
        // is appended to every time.
        mGridFacationEntities.clear();

        GridFacationEntity photo = new GridFacationEntity("图片", R.drawable.message_chat_photo_selector);
        mGridFacationEntities.add(photo);

        GridFacationEntity camer = new GridFacationEntity("相机", R.drawable.message_chat_camera_selector);
        mGridFacationEntities.add(camer);


        // A JISHI queue gets three entries: photo, camera and feedback. Any other type gets six,
        // with feedback last.
        if (type == QueueType.JISHI) {
            GridFacationEntity chatFeedBack = new GridFacationEntity("投诉建议", R.drawable.message_chat_feedback_selector);
            mGridFacationEntities.add(chatFeedBack);

            return mGridFacationEntities;
        } else {
            GridFacationEntity order = new GridFacationEntity("我的订单", R.drawable.message_chat_order_selector);
            mGridFacationEntities.add(order);

            GridFacationEntity scan = new GridFacationEntity("最近浏览", R.drawable.message_chat_scan_selector);
            mGridFacationEntities.add(scan);

            GridFacationEntity afterSale = new GridFacationEntity("售后维修", R.drawable.message_chat_after_sale_selector);
            mGridFacationEntities.add(afterSale);

            GridFacationEntity chatFeedBack = new GridFacationEntity("投诉建议", R.drawable.message_chat_feedback_selector);
            mGridFacationEntities.add(chatFeedBack);

            return mGridFacationEntities;
        }


    }

    /**
     * Holder pairing a tile label with the drawable resource id used for its icon.
     */
    public static class GridFacationEntity {
        public String Title;
        public int icon;

        public GridFacationEntity(String title, int icon) {
            this.Title = title;
            this.icon = icon;
        }
    }

}

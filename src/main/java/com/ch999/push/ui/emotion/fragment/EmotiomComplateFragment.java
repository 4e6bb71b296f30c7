package com.ch999.push.ui.emotion.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.push.ui.emotion.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：一个可滚动的表情网格，最后一格删除；点击交给 GlobalOnItemClickManagerUtils 写进输入框
 */
public class EmotiomComplateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int emotionType = getArguments() == null ? EmotionUtils.EMOTION_CLASSIC_TYPE
                : getArguments().getInt(FragmentFactory.EMOTION_MAP_TYPE, EmotionUtils.EMOTION_CLASSIC_TYPE);
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(7);
        int padding = UITools.dip2px(getContext(), 8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setVerticalSpacing(padding);
        gridView.setAdapter(new EmotionGridViewAdapter(new ArrayList<>(EmotionUtils.getEmojiMap(emotionType).keySet()), emotionType));
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener(emotionType));
        return gridView;
    }

    /**
     * 表情名字的网格，最后一格为删除（getItem 为 null）
     */
    private class EmotionGridViewAdapter extends BaseAdapter {
        private final List<String> mNames;
        private final int mEmotionType;

        EmotionGridViewAdapter(List<String> names, int emotionType) {
            mNames = names;
            mEmotionType = emotionType;
        }

        @Override
        public int getCount() {
            return mNames.size() + 1;
        }

        @Override
        public String getItem(int position) {
            return position < mNames.size() ? mNames.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = UITools.dip2px(getContext(), 32);
            String name = getItem(position);
            if (name == null) {
                TextView delete = new TextView(getContext());
                delete.setText("删除");
                delete.setGravity(Gravity.CENTER);
                delete.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return delete;
            }
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(EmotionUtils.getImgByName(mEmotionType, name));
            image.setContentDescription(name);
            return image;
        }
    }
}

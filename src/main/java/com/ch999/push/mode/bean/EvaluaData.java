package com.ch999.push.mode.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服评价的标签，一个星级一条：好评标签 UpList、差评标签 DownList（ID、Title），check 记录用户是否选中
 */
public class EvaluaData implements Parcelable {

    private List<UpListBean> UpList;
    private List<DownListBean> DownList;

    public List<UpListBean> getUpList() {
        return UpList;
    }

    public List<DownListBean> getDownList() {
        return DownList;
    }

    public static class UpListBean {
        private int ID;
        private String Title;
        private boolean check;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class DownListBean {
        private int ID;
        private String Title;
        private boolean check;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public EvaluaData() {
    }

    protected EvaluaData(Parcel in) {
        UpList = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            UpListBean bean = new UpListBean();
            bean.ID = in.readInt();
            bean.Title = in.readString();
            bean.check = in.readInt() == 1;
            UpList.add(bean);
        }
        DownList = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            DownListBean bean = new DownListBean();
            bean.ID = in.readInt();
            bean.Title = in.readString();
            bean.check = in.readInt() == 1;
            DownList.add(bean);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(UpList == null ? 0 : UpList.size());
        if (UpList != null) {
            for (UpListBean bean : UpList) {
                dest.writeInt(bean.ID);
                dest.writeString(bean.Title);
                dest.writeInt(bean.check ? 1 : 0);
            }
        }
        dest.writeInt(DownList == null ? 0 : DownList.size());
        if (DownList != null) {
            for (DownListBean bean : DownList) {
                dest.writeInt(bean.ID);
                dest.writeString(bean.Title);
                dest.writeInt(bean.check ? 1 : 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EvaluaData> CREATOR = new Creator<EvaluaData>() {
        @Override
        public EvaluaData createFromParcel(Parcel in) {
            return new EvaluaData(in);
        }

        @Override
        public EvaluaData[] newArray(int size) {
            return new EvaluaData[size];
        }
    };
}

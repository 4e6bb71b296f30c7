package com.ch999.finance.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 还款结果：code 为 1 扣款成功，其他为处理中（带提交与银行处理时间）
 */
public class RefundresultEntity implements Parcelable {
    private int code;
    private String submitTime;
    private String bankTime;

    protected RefundresultEntity(Parcel in) {
        code = in.readInt();
        submitTime = in.readString();
        bankTime = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getBankTime() {
        return bankTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(submitTime);
        dest.writeString(bankTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefundresultEntity> CREATOR = new Creator<RefundresultEntity>() {
        @Override
        public RefundresultEntity createFromParcel(Parcel in) {
            return new RefundresultEntity(in);
        }

        @Override
        public RefundresultEntity[] newArray(int size) {
            return new RefundresultEntity[size];
        }
    };
}

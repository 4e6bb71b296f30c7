package com.ch999.order.Model.Bean;

import java.util.List;

/**
 * 配送拍照：图片地址与拍摄时间
 */
public class PSPicData {

    private List<String> data;
    private String ctime;

    public List<String> getData() {
        return data;
    }

    public String getCtime() {
        return ctime;
    }
}

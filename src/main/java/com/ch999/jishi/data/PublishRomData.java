package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 机型容量（FetchProductRomList）
 */
public class PublishRomData implements Serializable {
    private int Ppid;
    private String Rom;

    public int getPpid() {
        return Ppid;
    }

    public String getRom() {
        return Rom;
    }
}

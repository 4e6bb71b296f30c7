package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 机型容量（FetchProductRomList）
 */
public class PublishRomData implements Serializable {
    private int ppid;
    private String rom;

    public int getPpid() {
        return ppid;
    }

    public String getRom() {
        return rom;
    }
}

package com.ch999.product.Data;

/**
 * 会员专享（补贴）价：地区价、专享价、是否设置了专享价，以及列表/详情页的角标图片和说明
 */
public class SpaciaPriceEntity {
    private String ppid;
    private String areaPrice;
    private String specialPrice;
    private boolean isSetSpecial;
    private String listImg;
    private String img;
    private String description;

    public String getPpid() {
        return ppid;
    }

    public String getAreaPrice() {
        return areaPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public boolean isIsSetSpecial() {
        return isSetSpecial;
    }

    public String getListImg() {
        return listImg;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }
}

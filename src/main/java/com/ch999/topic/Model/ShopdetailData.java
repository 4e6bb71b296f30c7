package com.ch999.topic.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 门店详情：门店信息、门店图片、入店指引（图片与说明）、客户评价
 */
public class ShopdetailData implements Serializable {
    private MshopdetailBean mshopdetail;
    private List<String> dpPicList;
    private List<PicDesBean> picDes;
    private List<ShopCommentBean> shopComment;

    public MshopdetailBean getMshopdetail() {
        return mshopdetail;
    }

    public List<String> getDpPicList() {
        return dpPicList;
    }

    public List<PicDesBean> getPicDes() {
        return picDes;
    }

    public List<ShopCommentBean> getShopComment() {
        return shopComment;
    }

    public static class MshopdetailBean implements Serializable {
        private int dpid;
        private String shopname;
        private String shopAreaName;
        private String shopAdress;
        private String workdate;
        private String phone;

        public int getDpid() {
            return dpid;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopAreaName() {
            return shopAreaName;
        }

        public String getShopAdress() {
            return shopAdress;
        }

        public String getWorkdate() {
            return workdate;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class PicDesBean implements Serializable {
        private String img;
        private String des;

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }
    }

    public static class ShopCommentBean implements Serializable {
        private String mobile;
        private String des;
        private String time;

        public String getMobile() {
            return mobile;
        }

        public String getDes() {
            return des;
        }

        public String getTime() {
            return time;
        }
    }
}

/*
 * Plain serializable holder for one parking lot's text details, linked to a shop through shopId,
 * plus a list of detail picture strings. Getters and setters read and write the fields directly,
 * with no checks and no derived values.
 */
package com.ch999.topic.Model;

import java.io.Serializable;
import java.util.List;

public class ParkingData implements Serializable{
    /**
     * Id is separate from shopId, and nothing here links the two or checks either one.
     */
    private int Id;

    private String ParkingGeo;//地理位置
    private String ParkingPrise;//收费
    private String ParkingDetail;//停车场简介
    private String ParkingFeature;//特色停车场
    private int ParkingRecommend;//是否推荐停车场
    private String ParkingTopic;//停车场话题
    private int shopId;//门店Id
    /**
     * Java serialization needs this List implementation to be serializable, or writing the object
     * throws. The getter returns this same list, so changes made through it alter this object.
     */
    private List<String> ParkingDetailPic;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getParkingGeo() {
        return ParkingGeo;
    }

    public void setParkingGeo(String parkingGeo) {
        ParkingGeo = parkingGeo;
    }

    public String getParkingPrise() {
        return ParkingPrise;
    }

    public void setParkingPrise(String parkingPrise) {
        ParkingPrise = parkingPrise;
    }

    public String getParkingDetail() {
        return ParkingDetail;
    }

    public void setParkingDetail(String parkingDetail) {
        ParkingDetail = parkingDetail;
    }

    public String getParkingFeature() {
        return ParkingFeature;
    }

    public void setParkingFeature(String parkingFeature) {
        ParkingFeature = parkingFeature;
    }

    public int getParkingRecommend() {
        return ParkingRecommend;
    }

    public void setParkingRecommend(int parkingRecommend) {
        ParkingRecommend = parkingRecommend;
    }

    public String getParkingTopic() {
        return ParkingTopic;
    }

    public void setParkingTopic(String parkingTopic) {
        ParkingTopic = parkingTopic;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public List<String> getParkingDetailPic() {
        return ParkingDetailPic;
    }

    public void setParkingDetailPic(List<String> parkingDetailPic) {
        ParkingDetailPic = parkingDetailPic;
    }
}

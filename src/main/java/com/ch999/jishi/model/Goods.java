/*
 * Carries one listed item together with its seller, location, price and status values. Each member
 * is a plain field with a getter and a setter that store and return values unchanged. No method
 * computes anything or checks ranges. Booleans start false, numbers start at 0, and the strings
 * and the photo list start null until set.
 */
package com.ch999.jishi.model;

import java.util.List;

public class Goods {
    /**
     * The explicit false is the same default Java already gives a boolean field, so this
     * initialiser changes nothing at runtime.
     */
    private boolean isDisplay = false;
    private boolean IsInterested;
    private int InterestCount;
    /**
     * jd and wd are independent of Latitude and Longitude. Setting one pair never updates the
     * other, so code must read the pair that its source filled.
     */
    private double jd;
    private double wd;
    private boolean IsSupportReturnService;
    private boolean IsSupportYanji;
    private int UserId;
    private String UserName;
    private String Name;
    private int ProductId;
    private String Color;
    private String UserAvatarUri;
    private int Id;
    private double Latitude;
    private double Longitude;
    private String District;
    /**
     * IndicativePrice is an int while Price is a double, so converting Price to IndicativePrice by
     * casting truncates, for example 199.9 becomes 199.
     */
    private int IndicativePrice;
    private double Distance;
    private String Remark;
    private double Price;
    private int PPriceId;
    /**
     * Time and TimeStr are separate strings with no link between them, and neither is parsed here.
     */
    private String Time;
    private String TimeStr;
    private boolean IsYanji;
    private String YanjiReport;
    private String PictureUrl;
    /**
     * setPhotoUrls keeps the caller's list reference, so later changes to that list show through
     * getPhotoUrls.
     */
    private List<String> PhotoUrls;
    private String ServerTime;
    private int MessageCount;
    private String LastViewTimeStr;
    private boolean IsOtherBrand;

    public String getLastViewTimeStr() {
        return LastViewTimeStr;
    }

    public void setLastViewTimeStr(String lastViewTimeStr) {
        LastViewTimeStr = lastViewTimeStr;
    }

    /**
     * The accessor names drop the Is prefix of the field, so the bean property here is otherBrand
     * while the stored field is IsOtherBrand.
     */
    public boolean isOtherBrand() {
        return IsOtherBrand;
    }

    public void setOtherBrand(boolean otherBrand) {
        IsOtherBrand = otherBrand;
    }

    public boolean isDisplay() {
        return isDisplay;
    }


    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserAvatarUri() {
        return UserAvatarUri;
    }

    public void setUserAvatarUri(String UserAvatarUri) {
        this.UserAvatarUri = UserAvatarUri;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    /**
     * Keeps the Is prefix inside the accessor name, giving isIsSupportYanji, whereas the
     * return-service accessors just below drop it. Tools that find properties by accessor name
     * therefore see differently shaped names for these two flags.
     */
    public boolean isIsSupportYanji() {
        return IsSupportYanji;
    }

    public void setIsSupportYanji(boolean IsSupportYanji) {
        this.IsSupportYanji = IsSupportYanji;
    }

    public boolean isSupportReturnService() {
        return IsSupportReturnService;
    }

    public void setSupportReturnService(boolean supportReturnService) {
        IsSupportReturnService = supportReturnService;
    }

    public boolean isIsYanji() {
        return IsYanji;
    }

    public void setIsYanji(boolean IsYanji) {
        this.IsYanji = IsYanji;
    }

    public String getYanjiReport() {
        return YanjiReport;
    }

    public void setYanjiReport(String YanjiReport) {
        this.YanjiReport = YanjiReport;
    }

    /**
     * Count fields are plain ints with no guard against negative values, and each setter stores
     * the number as given.
     */
    public int getInterestCount() {
        return InterestCount;
    }

    public void setInterestCount(int InterestCount) {
        this.InterestCount = InterestCount;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double Distance) {
        this.Distance = Distance;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getPPriceId() {
        return PPriceId;
    }

    public void setPPriceId(int PPriceId) {
        this.PPriceId = PPriceId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
    }

    public int getIndicativePrice() {
        return IndicativePrice;
    }

    public void setIndicativePrice(int IndicativePrice) {
        this.IndicativePrice = IndicativePrice;
    }

    public List<String> getPhotoUrls() {
        return PhotoUrls;
    }

    public void setPhotoUrls(List<String> PhotoUrls) {
        this.PhotoUrls = PhotoUrls;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }

    public boolean isIsInterested() {
        return IsInterested;
    }

    public void setIsInterested(boolean IsInterested) {
        this.IsInterested = IsInterested;
    }

    public double getJd() {
        return jd;
    }

    public void setJd(double jd) {
        this.jd = jd;
    }

    public double getWd() {
        return wd;
    }

    public void setWd(double wd) {
        this.wd = wd;
    }

    public String getTimeStr() {
        return TimeStr;
    }

    public void setTimeStr(String TimeStr) {
        this.TimeStr = TimeStr;
    }

    /**
     * SellName is declared after the methods but is an ordinary field like the others, and it also
     * starts null.
     */
    private String SellName;

    public String getSellName() {
        return SellName;
    }

    public void setSellName(String sellName) {
        SellName = sellName;
    }
}

/*
 * Models one item's detail record and builds it from JSON text with Gson. The outer class and its
 * SellerEntity, YanjiInfoEntity and TroubleTagsEntity members each offer the same four static
 * factories. Two parse the whole string, as one object or as a list; the other two first open the
 * string as an org.json JSONObject, take the value under a key and parse that. Gson binds keys to
 * the capitalised field names, so the accessors play no part in parsing, and a renamed field
 * silently stops receiving its key. Every class implements Serializable, so a parsed tree can also
 * be written with Java serialization.
 */
package com.ch999.jishi.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:商品详情data
 */
public class GoodsDetailData implements Serializable {

    private SellerEntity Seller;
    private String Name;
    private String ProductName;
    private String ProductColor;
    private String Remark;
    private double Price;
    private double Postage;
    /**
     * jd and wd are primitive doubles, so a key missing from the JSON leaves them at 0.0 rather
     * than null.
     */
    private double jd;
    private double wd;
    /**
     * A primitive double here, so a missing distance reads 0.0, unlike the boxed Distance in
     * ExploreSearchData's hit detail, which stays null.
     */
    private double Distance;
    private String District;
    private int ViewCount;
    private int MessageCount;
    private int InterestCount;
    /**
     * Defaults to false when the key is absent, so an unstated interest reads as not interested.
     */
    private boolean IsInterested;
    private YanjiInfoEntity YanjiInfo;
    /**
     * Kept as a raw int; it reads 0 when the key is absent.
     */
    private int Status;
    private String ShareUri;
    private String TroubleRemark;
    /**
     * Both times stay as text exactly as received; any ordering or arithmetic on them needs
     * parsing by the caller.
     */
    private String PublishTime;
    private String SystemTime;
    /**
     * All three lists are null, not empty, when their keys are absent.
     */
    private List<String> Features;
    private List<String> PhotoUris;
    private List<TroubleTagsEntity> TroubleTags;

    /**
     * 是否支持退货
     */
    private boolean IsSupportReturnService;

    /**
     * The accessor names drop the Is prefix, but Gson still fills the field from the key
     * IsSupportReturnService, because it binds by field name.
     */
    public boolean isSupportReturnService() {
        return IsSupportReturnService;
    }

    public void setSupportReturnService(boolean supportReturnService) {
        IsSupportReturnService = supportReturnService;
    }

    /**
     * Each call builds a new Gson, so calls share no parser state; unknown keys in the text are
     * ignored and missing ones leave fields at their defaults.
     */
    public static GoodsDetailData objectFromData(String str) {

        return new Gson().fromJson(str, GoodsDetailData.class);
    }

    /**
     * Two-step parse: for outer text {"data":{...}} with key "data", JSONObject opens the outer
     * object, the value under "data" is read as a string and Gson maps it to a GoodsDetailData.
     * Invalid outer JSON or a missing key throws JSONException, which is printed and turned into a
     * null return, so callers must null-check. An unchecked Gson parse error in the inner text is
     * not caught here.
     */
    public static GoodsDetailData objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GoodsDetailData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the full type ArrayList<GoodsDetailData> at runtime;
     * with plain ArrayList.class, erasure would hide the element type and Gson would not build
     * GoodsDetailData elements.
     */
    public static List<GoodsDetailData> arrayGoodsDetailDataFromData(String str) {

        Type listType = new TypeToken<ArrayList<GoodsDetailData>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * On JSONException this returns a new empty ArrayList instead of null, so here a failed parse
     * looks the same as an empty array to the caller.
     */
    public static List<GoodsDetailData> arrayGoodsDetailDataFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<GoodsDetailData>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public SellerEntity getSeller() {
        return Seller;
    }

    public void setSeller(SellerEntity Seller) {
        this.Seller = Seller;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public void setProductColor(String ProductColor) {
        this.ProductColor = ProductColor;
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

    public double getPostage() {
        return Postage;
    }

    public void setPostage(double Postage) {
        this.Postage = Postage;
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

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double Distance) {
        this.Distance = Distance;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }

    public int getInterestCount() {
        return InterestCount;
    }

    public void setInterestCount(int InterestCount) {
        this.InterestCount = InterestCount;
    }

    public boolean isIsInterested() {
        return IsInterested;
    }

    public void setIsInterested(boolean IsInterested) {
        this.IsInterested = IsInterested;
    }

    public YanjiInfoEntity getYanjiInfo() {
        return YanjiInfo;
    }

    public void setYanjiInfo(YanjiInfoEntity YanjiInfo) {
        this.YanjiInfo = YanjiInfo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getShareUri() {
        return ShareUri;
    }

    public void setShareUri(String ShareUri) {
        this.ShareUri = ShareUri;
    }

    public String getTroubleRemark() {
        return TroubleRemark;
    }

    public void setTroubleRemark(String TroubleRemark) {
        this.TroubleRemark = TroubleRemark;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String SystemTime) {
        this.SystemTime = SystemTime;
    }

    public List<String> getFeatures() {
        return Features;
    }

    public void setFeatures(List<String> Features) {
        this.Features = Features;
    }

    public List<String> getPhotoUris() {
        return PhotoUris;
    }

    public void setPhotoUris(List<String> PhotoUris) {
        this.PhotoUris = PhotoUris;
    }

    public List<TroubleTagsEntity> getTroubleTags() {
        return TroubleTags;
    }

    public void setTroubleTags(List<TroubleTagsEntity> TroubleTags) {
        this.TroubleTags = TroubleTags;
    }

    /**
     * When a whole GoodsDetailData is parsed, Gson fills this record from the Seller key without
     * calling these factories; they are for parsing seller JSON on its own.
     */
    public static class SellerEntity implements Serializable {

        private int UserId;
        private String Name;
        private String AvatarUri;
        private int ProductCount;
        private int TradeCompleteCount;

        public static SellerEntity objectFromData(String str) {

            return new Gson().fromJson(str, SellerEntity.class);
        }

        /**
         * Like the outer keyed factory, this prints the JSONException and returns null when the
         * outer text is invalid or the key is missing.
         */
        public static SellerEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), SellerEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<SellerEntity> arraySellerEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<SellerEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list on JSONException, the same failure value as the outer list
         * factory.
         */
        public static List<SellerEntity> arraySellerEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<SellerEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAvatarUri() {
            return AvatarUri;
        }

        public void setAvatarUri(String AvatarUri) {
            this.AvatarUri = AvatarUri;
        }

        public int getProductCount() {
            return ProductCount;
        }

        public void setProductCount(int ProductCount) {
            this.ProductCount = ProductCount;
        }

        public int getTradeCompleteCount() {
            return TradeCompleteCount;
        }

        public void setTradeCompleteCount(int TradeCompleteCount) {
            this.TradeCompleteCount = TradeCompleteCount;
        }
    }

    /**
     * Two booleans and two strings with the same factory set; the booleans default to false and
     * the strings to null when their keys are absent.
     */
    public static class YanjiInfoEntity implements Serializable {

        private boolean IsSupportYanjiService;
        private boolean IsYanji;
        private String YanjiUser;
        private String YanjiTime;

        public static YanjiInfoEntity objectFromData(String str) {

            return new Gson().fromJson(str, YanjiInfoEntity.class);
        }

        public static YanjiInfoEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), YanjiInfoEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<YanjiInfoEntity> arrayYanjiInfoEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<YanjiInfoEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<YanjiInfoEntity> arrayYanjiInfoEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<YanjiInfoEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        /**
         * The isIs... accessor names follow the field names; the JSON key is decided by the field
         * name alone, so renaming these methods does not affect parsing.
         */
        public boolean isIsSupportYanjiService() {
            return IsSupportYanjiService;
        }

        public void setIsSupportYanjiService(boolean IsSupportYanjiService) {
            this.IsSupportYanjiService = IsSupportYanjiService;
        }

        public boolean isIsYanji() {
            return IsYanji;
        }

        public void setIsYanji(boolean IsYanji) {
            this.IsYanji = IsYanji;
        }

        public String getYanjiUser() {
            return YanjiUser;
        }

        public void setYanjiUser(String YanjiUser) {
            this.YanjiUser = YanjiUser;
        }

        public String getYanjiTime() {
            return YanjiTime;
        }

        public void setYanjiTime(String YanjiTime) {
            this.YanjiTime = YanjiTime;
        }
    }

    /**
     * A Name with an IsSelected flag that defaults to false when the JSON omits it; setIsSelected
     * changes only this element.
     */
    public static class TroubleTagsEntity implements Serializable {

        private boolean IsSelected;
        private String Name;

        public static TroubleTagsEntity objectFromData(String str) {

            return new Gson().fromJson(str, TroubleTagsEntity.class);
        }

        public static TroubleTagsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), TroubleTagsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<TroubleTagsEntity> arrayTroubleTagsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<TroubleTagsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Falls back to an empty list on JSONException, so a missing key yields no tags rather
         * than null.
         */
        public static List<TroubleTagsEntity> arrayTroubleTagsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<TroubleTagsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isIsSelected() {
            return IsSelected;
        }

        public void setIsSelected(boolean IsSelected) {
            this.IsSelected = IsSelected;
        }
    }
}

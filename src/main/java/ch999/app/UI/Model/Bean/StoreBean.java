package ch999.app.UI.Model.Bean;

/**
 * 附近门店：distance 为带单位的距离，如 "2.2km"
 */
public class StoreBean {
    private int id;
    private String name;
    private String picture;
    private String distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}

/*
 * Holds one tag as an int Id, a Name and two picture strings, SelectPic and UnSelectPic, with only
 * plain accessors. It implements Serializable, and since its state is only Strings and an int, an
 * instance can be written whole with Java serialization.
 */
package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * Describe:故障标签
 */

public class FetchTrobleTagData implements Serializable {

    private String SelectPic;
    private int Id;
    private String UnSelectPic;
    private String Name;

    public String getSelectPic() {
        return SelectPic;
    }

    public void setSelectPic(String SelectPic) {
        this.SelectPic = SelectPic;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getUnSelectPic() {
        return UnSelectPic;
    }

    public void setUnSelectPic(String UnSelectPic) {
        this.UnSelectPic = UnSelectPic;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}

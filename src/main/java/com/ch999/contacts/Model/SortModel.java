package com.ch999.contacts.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系人列表的一行：名字、分组字母（拼音首字母，"#" 为其他，"*" 为同步变动）、联系人 id、电话，
 * type 为 0 本地、1 新增、2 删除
 */
public class SortModel implements Serializable {
    private String name;
    private String sortLetters;
    private String personid;
    private ArrayList<String> phones;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public ArrayList<String> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

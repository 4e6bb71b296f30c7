package com.ch999.commonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录概况：联系人姓名与号码
 */
public class UserBolmBean {
    private final List<Contact> contacts = new ArrayList<>();

    public List<Contact> getContacts() {
        return contacts;
    }

    public static class Contact {
        private final String name;
        private final String phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}

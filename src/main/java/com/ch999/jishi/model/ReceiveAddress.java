package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiveAddress implements Serializable {
    private CityDegreeBean cityDegree;

    public CityDegreeBean getCityDegree() {
        return cityDegree;
    }

    public static class CityDegreeBean implements Serializable {
        private int pid;
        private int zid;
        private int did;

        public int getDid() {
            return did;
        }

        public int getPid() {
            return pid;
        }

        public int getZid() {
            return zid;
        }
    }
}

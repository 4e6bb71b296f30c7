package com.ch999.user.Model;

import java.util.List;

/**
 * 电池信息：健康状况、充电状态、电压、容量的显示文字；容量测量时记录一次采样
 * （编号、开始与结束电量、平均电流、时长（毫秒）、各次电流与机型品牌）
 */
public class BatteryData {
    private String battery_condition;
    private int healthType;
    private String charging_status;
    private String voltageStr;
    private String capacityStr;

    private String id;
    private int level1;
    private int level2;
    private long avg;
    private long time;
    private List<Long> currentNow;
    private String brand;

    public BatteryData() {
    }

    public BatteryData(String id, int level1, int level2, long avg, long time, List<Long> currentNow, String brand) {
        this.id = id;
        this.level1 = level1;
        this.level2 = level2;
        this.avg = avg;
        this.time = time;
        this.currentNow = currentNow;
        this.brand = brand;
    }

    public String getBattery_condition() {
        return battery_condition;
    }

    public void setBattery_condition(String battery_condition) {
        this.battery_condition = battery_condition;
    }

    public int getHealthType() {
        return healthType;
    }

    public void setHealthType(int healthType) {
        this.healthType = healthType;
    }

    public String getCharging_status() {
        return charging_status;
    }

    public void setCharging_status(String charging_status) {
        this.charging_status = charging_status;
    }

    public String getVoltageStr() {
        return voltageStr;
    }

    public void setVoltageStr(String voltageStr) {
        this.voltageStr = voltageStr;
    }

    public String getCapacityStr() {
        return capacityStr;
    }

    public void setCapacityStr(String capacityStr) {
        this.capacityStr = capacityStr;
    }

    public int getLevel1() {
        return level1;
    }

    public int getLevel2() {
        return level2;
    }

    public long getAvg() {
        return avg;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "BatteryData{id='" + id + "', level1=" + level1 + ", level2=" + level2 + ", avg=" + avg
                + ", time=" + time + ", currentNow=" + currentNow + ", brand='" + brand + "'}";
    }
}

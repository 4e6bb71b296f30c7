package com.ch999.topic.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 充值信息：号码归属地，话费面额与售价，流量包（流量、面额、售价）与流量提示
 */
public class FrameData implements Serializable {
    private String name;
    private List<String> phonePay;
    private List<String> phonePayPrice;
    private List<String> flowlist;
    private List<String> priselist;
    private List<String> paypriselist;
    private List<FlowTipBean> flowTip;

    public String getName() {
        return name;
    }

    public List<String> getPhonePay() {
        return phonePay;
    }

    public void setPhonePay(List<String> phonePay) {
        this.phonePay = phonePay;
    }

    public List<String> getPhonePayPrice() {
        return phonePayPrice;
    }

    public List<String> getFlowlist() {
        return flowlist;
    }

    public void setFlowlist(List<String> flowlist) {
        this.flowlist = flowlist;
    }

    public List<String> getPriselist() {
        return priselist;
    }

    public List<String> getPaypriselist() {
        return paypriselist;
    }

    public List<FlowTipBean> getFlowTip() {
        return flowTip;
    }

    public static class FlowTipBean implements Serializable {
        private String str;

        public String getStr() {
            return str;
        }
    }
}

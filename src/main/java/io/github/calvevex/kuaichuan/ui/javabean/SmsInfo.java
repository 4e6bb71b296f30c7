package io.github.calvevex.kuaichuan.ui.javabean;

/**
 * 一条短信：联系人、号码、内容、时间（毫秒数字串）、类型（1 收到 2 发出），checked 为是否选中
 */
public class SmsInfo {
    private String name;
    private String phone;
    private String body;
    private String date;
    private String type;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

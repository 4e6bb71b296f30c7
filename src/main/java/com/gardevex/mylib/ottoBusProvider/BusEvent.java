package com.gardevex.mylib.ottoBusProvider;

/**
 * 总线事件：action 区分事件，content 为文字，object 为附带对象
 */
public class BusEvent {
    private int action;
    private String content;
    private Object object;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

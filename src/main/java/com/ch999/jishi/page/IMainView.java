/*
 * View callbacks reporting a typed success result or a failure message.
 */
package com.ch999.jishi.page;

public interface IMainView {
    public void Success(Integer type, Object object);

    public void Failed(String error);
}

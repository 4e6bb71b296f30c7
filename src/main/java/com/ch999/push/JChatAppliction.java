/*
 * Application class whose startup only runs BaseAppliction's onCreate.
 */
package com.ch999.push;

import com.ch999.baseres.BaseAppliction;

public class JChatAppliction extends BaseAppliction {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}

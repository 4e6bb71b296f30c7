/*
 * Carries one raw JSON string in a public, mutable, unvalidated field.
 */
package com.ch999.push.mode.bean;

public class OttoMessage {

    public String json;
}

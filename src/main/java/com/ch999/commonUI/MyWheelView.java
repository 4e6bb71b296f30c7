package com.ch999.commonUI;

public class MyWheelView {
}

package com.ch999.paysdk;

public final class R {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.ch999.jishi.page.QiuGou;

public class tewst {
}

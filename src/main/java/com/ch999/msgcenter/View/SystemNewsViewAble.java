/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.ch999.msgcenter.View;

public interface SystemNewsViewAble {
}

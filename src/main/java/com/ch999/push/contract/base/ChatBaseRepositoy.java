/*
 * Empty interface; it declares no methods for repositories to implement.
 */
package com.ch999.push.contract.base;

public interface ChatBaseRepositoy {
}

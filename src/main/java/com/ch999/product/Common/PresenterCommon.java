/*
 * Contract for presenters that start and stop their work with subscribe and unSubscribe.
 */
package com.ch999.product.Common;

public interface PresenterCommon {

    void subscribe();

    void unSubscribe();
}

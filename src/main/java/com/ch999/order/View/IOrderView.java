/*
 * Callbacks an order screen gets from its presenter: BaseView plus results for order info, loads,
 * location, pictures, delivery and recipient confirmation.
 */
package com.ch999.order.View;

import com.ch999.baseres.BaseView;

public interface IOrderView extends BaseView {
	void onSuccOrderInfo(Object object);
	void onSuccLoad(Object object);
	void getLatLng(Object object,int position);
	void getMoreBtnSelect(Object object,int position);
	void getLocation(Object object);
	void getPicture(Object object);	
	void getDeliveryData(Object object);
	void getConfirmRecipient(Object object);
}

/*
 * A screen that sets the activity_contacts_info layout and fills its fm_contacts_info container
 * with a new ContactsInfoFragment. The layout must be set before findViewById and setUp, because
 * the replace transaction needs that container to exist. A fresh fragment is committed on every
 * onCreate, including when the activity is re-created.
 */
package com.ch999.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.ch999.baseres.BaseActivity;
import com.ch999.contacts.View.ContactsInfoFragment;

public class ContactsInfoActivity extends BaseActivity{
    FrameLayout layout_2;
    FragmentManager manager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_info);
        manager = getSupportFragmentManager();
        findViewById();
        setUp();
    }
    @Override
    public void findViewById() {
        layout_2= (FrameLayout) findViewById(R.id.fm_contacts_info);
    }
    @Override
    public void setUp() {
        manager.beginTransaction().replace(R.id.fm_contacts_info,new ContactsInfoFragment()).commit();
    }
    @Override
    public void refreshView() {
    }

}

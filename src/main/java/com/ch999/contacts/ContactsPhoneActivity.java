/*
 * A screen that sets the activity_contacts_phone layout and fills its fm_contacts_phone container
 * with a new ContactsPhoneFragment. setContentView has to run before findViewById and setUp,
 * because the replace transaction targets that container. A new fragment instance is committed on
 * every onCreate, including when the activity is re-created.
 */
package com.ch999.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.ch999.baseres.BaseActivity;
import com.ch999.contacts.View.ContactsPhoneFragment;

public class ContactsPhoneActivity extends BaseActivity{
    FrameLayout fm_contacts_phone;
    FragmentManager manager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_phone);
        manager = getSupportFragmentManager();
        findViewById();
        setUp();
    }
    @Override
    public void findViewById() {
        fm_contacts_phone= (FrameLayout) findViewById(R.id.fm_contacts_phone);
    }
    @Override
    public void setUp() {
        manager.beginTransaction().replace(R.id.fm_contacts_phone,new ContactsPhoneFragment()).commit();
    }
    @Override
    public void refreshView() {
    }

}

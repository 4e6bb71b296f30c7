/*
 * A screen annotated as the activity-router module "contacts" that sets its layout and puts a new
 * ContactsFragment into the fm_contacts container. onCreate sets the layout first, then gets the
 * fragment manager and looks up views, then calls setUp. That order matters because the container
 * must exist before the replace transaction commits.
 */
package com.ch999.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.ch999.baseres.BaseActivity;
import com.ch999.contacts.View.ContactsFragment;
import com.github.mzule.activityrouter.annotation.Module;

@Module("contacts")
public class ContactsActivity extends BaseActivity {
    FragmentManager manager;
    FrameLayout fm_contacts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        manager = getSupportFragmentManager();
        findViewById();
        setUp();
    }
    @Override
    public void findViewById() {
        fm_contacts= (FrameLayout) findViewById(R.id.fm_contacts);
    }
    @Override
    public void setUp() {
        manager.beginTransaction().replace(R.id.fm_contacts,new ContactsFragment()).commit();
    }
    @Override
    public void refreshView() {

    }
}

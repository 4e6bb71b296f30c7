/*
 * Registers itself with the Statistics singleton each time its view is created, then inflates the
 * fragment layout.
 */
package com.ch999.statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import com.ch999.baseres.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment1 extends Fragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Statistics.getInstance().onCreate(Fragment1.this);

        // With a null root, the layout parameters on the XML root element are not applied.
        return inflater.inflate(R.layout.fragment, null);
    }

}

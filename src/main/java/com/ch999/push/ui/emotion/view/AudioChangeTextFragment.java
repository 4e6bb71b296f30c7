/*
 * Shows the spoken text of one audio clip. getInstance stores the given Bundle as the fragment's
 * arguments. onViewCreated reads its "url" string and passes it to changeAudioText.
 * changeAudioText posts the clip to a speech-conversion endpoint and writes either the returned
 * text or the failure message into tv_change_text. Tapping anywhere on the root view pops the back
 * stack to close the fragment, but only while it is resumed.
 */
package com.ch999.push.ui.emotion.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.push.R;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.ObjectHandler;

import java.io.File;
import java.io.FileNotFoundException;

public class AudioChangeTextFragment extends BaseFragment {
    private TextView tvChangeView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the whole root view serves as the
        // tap-to-close target.
        View inflate = inflater.inflate(R.layout.chat_audio_text_layout, null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        return inflate;
    }

    /**
     * The Bundle must carry the "url" key, because onViewCreated reads that key from the
     * arguments.
     */
    public static  AudioChangeTextFragment getInstance(Bundle imgs) {
        AudioChangeTextFragment fragment = new AudioChangeTextFragment();
        fragment.setArguments(imgs);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvChangeView = (TextView) view.findViewById(R.id.tv_change_text);
        // tvChangeView has to be assigned before changeAudioText runs, because both request
        // callbacks write into it.
        String url = getArguments().getString("url");
        changeAudioText(url);

    }

    private void popFragment() {
        // The isResumed guard stops a tap that arrives while the fragment is paused or being torn
        // down from popping the back stack.
        if (isResumed()){

            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void findView() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    public void changeAudioText(String url){
        // The dialog is hidden only in the two request callbacks below.
        dialog.show();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String url1 = "https://m.shop.example/web/api/speech/convert";
        RequestParams requesParams = new RequestParams();
        // remote audio is passed by address, local audio is uploaded as a file
        if (url.contains("http")) {
            requesParams.put("url",url);
        } else {
            try {
                requesParams.put("file",new File(url));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The handler is built with the key "data". onSuccess receives that result as a String,
        // and onFailur shows its message in place of the text.
        MyHttp.post(url1, requesParams, new ObjectHandler<String>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dialog.hide();
                tvChangeView.setText(msg);
            }

            @Override
            public void onSuccess(int code, String object) {
                dialog.hide();
                tvChangeView.setText(object.toString());
            }
        });

    }
}

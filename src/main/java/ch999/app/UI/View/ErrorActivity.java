/*
 * Shows an error image. onCreate inflates the layout, then calls findViewById and setUp in that
 * order. setUp stores the application context and, when present, the "path" extra in pathUrl. A
 * click listener is attached to the image.
 */
package ch999.app.UI.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ch999.app.UI.R;

import com.ch999.baseres.BaseActivity;

public class ErrorActivity extends BaseActivity {
    private ImageView imageError;
    Context context;
    /**
     * Keeps its initial value unless the intent carries a "path" extra.
     */
    String pathUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        // Must run before the listener is attached, because imageError is null until it is looked
        // up.
        findViewById();
        setUp();
        imageError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void findViewById() {
        imageError = (ImageView) findViewById(R.id.error_image);
    }

    @Override
    public void setUp() {
        context = getApplicationContext();
        if(getIntent().hasExtra("path")){
            pathUrl = getIntent().getStringExtra("path");
        }
    }

    @Override
    public void refreshView() {

    }
}

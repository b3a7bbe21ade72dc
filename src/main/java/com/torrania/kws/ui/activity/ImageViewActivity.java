package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.piasy.biv.view.BigImageView;
import com.torrania.kws.R;

/**
 * One photo full screen, local or served by the backend.
 */
public class ImageViewActivity extends BaseActivity {

    public static final int REQUEST_CODE = 7;

    protected static final String IMAGE_URI = "imageUri";

    @BindView(R.id.big_image)
    protected BigImageView bigImageView;

    public static void newInstance(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putExtra(IMAGE_URI, uri);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        Uri uri = getIntent().getParcelableExtra(IMAGE_URI);
        bigImageView.showImage(uri);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}

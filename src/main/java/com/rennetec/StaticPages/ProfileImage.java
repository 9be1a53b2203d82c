/*
 * Shows the image of the extra "ImgUrl" full size.
 */
package com.rennetec.StaticPages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennetec.R;

/**
 * Only reads ImgUrl; a null URL, as CandidateDetail sends when no row matched, is passed on to
 * Glide as it is.
 */
public class ProfileImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_image);
        ImageView imageView = (ImageView) findViewById(R.id.fullImage);
        String url = getIntent().getStringExtra("ImgUrl");
        Glide.with(this).load(url).into(imageView);
    }
}

/*
 * Static page from the overflow menu: a toolbar and the page's text (res/values/static_pages.xml).
 * FAQ and TermsOfServices are the same page with their own title and text.
 */
package com.rennetec.StaticPages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.rennetec.R;

public class About extends AppCompatActivity {

    int title = R.string.static_about_title, text = R.string.static_about_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.static_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView pageText = (TextView) findViewById(R.id.pageText);
        pageText.setText(text);
    }
}

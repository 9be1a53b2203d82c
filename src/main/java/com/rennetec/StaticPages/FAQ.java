/*
 * About's static page, showing the FAQ title and text instead.
 */
package com.rennetec.StaticPages;

import com.rennetec.R;

public class FAQ extends About {

    public FAQ() {
        title = R.string.static_faq_title;
        text = R.string.static_faq_text;
    }
}

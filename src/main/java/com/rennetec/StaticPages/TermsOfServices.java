/*
 * About's static page, showing the terms title and text instead.
 */
package com.rennetec.StaticPages;

import com.rennetec.R;

public class TermsOfServices extends About {

    public TermsOfServices() {
        title = R.string.static_tos_title;
        text = R.string.static_tos_text;
    }
}

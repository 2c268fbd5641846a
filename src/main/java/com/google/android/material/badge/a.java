package com.google.android.material.badge;

import android.text.Html;
import android.text.Spanned;

/**
 * Static outline of Html.fromHtml in legacy mode (MusicPlayerClickListener).
 */
public final class a {

    public static Spanned e(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}

// Stand-in for AppIntro (AppIntroPageTransformerType): the kind of page transition an intro is
// given; only Fade is named by the app.
package com.github.appintro;

public abstract class AppIntroPageTransformerType {

    private AppIntroPageTransformerType() {
    }

    public static final class Fade extends AppIntroPageTransformerType {
        public static final Fade INSTANCE = new Fade();

        private Fade() {
        }
    }
}

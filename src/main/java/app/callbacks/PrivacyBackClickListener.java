/*
 * Click listener that forwards a tap on the privacy screen's back control to
 * PrivacyPolicy.onBackPressed, so it acts like the system back button.
 */
package app.callbacks;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.PrivacyPolicy;

public final class PrivacyBackClickListener implements View.OnClickListener
{
    public final PrivacyPolicy policy;

    public PrivacyBackClickListener(PrivacyPolicy policy)
    {
        this.policy = policy;
    }

    @Override
    public void onClick(View view)
    {
        policy.onBackPressed();
    }
}

package app.callbacks;

import android.view.View;

import com.teltalio.meditation.mantra.chant.healing.MusicPlayer;

/**
 * Keeps the title, avatar and header colour in step with the flipper's current page after each
 * layout change.
 */
public final class PageIndicatorLayoutListener implements View.OnLayoutChangeListener
{
    public final MusicPlayer player;

    public PageIndicatorLayoutListener(MusicPlayer player)
    {
        this.player = player;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        int index;
        // Pages are matched by identity against the eight dot views, dot1 to dot8 in order, giving
        // indexes 0 to 7.
        View currentView = MusicPlayer.screen.getCurrentView();
        // Work out which page the flipper is showing
        if (currentView == player.dot1)
        {
            index = 0;
        }
        else if (MusicPlayer.screen.getCurrentView() == player.dot2)
        {
            index = 1;
        }
        else if (MusicPlayer.screen.getCurrentView() == player.dot3)
        {
            index = 2;
        }
        else if (MusicPlayer.screen.getCurrentView() == player.dot4)
        {
            index = 3;
        }
        else if (MusicPlayer.screen.getCurrentView() == player.dot5)
        {
            index = 4;
        }
        else if (MusicPlayer.screen.getCurrentView() == player.dot6)
        {
            index = 5;
        }
        else if (MusicPlayer.screen.getCurrentView() == player.dot7)
        {
            index = 6;
        }
        else if (MusicPlayer.screen.getCurrentView() == player.dot8)
        {
            index = 7;
        }
        else
        {
            // -1 marks a page that is none of the eight, and nothing is updated for it.
            index = -1;
        }
        if (index >= 0)
        {
            // songTitles, chakraIcons and chakraColors are parallel arrays indexed by page.
            // chakraColors holds colour resources, resolved against the current theme.
            MusicPlayer.titleText.setText(MusicPlayer.songTitles[index]);
            player.avatar.setImageResource(player.chakraIcons[index]);
            player.headerLayout.setBackgroundColor(player.getResources().getColor(player.chakraColors[index], player.getTheme()));
        }
    }
}

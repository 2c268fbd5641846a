/*
 * Holds the views of one RecyclerView row, looked up once by id in the constructor, and registers
 * itself as the row's click and long-click listener. Both handlers do nothing: a click is ignored
 * and a long click returns false.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltalio.meditation.mantra.chant.healing.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
{
    public final ImageView icon;
    public final TextView title;
    public final ImageView badge;
    public final FrameLayout container;
    public final CardView card;
    public final RelativeLayout layout;

    public ItemViewHolder(View itemView)
    {
        super(itemView);
        // The root view tags itself, so getTag() on the row returns the row view.
        itemView.setTag(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.icon = itemView.findViewById(R.id.itemIcon);
        this.title = itemView.findViewById(R.id.itemTitle);
        this.badge = itemView.findViewById(R.id.itemBadge);
        this.container = itemView.findViewById(R.id.itemAdContainer);
        this.card = itemView.findViewById(R.id.itemCard);
        this.layout = itemView.findViewById(R.id.itemLayout);
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public final boolean onLongClick(View v)
    {
        // Returning false leaves the long click unconsumed, so normal handling carries on.
        return false;
    }
}

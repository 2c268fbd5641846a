/*
 * Fragment that shows a single layout chosen at creation. newInstance stores the resource id under
 * "layoutResId", onCreate reads it back into layoutId, and onCreateView inflates it.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LayoutFragment extends Fragment
{
    public View view;
    public int layoutId;

    public static LayoutFragment newInstance(int layoutId)
    {
        LayoutFragment fragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this argument layoutId stays 0, which is not a valid layout resource to inflate.
        if (getArguments() != null && getArguments().containsKey("layoutResId"))
        {
            layoutId = getArguments().getInt("layoutResId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(layoutId, container, false);
        return view;
    }
}

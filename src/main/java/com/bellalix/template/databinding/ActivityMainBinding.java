// Written by hand as the view binding generator would write it for layout/activity_main.xml.
package com.bellalix.template.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bellalix.template.R;

/**
 * Keeps the main screen's root and its three views, each looked up once by id, so callers use
 * fields rather than searching.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout flMainContainer;
    public final TextView tabHome;
    public final TextView tabDraw;

    /**
     * A missing id leaves its field null, and a view of the wrong type throws ClassCastException
     * here.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        flMainContainer = rootView.findViewById(R.id.fl_main_container);
        tabHome = rootView.findViewById(R.id.tab_home);
        tabDraw = rootView.findViewById(R.id.tab_draw);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and does not attach; the cast requires the layout's root to be a
     * LinearLayout.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}

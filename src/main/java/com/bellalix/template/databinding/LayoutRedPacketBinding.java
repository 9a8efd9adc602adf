// Written by hand as the view binding generator would write it for layout/layout_red_packet.xml.
package com.bellalix.template.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bellalix.template.R;

/**
 * Wraps one copy of the red packet block. Lookups run inside that copy's root, so several copies
 * on one screen keep separate views.
 */
public final class LayoutRedPacketBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout redLayout;
    public final TextView redTv;
    public final ImageView redStatus;
    public final ImageView ivClose;

    private LayoutRedPacketBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // redLayout is the root itself, not a child, so both fields name the same LinearLayout.
        redLayout = rootView;
        redTv = rootView.findViewById(R.id.red_tv);
        redStatus = rootView.findViewById(R.id.red_status);
        ivClose = rootView.findViewById(R.id.iv_close);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Wraps an existing view without inflating. A view that is not a LinearLayout throws
     * ClassCastException, and a null view fails at the first lookup.
     */
    @NonNull
    public static LayoutRedPacketBinding bind(@NonNull View rootView) {
        return new LayoutRedPacketBinding((LinearLayout) rootView);
    }
}

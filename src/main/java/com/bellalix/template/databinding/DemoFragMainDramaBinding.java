// Written by hand as the view binding generator would write it for layout/demo_frag_main_drama.xml.
package com.bellalix.template.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bellalix.template.R;

/**
 * Keeps the fragment layout's root and its one container, looked up once when inflated.
 */
public final class DemoFragMainDramaBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout flContainer;

    /**
     * Only inflate calls this; a missing fl_container id leaves the field null.
     */
    private DemoFragMainDramaBinding(FrameLayout rootView) {
        this.rootView = rootView;
        flContainer = rootView.findViewById(R.id.fl_container);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller adds the root itself; the cast
     * requires a FrameLayout root.
     */
    @NonNull
    public static DemoFragMainDramaBinding inflate(@NonNull LayoutInflater inflater) {
        return new DemoFragMainDramaBinding((FrameLayout) inflater.inflate(R.layout.demo_frag_main_drama, null, false));
    }
}

package com.tokopedia.showcase;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for one step of the ShowCase tour (com.tokopedia.showcase): the view it points at, a
 * title, the text, the text's position and the scrolling parent the view sits in.
 */
public class ShowCaseObject {
    final View view;
    final String title;
    final String text;
    final ShowCaseContentPosition position;
    final int tintBackgroundColor;
    final ViewGroup scrollView;

    public ShowCaseObject(View view, String title, String text, ShowCaseContentPosition position,
                          int tintBackgroundColor, ViewGroup scrollView) {
        this.view = view;
        this.title = title;
        this.text = text;
        this.position = position;
        this.tintBackgroundColor = tintBackgroundColor;
        this.scrollView = scrollView;
    }

    public String getText() {
        return text;
    }
}

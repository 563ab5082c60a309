package com.tokopedia.showcase;

/**
 * Stand-in for the ShowCase library's tip position (com.tokopedia.showcase): where a step's text
 * sits against its highlighted view.
 */
public enum ShowCaseContentPosition {
    UNDEFINED, TOP, BOTTOM, LEFT, RIGHT
}

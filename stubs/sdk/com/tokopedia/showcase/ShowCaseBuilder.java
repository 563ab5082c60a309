package com.tokopedia.showcase;

/**
 * Stand-in for the ShowCase library's builder (com.tokopedia.showcase): collects the tour's
 * layout, colours and button labels.
 */
public class ShowCaseBuilder {
    /**
     * ShowCaseDialog here never reads the custom layout, the previous label or the
     * circle-indicator flag, though the library's tour uses them.
     */
    int customViewRes;
    int backgroundContentColorRes;
    int textColorRes;
    int finishStringRes;
    int nextStringRes;
    int prevStringRes;
    boolean useCircleIndicator = true;

    public ShowCaseBuilder customView(int layoutRes) {
        customViewRes = layoutRes;
        return this;
    }

    public ShowCaseBuilder backgroundContentColorRes(int colorRes) {
        backgroundContentColorRes = colorRes;
        return this;
    }

    public ShowCaseBuilder textColorRes(int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    public ShowCaseBuilder finishStringRes(int stringRes) {
        finishStringRes = stringRes;
        return this;
    }

    public ShowCaseBuilder nextStringRes(int stringRes) {
        nextStringRes = stringRes;
        return this;
    }

    public ShowCaseBuilder prevStringRes(int stringRes) {
        prevStringRes = stringRes;
        return this;
    }

    public ShowCaseBuilder useCircleIndicator(boolean use) {
        useCircleIndicator = use;
        return this;
    }

    public ShowCaseDialog build() {
        return new ShowCaseDialog(this);
    }
}

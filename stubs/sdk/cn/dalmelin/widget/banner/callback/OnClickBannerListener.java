package cn.dalmelin.widget.banner.callback;

/**
 * Stand-in for the banner library's click listener: told the tapped page's view, item and
 * position.
 */
public interface OnClickBannerListener<V, T> {
    void onClickBanner(V view, T data, int position);
}

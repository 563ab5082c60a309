package cn.dalmelin.widget.banner.callback;

/**
 * Stand-in for the banner library's page binder: fills a page's view with its item.
 */
public interface BindViewCallBack<V, T> {
    void bindView(V view, T data, int position);
}

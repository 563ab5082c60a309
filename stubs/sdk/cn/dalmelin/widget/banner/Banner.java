package cn.dalmelin.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dalmelin.widget.banner.callback.BindViewCallBack;
import cn.dalmelin.widget.banner.callback.OnClickBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner carousel library (cn.dalmelin.widget.banner), which no registry here
 * serves: a ViewPager of image pages, one per item given to execute(), each filled by the bind
 * callback and reporting taps to the click listener. It does not play by itself.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final List<Object> items = new ArrayList<>();
    private BindViewCallBack<View, Object> binder;
    private OnClickBannerListener<View, Object> clickListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setPageTransformer(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(false, transformer);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View, T> Banner bindView(BindViewCallBack<V, T> callBack) {
        binder = (BindViewCallBack<View, Object>) callBack;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View, T> Banner setOnClickBannerListener(OnClickBannerListener<V, T> listener) {
        clickListener = (OnClickBannerListener<View, Object>) listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(listener);
    }

    public ViewPager getPageView() {
        return pager;
    }

    /**
     * Shows the given items, one page each, in their order.
     */
    public Banner execute(List<?> data) {
        items.clear();
        items.addAll(data);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AppCompatImageView page = new AppCompatImageView(container.getContext());
                page.setScaleType(AppCompatImageView.ScaleType.CENTER_CROP);
                if (binder != null)
                    binder.bindView(page, items.get(position), position);
                page.setOnClickListener(view -> {
                    if (clickListener != null)
                        clickListener.onClickBanner(view, items.get(position), position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}

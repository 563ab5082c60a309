package cn.dalmelin.banner;

public final class R {
  private R() {}

  public static final class attr {
    public static final int banner_auto_play = 2130968698;

    public static final int banner_interval = 2130968699;

    public static final int banner_loop = 2130968700;

    public static final int banner_min_loop = 2130968701;

    public static final int banner_orientation = 2130968702;

    public static final int banner_scroll = 2130968703;

    public static final int flingFactor = 2130969211;

    public static final int indicator_flow = 2130969334;

    public static final int indicator_height = 2130969335;

    public static final int indicator_margin = 2130969336;

    public static final int indicator_max_dot = 2130969337;

    public static final int indicator_min_dot = 2130969338;

    public static final int indicator_selected = 2130969339;

    public static final int indicator_shape = 2130969340;

    public static final int indicator_unselected = 2130969341;

    public static final int indicator_width = 2130969342;

    public static final int inertia = 2130969343;

    public static final int millisecondsPerInch = 2130969568;

    public static final int singlePageFling = 2130969895;

    public static final int triggerOffset = 2130970177;

    private attr() {}
  }

  public static final class id_2 {
    public static final int circular = 2131362286;

    public static final int horizontal = 2131362617;

    public static final int rectangle = 2131363440;

    public static final int vertical = 2131364332;

    private id_2() {}
  }

  public static final class string {
    public static final int app_name = 2131951690;

    private string() {}
  }

  public static final class styleable {
    public static final int Banner_banner_auto_play = 0;

    public static final int Banner_banner_interval = 1;

    public static final int Banner_banner_loop = 2;

    public static final int Banner_banner_min_loop = 3;

    public static final int Banner_banner_orientation = 4;

    public static final int Banner_banner_scroll = 5;

    public static final int[] Banner = {
      2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703
    };

    public static final int IndicatorLayout_indicator_flow = 0;

    public static final int IndicatorLayout_indicator_height = 1;

    public static final int IndicatorLayout_indicator_margin = 2;

    public static final int IndicatorLayout_indicator_max_dot = 3;

    public static final int IndicatorLayout_indicator_min_dot = 4;

    public static final int IndicatorLayout_indicator_selected = 5;

    public static final int IndicatorLayout_indicator_shape = 6;

    public static final int IndicatorLayout_indicator_unselected = 7;

    public static final int IndicatorLayout_indicator_width = 8;

    public static final int[] IndicatorLayout = {
      2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341,
      2130969342
    };

    public static final int RecyclerViewPager_flingFactor = 0;

    public static final int RecyclerViewPager_inertia = 1;

    public static final int RecyclerViewPager_millisecondsPerInch = 2;

    public static final int RecyclerViewPager_singlePageFling = 3;

    public static final int RecyclerViewPager_triggerOffset = 4;

    public static final int[] RecyclerViewPager = {
      2130969211, 2130969343, 2130969568, 2130969895, 2130970177
    };

    private styleable() {}
  }
}

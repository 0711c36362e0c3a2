/*
 * Sets up process-wide services when the app starts and holds session fields that other code
 * reaches through the static getInstance. A static block registers default header and footer
 * factories for SmartRefreshLayout when the class loads, before any layout is created. onCreate
 * starts crash reporting, stores the instance, configures the global ImageLoader, creates the
 * location service, initializes the map SDK and then MobSDK. getInstance returns null until
 * onCreate has run. The three initImageLoader methods build the same cache configuration and
 * differ only in their display options.
 */
package com.melvetec.grainmap.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LimitedAgeMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.map.LocationService;

import java.io.File;

/**
 * 自定义公共 Application
 */

public class MapApplication extends Application {
    public DisplayMetrics dm;
    /**
     * Refers to the global ImageLoader singleton, which onCreate configures through
     * initImageLoader.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Assigned in onCreate; until then getInstance returns null.
     */
    private static MapApplication instance;
    public LocationService locationService;
    public Context context;

    /**
     * Starts at 0, and nothing in this class sets it.
     */
    public int userId;

    /**
     * Session strings start empty rather than null, so callers can concatenate or compare them
     * before a login fills them in.
     */
    public String phone = "";
    public String version = "";
    public String loginName = "";//登录名
    public String realName = "";//真实姓名
    public String token = "";
    public String inviteCode = "";


    public MapApplication() {
    }

    public static MapApplication getInstance() {
        return instance;
    }

    /**
     * Both calls get the application context, so neither keeps a reference to an Activity. The
     * location service is created before the SDK is initialized.
     */
    private void initBaiduMap() {
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 初始化Imageloader
     */
    public static void initImageLoader(Context context) {
        // The cache directory is resolved under the app's own cache storage, using this relative
        // path.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "grainmap/Image/Cache");// 设置图片缓存目录
        // The same drawable is shown while loading, for an empty URI and on failure. Radius 180
        // gives strongly rounded corners. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's
        // 4, so it halves bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.loadfail)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.loadfail)
                        // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.loadfail)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  //缩放类型
                .displayer(new RoundedBitmapDisplayer(180))// 设置成圆角图片
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 设置ImageLoader的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG,
                        75, null).threadPoolSize(3)//线程数
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCacheFileCount(100)
                .memoryCache(
                        new LimitedAgeMemoryCache<>(
                                new LruMemoryCache(2 * 1024 * 1024), 7 * 24 * 60 * 60))
                .discCacheSize(50 * 1024 * 1024)
                        // 设置缓存的最大容量50M
                .defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(cacheDir))

                .build();

        // Installs the configuration on the singleton. The memory cache is an LRU capped at
        // 2*1024*1024 = 2,097,152 bytes, and entries older than 7*24*60*60 = 604,800 seconds (one
        // week) expire. The disk cache is limited to 100 files and 50*1024*1024 = 52,428,800
        // bytes, with files named by an MD5 of the URI. Loading uses 3 threads at NORM_PRIORITY -
        // 1 = 4, in FIFO order. Only one decoded size per URI is kept in memory.
        ImageLoader.getInstance().init(config); // 全局初始化此配置
    }

    /**
     * 初始化Imageloader
     */
    public static void initImageLoader2(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "grainmap/Image/Cache");// 设置图片缓存目录
        // Unlike initImageLoader, this uses ImageScaleType.EXACTLY, which does not enlarge images
        // smaller than the target view, and has no rounded displayer, so corners stay square.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.loadfail)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.loadfail)
                        // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.loadfail)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)  //缩放类型
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 设置ImageLoader的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG,
                        75, null).threadPoolSize(3)//线程数
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCacheFileCount(100)
                .memoryCache(
                        new LimitedAgeMemoryCache<>(
                                new LruMemoryCache(2 * 1024 * 1024), 7 * 24 * 60 * 60))
                .discCacheSize(50 * 1024 * 1024)
                        // 设置缓存的最大容量50M
                .defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(cacheDir))

                .build();

        // Apart from its display options, the loader configuration is the same as in
        // initImageLoader.
        ImageLoader.getInstance().init(config); // 全局初始化此配置
    }

    /**
     * 初始化Imageloader
     */
    public static void initImageLoader3(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "grainmap/Image/Cache");// 设置图片缓存目录
        // These options are identical to initImageLoader's, with stretched scaling and corners
        // rounded at radius 180.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.loadfail)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.loadfail)
                        // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.loadfail)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  //缩放类型
                .displayer(new RoundedBitmapDisplayer(180))// 设置成圆角图片
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 设置ImageLoader的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG,
                        75, null).threadPoolSize(3)//线程数
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCacheFileCount(100)
                .memoryCache(
                        new LimitedAgeMemoryCache<>(
                                new LruMemoryCache(2 * 1024 * 1024), 7 * 24 * 60 * 60))
                .discCacheSize(50 * 1024 * 1024)
                        // 设置缓存的最大容量50M
                .defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(cacheDir))

                .build();

        // Installs the same cache limits, thread count and task order as the other two variants.
        ImageLoader.getInstance().init(config); // 全局初始化此配置
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts first, so failures in the later setup steps can be reported. The
        // final true argument turns on the reporter's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Set before the image loader and map setup, so code they run can already reach the
        // instance through getInstance.
        instance = this;
        //图片缓存框架
        initImageLoader(getApplicationContext());
        //百度地图
        initBaiduMap();

        // Given the Application itself and called last, after the map services are ready.
        MobSDK.init(this);
    }



    static {
        // Runs when the class loads, before onCreate, so every SmartRefreshLayout created later
        // gets these defaults. Each header sets the layout's primary color to button_black and its
        // accent to white, and sets the header height to 40.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.button_black, android.R.color.white);//全局设置主题颜色
                layout.setHeaderHeight(40);

                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        // The footer factory only supplies a classic footer and leaves the layout's colors and
        // sizes unchanged.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }
}

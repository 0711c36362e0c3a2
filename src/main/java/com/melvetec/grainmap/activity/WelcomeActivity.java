/*
 * Shows a three-page welcome pager of bundled images, or skips it and goes to the login screen. An
 * "about" extra of 0 marks a normal launch. In that case the pager appears only while the stored
 * navigated flag is not "true". gotoMainActivity sets that flag, so on later normal launches
 * onCreate goes straight on. A non-zero "about" always shows the pages. A value of 1 ends by just
 * finishing, and any other value opens the login screen.
 */
package com.melvetec.grainmap.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.DataFragment;
import com.melvetec.grainmap.utils.PreferenceUtil;

/**
 * 简介: 欢迎界面<br>
 * 类名：WelcomeActivity.java<br>
 */
public class WelcomeActivity extends FragmentActivity {

    public ImageLoader imageLoader;

    public DisplayImageOptions options;

    private ViewPager mViewPager;

    private CheckDataAdapter mAdapter;

    /**
     * Read from the launching intent, with a default of 0; gotoMainActivity branches on it.
     */
    private int about;

    /**
     * The flag is stored as a string, and its default of "false" makes a first launch return
     * false.
     */
    private boolean getIsNavigate() {
        return "true".equalsIgnoreCase(PreferenceUtil.getInstance(this).getPreference("prefer_isNavigated", "false"));
    }

    private void setIsNavigate() {
        PreferenceUtil.getInstance(this).setPreference("prefer_isNavigated", "true");
    }

    String imageUri1 = "assets://welc1.jpg";
    String imageUri2 = "assets://welc2.jpg";
    String imageUri3 = "assets://welc3.jpg";

    /**
     * The slide transition and the navigated flag apply on both branches, so any exit from the
     * pages marks the tour as seen.
     */
    @SuppressLint("NewApi")
    public void gotoMainActivity() {
        if (about == 1) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, WLoginActivity.class);
            startActivity(intent);
            finish();
        }
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        setIsNavigate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // 获取启动该Activity的intent
        Intent intent = getIntent();
        about = intent.getIntExtra("about", 0);
        // 判断是否第一次进入
        if (about == 0 && getIsNavigate()) {
            gotoMainActivity();
            // Returning here skips building the pager for an activity that is already finishing.
            return;
        } else {

            mViewPager = (ViewPager) findViewById(R.id.pager);

            // The welcome1 drawable stands in while loading, for an empty URI and on failure.
            // Images are cached on disk but not in memory.
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.welcome1).showImageForEmptyUri(R.drawable.welcome1).showImageOnFail(R.drawable.welcome1).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

            imageLoader = MapApplication.getInstance().imageLoader;

            mAdapter = new CheckDataAdapter(getSupportFragmentManager(), WelcomeActivity.this);
            mViewPager.setAdapter(mAdapter);

        }
    }

    class CheckDataAdapter extends FragmentPagerAdapter {
        /**
         * All three pages are built once, in the constructor, and reused by getItem.
         */
        private DataFragment dataFragment1, dataFragment2, dataFragment3;

        private int mCount = 3;

        public CheckDataAdapter(FragmentManager fm, WelcomeActivity welcomeActivity) {
            super(fm);
            dataFragment1 = new DataFragment(welcomeActivity, imageUri1);
            dataFragment2 = new DataFragment(welcomeActivity, imageUri2);
            dataFragment3 = new DataFragment(welcomeActivity, imageUri3);

        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return dataFragment1;
                case 1:
                    return dataFragment2;
                case 2:
                    return dataFragment3;
                // getCount caps positions at 0–2, so this default only guards against out-of-range
                // calls.
                default:
                    return dataFragment1;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pages carry no titles.
            return "";
        }
    }
}

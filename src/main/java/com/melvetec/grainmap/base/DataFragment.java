/*
 * Shows one welcome-guide image filling the page, and turns a tap on the last guide image into a
 * call to the host's gotoMainActivity. The image URI travels in the fragment arguments. Loading
 * uses the host WelcomeActivity's image loader and display options, so the fragment needs that
 * activity as its host.
 */
package com.melvetec.grainmap.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvetec.grainmap.activity.WelcomeActivity;
import com.melvetec.grainmap.config.NetConfig;

/**
 * 欢迎页的一页引导图; 点击最后一页进入登录
 */
public class DataFragment extends Fragment {

    private static final String KEY_IMAGE_URI = "imageUri";

    /**
     * The no-argument constructor lets the framework recreate the fragment, and the arguments then
     * restore the URI.
     */
    public DataFragment() {
    }

    public DataFragment(WelcomeActivity activity, String imageUri) {
        // 图片地址放在 arguments 里, 重建时仍然可用; activity 就是宿主 getActivity()
        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_URI, imageUri);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes the host is a WelcomeActivity, and any other host throws
        // ClassCastException here.
        final WelcomeActivity activity = (WelcomeActivity) getActivity();
        // Missing arguments give a null URI, which is still passed to displayImage.
        String imageUri = getArguments() == null ? null : getArguments().getString(KEY_IMAGE_URI);

        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        activity.imageLoader.displayImage(imageUri, imageView, activity.options);

        // Only the page whose URI equals NetConfig.WELCOME_IMAGE3 gets a click listener; calling
        // equals on the constant also copes with a null URI.
        if (NetConfig.WELCOME_IMAGE3.equals(imageUri)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.gotoMainActivity();
                }
            });
        }
        return imageView;
    }
}

/*
 * Shows the about screen with the installed version name and lets the user ask the server whether
 * a newer build exists. Tapping the version label or the check label calls getVertion, which posts
 * the app type and session token. On a successful reply it compares the server's version code with
 * the installed one. When the server's code is higher, it passes the download details to the ezy
 * update library's UpdateManager. The version field is written inside that callback, and the
 * server's version code is saved to preferences on every successful reply.
 */
package com.melvetec.grainmap.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.AppUpdate;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.HashMap;

public class AboutActivity extends GrainBaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_checknew)
    TextView tvChecknew;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initOther() {
        tvTitle.setText("关于我们");
        // Prefixes the installed versionName with a v, so a versionName of 1.2.0 is displayed as
        // v1.2.0.
        tvVersion.setText("v"+getLocalVersionName(this));
    }



    /**
     * Reads the installed package's versionCode through the application context; if the package
     * lookup throws NameNotFoundException, the stack trace is printed and the initial 0 is
     * returned.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Same lookup as getLocalVersion but for versionName, returning the initial value when the
     * lookup throws NameNotFoundException.
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Installed version code, refreshed on each successful server reply before the comparison; it
     * starts at 0 and keeps its last value if getVersionCode throws.
     */
    private int version;
    private void getVertion(){
        // The request body holds a fixed app type identifier plus the current session token from
        // the application singleton.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("appType", "android_grainmap");
        maps.put("token", MapApplication.getInstance().token);


        OkHttpClientManager.postAsyn(NetConfig.MAIN_VERSION, new OkHttpClientManager.ResultCallback<BaseModel<AppUpdate>>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network or parse failure shows the exception message as a short toast,
                        // and no update check follows.
                        Toast.makeText(AboutActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseModel<AppUpdate> response) {
                        if (response.isResult()) {
                            try {
                                // If reading the package info fails, version stays at its previous
                                // value (0 on first use), which makes any positive server version
                                // count as newer.
                                version = getVersionCode();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final AppUpdate data = response.getData();
                            Log.e("Version","检查本机版本"+version+",检查到最新版本"+data.getVersionCode());
                            // Stored under the key versionCode on every successful reply, whether
                            // or not an update follows.
                            PreferenceUtil.getInstance(getApplicationContext()).setPreference("versionCode",data.getVersionCode());
                            // The comparison is strict: a server code of 12 against an installed
                            // 10 starts the update flow, while 10 against 10 does nothing and
                            // shows no message.
                            if (data.getVersionCode()>version){

                                UpdateUtil.setIgnore(AboutActivity.this, "");
                                // The update manager runs in manual mode without a Wi-Fi
                                // restriction. Its checker only logs and passes a string on to the
                                // parser, so all real data comes from the server reply captured in
                                // data.
                                UpdateManager.create(AboutActivity.this)
                                        .setChecker(new IUpdateChecker() {
                                            @Override
                                            public void check(ICheckAgent agent, String url) {
                                                Log.e("ezy.update", "checking");
                                                agent.setInfo("");
                                            }
                                        })
                                        .setUrl("http://client.waimai.baidu.com/message/updatetag")
                                        .setManual(true)       // 是否手动
                                        .setWifiOnly(false)     // 是否wifi下检测
                                        .setNotifyId(998)      // notification的id
                                        .setParser(new IUpdateParser() {   // 检测网络数据解析器
                                            @Override
                                            public UpdateInfo parse(String source) throws Exception {
                                                // The source argument is not read. Content, version
                                                // code and version name are each assigned twice, and
                                                // the later assignments from data win, so the dialog
                                                // shows the server's values. URL and MD5 also come
                                                // from data, while size and the three flags are
                                                // fixed.
                                                UpdateInfo info = new UpdateInfo();
                                                info.hasUpdate = true;
                                                info.updateContent = "• 支持文字、贴纸、背景音乐，尽情展现欢乐气氛；\n" +
                                                        "• 两人视频通话支持实时滤镜，丰富滤镜，多彩心情；\n" +
                                                        "• 图片编辑新增艺术滤镜，一键打造文艺画风；\n" +
                                                        "• 资料卡新增点赞排行榜，看好友里谁是魅力之王。";
                                                info.versionCode = 587;
                                                info.versionName = "v5.8.7";
                                                info.url = data.getDownUrl();
                                                info.updateContent=data.getUpdateContent();
                                                info.versionCode=data.getVersionCode();
                                                info.versionName=data.getVersionName();
                                                info.md5 = data.getMd5();
                                                info.size = 10149314;     // apk大小
                                                info.isForce = false;     // 是否强制更新
                                                info.isSilent = false;    // 是否静默下载
                                                info.isIgnorable = false; // 是否可忽略此次更新
                                                return info;
                                            }
                                        })
                                        .check();
                            }
                        } else {
                            // A reply flagged as failed shows the server's message instead of
                            // checking versions.
                            Toast.makeText(AboutActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , maps);
    }
    /**
     * Throwing form of the versionCode lookup used by the update check; the caller catches and
     * prints any failure.
     */
    private int getVersionCode() throws Exception {
        PackageManager pm = getPackageManager();
        PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
        return pi.versionCode;
    }



    @Override
    public void post(Runnable runnable) {

    }

    @OnClick({R.id.tv_version,R.id.ll_back, R.id.imv_left,R.id.tv_checknew})
    public void onViewClicked(View view) {
        // The version label and the check label both start the same server check, and each tap
        // sends a new request. The back layout and the left arrow both close the screen.
        switch (view.getId()) {
            case R.id.tv_version:
                getVertion();
                break;
            case R.id.tv_checknew:
                getVertion();
                break;
            case R.id.ll_back:
            case R.id.imv_left:
                finish();
                break;
        }
    }
}

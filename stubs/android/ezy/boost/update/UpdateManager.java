// Stand-in for ezy update's UpdateManager: the checker fetches the update text and hands it to
// an ICheckAgent, the parser turns it into an UpdateInfo, a dialog shows the new version and its
// content, and "立即更新" downloads info.url, checks its md5 and starts the package installer.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UpdateManager {
    private static final String TAG = "ezy.update";

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private IUpdateChecker mChecker;
        private IUpdateParser mParser;
        private String mUrl;
        private boolean mManual;
        private boolean mWifiOnly;
        /**
         * Stored only; the library shows download progress in a notification with this id, while
         * this stub shows toasts.
         */
        private int mNotifyId;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setChecker(IUpdateChecker checker) {
            mChecker = checker;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        /** A manual check says so when there is no update. */
        public Builder setManual(boolean manual) {
            mManual = manual;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            mWifiOnly = wifiOnly;
            return this;
        }

        public Builder setNotifyId(int notifyId) {
            mNotifyId = notifyId;
            return this;
        }

        public Builder setParser(IUpdateParser parser) {
            mParser = parser;
            return this;
        }

        /**
         * An unset checker fails here with a NullPointerException, where the library falls back to
         * its own default checker.
         */
        public void check() {
            mChecker.check(new ICheckAgent() {
                @Override
                public void setInfo(final String info) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        onInfo(info);
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onInfo(info);
                            }
                        });
                    }
                }
            }, mUrl);
        }

        private void onInfo(String source) {
            UpdateInfo info;
            try {
                info = mParser.parse(source);
            } catch (Exception e) {
                Log.e(TAG, "parse failed", e);
                return;
            }
            if (!info.hasUpdate) {
                if (mManual) {
                    Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The app's only ignorable dialog (home start) is a manual check too: an ignored md5 skips it.
            if (info.isIgnorable && UpdateUtil.isIgnore(mContext, info.md5)) {
                return;
            }
            showDialog(info);
        }

        private void showDialog(final UpdateInfo info) {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            String message = "最新版本：" + info.versionName
                    + "\n新版本大小：" + Formatter.formatShortFileSize(mContext, info.size)
                    + "\n\n更新内容\n" + info.updateContent;
            // isForce and isSilent are not read here; the library leaves out the later and ignore
            // buttons for a forced update and downloads a silent one without this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("应用更新")
                    .setMessage(message)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(info);
                        }
                    })
                    .setNegativeButton("以后再说", null);
            if (info.isIgnorable) {
                builder.setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateUtil.setIgnore(mContext, info.md5);
                    }
                });
            }
            builder.show();
        }

        private void download(final UpdateInfo info) {
            final Context app = mContext.getApplicationContext();
            Toast.makeText(app, "正在下载新版本...", Toast.LENGTH_SHORT).show();
            new Thread() {
                @Override
                public void run() {
                    File dir = app.getExternalFilesDir(null);
                    if (dir == null) {
                        dir = app.getFilesDir();
                    }
                    final File file = new File(dir, "update_" + info.versionCode + ".apk");
                    String md5 = null;
                    try {
                        InputStream in = new URL(info.url).openStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        md5 = UpdateUtil.md5(file);
                    } catch (IOException e) {
                        Log.e(TAG, "download failed", e);
                    }
                    final String fileMd5 = md5;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fileMd5 == null) {
                                Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
                            } else if (!fileMd5.equalsIgnoreCase(info.md5)) {
                                Toast.makeText(app, "安装包校验失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.startActivity(intent);
                            }
                        }
                    });
                }
            }.start();
        }
    }
}

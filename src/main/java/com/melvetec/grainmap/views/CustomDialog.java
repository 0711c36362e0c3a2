/*
 * A Dialog that shows a layout under a given theme and sizes its window in dp, centred on the
 * screen. A negative width means the screen width, less a 20 dp margin unless full_flag is set. A
 * negative height means wrap content.
 */
package com.melvetec.grainmap.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    // 默认宽度
    private static int default_width=-1;
    // 默认高度
    private static int default_height=-2;

    /**
     * Default width -1 only acts as a negative marker here, giving the screen width minus the
     * margin; -2 is the value of WRAP_CONTENT.
     */
    public CustomDialog(Context context,int layout,int style){
        this(context,default_width,default_height,layout,style,false);
    }

    /**
     * Note the argument order: layout comes before width here, but after width and height in the
     * full constructor.
     */
    public CustomDialog(Context context,int layout ,int width,int style){
        this(context,width,default_height,layout,style,false);
    }
    /**
     * 自定义Dialog的构造方法
     * @param context 上下文环境
     * @param layout   Dialog布局文件，在此引入
     * @param style      Dialog样式，在此引入
     */
    public CustomDialog(Context context, int width,int height, int layout, int style, boolean full_flag) {

        super(context, style);
        // 根据Dialog的布局文件设置显示，就是将布局文件陪到Dialog的界面上去
        setContentView(layout);
        // 获取Dialog所在的窗体
        Window dialogWindow = getWindow();
        // 获取窗体参数
        WindowManager.LayoutParams dl = dialogWindow.getAttributes();
        // 获取当前的屏幕密度
        float density = getDensity(context);
        if (width < 0) {
            int[] screen = getSrceenPixels(context);
            if (full_flag) {
                dl.width = screen[0];
            } else {
                // For a 1080 px screen at density 3 this gives 1080 - 60 = 1020 px.
                dl.width = (int) (screen[0] - 20 * density);
            }
        } else {
            // Width is in dp: 300 at density 2 becomes 600 px.
            dl.width = (int) ((float)width * density);
        }
        if(height < 0){
            // Stores -2, which equals WindowManager.LayoutParams.WRAP_CONTENT.
            dl.height = default_height;
        }else{
            dl.height = (int) ((float)height * density);
        }
        // 设置窗口的位置，居中显示
        dl.gravity= Gravity.CENTER;
        // Applies the changed params to the window.
        dialogWindow.setAttributes(dl);
    }

    /**
     * 获取当前的屏幕密度
     * @param context
     * @return 当前屏幕的密度值
     */
    private float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    /**
     * * 获取手机屏幕的尺寸
     * @param context 当前上下文
     * @return 一个长度为2的数组，下标为0的值是宽度，下标1为高度
     */
    private int[] getSrceenPixels(Context context) {

        DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕信息
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int pixels[] = new int[2];
        // 屏幕宽度
        pixels[0] = dm.widthPixels;
        // 屏幕高度
        pixels[1] = dm.heightPixels;
        return pixels;
    }


}

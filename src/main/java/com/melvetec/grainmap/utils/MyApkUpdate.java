/*
 * Downloads an APK from a given URL into a fixed file on external storage on a background thread,
 * and reports progress to the caller's Handler. doUpdate stores the URL, then either starts
 * DownThread at once or first shows a confirmation dialog whose confirm button starts it.
 * DownThread sets the file path that the completion message carries. The dialog and toasts are
 * posted through runOnUiThread, so the context must be an Activity.
 */
package com.melvetec.grainmap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/** 后台下载APK
 *
 */
public class MyApkUpdate {
	private static final int duration = 1000;

	private Context mContext;
	private Handler mHandler;
	/**
	 * Download URL, set by doUpdate and read by DownThread, so it must be set before the thread
	 * starts.
	 */
	private String file_url;
	private String file_path;
	private MapApplication mApplication;
	private boolean directDownload;

	/**
	 * @param mContext      上下文
	 * @param mHandler      Handler
	 * @param mApplication  Application
	 * @param directDownLoad 是否直接下载
     */
	public MyApkUpdate(Context mContext, Handler mHandler, MapApplication mApplication, boolean directDownLoad){
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mApplication = mApplication;
		this.directDownload = directDownLoad;
	}

	/**
	 * 非主线程，无权弹dialog
	 *
	 */
	private void showDialog(){
		((Activity)mContext).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				String message = mContext.getString(R.string.is_update);
				builder.setTitle(R.string.update);
				builder.setMessage("" + message);
				builder.setPositiveButton(mContext.getString(R.string.confirm),
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									// Each confirm tap starts a separate download thread.
									new DownThread().start();
								}
							});

					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							});

					// Back presses and outside taps cannot close the dialog; only its two buttons
					// do.
					builder.setCancelable(false);

					AlertDialog ad = builder.create();
					ad.show();
			}
		});
	}

	public void doUpdate(String newVersion) {
		
		try
		{
			file_url = newVersion;
			if (directDownload)
				new DownThread().start();
			else
				showDialog();
		} catch (Exception e)
		{
			Log.e("Exception", "++do_update++", e);
			e.printStackTrace();
		}

	}
	
	class DownThread extends Thread{

		public void run(){
			super.run();
			try {
				
				File tempFile = null;
				
				File rootFile = Environment.getExternalStorageDirectory();
				
				if (CommonUtil.existSDCard()) {
					String original = rootFile.getAbsolutePath();
					// The target is a fixed path under the external storage root. An existing file
					// is deleted so the download starts from an empty file, and a missing parent
					// folder that cannot be created stops the download with a toast.
					file_path = original + File.separator
							+ "anycheck" + File.separator + "androidphone2.apk";
					tempFile = new File(file_path);
					
					if (!tempFile.getParentFile().exists()
							&& !tempFile.getParentFile().mkdirs()) {
						toastString(R.string.file_operate_failure);
						return;
					}
					if (tempFile.exists()) {
						tempFile.delete();
					}
				} else {
					// Without external storage nothing is downloaded and the Handler gets no
					// message.
					toastString(R.string.sd_card_no_exist);
					return;
				}
				System.out.println(file_url);
				URL url = new URL(file_url);
				
				try{
					tempFile.createNewFile();
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.connect();
					Message msg = new Message();
					// The first message holds in arg1 the content length reported by the server,
					// which is -1 when the length is unknown.
					msg.what = 11;
					msg.arg1 = con.getContentLength(); //设置apk大小
					mHandler.sendMessage(msg);
					InputStream in = con.getInputStream();
					FileOutputStream out = new FileOutputStream(tempFile);
					
					byte buf[] = new byte[1024];
					int length = 0;
					if (con.getResponseCode() < 400) {
						if (in != null){
							
							// Each chunk of up to 1024 bytes is written and then announced with a
							// message whose obj is the chunk size. The 2 ms sleep spaces out the
							// messages, and an interrupt ends the loop early.
							while ((length = in.read(buf)) > 0) {
								out.write(buf, 0, length);
								msg = new Message();
								msg.what = 2;
								msg.obj = length;
								mHandler.sendMessage(msg);
								try {
									Thread.sleep(2);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
						} 
					}
					
					con.disconnect();
					out.close();
					in.close();
					// The completion message carries the saved file path in obj.
					msg = new Message();
					msg.what = 3;
					msg.obj = file_path;
					mHandler.sendMessage(msg);
					} catch (IOException e) {
					   e.printStackTrace();
					   // An IO failure while creating the file, connecting, reading or writing
					   // sends an empty message instead.
					   mHandler.sendEmptyMessage(4); //下载失败
					}
			} catch (MalformedURLException e) { 
				e.printStackTrace();
			}
		
		}
	}
	
	/**
	 * Toast内容
	 * @param content 内容
	 */
	void toastString(final int content)
	{
		// The cast requires mContext to be an Activity; posting to the UI thread lets background
		// threads call this method.
		Activity activity = (Activity)mContext;
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(mContext,
						content, duration)
						.show();
			}
			
		});
	}

}

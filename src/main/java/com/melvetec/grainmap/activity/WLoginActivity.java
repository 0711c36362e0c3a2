/*
 * Runs the login screen: it restores a remembered login name, checks the entered credentials,
 * posts them to the login endpoint and, on success, stores the session and opens the map screen.
 * initView binds the widgets and onListener attaches the click handlers. initData reads those
 * widgets, so it needs initView to have run first. A successful login writes a timestamp, and
 * initData compares it against a two-day window to decide whether the saved fields are restored.
 * On API 23 and up, onCreate asks for any runtime permissions not yet granted, and
 * onRequestPermissionsResult reacts to the outcome.
 */
package com.melvetec.grainmap.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.WBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.Login;
import com.melvetec.grainmap.utils.Md5;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.views.ClearEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WLoginActivity extends WBaseActivity implements View.OnClickListener {

	/**
	 * Only MY_PERMISSIONS_REQUEST_ALL is passed to requestPermissions here;
	 * onRequestPermissionsResult also tests for code 1.
	 */
	private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;
	private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2;
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
	private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 4;
	private static final int MY_PERMISSIONS_REQUEST_INTERNET = 5;

	private static final int MY_PERMISSIONS_REQUEST_ALL = 6;

	/**
	 * 86400000 ms is one day, so the window is 172,800,000 ms (two days). The int product still
	 * fits below Integer.MAX_VALUE before it is widened to long.
	 */
	private static final long REMEMBERME_TIMEOUT = 86400000*2;
	private ClearEditText login_number;
	private ClearEditText login_pwd;
	private Button bt_login;
	private TextView tv_forget_pwd;
	private RelativeLayout toolbar;
	private TextView tv_register;

	/**
	 * Starts true and is cleared by initData when the stored login timestamp is older than the
	 * window. initLogin then reads it to decide whether the login name is kept.
	 */
	private boolean isRememberMe = true;

	@Override public int initContentView() {
		return R.layout.activity_wlogin;
	}

	/**
	 * Example: on a first run the timestamp defaults to 0, so the difference equals the whole
	 * current epoch time. That is far above the timeout, so isRememberMe becomes false and both
	 * fields stay blank.
	 */
	@Override protected void initData() {
		//是否记住账号（密码不保存在本地）
		long timestamp = PreferenceUtil.getInstance(this).getPreference("_rememberme", 0l);
		if((new Date()).getTime()-timestamp > REMEMBERME_TIMEOUT){
			isRememberMe = false;
		}

		if(isRememberMe){
			login_number.setText(PreferenceUtil.getInstance(this).getPreference("loginName", ""));
			// Restores the "passold" key, which initLogin blanks on every attempt.
			login_pwd.setText(PreferenceUtil.getInstance(this).getPreference("passold", ""));
		}
	}

	@Override protected void initView() {

		login_number = (ClearEditText) findViewById(R.id.login_number);
		login_pwd = (ClearEditText) findViewById(R.id.login_pwd);
		login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		bt_login = (Button) findViewById(R.id.bt_login);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		toolbar = (RelativeLayout) findViewById(R.id.toolbar);
		// The toolbar title is hidden, and its right-hand text becomes the register link, which
		// onClick handles under the tv_right case.
		toolbar.findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
		tv_register = (TextView) toolbar.findViewById(R.id.tv_right);
		tv_register.setText(R.string.title_reg);

		// The back control is wired here, while the other clicks are wired in onListener.
		findViewById(R.id.ll_back).setOnClickListener(this);

	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_login:
				initLogin();
				break;
			case R.id.tv_forget_pwd:
				Intent intent = new Intent(this, ForgetPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_right:
				Intent intent1 = new Intent(this, RegisterActivity.class);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}


	/**
	 * Validates the name and then the password, rewrites the stored credentials, hashes the
	 * password and posts asynchronously. Only one message is shown per attempt, because the checks
	 * are chained.
	 */
	private void initLogin() {
		String loginName = login_number.getText().toString();
		// The password is trimmed here, but loginName is trimmed only when it is sent, so the
		// stored name keeps any surrounding spaces.
		final String password = login_pwd.getText().toString().trim();

		if (StringUtils.isEmpty(loginName)) {
			Toast.makeText(this, R.string.phone_check, Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.password_check, Toast.LENGTH_SHORT).show();
		} else {
			// Both branches blank the two password keys; the only difference is whether the login
			// name is kept.
			if (isRememberMe) {
				//账号保存到本地，密码不保存
				PreferenceUtil.getInstance(this).setPreference("loginName", loginName);
				PreferenceUtil.getInstance(this).setPreference("password", "");
				PreferenceUtil.getInstance(this).setPreference("passold", "");
			}else{
				PreferenceUtil.getInstance(this).setPreference("loginName", "");
				PreferenceUtil.getInstance(this).setPreference("password", "");
				PreferenceUtil.getInstance(this).setPreference("passold", "");
			}

			// The progress dialog is opened before the request, and both callbacks below close it.
			showMyDialog(true, "");

			String pwd;
			// If the Md5 helper throws, the raw password is sent instead of its hash.
			try {
				pwd = Md5.getInstance().encode(password);
			} catch (Exception e) {
				pwd = password;
				e.printStackTrace();
			}

			HashMap<String, String> param = new HashMap<>();
			param.put("loginName", loginName.trim());
			param.put("password", pwd);
			// A transport failure goes to onError. A server reply goes to onResponse, where
			// isResult separates success from rejection.
			OkHttpClientManager.postAsyn(NetConfig.LOGIN, new OkHttpClientManager.ResultCallback<BaseModel<Login>>() {
				@Override public void onError(Request request, Exception exception) {
					Toast.makeText(WLoginActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
					showMyDialog(false, "");
				}

				@Override public void onResponse(BaseModel<Login> response) {
					showMyDialog(false, "");

					if (response.isResult()) {
						//保存本地时间
						PreferenceUtil.getInstance(WLoginActivity.this).setPreference("_rememberme",new Date().getTime());

						Login data = response.getData();
						//保存用户数据
						PreferenceUtil.getInstance(WLoginActivity.this).setPreference("loginName", loginName);
						PreferenceUtil.getInstance(WLoginActivity.this).setPreference("password", data.getPassWord());
						PreferenceUtil.getInstance(WLoginActivity.this).setPreference("islogin", "true");
						PreferenceUtil.getInstance(WLoginActivity.this).setPreference("inviteCode", data.getInviteCode());

						// Session values returned by the server are copied onto the MapApplication
						// singleton's fields.
						MapApplication.getInstance().token = data.getToken();
						MapApplication.getInstance().userId = data.getUserId();
						MapApplication.getInstance().realName = data.getRealName();
						MapApplication.getInstance().inviteCode = data.getInviteCode();
						MapApplication.getInstance().phone = data.getPhone() ;
						MapApplication.getInstance().loginName = loginName;


						Intent intent = new Intent(WLoginActivity.this, GrainMapActivity.class);
						startActivity(intent);
						// Finishing removes the login screen, so Back from the map screen does not
						// return here.
						finish();
					} else {
						// The server's own message explains the rejection.
						Toast.makeText(WLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
					}

				}
			}, param);

		}
	}



	@Override protected void onListener() {
		bt_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
	}

	/**
	 * The candidate runtime permissions; onCreate requests only those not yet granted.
	 */
	String[] permissions = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.INTERNET,
			Manifest.permission.CAMERA
	};
	List<String> mPermissionList = new ArrayList<>();


	/**
	 * Below API 23 nothing is requested here, since permissions are then granted at install time.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			mPermissionList.clear();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(this, permissions[i])
						!= PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				Toast.makeText(this, "已经授权", Toast.LENGTH_LONG).show();
			} else {//请求权限方法
				String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
				// Only the missing permissions are requested, all under code 6, which
				// onRequestPermissionsResult matches.
				ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_ALL);
			}
		}

	}

	@Override protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {

			boolean usePic = grantResults[0] == PackageManager.PERMISSION_GRANTED;

		} else if (requestCode == MY_PERMISSIONS_REQUEST_ALL) {
			// Index i in grantResults lines up with permissions[i] in the returned array.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					// This returns true when the user denied the permission without choosing not
					// to be asked again, so the toast appears only in that case.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
						Toast.makeText(this, "权限未申请", Toast.LENGTH_LONG).show();
					}
				}
			}

		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}

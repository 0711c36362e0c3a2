/*
 * Shows a company identity form, loads the user's current review state from the server and sets
 * the submit button, status text and field editability from it. The user can attach one image,
 * either from the camera or from the photo picker; onActivityResult stores it in currentPhotos,
 * currentUri and isPicChoose for the submit handler to read. Submitting checks the three text
 * fields, posts them, and also uploads the image as a multipart request if one was chosen. Either
 * request, when it succeeds, calls getAuthData again so the screen shows the new state.
 */
package com.melvetec.grainmap.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.Login;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.views.bottommenu.BottomMenuFragment;
import com.melvetec.grainmap.views.bottommenu.MenuItem;
import com.melvetec.grainmap.views.bottommenu.MenuItemOnClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;
import me.iwf.photopicker.utils.ImageCaptureManager;

public class AuthActivity extends GrainBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.et_company_id)
    EditText etCompanyId;
    @BindView(R.id.auth_pic)
    ImageView authPic;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.tv_auth_state)
    TextView tvAuthState;

    private ImageCaptureManager captureManager; // 相机拍照处理类
    private ArrayList<String> currentPhotos;   // 记录当前选中的图片
    private Uri currentUri; //照相上传地址
    private List<PhotoDirectory> directories; //文件地址
    /**
     * Set once a camera shot or picked photo has been shown in authPic; only then does submitting
     * also upload the image.
     */
    private boolean isPicChoose = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    public void initOther() {
        tvTitle.setText("身份认证");
        // Shows the stored login name, or the default when none was saved.
        tvUsername.setText(PreferenceUtil.getInstance(this).getPreference("loginName", ""));
        // The state is fetched each time the screen opens, so the button and fields reflect the
        // server's current review state.
        getAuthData();
    }


    @Override
    public void post(Runnable runnable) {

    }


    //获取认证信息
    private void getAuthData() {

        HashMap<String, String> maps = new HashMap<>();
        // Only the session token is sent; the reply carries the user record with its auth state
        // and company fields.
        maps.put("token", MapApplication.getInstance().token);

        OkHttpClientManager.postAsyn(NetConfig.USER, new OkHttpClientManager.ResultCallback<BaseModel<Login>>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(AuthActivity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseModel<Login> response) {
                        if (response.isResult()) {
                            // Four known states drive the button: 0 and 3 leave it enabled for
                            // submitting, and 1 and 2 disable it. Any other value leaves the
                            // button text and enabled state as they were.
                            int isAuth = response.getData().getIsAuth();
                            if (isAuth == 0) {//未认证
                                btnPost.setText("确定");
                                btnPost.setEnabled(true);
                                tvAuthState.setText("");
                            } else if (isAuth == 1) {//认证未完成
                                btnPost.setText("认证审核中");
                                btnPost.setEnabled(false);
                                tvAuthState.setText("");
                            } else if (isAuth == 2) {//认证完成
                                btnPost.setText("认证审核通过");
                                btnPost.setEnabled(false);
                                tvAuthState.setText("");
                            } else if (isAuth == 3) {//认证未通过
                                btnPost.setText("修改");
                                btnPost.setEnabled(true);
                                tvAuthState.setText("身份认证审核不通过");
                            } 
                            
                            // For states 1 to 3 the saved company data is filled in, and the
                            // inputs stay editable only in state 3, so a rejected request can be
                            // corrected and sent again. State 0 and unknown values keep the blank
                            // form and only make the button visible.
                            if (isAuth == 1 || isAuth == 2 || isAuth == 3) {
                                etCompanyName.setText(response.getData().getCompanyName());
                                etCompanyName.setEnabled(isAuth == 3);
                                etCompanyName.setHint("");
                                etCompanyAddress.setEnabled(isAuth == 3);
                                etCompanyAddress.setHint("");
                                // Address and number go through StringUtils.isEmpty first, so an
                                // absent value leaves the field blank.
                                etCompanyAddress.setText(StringUtils.isEmpty(response.getData().getCompanyAddress()) ? "" : response.getData().getCompanyAddress());
                                etCompanyId.setText(StringUtils.isEmpty(response.getData().getCompanyNumber()) ? "" : response.getData().getCompanyNumber());
                                etCompanyId.setHint("");
                                etCompanyId.setEnabled(isAuth == 3);
                            } else {
                                btnPost.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(AuthActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , maps);
    }

    @OnClick({R.id.ll_back,R.id.imv_left, R.id.auth_pic, R.id.btn_post, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.imv_left:
                finish();
                break;

            case R.id.auth_pic:
                showBottomMenu();
                break;

            case R.id.btn_post:
                // Checks run in the order name, address, company number, each on trimmed text. The
                // first blank field shows its toast and stops the submit; for example, a name of
                // three spaces trims to empty and is rejected before the address is checked.
                if (TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
                    Toast.makeText(AuthActivity.this, "企业名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etCompanyAddress.getText().toString().trim())) {
                    Toast.makeText(AuthActivity.this, "企业地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etCompanyId.getText().toString().trim())) {
                    Toast.makeText(AuthActivity.this, "企业营业执照号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Text fields and photo go out as two independent asynchronous requests with no
                // ordering between them, and each success can start its own getAuthData refresh.
                // Without a chosen photo, only the text is sent.
                uploadData();
                if (isPicChoose) uploadPic(currentPhotos, currentUri);

                break;
        }
    }


    private void uploadData() {
        HashMap<String, String> maps = new HashMap<>();
        // Values are trimmed exactly as in the validation, so the checked text is the text that
        // gets sent.
        maps.put("companyName", etCompanyName.getText().toString().trim());
        maps.put("token", MapApplication.getInstance().token);
        maps.put("companyAddress", etCompanyAddress.getText().toString().trim());
        maps.put("companyNumber", etCompanyId.getText().toString().trim());


        OkHttpClientManager.postAsyn(NetConfig.UPLOADCERTAUTH, new OkHttpClientManager.ResultCallback<BaseModel<String>>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(AuthActivity.this, "请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseModel<String> response) {
                        if (response.isResult()) {
                            // Reloads the state so the button and fields switch to whatever the
                            // server now reports.
                            getAuthData();
                        } else {
                            Toast.makeText(AuthActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , maps);
    }

    // 打开系统相机
    private void openCamera() {
        // A new capture manager is made for each shot; onActivityResult later reads the photo path
        // it records.
        captureManager = new ImageCaptureManager(this);
        directories = new ArrayList<>();
        try {
            // A failure to create the image file or to find a camera app only prints a stack trace
            // and leaves the screen unchanged.
            startActivityForResult(captureManager.dispatchTakePictureIntent(), ImageCaptureManager.REQUEST_TAKE_PHOTO);
        } catch (IOException exc) {
            exc.printStackTrace();
        } catch (ActivityNotFoundException exc) {
            exc.printStackTrace();
        }
    }

    //底部弹出框
    private void showBottomMenu() {
        // Two-item sheet: take a photo with the camera or pick an existing one; both results
        // return through onActivityResult.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();

        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("拍照");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                openCamera();
            }
        });

        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("从相册选取");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // Limits the picker to one photo and hides its camera tile, so camera shots only
                // come through the first menu item.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .start(AuthActivity.this);
            }
        });

        menuItems.add(menuItem1);
        menuItems.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(this.getFragmentManager(), "BottomMenuFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相机拍照处理
        ArrayList<String> photos;
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // captureManager is only created in openCamera, so a result that arrives while it is
            // null gets a new manager before its photo path is read.
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(this);
            }
            photos = new ArrayList<>();
            String selectedPhotoPath = captureManager.getCurrentPhotoPath();
            photos.add(selectedPhotoPath);
            Uri photoPath = Uri.fromFile(new File(selectedPhotoPath));
            // The choice is kept only if the image view's context can still load images; otherwise
            // currentPhotos, currentUri and isPicChoose keep their earlier values.
            if (AndroidLifecycleUtils.canLoadImage(authPic.getContext())) {
                currentPhotos = photos;
                currentUri = photoPath;
                // The preview is center-cropped, shows a thumbnail at 10% size first, and caches
                // the source image on disk.
                Glide.with(this)
                        .load(photoPath)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(authPic);
                isPicChoose = true;
            }

        }

        // 照片选择回调处理
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            Uri photoPath = Uri.fromFile(new File(photos.get(0)));
            if (AndroidLifecycleUtils.canLoadImage(authPic.getContext())) {
                currentPhotos = photos;
                currentUri = photoPath;
                Glide.with(this)
                        .load(photoPath)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(authPic);
                isPicChoose = true;
            }

        }

    }


    /**
     * Sends the first path in the given list as a multipart file part named authFile, together
     * with token, companyName and companyAddress form fields.
     */
    private void uploadPic(ArrayList<String> currentPhotos, Uri currentUri) {
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("token", MapApplication.getInstance().token);
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("companyName", etCompanyName.getText().toString().trim());
        OkHttpClientManager.Param param3 = new OkHttpClientManager.Param("companyAddress", etCompanyAddress.getText().toString().trim());
        try {
            OkHttpClientManager.postAsyn(NetConfig.UPLOADIMAGE, new OkHttpClientManager.ResultCallback<BaseModel<String>>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            Toast.makeText(AuthActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(BaseModel<String> response) {
                            if (response.isResult()) {
                                // The state is refreshed only when the reply carries non-empty
                                // data; otherwise a successful upload changes nothing on screen.
                                if (!StringUtils.isEmpty(response.getData())) {
                                    getAuthData();
                                }
                            } else {
                                Toast.makeText(AuthActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    , new File(currentPhotos.get(0)), "authFile", param1, param2,param3);
        } catch (IOException e) {
            // An IOException while building the request is printed, and the submit goes on with
            // the text data only.
            e.printStackTrace();
        }
    }
}

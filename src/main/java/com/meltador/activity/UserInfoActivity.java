/*
 * Shows the signed-in user's profile and lets each field be edited. Sex and birthday use wheel
 * popups with a faded hover overlay behind them. Nickname, salary, area, interests, bank, Alipay
 * and WeChat open other screens through startActivityForResult, and onActivityResult routes each
 * answer by request code. Each edit writes the new text to the screen first and then sends it
 * through ShakeRequest with the shared callBack; every failure path in callBack repaints all
 * fields from userInfo. The avatar goes pick-or-photo, then crop, then save to cache, then upload.
 * userInfo, loadingWindow, configleft1, configtitle and root come from the superclass chain.
 */
package com.meltador.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Time;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.meltador.R;
import com.meltador.request.Contants;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.FileTool;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.meltador.widget.WindowWheel;
import com.meltador.widget.WindowWheelAge;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends SwipeBackActivity {

    @Bind(R.id.text_month)
    TextView text_month;

    @Bind(R.id.text_nick)
    TextView text_nick;

    @Bind(R.id.text_wx)
    TextView text_wx;

    @Bind(R.id.text_like)
    TextView text_like;

    //头像
    @Bind(R.id.image_head)
    RoundedImageView image_head;

    //银行卡
    @Bind(R.id.text_bank)
    TextView text_bank;

    /**
     * Overlay behind the wheel popups: made visible when its fade-in starts and hidden again when
     * a popup is dismissed.
     */
    @Bind(R.id.hover)
    View hover;

    //拍照输出的文件地址
    private Uri takePhotoUri;

    /**
     * Request codes for startActivityForResult. Each value is distinct, so every result in
     * onActivityResult matches at most one branch.
     */
    public static final int PICK_PHOTO = 0;
    public static final int TAKE_PHOTO = 1;
    public static final int CROP_PHOTO = 3;
    public static final int CHANGE_NICK = 2;
    public static final int CHANGE_AREA = 4;
    public static final int CHANGE_INTEREST = 5;
    public static final int CHANGE_BANK = 6;
    public static final int CHANGE_ALI = 7;
    public static final int CHANGE_WX = 8;
    public static final int CHANGE_SALARY = 9;

    @Bind(R.id.text_sex)
    TextView text_sex;

    @Bind(R.id.text_age)
    TextView text_age;

    @Bind(R.id.text_area)
    TextView text_area;

    @Bind(R.id.text_ali)
    TextView text_ali;

    /**
     * Both wheels are built on first use and then reused, so their listeners are registered only
     * once.
     */
    private WindowWheel wheel;
    private WindowWheelAge wheelAge;
    /**
     * Index 0 (男) is sent as gender "1" and index 1 (女) as "2".
     */
    private ArrayList<String> sexs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Binding must come before initView, because setUserInfoDisplay writes into the bound
        // TextViews.
        ButterKnife.bind(this);
        initView();
        // The camera may be in front while this screen is destroyed and made again.
        if (savedInstanceState != null)
            takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output Uri so the TAKE_PHOTO result can still find the file after a
        // recreate. It is null until a photo has been started.
        outState.putParcelable("takePhotoUri", takePhotoUri);
    }

    //初始化视图
    private void initView() {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.backbtnstyle);

        configtitle.setVisable(View.VISIBLE);
        configtitle.setText("个人资料");
        configtitle.setTextColor(getResources().getColor(R.color.black));

        root.setBackgroundColor(getResources().getColor(R.color.white));
        // setupHeadStype and the config/root fields are inherited, and the header is configured
        // before the fields are filled.
        setupHeadStype();
        initMenu();
        setUserInfoDisplay();
    }

    //设置用户信息
    private void setUserInfoDisplay() {
        // An empty avatar string becomes null, so Picasso shows the placeholder instead of
        // requesting an empty path.
        Picasso.with(this).load(StringTool.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar()).placeholder(R.drawable.def_head_userinfo).into(image_head);
        text_nick.setText(userInfo.getNickname());
        // Gender "0" empties the field (its hint shows), "1" shows 男, and any other value shows 女.
        if (!"0".equals(userInfo.getGender())) {
            text_sex.setText("1".equals(userInfo.getGender()) ? "男" : "女");
        } else {
            text_sex.setText("");
        }
        text_age.setText(userInfo.getBirthday());
        text_area.setText(userInfo.getCitySimple());
        text_like.setText(userInfo.getInterest_tagname());
        text_bank.setText(userInfo.getBlindbank());
        text_ali.setText(userInfo.getZhifuaccount());
        text_wx.setText(userInfo.getWeixin());
        text_month.setText(userInfo.getSalary());
    }

    //修改头像
    @OnClick(R.id.rl_head)
    public void onHeadClick() {
        selectImage();
    }

    @OnLongClick(R.id.rl_head)
    public boolean onHeadLongClick() {
        takePhoto();
        // Returning true consumes the long press, so the short-click handler (picking an image)
        // does not also run.
        return true;
    }

    //修改昵称
    @OnClick(R.id.rl_info1)
    public void onInfo1Click() {
        Intent intent = new Intent(UserInfoActivity.this, ChangeNickActivity.class);
        intent.putExtra(DataKeys.USERINFO_CONTENT, userInfo.getNickname());
        // ChangeNickActivity is shared with salary, which passes title 1. The edited text comes
        // back under USERINFO_CONTENT, and the request code tells the two apart.
        intent.putExtra("title", 0);
        startActivityForResult(intent, CHANGE_NICK);
    }

    //修改月薪
    @OnClick(R.id.rl_info9)
    public void onInfo9Click() {
        Intent intent = new Intent(UserInfoActivity.this, ChangeNickActivity.class);
        intent.putExtra(DataKeys.USERINFO_CONTENT, userInfo.getSalary());
        intent.putExtra("title", 1);
        startActivityForResult(intent, CHANGE_SALARY);
    }

    //修改性别
    @OnClick(R.id.rl_info2)
    public void onInfo2Click() {
        if (wheel == null) {
            sexs = new ArrayList<String>();
            sexs.add("男");
            sexs.add("女");
            wheel = new WindowWheel(text_sex, sexs);
            wheel.setOnSureClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The chosen text shows at once. The gender is the third argument of
                    // changeUserInfo, and every other field is null.
                    text_sex.setText(sexs.get(wheel.getSelected()));
                    // Index 0 sends "1" and index 1 sends "2", which setUserInfoDisplay shows back
                    // as 男 and 女.
                    ShakeRequest.changeUserInfo(userInfo.getUid(), null, wheel.getSelected() == 0 ? "1" : "2", null, null, null, null, null, null, null, null, null, null, null, null, callBack);
                }
            });
            wheel.setOnDismissListener(dismissListener);
        }
        wheel.show();
        // The hover fades in over 400 ms. The animation's start callback makes it visible, and the
        // wheel's dismiss hides it.
        YoYo.with(Techniques.FadeIn).withListener(animationListener).duration(400).playOn(hover);
    }

    //修改生日
    @OnClick(R.id.rl_info3)
    public void onInfo3lick() {
        if (wheelAge == null) {
            wheelAge = new WindowWheelAge(text_age);
            wheelAge.setOnSureClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Month and day are zero-padded to two digits, so year 1990, month 3, day 7
                    // becomes "1990-03-07".
                    String year = wheelAge.getSelectedYear() + "";
                    String month = wheelAge.getSelectedMonth() + "";
                    if (month.length() == 1) {
                        month = "0" + month;
                    }
                    String day = wheelAge.getSelectedDay() + "";
                    if (day.length() == 1) {
                        day = "0" + day;
                    }

                    Time time = new Time();
                    time.setToNow();
                    // Age is the current calendar year minus the birth year only, for example 2000
                    // gives 30 when the current year is 2030. Month and day are not used.
                    String age = time.year - Integer.parseInt(year) + "";

                    text_age.setText(year + "-" + month + "-" + day);
                    // Two requests go out, age through changeUserInfo and the full date through
                    // changeBirthday. Each reports to callBack, so its toast can appear twice.
                    ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, age, null, null, null, null, null, null, null, null, null, null, null, callBack);
                    ShakeRequest.changeBirthday(userInfo.getUid(), year + "-" + month + "-" + day, callBack);
                }
            });
            wheelAge.setOnDismissListener(dismissListener);
        }
        wheelAge.show();
        YoYo.with(Techniques.FadeIn).withListener(animationListener).duration(500).playOn(hover);
    }

    //修改地区
    @OnClick(R.id.rl_info4)
    public void onInfo4Click() {
        Intent intent = new Intent(UserInfoActivity.this, SelectAreaActivity.class);
        // The area screen returns both a display name and an id, read in the CHANGE_AREA branch.
        startActivityForResult(intent, CHANGE_AREA);
    }

    //修改兴趣
    @OnClick(R.id.rl_info5)
    public void onInfo5Click() {
        Intent intent = new Intent(UserInfoActivity.this, InteresetingActivity.class);
        // The stored interest ids go out under USERINFO_LIKE_ID, the same key the result is read
        // from.
        intent.putExtra(DataKeys.USERINFO_LIKE_ID, userInfo.getInterest());
        startActivityForResult(intent, CHANGE_INTEREST);
    }

    //修改银行卡
    @OnClick(R.id.rl_info6)
    public void onInfo6Click() {
        Intent intent = new Intent(UserInfoActivity.this, AddBankActivity.class);
        // The stored bank name, number and holder go out under the three bank keys, which the
        // CHANGE_BANK branch reads back.
        intent.putExtra(DataKeys.USERINFO_PAYWAY_STATE, 1);
        intent.putExtra(DataKeys.USERINFO_BANK_NAME, userInfo.getBlindbank());
        intent.putExtra(DataKeys.USERINFO_BANK_NUM, userInfo.getBankaccount());
        intent.putExtra(DataKeys.USERINFO_BANK_USER, userInfo.getBank_uname());
        startActivityForResult(intent, CHANGE_BANK);
    }

    //修改支付宝
    @OnClick(R.id.rl_info7)
    public void onInfo7Click() {
        Intent intent = new Intent(UserInfoActivity.this, AddAliWxActivity.class);
        intent.putExtra(DataKeys.USERINFO_PAYWAY_STATE, 1);
        // AddAliWxActivity serves both Alipay (PAYWAY 0) and WeChat (PAYWAY 1). The account and
        // name use the bank NUM/USER keys in both directions.
        intent.putExtra(DataKeys.USERINFO_PAYWAY, 0);
        intent.putExtra(DataKeys.USERINFO_BANK_NUM, userInfo.getZhifuaccount());
        intent.putExtra(DataKeys.USERINFO_BANK_USER, userInfo.getZhifu_uname());
        startActivityForResult(intent, CHANGE_ALI);
    }

    //修改微信
    @OnClick(R.id.rl_info8)
    public void onInfo8Click() {
        Intent intent = new Intent(UserInfoActivity.this, AddAliWxActivity.class);
        intent.putExtra(DataKeys.USERINFO_PAYWAY_STATE, 1);
        intent.putExtra(DataKeys.USERINFO_PAYWAY, 1);
        intent.putExtra(DataKeys.USERINFO_BANK_NUM, userInfo.getWeixin());
        intent.putExtra(DataKeys.USERINFO_BANK_USER, userInfo.getWx_uname());
        startActivityForResult(intent, CHANGE_WX);
    }

    //动画时间监听
    Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator arg0) {
            hover.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
        }

        @Override
        public void onAnimationCancel(Animator arg0) {

        }
    };

    //窗口消失监听
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            hover.setVisibility(View.GONE);
        }
    };

    /**
     * Shared by every request on this screen. All three failure methods dismiss the loading window
     * and call setUserInfoDisplay, which replaces the text set before the request with the values
     * still in userInfo. onDataError shows the server's message instead of a fixed one.
     */
    ShakeCallBack callBack = new ShakeCallBack() {

        @Override
        public void onUnknowError() {
            loadingWindow.dismiss();
            setUserInfoDisplay();
            Tip.showToast(UserInfoActivity.this, "修改失败");
        }

        @Override
        public void onSuccess(String data) {
            // On success the screen is not repainted. The text set before the request stays while
            // the login info and user info are requested again.
            loadingWindow.dismiss();
            Tip.showToast(UserInfoActivity.this, "修改成功");
            Contants.getUserLoginInfo(UserInfoActivity.this);
            ShakeRequest.updateUserInfo(UserInfoActivity.this);
        }

        @Override
        public void onNetError(int code) {
            loadingWindow.dismiss();
            setUserInfoDisplay();
            Tip.showToast(UserInfoActivity.this, "修改失败");
        }

        @Override
        public void onDataError(int code, String msg) {
            loadingWindow.dismiss();
            setUserInfoDisplay();
            Tip.showToast(UserInfoActivity.this, msg);
        }
    };

    @OnClick(R.id.head_left1)
    @Override
    protected void onLeft1Click() {
        super.onLeft1Click();
        // Runs the base handling for the left header button, then leaves the screen as Back does.
        onBackPressed();
    }

    //选择图片
    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // The picked image's Uri comes back as data.getData() in the PICK_PHOTO branch.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    //拍照
    private void takePhoto() {
        // Without an SD card only a toast is shown, and takePhotoUri keeps its previous value.
        if (!FileTool.hasSDcard()) {
            Tip.showToast(this, "未检测到SD卡,无法拍照");
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes to EXTRA_OUTPUT and the result does not carry that Uri, so it is
            // kept in the field for the TAKE_PHOTO branch.
            takePhotoUri = getImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    //图片剪辑
    private void startPhotoZoom(Uri uri, int output) {
        // Asks for a square crop of output by output pixels. With return-data true the bitmap
        // comes back in the "data" extra, which the CROP_PHOTO branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高    
        intent.putExtra("outputX", output);
        intent.putExtra("outputY", output);
        //裁剪结果通过Intent返回，在onActivityResult中处理
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());//设置图片的输出格式
        intent.putExtra("noFaceDetection", true); // no face detection  
        startActivityForResult(intent, CROP_PHOTO);
    }

    //拍照输出文件
    private Uri getImageUri() {
        // Each photo gets a new file in the external cache, named "temp" plus the current
        // milliseconds plus ".png".
        File outputImage = new File(getExternalCacheDir(), "temp" + System.currentTimeMillis() + ".png");
        return Uri.fromFile(outputImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs its own request code and RESULT_OK, so cancelled or other results
        // change nothing.
        super.onActivityResult(requestCode, resultCode, data);

        //昵称修改回调
        if (requestCode == CHANGE_NICK && resultCode == RESULT_OK) {
            // The loading window shown here is dismissed by whichever callBack method runs.
            loadingWindow.show();
            String nickName = data.getExtras().getString(DataKeys.USERINFO_CONTENT);
            text_nick.setText(nickName);
            ShakeRequest.changeUserInfo(userInfo.getUid(), nickName, null, null, null, null, null, null, null, null, null, null, null, null, null, callBack);
        }
        //月薪修改回调
        if (requestCode == CHANGE_SALARY && resultCode == RESULT_OK) {
            loadingWindow.show();
            String salary = data.getExtras().getString(DataKeys.USERINFO_CONTENT);
            text_month.setText(salary);
            // Salary is the last value argument of changeUserInfo. The nickname is the first,
            // after the uid.
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, null, null, null, null, null, null, null, null, null, null, salary, callBack);
        }
        //选择图片
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            // Both image sources go into the same 200-pixel crop, whose result arrives as
            // CROP_PHOTO.
            startPhotoZoom(data.getData(), 200);
        }
        //拍照
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            startPhotoZoom(takePhotoUri, 200);
        }
        //头像修改
        if (requestCode == CROP_PHOTO && resultCode == RESULT_OK) {
            try {
                loadingWindow.show();
                // Any exception here, such as missing extras, goes to onUnknowError, which closes
                // the loading window and repaints the fields.
                Bitmap photo = data.getExtras().getParcelable("data");
                image_head.setImageBitmap(photo);
                // The bitmap is written over the same head.png in the internal cache each time,
                // and it is uploaded only if the save reports true.
                if (FileTool.savePicture(photo, getCacheDir() + File.separator + "head.png"))
                    ShakeRequest.avatar(getCacheDir() + File.separator + "head.png", userInfo.getUid(), callBack);
                else
                    callBack.onUnknowError();
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onUnknowError();
            }
        }
        //地区修改
        if (requestCode == CHANGE_AREA && resultCode == RESULT_OK) {
            loadingWindow.show();
            // The area name is only shown on screen; only the area id is sent.
            text_area.setText(data.getExtras().getString(DataKeys.USERINFO_AREA));
            String areaId = data.getExtras().getString(DataKeys.USERINFO_AREA_ID);
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, areaId, null, null, null, null, null, null, null, null, null, null, callBack);
        }
        //兴趣修改
        if (requestCode == CHANGE_INTEREST && resultCode == RESULT_OK) {
            loadingWindow.show();
            text_like.setText(data.getExtras().getString(DataKeys.USERINFO_LIKE));
            String likeId = data.getExtras().getString(DataKeys.USERINFO_LIKE_ID);
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, null, null, likeId, null, null, null, null, null, null, null, null, callBack);
        }
        //银行卡修改
        if (requestCode == CHANGE_BANK && resultCode == RESULT_OK) {
            loadingWindow.show();
            String bankName = data.getExtras().getString(DataKeys.USERINFO_BANK_NAME);
            String bankNum = data.getExtras().getString(DataKeys.USERINFO_BANK_NUM);
            String bankUser = data.getExtras().getString(DataKeys.USERINFO_BANK_USER);
            text_bank.setText(bankName);
            // Bank name, number and holder fill the three bank positions of changeUserInfo.
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, null, null, null, null, null, bankName, bankNum, bankUser, null, null, null, callBack);
        }
        //支付宝修改
        if (requestCode == CHANGE_ALI && resultCode == RESULT_OK) {
            loadingWindow.show();
            String bankNum = data.getExtras().getString(DataKeys.USERINFO_BANK_NUM);
            String bankUser = data.getExtras().getString(DataKeys.USERINFO_BANK_USER);
            text_ali.setText(bankNum);
            // The Alipay account and name use their own two positions, before the bank ones.
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, null, null, null, bankNum, bankUser, null, null, null, null, null, null, callBack);
        }
        //微信修改
        if (requestCode == CHANGE_WX && resultCode == RESULT_OK) {
            loadingWindow.show();
            String bankNum = data.getExtras().getString(DataKeys.USERINFO_BANK_NUM);
            String bankUser = data.getExtras().getString(DataKeys.USERINFO_BANK_USER);
            text_wx.setText(bankNum);
            // The WeChat account and name use the positions just before salary.
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, null, null, null, null, null, null, null, null, bankNum, bankUser, null, callBack);
        }


    }

}

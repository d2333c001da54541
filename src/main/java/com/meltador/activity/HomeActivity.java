/*
 * Home screen showing a paged, pull-to-refresh list of items, a slide-out left menu, and header
 * and bottom buttons that open other screens. onCreate binds the views, then builds the header,
 * the list and the menu in that order. The first window focus refreshes the list and runs a
 * version check that may offer a download. loadData shares the page counter between refresh and
 * load-more and uses it to decide whether a response replaces or extends items, which the adapter
 * reads. Area and interest choices come back through onActivityResult and are sent with the shared
 * callBack.
 */
package com.meltador.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltador.R;
import com.meltador.activity.adapter.HomeImageAdapter;
import com.meltador.bean.HomeItem;
import com.meltador.request.Contants;
import com.meltador.request.ShakeCallBack;
import com.meltador.request.ShakeRequest;
import com.meltador.util.DataKeys;
import com.meltador.util.MyLog;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;
import com.meltador.util.VersionTool;
import com.meltador.widget.LeftMenu;
import com.meltador.widget.WindowMessage;
import com.special.ResideMenu.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class HomeActivity extends BaseActivity implements LeftMenu.OnMenuClickListener
{
    @Bind(R.id.bottom3)
    TextView                                         bottom3;
    @Bind(R.id.bottom1)
    TextView                                         bottom1;
    @Bind(R.id.listview)
    ZrcListView                                      listView;
    @Bind(R.id.bottom2)
    TextView                                         bottom2;
    /**
     * Created in setupLeftMenu; menuListener, initMenu and reloadUserInfoDisplay all dereference
     * it, so they depend on that having run.
     */
    LeftMenu                                         menu;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int                         CHANGE_AREA                 = 0;
    private static final int                         CHANGE_LIKE                 = 1;
    /**
     * Scale the content shrinks to when the menu opens; setupLeftMenu also uses it to size the
     * menu's spacers.
     */
    private static final float                       SCALE                       = 0.8f;
    /**
     * Set on the first window focus so the refresh and the version check run once per instance;
     * onBackPressed only acts on exit once it is true.
     */
    private         boolean                         callRefresh    = false;
    /**
     * Next page to request, counting from 1; refresh resets it to 1 and each parsed response
     * advances it by one.
     */
    private         int                             page           = 1;
    private         HomeImageAdapter                adapter;
    /**
     * Backing list shared with the adapter; only loadData's success path changes it, and item
     * clicks index into it by position.
     */
    private         ArrayList<HomeItem>             items          = new ArrayList<HomeItem>();
    private         ResideMenu                      resideMenu;
    private         ResideMenu.OnMenuListener       menuListener   = new ResideMenu.OnMenuListener()
                                                                   {
                                                                       @Override
                                                                       public void openMenu()
                                                                       {
                                                                           // Scrolls the menu content back to the top every
                                                                           // time the menu opens.
                                                                           menu.sv.fullScroll(View.FOCUS_UP);
                                                                       }

                                                                       @Override
                                                                       public void closeMenu()
                                                                       {

                                                                       }
                                                                   };
    /**
     * Time of the last back press that showed the exit toast; because it starts at 0, the first
     * press always shows the toast.
     */
    private long lastBackPressTime =0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to come before initView, which reads the bound list and bottom views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Focus can arrive many times, for example after returning from other screens; the flag
        // limits this block to the first time.
        if (hasFocus && !callRefresh)
        {
            callRefresh = true;
            listView.refresh();
            // Sends the installed version. onSuccess expects JSON with vision, description and
            // download keys, and a missing key or bad JSON falls into the catch, so nothing is
            // shown.
            ShakeRequest.update(VersionTool.getVersion(this), new ShakeCallBack()
            {

                @Override
                public void onUnknowError()
                {
                    MyLog.log(this, "onUnknowError");
                }

                @Override
                public void onSuccess(String data)
                {
                    try
                    {
                        JSONObject object = new JSONObject(data);
                        String title = "发现新版本";
                        final String vision = object.getString("vision");
                        if (!Contants.isVersionSkip(HomeActivity.this,vision)) //未忽略该版本才提示
                        {
                            String descrption = object.getString("description");
                            final String url = object.getString("download");
                            // The response can arrive after the activity has begun finishing, when
                            // a new window should not be shown.
                            if (!isFinishing())
                            {
                                WindowMessage message = new WindowMessage(head_title);
                                message.setText(descrption, title + vision, "此版本不再提醒");
                                message.setSureClickLinstener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Tip.showToast(HomeActivity.this,"更新包在后台下载，完成后将自动更新");
                                        // Runs ShakeRequest.downFile with the download url on a
                                        // background thread through the update task below.
                                        update.execute(url);
                                    }
                                });
                                // The checkbox is saved against this vision string, so a later,
                                // different version prompts again even if this one was skipped.
                                message.setOnCheck(new WindowMessage.OnCheck()
                                {
                                    @Override
                                    public void unChecked()
                                    {
                                        Contants.setVersionSkip(HomeActivity.this,vision, false);
                                    }

                                    @Override
                                    public void checked()
                                    {
                                        Contants.setVersionSkip(HomeActivity.this,vision, true);
                                    }
                                });
                                message.show();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetError(int code)
                {
                    MyLog.log(this, "onNetError " + code);
                }

                @Override
                public void onDataError(int code, String msg)
                {
                    MyLog.log(this, "onDataError " + msg);
                }
            });
        }
    }

    /**
     * Its only work is calling ShakeRequest.downFile off the main thread; it returns null and has
     * no post-execute step.
     */
    AsyncTask<String, Integer, String> update = new AsyncTask<String, Integer, String>()
    {

        @Override
        protected String doInBackground(String... params)
        {
            ShakeRequest.downFile(params[0], HomeActivity.this);
            return null;
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Requests user info again every time the screen comes back to the foreground.
        ShakeRequest.updateUserInfo(this);
    }

    private void initView()
    {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.head_dot);
        configleft2.setVisable(View.VISIBLE);
        // An empty avatar string falls back to the bundled default image; otherwise the avatar is
        // loaded with the small default as placeholder.
        if (StringTool.isEmpty(userInfo.getAvatar()))
            Picasso.with(this).load(R.drawable.def_head_big).placeholder(R.drawable.def_head_small).fit().into(head_left2);
        else
            Picasso.with(this).load(userInfo.getAvatar()).placeholder(R.drawable.def_head_small).fit().into(head_left2);
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText(getString(R.string.title));
        configtitle.setTextColor(getResources().getColor(R.color.white));
        configright1.setVisable(View.VISIBLE);
        configright1.setText(userInfo.getCitySimple());
        configright1.setTextColor(getResources().getColor(R.color.white));
        head_right1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_bottom), null);
        head_right1.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.distance_5dp));
        root.setBackgroundColor(getResources().getColor(R.color.yellow));
        head_line.setVisibility(View.GONE);
        // Header styling first, then the list, then the menu; setupLeftMenu creates menu and
        // attaches the reside menu that later touch and back handling rely on.
        setupHeadStype();
        setupListView();
        setupLeftMenu();
    }

    private void setupListView()
    {
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(getResources().getColor(R.color.white));
        header.setCircleColor(getResources().getColor(R.color.yellow));
        listView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(getResources().getColor(R.color.yellow));
        listView.setFootable(footer);
        // Pull-down runs refresh, which resets to page 1; reaching the bottom runs loadMore, which
        // asks for the page the counter currently holds.
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener()
        {
            @Override
            public void onStart()
            {
                refresh();
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener()
        {
            @Override
            public void onStart()
            {
                loadMore();
            }
        });
        listView.setOnItemClickListener(new ZrcListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id)
            {
                // Items whose classify is "2" open a web page; every other value, null included,
                // opens the ad detail screen by adid.
                if ("2".equals(items.get(position).getClassify()))
                {
                    // Each "uid=" in the url gets the user's uid appended after it, so "a?uid="
                    // becomes "a?uid=42" for uid 42.
                    startActivity(new Intent(HomeActivity.this, WebActivity.class).putExtra(DataKeys.TITLE, items.get(position).getTitle()).putExtra(DataKeys.URL, items.get(position).getUrl().replace("uid=", "uid=" + userInfo.getUid())));
                }
                else
                {
                    startActivity(new Intent(HomeActivity.this, AdverContentActivity.class).putExtra(DataKeys.SHAKE_RESULT_ID, items.get(position).getAdid()));
                }
            }
        });
        adapter = new HomeImageAdapter(this, items);
        listView.setAdapter(adapter);
        listView.refresh();//自动刷第一页
    }

    private void setupLeftMenu()
    {
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.homebackground);
        resideMenu.setShadowVisible(true);
        // The menu is four fifths of the screen width, e.g. 864 px on a 1080 px wide display.
        resideMenu.setLeftMenuWidth(getResources().getDisplayMetrics().widthPixels * 4 / 5);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        resideMenu.setScaleValue(SCALE);
        View left = getLayoutInflater().inflate(R.layout.activity_home_menu, null);
        menu = new LeftMenu(left, this);
        // Spacer height is a third of the vertical space freed by scaling to SCALE, about 128 px
        // on a 1920 px tall screen, with the int cast truncating the float result.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * (1 - SCALE) / 3));
        menu.space.setLayoutParams(params);
        menu.text_space_bottom.setLayoutParams(params);
        resideMenu.addMenuItem(left, 0);
        // Right-direction swipes are disabled, so only the left menu can be swiped open.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        initMenu();
    }

    private void initMenu()
    {
        // When the avatar is empty, load gets null and Picasso shows only the placeholder.
        Picasso.with(this).load(StringTool.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar()).placeholder(R.drawable.def_head_big).fit().into(menu.roundedImageView);
        menu.nick.setText(userInfo.getNickname());
        menu.gold.setText("余额 ￥" + userInfo.getGold());
    }

    @OnClick(R.id.head_left2)
    @Override
    protected void onLeft2Click()
    {
        super.onLeft2Click();
        resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    @OnClick(R.id.head_right1)
    @Override
    protected void onRight1Click()
    {
        super.onRight1Click();
        Intent i = new Intent(this, SelectAreaActivity.class);
        // The chosen area comes back in onActivityResult under CHANGE_AREA.
        startActivityForResult(i, CHANGE_AREA);
    }

    @OnClick(R.id.bottom1)
    public void onBottom1Click()
    {
        // Opens the shake screen with ACTIVE set to 1; bottom3 opens the same screen with 0.
        startActivity(new Intent(this, ShakeActivity.class).putExtra(DataKeys.ACTIVE, 1));
    }

    @OnClick(R.id.bottom2)
    public void onBottom2Click()
    {
        Intent i = new Intent(this, InteresetingActivity.class);
        // Sends the current interest along; the new value comes back in onActivityResult under
        // CHANGE_LIKE.
        i.putExtra(DataKeys.USERINFO_LIKE_ID, userInfo.getInterest());
        startActivityForResult(i, CHANGE_LIKE);

    }

    @OnClick(R.id.bottom3)
    public void onBottom3Click()
    {
        startActivity(new Intent(this, ShakeActivity.class).putExtra(DataKeys.ACTIVE, 0));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Every touch goes through the reside menu, and its return value becomes this activity's
        // result, which lets it detect the swipes that open and close the menu.
        return resideMenu.dispatchTouchEvent(ev);
    }

    private void refresh()
    {
        // Restarting at page 1 makes loadData's success clear items before adding the new ones.
        page = 1;
        loadData();
    }

    private void loadMore()
    {
        // Uses page as the last success left it, so a failed load-more asks for the same page
        // again next time.
        loadData();
    }

    private void loadData()
    {
        ShakeCallBack callBack = new ShakeCallBack()
        {
            @Override
            public void onUnknowError()
            {
                // page still tells which request failed: 1 ends the pull-to-refresh with a
                // failure, anything higher ends load-more. The next two errors follow the same
                // rule.
                if (page == 1)
                    listView.setRefreshFail();
                else
                    listView.stopLoadMore();
            }

            @Override
            public void onNetError(int code)
            {
                if (page == 1)
                    listView.setRefreshFail();
                else
                    listView.stopLoadMore();
            }

            @Override
            public void onDataError(int code, String msg)
            {
                if (page == 1)
                    listView.setRefreshFail();
                else
                    listView.stopLoadMore();
            }

            @Override
            public void onSuccess(String data)
            {
                // Page 1 drops the old items and finishes the header; any later page only finishes
                // the footer before its items are appended.
                if (page == 1)
                {
                    items.clear();
                    listView.setRefreshSuccess();
                }
                else
                    listView.setLoadMoreSuccess();
                try
                {
                    JSONObject json = new JSONObject(data);
                    JSONArray ja = json.getJSONArray("list");
                    ArrayList<HomeItem> tmp = new Gson().fromJson(ja.toString(), new TypeToken<ArrayList<HomeItem>>()
                    {
                    }.getType());
                    items.addAll(tmp); //跟新列表
                    adapter.notifyDataSetChanged();
                    // Advances only after a parsed response. For example, the first refresh leaves
                    // page at 2, so the next load-more asks for page 2 and then page becomes 3.
                    page++;
                    if (page == 2) //第一次返回，加onLoadMore
                    {
                        listView.startLoadMore();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        // The callback reads the page field when the response arrives, not the value sent with
        // this call.
        ShakeRequest.getHomeList(page, callBack);
    }

    /**
     * Handlers for LeftMenu items 1 to 8; each opens one screen, except item 7, which logs out.
     */
    @Override
    public void onMenu1Click()
    {
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    @Override
    public void onMenu2Click()
    {
        startActivity(new Intent(this, CollectionAdverActivity.class));
    }

    @Override
    public void onMenu3Click()
    {
        startActivity(new Intent(this, MyBagActivity.class));
    }

    @Override
    public void onMenu4Click()
    {
        startActivity(new Intent(this, CollectionCouponsActivity.class));
    }

    @Override
    public void onMenu5Click()
    {
        startActivity(new Intent(this, WelFareActivity.class));
    }

    @Override
    public void onMenu6Click()
    {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @Override
    public void onMenu7Click()
    {
        // Clears the stored login data and opens login; calling super.onBackPressed skips the
        // double-press check below, so this screen closes at once.
        Contants.clear(this);
        startActivity(new Intent(this, LoginActivity.class));
        Tip.showToast(this, "已退出账号，请重新登录");
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The area label changes before the request is sent, and callBack puts back the stored
        // city if the request fails.
        if (requestCode == CHANGE_AREA && resultCode == Activity.RESULT_OK)
        {
            head_right1.setText(data.getExtras().getString(DataKeys.USERINFO_AREA));
            final String areaid = data.getExtras().getString(DataKeys.USERINFO_AREA_ID);
            // Only the area id argument is set; every other field is passed as null.
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, areaid, null, null, null, null, null, null, null, null, null, null,callBack);
        }
        if (requestCode == CHANGE_LIKE && resultCode == Activity.RESULT_OK)
        {
            // Only the interest argument is set in this request.
            String interset = data.getExtras().getString(DataKeys.USERINFO_LIKE_ID);
            ShakeRequest.changeUserInfo(userInfo.getUid(), null, null, null, null, null, interset, null, null, null, null, null, null, null, null,callBack);
        }
    }

    /**
     * Shared by both profile changes. On success it reloads the login info and requests user info
     * again. Every failure path resets the area label to the stored city, even after an interest
     * change.
     */
    ShakeCallBack callBack = new ShakeCallBack()
    {

        @Override
        public void onUnknowError()
        {
            head_right1.setText(userInfo.getCitySimple());
        }

        @Override
        public void onSuccess(String data)
        {
            Contants.getUserLoginInfo(HomeActivity.this);
            ShakeRequest.updateUserInfo(HomeActivity.this);
        }

        @Override
        public void onNetError(int code)
        {
            head_right1.setText(userInfo.getCitySimple());
        }

        @Override
        public void onDataError(int code, String msg)
        {
            head_right1.setText(userInfo.getCitySimple());
        }
    };

    @Override
    public void reloadUserInfoDisplay()
    {
        super.reloadUserInfoDisplay();
        // Repeats initMenu's text and adds the header city label, so the screen reflects the
        // latest user info.
        menu.gold.setText("余额 ￥" + userInfo.getGold());
        menu.nick.setText(userInfo.getNickname());
        head_right1.setText(userInfo.getCitySimple());
        // Uses the same empty-avatar rule as initMenu for both the header and the menu image, but
        // without fit().
        Picasso.with(this).load(StringTool.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar()).placeholder(R.drawable.def_head_small).into(head_left2);
        Picasso.with(this).load(StringTool.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar()).placeholder(R.drawable.def_head_big).into(menu.roundedImageView);
    }

    @Override
    public void onBackPressed()
    {
        // An open menu takes the back press and closes. Otherwise exit needs two presses within
        // 2000 ms: presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show
        // the toast again.
        if (resideMenu.isOpened())
        {
            resideMenu.closeMenu();
        }
        else
        {
            if(callRefresh)
            {
                if ((System.currentTimeMillis()-lastBackPressTime) > 2000)
                {
                    Tip.showToast(this, "再按一次返回退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                }
                else
                {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onMenu8Click()
    {
        startActivity(new Intent(this,MyPrize.class));
    }
}

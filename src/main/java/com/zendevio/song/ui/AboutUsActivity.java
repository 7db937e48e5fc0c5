/*
 * Shows the About screen with a processed app icon, the installed version name, and a back button
 * handled by AboutUsBackClickListener. onCreate sets the layout, looks up views, attaches the
 * listener and fills in the version, in that order. The pause and resume hooks report page start
 * and end to Umeng analytics.
 */
package com.zendevio.song.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.tools.AppUtils;
import com.zendevio.song.tools.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity
{
    private ImageView backButton;
    private TextView versionText;
    private ImageView iconView;
    Handler handler = new AboutUsHandler(this);
    private Context context = this;
    private String versionName;

    protected void initViews()
    {
        backButton = (ImageView) findViewById(R.id.ly_back);
        versionText = (TextView) findViewById(R.id.id_current_versionCode);
        iconView = (ImageView) findViewById(R.id.id_icon);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon);
        // The decoded icon is replaced by the result of NetworkUtils.blur with 20 before it
        // is displayed.
        bitmap = NetworkUtils.blur(bitmap, 20);
        iconView.setImageBitmap(bitmap);
    }

    protected void setListeners()
    {
        backButton.setOnClickListener(new AboutUsBackClickListener(this));
    }

    protected void showVersion()
    {
        // Reads the version name for the package "com.zendevio.song", not for the running
        // context's package.
        versionName = AppUtils.getVersionName(context, "com.zendevio.song");
        versionText.setText(versionName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null. initViews must run before showVersion, which writes into versionText.
        setContentView(R.layout.layout_about_us_activity);
        initViews();
        setListeners();
        showVersion();
    }

    public void onPause()
    {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name, so the two
        // strings must stay identical.
        MobclickAgent.onPageEnd("AboutUsActivity");
        MobclickAgent.onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("AboutUsActivity");
        MobclickAgent.onResume(this);
    }
}

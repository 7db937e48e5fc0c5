/*
 * Feedback form screen. submitFeedback posts the message and contact text through the shared
 * ApiClient, with a FeedBackResponseHandler built on this activity receiving the reply, after
 * showing a loading dialog. Listener objects built with this activity are attached to the back
 * button, the limit label, the content field and the submit button.
 */
package com.zendevio.song.ui;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevio.song.ApiClient;
import com.zendevio.song.BaseActivity;
import com.zendevio.song.R;
import com.zendevio.song.tools.NetworkUtils;
import com.zendevio.song.tools.SystemInfoUtils;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity
{
    private ImageView backButton;
    EditText contentEdit;
    TextView textLimitView;
    EditText contactEdit;
    Button submitButton;
    boolean overLimit = false;
    /**
     * Length bound kept with overLimit in package-private fields, which the listener objects built
     * with this activity can read.
     */
    int maxLength = 200;
    private ApiClient dataManager;

    final void submitFeedback(String content, String contact)
    {
        // When the network check fails nothing is sent and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this))
        {
            String systemVersionNum = Build.VERSION.SDK_INT + "";
            String localIpAddress = SystemInfoUtils.getLocalIpAddress();
            String url = "https://app.songapp.example/action/app-feedback.php";
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            // The form always carries typeid "1" and type "android" alongside the user's content
            // and contact.
            params.put("typeid", "1");
            params.put("type", "android");
            params.put("content", content);
            params.put("contact", contact);
            // The loading dialog is shown before posting, and if post throws, a failure toast
            // follows.
            showLoadingDialog(this);
            try
            {
                dataManager.post(url, params,
                        new FeedBackResponseHandler(this));
            } catch (Exception e)
            {
                e.printStackTrace();
                showToast("提交失败，请重试!");
            }
        } else
        {
            this.showToast(R.string.network_noconnect);
        }
    }

    protected void initViews()
    {
        backButton = (ImageView) findViewById(R.id.ly_back);
        contentEdit = (EditText) findViewById(R.id.feedbackmsg);
        textLimitView = (TextView) findViewById(R.id.tvTextLimit);
        contactEdit = (EditText) findViewById(R.id.feedbackContact);
        submitButton = (Button) findViewById(R.id.feedbackbtn);
    }

    protected void setListeners()
    {
        backButton.setOnClickListener(new FeedBackCloseListener(this));
        textLimitView.setOnClickListener(new ClearInputListener(this));
        contentEdit.addTextChangedListener(new WordCountWatcher(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    protected void initDataManager()
    {
        dataManager = ApiClient.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback_activity);
        initViews();
        // Runs before setListeners, so dataManager is set before any listener can reach
        // submitFeedback.
        initDataManager();
        setListeners();
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackActivity");
        MobclickAgent.onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackActivity");
        MobclickAgent.onResume(this);
    }
}

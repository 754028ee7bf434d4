/*
 * A popup with two tabs, each a WebView loaded by POSTing form data built from the game code and
 * the current session ID. The two buttons switch which WebView is visible and swap their
 * backgrounds to mark the active tab. The PopupWindow comes from newmypopwin through getmypop, and
 * setlayout and dealotherviews supply and wire its layout. Showing, hiding, toasts and reloads are
 * posted to a Handler on the main looper, so that work runs on the UI thread whichever thread
 * calls show or setText.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.payfor_mycard_tool.CustomAlertDialog;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class lpchangemoremsgpopwin extends newmypopwin{

    View layoutRoot = null;

    private mycallback mycallbacktemp = null;

    Button msgcha = null, msgpay = null;

    WebView webcha = null, webpay = null;

    public lpchangemoremsgpopwin(Context ctx)
    {
        super(ctx);
        PopupWindow poptemp = getmypop();
        poptemp.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {

            }

        });
    }

    @Override
    public View setlayout()
    {
        int rid = R.layout.lunqi_lpmsg_web;
        return ((Activity) context).getLayoutInflater().inflate(rid, null);
    }

    @Override
    public void dealotherviews(View temp)
    {
        buildface(temp);
    }

    private void popdiss() {
        PopupWindow poptemmp = getmypop();
        if (poptemmp.isShowing())
        {
            poptemmp.dismiss();
        }
        LogShow.mykind().loginfo("mywonpopwin", "关闭弹窗");
    }

    public void putindeal(mycallback temp) {
        mycallbacktemp = temp;
    }

    void buildface(View temp) {
        // The popup is anchored on a root view from lpchange_totlejob, not on this popup's own
        // layout.
        layoutRoot = new lpchange_totlejob().getRootView(context);

        temp.findViewById(R.id.lunqi_baidusdk_statictitle_img).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                popdiss();
            }
        });

        msgcha = (Button) temp.findViewById(R.id.lpchange_msgcha_but);
        msgcha.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Marks the tab, hides both pages, then shows only the chosen one.
                dealwithback(0);
                viewVisibilityGone();
                webcha.setVisibility(View.VISIBLE);
            }
        });
        msgpay = (Button) temp.findViewById(R.id.lpchange_msgpay_but);
        msgpay.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dealwithback(1);
                viewVisibilityGone();
                webpay.setVisibility(View.VISIBLE);
            }
        });

        webcha = (WebView) temp.findViewById(R.id.lpchange_msgweb_cha);
        webpay = (WebView) temp.findViewById(R.id.lpchange_msgweb_pay);

        dealWebView(webcha, 0);
        dealWebView(webpay, 1);

    }


    /**
     * Codes: 0 hides the popup (arg1 0) or shows it (arg1 1), 1 shows obj as a toast, 2 reloads
     * both pages.
     */
    private Handler har = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                PopupWindow temppop = getmypop();
                switch (msg.arg1) {
                case 0:
                    if (temppop.isShowing()) {
                        LogShow.mykind().loginfo("popshow",
                                "lpchangemoremsgpopwin diss");
                        temppop.dismiss();
                    }
                    break;
                case 1:
                    if (!temppop.isShowing()) {
                        LogShow.mykind().loginfo("popshow",
                                "lpchangemoremsgpopwin show");
                        System.gc();
                        // Each show reloads both pages, so their content is fetched again and not
                        // left as it was when first loaded.
                        temppop.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
                        // 重新加载界面
                        webcha.reload();
                        webpay.reload();
                    }
                    break;
                }
                break;
            case 1:
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                webcha.reload();
                webpay.reload();
                break;
            }
        }
    };

    public void setText(int id, String strmsg)
    {
        // Posts the same message as show(id), so id 0 hides the popup and id 1 shows it.
        har.obtainMessage(0, id, 0, strmsg).sendToTarget();
    }

    void viewVisibilityGone()
    {
        webcha.setVisibility(View.GONE);
        webpay.setVisibility(View.GONE);
    }

    private void dealWebView(WebView temp, int id) {
        String url = "https://apps.tradeportal.example/mobile/tradeRecord/getTradeRecord.jsp";
        try {
            URLDecoder
                    .decode(getPostData(id).toString(), "UTF-8")
                    .getBytes();
            temp.postUrl(
                    url,
                    getPostData(id).getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // SSL 인증에 실패했을 경우 연결 중단
        temp.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            /**
             * 암호 인증 전부 확인할 수 없는 상황
             */
            @Override
            public void onReceivedSslError(WebView view,
                    final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    private String getPostData(int id) throws UnsupportedEncodingException
    {
        String strtemp = "todo="+ (id==1 ? "lpoint":"gpoint") + "&gameCode="+ URLEncoder.encode(""+keeykeyword.gameCode, "UTF-8")+"&SessionID_LP="+URLEncoder.encode(""+userInfoKeeper.getMyKind().getsessionID(keeykeyword.gameid), "UTF-8");
        // 日志中隐藏会话ID
        LogShow.mykind().loginfo("lpchangemoremsgpopwin", "url = " + strtemp.replaceAll("SessionID_LP=[^&]*", "SessionID_LP=***"));
        return strtemp;
    }

    public void show(int id)
    {
        // id 1 shows the popup and id 0 hides it. Calls that would not change the current state do
        // nothing.
        har.obtainMessage(0, id, 0).sendToTarget();
    }

    private void F5()
    {
        // Asks the handler to reload both pages.
        har.obtainMessage(2).sendToTarget();
    }

    private void dealwithback(int id)
    {
        // id 0 gives the first button the lpchangemsg2 background; any other id gives it to the
        // second button.
        if (id == 0)
        {
            msgcha.setBackgroundResource(R.drawable.lpchangemsg2);
            msgpay.setBackgroundResource(R.drawable.lpchangemsg1);
        }
        else
        {
            msgcha.setBackgroundResource(R.drawable.lpchangemsg1);
            msgpay.setBackgroundResource(R.drawable.lpchangemsg2);
        }
    }
}

/*
 * An activity that makes sure overlays may be drawn, starts FxService and then finishes. On API 23
 * and later it checks Settings.canDrawOverlays, and without that permission it shows an
 * explanation dialog. The dialog's confirm button opens the system overlay settings page for this
 * package, and onActivityResult checks the permission again on return. Each path that succeeds
 * does the same steps: it copies the codes from keeykeyword into staticDataForPop, then starts
 * FxService with siteCode, gameCode and LUNQI_ACTID_SETINMSG, so the service stores the codes.
 */
package an1.lunqi.popontop.part;

import an1.zt.totalset.keeykeyword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

/**
 * 开启权限
 */
public class Startfloat extends Activity {
    /**
     * The request code that onActivityResult matches to know the result came from the overlay
     * settings page.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    AlertDialog.Builder builder;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settings.canDrawOverlays exists only from API 23 (M); on older versions the service is
        // started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Settings.canDrawOverlays(this)) {
                staticDataForPop.setData(keeykeyword.gameCode,keeykeyword.siteCode);
                Intent intent = new Intent(this, FxService.class);
                Bundle bundle = new Bundle();
                bundle.putString("siteCode", keeykeyword.siteCode);
                bundle.putString("gameCode", keeykeyword.gameCode);
                bundle.putInt(FxService.LUNQI_ACTID_NAME, FxService.LUNQI_ACTID_SETINMSG);
                intent.putExtras(bundle);
                startService(intent);
                finish();
            }else{
                showSimpleDialog();
            }
        } else {
            staticDataForPop.setData(keeykeyword.gameCode,keeykeyword.siteCode);
            Intent intent = new Intent(this, FxService.class);
            Bundle bundle = new Bundle();
            bundle.putString("siteCode", keeykeyword.siteCode);
            bundle.putString("gameCode", keeykeyword.gameCode);
            bundle.putInt(FxService.LUNQI_ACTID_NAME, FxService.LUNQI_ACTID_SETINMSG);
            intent.putExtras(bundle);
            startService(intent);
            finish();
        }
    }

    //  点击时关闭窗口
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes it.
        finish();
        return super.onTouchEvent(event);
    }
    /**
     * 版本高于6.0，未能授权弹框提示
     */
    private void showSimpleDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setMessage("【允許在其它應用上層繪製】權限說明：此權限僅顯示客服、資訊、禮包功能使用，不存在任何廣告以及推送广告。");

        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The permission is checked again when the button is pressed, so if it was granted
                // after onCreate the settings page is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(Settings.canDrawOverlays(Startfloat.this)) {
                        staticDataForPop.setData(keeykeyword.gameCode,keeykeyword.siteCode);
                        Intent intent = new Intent(Startfloat.this, FxService.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("siteCode", keeykeyword.siteCode);
                        bundle.putString("gameCode", keeykeyword.gameCode);
                        bundle.putInt(FxService.LUNQI_ACTID_NAME, FxService.LUNQI_ACTID_SETINMSG);
                        intent.putExtras(bundle);
                        startService(intent);
                        finish();
                    }else{
                        // The package URI opens the overlay setting for this app; the answer comes
                        // back through onActivityResult with OVERLAY_PERMISSION_REQ_CODE.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                    }
                } else {
                    staticDataForPop.setData(keeykeyword.gameCode,keeykeyword.siteCode);
                    Intent intent = new Intent(Startfloat.this, FxService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("siteCode", keeykeyword.siteCode);
                    bundle.putString("gameCode", keeykeyword.gameCode);
                    bundle.putInt(FxService.LUNQI_ACTID_NAME, FxService.LUNQI_ACTID_SETINMSG);
                    intent.putExtras(bundle);
                    startService(intent);
                    finish();
                }
            }
        });

        // Cancelling just closes the activity without starting the service.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code from the settings page is not used; the permission itself is read again
        // to decide.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                finish();
            } else {
                staticDataForPop.setData(keeykeyword.gameCode,keeykeyword.siteCode);
                Intent intent = new Intent(this, FxService.class);
                Bundle bundle = new Bundle();
                bundle.putString("siteCode", keeykeyword.siteCode);
                bundle.putString("gameCode", keeykeyword.gameCode);
                bundle.putInt(FxService.LUNQI_ACTID_NAME, FxService.LUNQI_ACTID_SETINMSG);
                intent.putExtras(bundle);
                startService(intent);
                finish();
            }
            finish();
        }
    }

}

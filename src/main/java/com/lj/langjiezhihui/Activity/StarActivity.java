/*
 * Splash screen that waits two seconds, then opens MainActivity or GuideActivity depending on a
 * stored flag and closes itself either way. The pending switch is dropped if the activity is
 * destroyed first.
 */
package com.lj.langjiezhihui.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.lj.langjiezhihui.BaseBaijuyiActivity;
import com.lj.langjiezhihui.MainActivity;
import com.lj.langjiezhihui.R;
import com.qth.basemodule.tool.SharedPreferencesHelper;

public class StarActivity extends BaseBaijuyiActivity {
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the task already holds other activities and this start came from the launcher icon,
        // the splash finishes at once. The user then returns to the existing screens instead of a
        // new splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_star);

        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        handen();
    }

    private void handen() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // A stored isFirst of true leads to MainActivity; false or no stored value leads
                // to GuideActivity.
                if (((Boolean) SharedPreferencesHelper.get(context, "isFirst", false))) {
                    intent = new Intent(context, MainActivity.class);
                } else {
                    intent = new Intent(context, GuideActivity.class);
                }

                startActivity(intent);
                finish();
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the delay cancels the pending switch to the next screen.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Shows a full-screen splash while fetching the app configuration, then always moves on to the
 * home screen. onCreate requests the version URL through the shared DataLoader. The listener
 * stores and applies the parsed configuration when the reply contains "data", and calls openHome
 * whatever the reply was.
 */
package com.jalnelix.moviehdbox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.network.ApiUrls;
import com.jalnelix.moviehdbox.network.DataLoader;
import com.jalnelix.moviehdbox.network.DataResultListener;
import com.jalnelix.moviehdbox.network.ResponseParser;
import com.jalnelix.moviehdbox.bll.AppConfig;
import com.jalnelix.moviehdbox.helpers.PlayerHelper;
import com.jalnelix.moviehdbox.utils.Logger;
import com.jalnelix.moviehdbox.utils.ResponseDecoder;

public class FrmSplash extends Activity {
    protected UIApplication app;
    protected DataLoader dataLoader;
    private DataResultListener loaderListener = new DataResultListener() {
        @Override
        public void onLoaded(String result) {
            Logger.log("FrmSplash", "loaderVersionToUIListener result " + result);
            // Replies that are null or lack the substring "data" skip parsing and keep the
            // configuration UIApplication loaded at startup.
            if (result != null && result.contains("data")) {
                UIApplication.appConfig = ResponseParser.parseAppConfig(ResponseDecoder.decode(result));
                AppConfig.apply(UIApplication.appConfig, app);
                // Status 2 is only logged here.
                if (UIApplication.appConfig != null && UIApplication.appConfig.status == 2) {
                    Logger.log("FrmSplash", "loaderVersionToUIListener StartAPP Init");

                }
            }
            openHome();
        }

    };

    public void openHome() {
        PlayerHelper.init(getApplicationContext());
        Intent intent = new Intent(this, FrmHomeNew.class);

        startActivity(intent);
        // finish removes the splash from the back stack, so Back on the home screen does not
        // return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        Logger.log("FrmSplash", "onBackPressed");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("FrmSplash", "onCreate");
        app = (UIApplication) getApplication();
        dataLoader = DataLoader.getInstance(this);
        // The fullscreen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.frm_splash);
        dataLoader.load(ApiUrls.getVersionUrl(), loaderListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

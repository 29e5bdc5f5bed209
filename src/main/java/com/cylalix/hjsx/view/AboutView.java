/*
 * Builds the about page once from the about layout and fills its version line from the package
 * manager's versionName, adding a fixed social-account label; getView returns that same inflated
 * view on every call.
 */
package com.cylalix.hjsx.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cylalix.hjsx.R;

/**
 * 关于页面
 *
 */

public final class AboutView {

    private View view;
    private Context context;

    public AboutView(Context context) {
        this.context = context;

        view = LayoutInflater.from(this.context).inflate(R.layout.about, null, true);
        TextView versionString = (TextView) view.findViewById(R.id.about_view_tv_version);
        PackageManager manager = this.context.getPackageManager();
        try {
            // Flags 0 ask for no extra package data, since only versionName is read; if the lookup
            // fails, the version text keeps its layout default.
            String version = manager.getPackageInfo(this.context.getPackageName(), 0).versionName;
            versionString.setText("Android V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView weiboString = (TextView) view.findViewById(R.id.about_sina_weibo);
        weiboString.setText("@示例官方");
    }

    public final View getView() {
        return view;
    }

}

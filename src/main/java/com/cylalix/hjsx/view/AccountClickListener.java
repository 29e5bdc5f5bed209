/*
 * Creates the owner's AccountView on the first click from its context, HTTP client and parser,
 * keeps it on SetupView for reuse, then pushes it onto the ViewSlide under the account title.
 */
package com.cylalix.hjsx.view;

import android.view.View;

/**
 * 我的账号按钮监听
 *
 */
final class AccountClickListener implements View.OnClickListener {

    final SetupView owner;

    AccountClickListener(SetupView owner2) {
        owner = owner2;
    }

    @Override
    public final void onClick(View view) {
        if (owner.accountView == null) {
            owner.accountView = new AccountView(owner.context, owner.httpClient, owner.responseParser);
        }

        owner.slide.pushView(owner.accountView.getView(), 2, true);
        owner.titleView.setText("我的账号");
    }

}

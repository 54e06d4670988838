/*
 * Caches one account-list row's text and image views alongside its adapter.
 */
package com.ld.sdk.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final AccountAdapter adapter;
    TextView textView;
    ImageView imageView;

    ViewHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Removes one saved login from the account list: it deletes the record from the user properties
 * file, drops it from the adapter's records, then redraws the list.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.model.LoginRecord;
import com.ld.sdk.common.util.UserFileUtil;

class DeleteClickListener implements View.OnClickListener {

    final AccountAdapter adapter;

    final int position;
    /**
     * The position is fixed when the listener is made, so it must still index the same record at
     * click time.
     */
    DeleteClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        
    }

    @Override
    public void onClick(View v) {
        UserFileUtil u = UserFileUtil.getInstance(adapter.context
                .getFilesDir() + "/ldsdk/ld_user_info.properties");
        u.deleteUser((LoginRecord) adapter.records.get(position), adapter.context);
        adapter.records.remove(position);
        adapter.notifyDataSetChanged();
    }
}

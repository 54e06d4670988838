/*
 * Backs a list of saved accounts, one row per LoginRecord showing its user name and a delete icon.
 * Rows are inflated by resource name and recycled through a ViewHolder kept in the view's tag.
 * Each bind attaches a fresh DeleteClickListener that gets this adapter and the row's position.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.model.LoginRecord;
import com.ld.sdk.common.util.ResIdManger;

import java.util.List;

/**
 * The saved accounts of the login view's list: a name and a delete button each.
 */
public class AccountAdapter extends BaseAdapter {
    /**
     * Untyped list; getView casts each element to LoginRecord, so any other element type fails at
     * bind time.
     */
    final List records;
    final Context context;

    public AccountAdapter(Context context, List records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it is not stable once records are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and resolves its child ids by name; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResIdManger.getResId(context, "layout", "ld_login_select_item"), parent, false);
            holder = new ViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(
                    ResIdManger.getResId(context, "id", "login_select_item_name"));
            holder.imageView = (ImageView) convertView.findViewById(
                    ResIdManger.getResId(context, "id", "login_select_item_delete"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(((LoginRecord) records.get(position)).getUserName());
        // A new listener is set on every bind because a recycled row can now show a different
        // position.
        holder.imageView.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }
}

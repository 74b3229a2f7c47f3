/*
 * Feeds the saved-account list under the login name field. Each row is inflated from a layout
 * found by name and shows the phone for phone-registered accounts, else the user name. The list is
 * the caller's own, so deleting a row changes it for the caller too. Deleting also drops the
 * account from a properties file on external storage.
 */
package cn.draritro.sdk.adapter;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.draritro.sdk.entry.AccountInfo2;
import cn.draritro.sdk.util.ResourceLookup;
import cn.draritro.sdk.util.UserInfoFile;

import java.io.File;
import java.util.ArrayList;

/**
 * The accounts offered under the login name: each row shows the name (the phone for phone
 * accounts) and a delete icon that forgets the account.
 */
public class AccountListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<AccountInfo2> accounts;

    public AccountListAdapter(Activity activity, ArrayList<AccountInfo2> accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused; the text and the delete listener are set again below so they
        // match the current position.
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(
                    ResourceLookup.getResourceId(activity, "kkk_login_select_item", "layout"), parent, false);
        }
        final AccountInfo2 account = accounts.get(position);
        TextView name = (TextView) ResourceLookup.findViewByName(row, activity, "kkk_login_select_item_name", "id");
        name.setText(account.isPhoneReg() ? account.getPhone() : account.getUserName());
        ResourceLookup.findViewByName(row, activity, "kkk_login_select_item_delete", "id")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by object rather than by position, so each listener deletes the
                        // account it was bound with.
                        accounts.remove(account);
                        // The file sits at the external storage root, then the package name, then
                        // kkk_user_info.properties; the entry is removed by user name.
                        UserInfoFile.open(Environment.getExternalStorageDirectory() + File.separator
                                + activity.getPackageName() + File.separator + "kkk_user_info.properties")
                                .removeAccount(account.getUserName());
                        // Redraws the list, which now has one row fewer.
                        notifyDataSetChanged();
                    }
                });
        return row;
    }
}

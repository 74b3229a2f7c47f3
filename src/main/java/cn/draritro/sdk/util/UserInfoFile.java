/*
 * Each call re-reads the whole file through getAccounts, changes the list in memory and writes the
 * whole list back through save. No copy is kept between calls, so every read sees the file's
 * current contents. Index 0 of the list is the account used last, and saveSession keeps it that
 * way.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.sdk.entry.AccountInfo2;
import cn.draritro.sdk.entry.AccountList;
import cn.draritro.sdk.entry.Session;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts used on this device, newest first, kept in one encrypted file on the external
 * storage as AccountList.toListString writes them.
 */
public class UserInfoFile {

    /**
     * The file location given to open; an instance holds nothing else.
     */
    private final String path;

    private UserInfoFile(String path) {
        this.path = path;
    }

    public static UserInfoFile open(String path) {
        return new UserInfoFile(path);
    }

    public ArrayList<AccountInfo2> getAccounts() {
        ArrayList<AccountInfo2> accounts = new ArrayList<AccountInfo2>();
        String data = SdCardStorage.readEncryptedFile(path);
        // A missing or empty file gives an empty list rather than null.
        if (TextUtils.isEmpty(data)) {
            return accounts;
        }
        // The catch sits outside the loop, so a malformed entry ends parsing and the accounts read
        // before it are still returned.
        try {
            JSONArray list = new JSONObject(data).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                // userName and userPassword are required; if either is missing, getString throws
                // and the loop stops at that entry.
                AccountInfo2 account = new AccountInfo2(item.getString("userName"),
                        item.getString("userPassword"));
                // The optional fields default to 0 and false when absent.
                account.setTimes(item.optLong("times"));
                account.setPhoneReg(item.optBoolean("isPhoneReg"));
                String phone = item.optString("phone");
                // A stored text "null" becomes a real null; an absent key gives optString's empty
                // string, not null.
                account.setPhone("null".equals(phone) ? null : phone);
                accounts.add(account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accounts;
    }

    /**
     * Puts the session's account first in the list, replacing the entry with the same name.
     * Login types 2, 3 and 5 are phone logins.
     */
    public void saveSession(int loginType, Session session, Context context) {
        ArrayList<AccountInfo2> accounts = getAccounts();
        // The loop walks backwards so that removing an entry does not skip the one after it; every
        // entry with that name is dropped, not only the first.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getUserName(), session.userName)) {
                accounts.remove(i);
            }
        }
        AccountInfo2 account = new AccountInfo2(session.userName, session.password);
        account.setTimes(System.currentTimeMillis());
        // Login types 2, 3 and 5 mark the account as phone-registered; any other type marks it as
        // not.
        account.setPhoneReg(loginType == 2 || loginType == 3 || loginType == 5);
        account.setPhone(session.mobile);
        // Inserting at 0 makes this account the one that readAccount returns next.
        accounts.add(0, account);
        save(accounts);
    }

    /** Forgets an account. */
    public void removeAccount(String userName) {
        ArrayList<AccountInfo2> accounts = getAccounts();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getUserName(), userName)) {
                accounts.remove(i);
            }
        }
        save(accounts);
    }

    private void save(ArrayList<AccountInfo2> accounts) {
        AccountList list = new AccountList();
        list.setAccounts(accounts);
        String data = list.toListString();
        // When toListString yields null, the file is deleted instead of being written.
        if (data == null) {
            new File(path).delete();
        } else {
            SdCardStorage.writeEncryptedFile(data, path);
        }
    }

    /** The account used last, null when there is none. */
    public AccountInfo2 readAccount(Context context) {
        ArrayList<AccountInfo2> accounts = getAccounts();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /**
     * Returns the first entry with that name, comparing null-safely through TextUtils.equals.
     */
    public AccountInfo2 readAccountByName(Context context, String userName) {
        for (AccountInfo2 account : getAccounts()) {
            if (TextUtils.equals(account.getUserName(), userName)) {
                return account;
            }
        }
        return null;
    }
}

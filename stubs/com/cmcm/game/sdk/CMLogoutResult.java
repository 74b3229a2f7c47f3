/* Stand-in for the Cheetah game SDK's CMLogoutResult (outside code): members this project calls only. */
package com.cmcm.game.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class CMLogoutResult implements Parcelable {
    private final boolean logout;

    /**
     * The stub's switchAccount always passes true, so no cancelled switch ever arrives.
     */
    CMLogoutResult(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(logout ? 1 : 0);
    }

    public static final Creator<CMLogoutResult> CREATOR = new Creator<CMLogoutResult>() {
        @Override
        public CMLogoutResult createFromParcel(Parcel source) {
            return new CMLogoutResult(source.readInt() == 1);
        }

        @Override
        public CMLogoutResult[] newArray(int size) {
            return new CMLogoutResult[size];
        }
    };
}

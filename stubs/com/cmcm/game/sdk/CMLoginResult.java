/* Stand-in for the Cheetah game SDK's CMLoginResult (outside code): members this project calls only. */
package com.cmcm.game.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class CMLoginResult implements Parcelable {
    private final boolean success;
    /**
     * The stub fills this from StandIn even on a failed login.
     */
    private final String token;

    CMLoginResult(boolean success, String token) {
        this.success = success;
        this.token = token;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeString(token);
    }

    public static final Creator<CMLoginResult> CREATOR = new Creator<CMLoginResult>() {
        @Override
        public CMLoginResult createFromParcel(Parcel source) {
            return new CMLoginResult(source.readInt() == 1, source.readString());
        }

        @Override
        public CMLoginResult[] newArray(int size) {
            return new CMLoginResult[size];
        }
    };
}

/* Stand-in for the Cheetah game SDK's CMPayResult (outside code): members this project calls only. */
package com.cmcm.game.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class CMPayResult implements Parcelable {
    private final boolean success;
    private final String cpOrderId;
    /**
     * Built by the pay stub as "cm" plus the game's order id, or null when unpaid, rather than
     * issued by a payment service.
     */
    private final String cmOrderId;

    CMPayResult(boolean success, String cpOrderId, String cmOrderId) {
        this.success = success;
        this.cpOrderId = cpOrderId;
        this.cmOrderId = cmOrderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCmOrderId() {
        return cmOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeString(cpOrderId);
        dest.writeString(cmOrderId);
    }

    public static final Creator<CMPayResult> CREATOR = new Creator<CMPayResult>() {
        @Override
        public CMPayResult createFromParcel(Parcel source) {
            return new CMPayResult(source.readInt() == 1, source.readString(), source.readString());
        }

        @Override
        public CMPayResult[] newArray(int size) {
            return new CMPayResult[size];
        }
    };
}

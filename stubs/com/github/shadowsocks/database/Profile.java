// Stand-in for the VPN core's (shadowsocks) server profile: one server of the server list, as
// Gson reads it from a group's "servers" array. Profiles sort by the ping cache (d_2): measured
// servers first, fastest first; servers not measured yet keep their list order at the end.
package com.github.shadowsocks.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.shadowsocks.i.d_2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Parcelable, Serializable, Comparable<Profile> {
    @SerializedName("host") private String host;
    @SerializedName("port") private int remotePort;
    @SerializedName("password") private String password;
    @SerializedName("is_vip") private boolean vip;
    @SerializedName("is_auto") private boolean auto;
    @SerializedName("iso_code") private String isoCode;
    @SerializedName("group_id") private String groupId;

    public Profile() {
    }

    protected Profile(Parcel in) {
        host = in.readString();
        remotePort = in.readInt();
        password = in.readString();
        vip = in.readInt() != 0;
        auto = in.readInt() != 0;
        isoCode = in.readString();
        groupId = in.readString();
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(remotePort);
        dest.writeString(password);
        dest.writeInt(vip ? 1 : 0);
        dest.writeInt(auto ? 1 : 0);
        dest.writeString(isoCode);
        dest.writeString(groupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(Profile other) {
        long a = d_2.f(getFormattedAddress());
        long b = d_2.f(other.getFormattedAddress());
        if (a > 0 && b > 0) return Long.compare(a, b);
        return Boolean.compare(a <= 0, b <= 0);
    }

    public String getFormattedAddress() {
        return host + ":" + remotePort;
    }

    public String getHost() {
        return host;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getPassword() {
        return password;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isAuto() {
        return auto;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

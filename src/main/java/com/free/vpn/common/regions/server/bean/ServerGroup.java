/*
 * Describes one server region as read through Gson: its iso code, group id, description, per-tier
 * show counts, the Profile servers behind it and a selection mode. The auto, normal and VIP
 * getters each sort the shared servers list in place, copy the group's iso code and group id onto
 * every Profile, then filter it. The display getters trim the normal or VIP result to a show
 * count. isAllVip and getModeName read mode, whose values are the GroupMode constants, and the
 * class moves between Android components as a Parcelable.
 */
package com.free.vpn.common.regions.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.i.d_2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerGroup implements Parcelable {
    @SerializedName("iso_code")public String isoCode;
    @SerializedName("group_id")public String groupId;
    @SerializedName("desc")public String description;
    @SerializedName("normal_show_cnt")public int normalShowCount;
    @SerializedName("vip_show_cnt")public int vipShowCount;
    @SerializedName("servers")public ArrayList<Profile> servers;
    public int mode;
    public class GroupMode {
        public static final int SINGLE_SERVER = 0;
        public static final int GROUP_SMART = 1;
        public static final int ALL_SMART = 2;
        public static final int TOP_GROUP = 3;
    }

    public ServerGroup(){
    }

    /**
     * Keeps the Profiles whose isAuto() is true, and yields a new empty list rather than null when
     * servers is absent. Like the normal and VIP getters, it reorders this.servers and overwrites
     * each Profile's iso code and group id, so Profile must be Comparable and every holder of
     * those objects sees the change.
     */
    @NonNull public List<Profile> getAutoServers() {
        List<Profile> servers = new ArrayList<>();
        if (this.servers == null) return servers;
        Collections.sort(this.servers);
        for (Profile one : this.servers) {
            one.setIsoCode(isoCode);
            one.setGroupId(groupId);
            if (one.isAuto()) servers.add(one);
        }
        return servers;
    }

    @NonNull public ArrayList<Profile> getNormalServers() {
        ArrayList<Profile> servers = new ArrayList<>();
        if (this.servers == null) return servers;
        Collections.sort(this.servers);
        for (Profile one : this.servers) {
            one.setIsoCode(isoCode);
            one.setGroupId(groupId);
            if (!one.isVip()) servers.add(one);
        }
        return servers;
    }

    /**
     * Complement of getNormalServers: between them the two hold every Profile in the group.
     */
    @NonNull public ArrayList<Profile> getVipServers() {
        ArrayList<Profile> servers = new ArrayList<>();
        if (this.servers == null) return servers;
        Collections.sort(this.servers);
        for (Profile one : this.servers) {
            one.setIsoCode(isoCode);
            one.setGroupId(groupId);
            if (one.isVip()) servers.add(one);
        }
        return servers;
    }

    /**
     * A lone normal server is returned whatever normalShowCount says. Otherwise, in sorted order,
     * up to normalShowCount servers are taken for which d_2.f of the formatted address is
     * positive. If none qualify, the first normalShowCount sorted servers are returned as a
     * subList view. Example: five servers with count 3 and none passing gives servers 0 to 2, and
     * a count of 0 gives an empty list.
     */
    @NonNull public List<Profile> getNormalDisplayServers() {
        List<Profile> servers = getNormalServers();
        if (servers.size() == 1) return servers;
        List<Profile> realShowServers = new ArrayList<>();
        for (Profile one : servers) {
            if (realShowServers.size() >= normalShowCount) break;
            if (d_2.f(one.getFormattedAddress()) > 0) {
                realShowServers.add(one);
            }
        }
        return realShowServers.size() > 0 ? realShowServers : (servers.size() > normalShowCount ? servers.subList(0, normalShowCount) : servers);
    }

    /**
     * Same selection as getNormalDisplayServers, applied to the VIP servers with vipShowCount.
     */
    @NonNull public List<Profile> getVipDisplayServers() {
        List<Profile> servers = getVipServers();
        if (servers.size() == 1) return servers;
        List<Profile> realShowServers = new ArrayList<>();
        for (Profile one : servers) {
            if (realShowServers.size() >= vipShowCount) break;
            if (d_2.f(one.getFormattedAddress()) > 0) {
                realShowServers.add(one);
            }
        }
        return realShowServers.size() > 0 ? realShowServers : (servers.size() > vipShowCount ? servers.subList(0, vipShowCount) : servers);
    }

    /**
     * An unknown mode gets the same name as ALL_SMART.
     */
    public String getModeName() {
        switch (mode) {
            case GroupMode.GROUP_SMART:return "group-smart";
            case GroupMode.ALL_SMART:return "all-smart";
            case GroupMode.SINGLE_SERVER:return "single-server";
            case GroupMode.TOP_GROUP:return "top-group";
        }
        return "all-smart";
    }

    /**
     * SINGLE_SERVER counts as all-VIP only with exactly one server, which must be VIP. The two
     * smart modes need every server to be VIP, so an empty list gives true. TOP_GROUP, any other
     * mode and a null list give false.
     */
    public boolean isAllVip() {
        if (servers == null)return false;
        switch (mode) {
            case GroupMode.SINGLE_SERVER:
                if (servers.size() == 1) return servers.get(0).isVip();
                return false;
            case GroupMode.ALL_SMART:
            case GroupMode.GROUP_SMART:
                boolean isAllVip = true;
                for (Profile one : servers) {
                    if (!one.isVip()) {
                        isAllVip = false;
                        break;
                    }
                }
                return isAllVip;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isoCode);
        dest.writeString(this.groupId);
        dest.writeString(this.description);
        dest.writeInt(this.normalShowCount);
        dest.writeInt(this.vipShowCount);
        dest.writeTypedList(this.servers);
        dest.writeInt(this.mode);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * without the other scrambles the fields.
     */
    protected ServerGroup(Parcel in) {
        this.isoCode = in.readString();
        this.groupId = in.readString();
        this.description = in.readString();
        this.normalShowCount = in.readInt();
        this.vipShowCount = in.readInt();
        this.servers = in.createTypedArrayList(Profile.CREATOR);
        this.mode = in.readInt();
    }

    public static final Parcelable.Creator<ServerGroup> CREATOR = new Parcelable.Creator<ServerGroup>() {
        @Override
        public ServerGroup createFromParcel(Parcel source) {
            return new ServerGroup(source);
        }

        @Override
        public ServerGroup[] newArray(int size) {
            return new ServerGroup[size];
        }
    };
}

/*
 * Carries a printer's descriptive fields as strings and passes them between Android components
 * through Parcelable. Flag fields hold "T" for true and are read through isColor, isDuplex and
 * isPaperCustom. setPdl also splits its comma-separated value into pdlList. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order, because a Parcel is read
 * back purely by position.
 */
package com.velbetec.calrevio.printing.calrevioPrint.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrinterInfo2 implements Parcelable {
    private String adminUrl;
    private String color;
    private String duplex;
    private String note;
    private String paperCustom;
    private String pdl;
    private String textVersion;
    private String type;
    private String usbCommand;
    private String usbModel;
    private String usbManufacturer;
    private String uuid;

    /**
     * Starts empty, so a fresh object's getPdlList returns an empty list until setPdl runs; setPdl
     * replaces the list rather than appending to it.
     */
    private List<String> pdlList = new ArrayList<>();

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<PrinterInfo2> CREATOR = new Parcelable.Creator<PrinterInfo2>() {
        @Override
        public PrinterInfo2 createFromParcel(Parcel source) {
            return new PrinterInfo2(source);
        }

        @Override
        public PrinterInfo2[] newArray(int size) {
            return new PrinterInfo2[size];
        }
    };

    public void setUsbManufacturer(String usbManufacturer) {
        this.usbManufacturer = usbManufacturer;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAdminUrl() {
        return adminUrl;
    }

    public String getColor() {
        return color;
    }

    public String getDuplex() {
        return duplex;
    }

    public String getNote() {
        return note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPaperCustom() {
        return paperCustom;
    }

    public String getPdl() {
        return pdl;
    }

    /**
     * Returns the live list, so a caller's edits change this object and what writeToParcel writes.
     */
    public List<String> getPdlList() {
        return pdlList;
    }

    public String getTextVersion() {
        return textVersion;
    }

    public String getType() {
        return type;
    }

    public String getUsbCommand() {
        return usbCommand;
    }

    public String getUsbModel() {
        return usbModel;
    }

    public String getUsbManufacturer() {
        return this.usbManufacturer;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Exact, case-sensitive match: "T" gives true, while "t" or "true" give false. color must be
     * non-null before this is called, since equals is invoked on it.
     */
    public boolean isColor() {
        return color.equals("T");
    }

    public boolean isDuplex() {
        return duplex.equals("T");
    }

    public boolean isPaperCustom() {
        return paperCustom.equals("T");
    }

    public void setAdminUrl(String adminUrl) {
        this.adminUrl = adminUrl;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDuplex(String duplex) {
        this.duplex = duplex;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPaperCustom(String paperCustom) {
        this.paperCustom = paperCustom;
    }

    public void setPdl(String pdl) {
        this.pdl = pdl;
        // A null or empty argument keeps the previous pdlList. Otherwise "pdf,pcl" gives ["pdf",
        // "pcl"]. Pieces are not trimmed, so "pdf, pcl" gives "pdf" and " pcl", and split drops
        // trailing empty pieces.
        if (pdl != null && !pdl.isEmpty()) {
            this.pdlList = new ArrayList<>(Arrays.asList(pdl.split(",")));
        }
    }

    public void setTextVersion(String textVersion) {
        this.textVersion = textVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.textVersion);
        dest.writeString(this.adminUrl);
        dest.writeString(this.note);
        dest.writeString(this.type);
        dest.writeString(this.usbModel);
        dest.writeString(this.usbCommand);
        dest.writeString(this.usbManufacturer);
        dest.writeString(this.uuid);
        dest.writeString(this.duplex);
        dest.writeString(this.color);
        dest.writeString(this.paperCustom);
        dest.writeString(this.pdl);
        // pdlList is written as its own entry after pdl, so edits made through getPdlList survive
        // the round trip.
        dest.writeStringList(this.pdlList);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsbCommand(String usbCommand) {
        this.usbCommand = usbCommand;
    }

    public void setUsbModel(String usbModel) {
        this.usbModel = usbModel;
    }

    public PrinterInfo2() {
    }

    private PrinterInfo2(Parcel in) {
        this.textVersion = in.readString();
        this.adminUrl = in.readString();
        this.note = in.readString();
        this.type = in.readString();
        this.usbModel = in.readString();
        this.usbCommand = in.readString();
        this.usbManufacturer = in.readString();
        this.uuid = in.readString();
        this.duplex = in.readString();
        this.color = in.readString();
        this.paperCustom = in.readString();
        this.pdl = in.readString();
        // Restores pdlList from its own entry rather than re-splitting pdl, so it matches exactly
        // what was written.
        this.pdlList = in.createStringArrayList();
    }
}

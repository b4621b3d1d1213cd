/*
 * Holds one printer's description as plain string fields filled from discovery properties, and
 * lets it be passed as an Android Parcelable. Setters store raw strings. setPdl also splits its
 * value into mPdlList. The has* checks compare a stored flag with "T". The private Parcel
 * constructor and writeToParcel must handle the fields in the same order, because Parcel data has
 * no field names.
 */
package com.velbetec.calrevio.printing.calrevioPrint.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TxtRecordPrinterDescription implements Parcelable {
    private String mTxtVers;
    private String mAdminUrl;
    private String mNote;
    private String mTy;
    private String mUsbMdl;
    private String mUsbCmd;
    private String mUsbMfg;
    private String mUuid;
    private String mDuplex;
    private String mColor;
    private String mPaperCustom;
    private String mPdl;
    /**
     * Starts empty and is replaced only by setPdl with a non-null, non-empty value. A later null
     * or empty pdl keeps the previous list.
     */
    private List<String> mPdlList = new ArrayList<>();

    public TxtRecordPrinterDescription() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only would shift every later value.
     */
    private TxtRecordPrinterDescription(Parcel in) {
        mTxtVers = in.readString();
        mAdminUrl = in.readString();
        mNote = in.readString();
        mTy = in.readString();
        mUsbMdl = in.readString();
        mUsbCmd = in.readString();
        mUsbMfg = in.readString();
        mUuid = in.readString();
        mDuplex = in.readString();
        mColor = in.readString();
        mPaperCustom = in.readString();
        mPdl = in.readString();
        // Reads back the list written by writeStringList. It is read separately from mPdl, so a
        // parcelled object keeps its list even though setPdl is not called.
        mPdlList = in.createStringArrayList();
    }

    public static final Creator<TxtRecordPrinterDescription> CREATOR = new Creator<TxtRecordPrinterDescription>() {
        @Override
        public TxtRecordPrinterDescription createFromParcel(Parcel in) {
            return new TxtRecordPrinterDescription(in);
        }

        @Override
        public TxtRecordPrinterDescription[] newArray(int size) {
            return new TxtRecordPrinterDescription[size];
        }
    };

    public String getTxtVers() {
        return mTxtVers;
    }

    public void setTxtVers(String txtVers) {
        this.mTxtVers = txtVers;
    }

    public String getAdminUrl() {
        return mAdminUrl;
    }

    public void setAdminUrl(String adminUrl) {
        this.mAdminUrl = adminUrl;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public String getTy() {
        return mTy;
    }

    public void setTy(String ty) {
        this.mTy = ty;
    }

    public String getUsbMdl() {
        return mUsbMdl;
    }

    public void setUsbMdl(String usbMdl) {
        this.mUsbMdl = usbMdl;
    }

    public String getUsbCmd() {
        return mUsbCmd;
    }

    public void setUsbCmd(String usbCmd) {
        this.mUsbCmd = usbCmd;
    }

    public String getUsbMfg() {
        return mUsbMfg;
    }

    public void setUsbMfg(String usbMfg) {
        this.mUsbMfg = usbMfg;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }

    public String getDuplex() {
        return mDuplex;
    }

    public void setDuplex(String duplex) {
        this.mDuplex = duplex;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        this.mColor = color;
    }

    public String getPaperCustom() {
        return mPaperCustom;
    }

    public void setPaperCustom(String paperCustom) {
        this.mPaperCustom = paperCustom;
    }

    public String getPdl() {
        return mPdl;
    }

    public void setPdl(String pdl) {
        this.mPdl = pdl;
        // Splits on bare commas with no trimming. For example, "application/pdf,image/urf" gives
        // ["application/pdf", "image/urf"], while "a, b" gives "a" and " b". String.split drops
        // trailing empty pieces, so "a,b," gives two entries.
        if (mPdl != null && !mPdl.isEmpty()) this.mPdlList = new ArrayList<>(Arrays.asList(pdl.split(",")));
    }

    public List<String> getPdlList() {
        return mPdlList;
    }

    public boolean hasDuplex() {
        // mDuplex must be set before this is called. The match is exact and case-sensitive, so "t"
        // or "true" gives false.
        return mDuplex.equals("T");
    }

    public boolean hasColor() {
        // mColor must be set first, and only the exact string "T" counts as true.
        return mColor.equals("T");
    }

    public boolean hasPaperCustom() {
        // mPaperCustom must be set first, and only the exact string "T" counts as true.
        return mPaperCustom.equals("T");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTxtVers);
        dest.writeString(mAdminUrl);
        dest.writeString(mNote);
        dest.writeString(mTy);
        dest.writeString(mUsbMdl);
        dest.writeString(mUsbCmd);
        dest.writeString(mUsbMfg);
        dest.writeString(mUuid);
        dest.writeString(mDuplex);
        dest.writeString(mColor);
        dest.writeString(mPaperCustom);
        dest.writeString(mPdl);
        // The list goes last, after mPdl, matching the read order in the Parcel constructor.
        dest.writeStringList(mPdlList);
    }
}

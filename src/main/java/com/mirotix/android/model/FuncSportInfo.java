package com.mirotix.android.model;

/**
 * Holds one sport row for display: an image id plus three strings, a label, a data value and a
 * right-hand label. The only constructor takes all four values, and the getters and setters copy
 * them without checks.
 */
public class FuncSportInfo {
    /**
     * The field is named with a capital I, so the setter can assign it without this because the
     * parameter imgID differs only in case.
     */
    private int ImgID;
    private String txtSportLabel;
    private String txtSportData;
    private String txtSportLabelRight;

    public FuncSportInfo(int imgID, String txtSportLabel, String txtSportData, String txtSportLabelRight) {
        this.ImgID = imgID;
        this.txtSportLabel = txtSportLabel;
        this.txtSportData = txtSportData;
        this.txtSportLabelRight = txtSportLabelRight;
    }

    public int getImgID() {
        return ImgID;
    }

    public void setImgID(int imgID) {
        ImgID = imgID;
    }

    public String getTxtSportLabel() {
        return txtSportLabel;
    }

    public void setTxtSportLabel(String txtSportLabel) {
        this.txtSportLabel = txtSportLabel;
    }


    public String getTxtSportData() {
        return txtSportData;
    }

    public void setTxtSportData(String txtSportData) {
        this.txtSportData = txtSportData;
    }

    public String getTxtSportLabelRight() {
        return txtSportLabelRight;
    }

    public void setTxtSportLabelRight(String txtSportLabelRight) {
        this.txtSportLabelRight = txtSportLabelRight;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, with the strings quoted.
        return "FuncSportInfo{" +
                "ImgID=" + ImgID +
                ", txtSportLabel='" + txtSportLabel + '\'' +
                ", txtSportData='" + txtSportData + '\'' +
                ", txtSportLabelRight='" + txtSportLabelRight + '\'' +
                '}';
    }
}

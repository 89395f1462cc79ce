package com.mirotix.android.model;

/**
 * Holds three display strings for one sport-history row: a label, a data value and a right-hand
 * label. Nothing is parsed or validated, and the setters replace single fields.
 */
public class FuncSportHistInfo {
    private String txtSportHistData;
    private String txtSportLabelRight;
    private String txtSportHistLabel;

    /**
     * The arguments are taken as label, data, right label and stored into the matching fields. The
     * parameter names differ from the field names, so a change here has to keep that mapping.
     */
    public FuncSportHistInfo(String txtSportLabel, String txtSportData, String txtSportLabelRight) {
        this.txtSportHistData = txtSportData;
        this.txtSportLabelRight = txtSportLabelRight;
        this.txtSportHistLabel = txtSportLabel;
    }

    public String getTxtSportHistLabel() {
        return txtSportHistLabel;
    }

    public void setTxtSportHistLabel(String txtSportHistLabel) {
        this.txtSportHistLabel = txtSportHistLabel;
    }




    public String getTxtSportHistData() {
        return txtSportHistData;
    }

    public void setTxtSportHistData(String txtSportHistData) {
        this.txtSportHistData = txtSportHistData;
    }

    public String getTxtSportLabelRight() {
        return txtSportLabelRight;
    }

    public void setTxtSportLabelRight(String txtSportLabelRight) {
        this.txtSportLabelRight = txtSportLabelRight;
    }

    @Override
    public String toString() {
        // Prints the label first, then the data and the right label, which follows the constructor
        // order rather than the field order.
        return "FuncSportHistInfo{" +
                "txtSportHistLabel='" + txtSportHistLabel + '\'' +
                ", txtSportHistData='" + txtSportHistData + '\'' +
                ", txtSportLabelRight='" + txtSportLabelRight + '\'' +
                '}';
    }
}

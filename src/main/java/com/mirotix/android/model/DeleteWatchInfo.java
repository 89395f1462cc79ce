/*
 * Holds one row for a watch-removal list: an int for the head image, the watch name, and an int
 * for the delete button. The only constructor takes all three values, so there is no empty
 * instance to fill in later; the setters just replace single fields.
 */
package com.mirotix.android.model;

public class DeleteWatchInfo {
  /**
   * Both int fields are stored as plain ints with no range check; a 0 is kept like any other
   * value.
   */
  private int imgWatchHead;
  private String txtWatchName;
  private int btnDeleteWatch;


    public DeleteWatchInfo(int imgWatchHead, String txtWatchName, int btnDeleteWatch) {
        this.imgWatchHead = imgWatchHead;
        this.txtWatchName = txtWatchName;
        this.btnDeleteWatch = btnDeleteWatch;
    }

    public int getImgWatchHead() {
        return imgWatchHead;
    }

    public void setImgWatchHead(int imgWatchHead) {
        this.imgWatchHead = imgWatchHead;
    }

    public String getTxtWatchName() {
        return txtWatchName;
    }

    public void setTxtWatchName(String txtWatchName) {
        this.txtWatchName = txtWatchName;
    }

    public int getBtnDeleteWatch() {
        return btnDeleteWatch;
    }

    public void setBtnDeleteWatch(int btnDeleteWatch) {
        this.btnDeleteWatch = btnDeleteWatch;
    }

    @Override
    public String toString() {
        return "DeleteWatchInfo{" +
                "imgWatchHead=" + imgWatchHead +
                ", txtWatchName='" + txtWatchName + '\'' +
                ", btnDeleteWatch=" + btnDeleteWatch +
                '}';
    }
}

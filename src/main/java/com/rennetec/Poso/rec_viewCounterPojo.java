/*
 * Pairs recid and canid with a view count, all as Strings. The constructor sets the two ids, and
 * viewCount stays null until setviewCount is called.
 */
package com.rennetec.Poso;

public class rec_viewCounterPojo {
    private String  recid;

    private String canid;

    private String viewCount;
    public rec_viewCounterPojo(String recid,String canid)
    {
        this.recid = recid;
        this.canid = canid;

    }
    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }
    public String getCanid() {
        return canid;
    }

    public void setCanid(String canid) {
        this.canid = canid;
    }


    public String getviewCount() {
        return viewCount;
    }

    public void setviewCount(String viewCount) {
        this.viewCount = viewCount;
    }

}

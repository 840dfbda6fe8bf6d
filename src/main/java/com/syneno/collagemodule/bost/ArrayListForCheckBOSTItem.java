/*
 * Carries one grid entry: a full-size drawable resource ID, a thumbnail resource ID, a Boolean
 * type flag and an ID string, each behind a plain getter and setter.
 */
package com.syneno.collagemodule.bost;

import java.util.ArrayList;

public class ArrayListForCheckBOSTItem extends ArrayList {
    Integer drawableOrignal, drawableThumb;
    /**
     * Boxed Boolean, so it stays null until setType is called. The adapters unbox it in an
     * if-test, so it has to be set before an entry reaches them.
     */
    Boolean type;
    String ID;
    public Integer getDrawableOrignal() {
        return drawableOrignal;
    }

    public void setDrawableOrignal(Integer drawableOrignal) {
        this.drawableOrignal = drawableOrignal;
    }

    public Integer getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(Integer drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}

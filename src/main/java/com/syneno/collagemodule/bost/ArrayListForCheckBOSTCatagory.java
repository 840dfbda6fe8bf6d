package com.syneno.collagemodule.bost;

import java.util.ArrayList;

/**
 * Value holder for one category: its thumbnail's drawable id, a type flag and an ID. The fields
 * are boxed, so each getter returns null until its setter runs.
 */
public class ArrayListForCheckBOSTCatagory extends ArrayList {
    Integer drawableThumb;
    Boolean type;
    String ID;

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

    public void setID(String ID) {
        this.ID = ID;
    }
}

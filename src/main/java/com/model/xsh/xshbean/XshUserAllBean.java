/*
 * Serializable holder for three int counters and two lists of XshPicBean. The fields are public
 * and also have getters and setters, so direct field access and the accessors read and write the
 * same values.
 */
package com.model.xsh.xshbean;

import androidx.annotation.Keep;

import com.model.xsh.xshnet.bean.XshPicBean;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class XshUserAllBean implements Serializable {

    /**
     * Counters default to 0 and lists to null until a setter or direct assignment fills them.
     */
    public int boomCount;
    public int brushCount;
    public int tipCount;
    public ArrayList<XshPicBean> ingPaintIds;
    public ArrayList<XshPicBean> donePaintIds;

    public int getBoomCount() {
        return boomCount;
    }

    public int getBrushCount() {
        return brushCount;
    }

    public ArrayList<XshPicBean> getDonePaintIds() {
        return donePaintIds;
    }

    public ArrayList<XshPicBean> getIngPaintIds() {
        return ingPaintIds;
    }

    public int getTipCount() {
        return tipCount;
    }

    public void setBoomCount(int boomCount) {
        this.boomCount = boomCount;
    }

    public void setBrushCount(int brushCount) {
        this.brushCount = brushCount;
    }

    /**
     * Keeps the passed list reference, so changes made through it later appear in
     * getDonePaintIds().
     */
    public void setDonePaintIds(ArrayList<XshPicBean> donePaintIds) {
        this.donePaintIds = donePaintIds;
    }

    /**
     * Shares the passed list the same way setDonePaintIds does; a null argument makes the getter
     * return null.
     */
    public void setIngPaintIds(ArrayList<XshPicBean> ingPaintIds) {
        this.ingPaintIds = ingPaintIds;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }
}

/*
 * Serializable holder for one plate's state: a selection flag, a double progress, an int colour
 * and an int group. Each field is read and written only through its own getter and setter, with no
 * range checks or derived values.
 */
package com.model.xsh.xshbean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class XshPlateBean implements Serializable {

    private boolean isSelected;
    private double  progress;
    private int     originColor;
    private int     group;

    public boolean isSelected() {
        return isSelected;
    }

    public int getGroup() {
        return group;
    }

    public int getOriginColor() {
        return originColor;
    }

    public double getProgress() {
        return progress;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setOriginColor(int originColor) {
        this.originColor = originColor;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

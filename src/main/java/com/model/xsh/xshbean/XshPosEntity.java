/*
 * Serializable holder for two integer lists, an int type and two strings, each reached only
 * through a plain getter and setter. No accessor copies or checks anything, so the lists are
 * shared with whoever passed them in.
 */
package com.model.xsh.xshbean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class XshPosEntity implements Serializable {
    /**
     * Both lists stay null until their setters run, so callers must handle null from the getters.
     */
    private ArrayList<Integer> colorSize;
    private ArrayList<Integer> colors;
    private int                type;
    private String             name;
    private String             specification;


    public ArrayList<Integer> getColorSize() {
        return colorSize;
    }

    public ArrayList<Integer> getColors() {
        return colors;
    }

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getColorSize().
     */
    public void setColorSize(ArrayList<Integer> colorSize) {
        this.colorSize = colorSize;
    }

    /**
     * Same sharing rule as setColorSize: the list passed in is kept, not copied.
     */
    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setType(int type) {
        this.type = type;
    }
}

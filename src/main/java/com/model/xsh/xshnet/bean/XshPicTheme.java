/*
 * Serializable theme entry with the same header fields as XshPicGroup, nesting child groups in
 * colorBookChildrenGroupDTOList; its fields are public and have no accessors.
 */
package com.model.xsh.xshnet.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class XshPicTheme implements Serializable {

    public Integer id;
    public Integer materialNumber;
    public String groupName;
    public String groupLabel;
    public String groupMaterialImg;
    public String extendJson;

    public ArrayList<XshPicGroup> colorBookChildrenGroupDTOList;

}

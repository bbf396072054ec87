/*
 * Serializable picture group that holds display fields and a list of XshPicBean entries, with
 * getters and setters over the same public fields. @Keep preserves the names so a name-based
 * deserializer can still match them.
 */
package com.model.xsh.xshnet.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class XshPicGroup implements Serializable {

    /**
     * The boxed Integer lets id and materialNumber stay null when the data omits them, whereas
     * sort falls back to 0.
     */
    public Integer id;
    public Integer materialNumber;
    public String groupName;
    public String groupLabel;
    public String groupMaterialImg;
    public String extendJson;
    public int sort;
    /**
     * Stays null when absent from the data, so callers must check it before iterating; nothing
     * ties its size to materialNumber.
     */
    public ArrayList<XshPicBean> materialInfoDOList;

    public String getExtendJson() {
        return extendJson;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public String getGroupMaterialImg() {
        return groupMaterialImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getId() {
        return id;
    }

    public ArrayList<XshPicBean> getMaterialInfoDOList() {
        return materialInfoDOList;
    }

    public Integer getMaterialNumber() {
        return materialNumber;
    }

    public int getSort() {
        return sort;
    }

    public void setExtendJson(String extendJson) {
        this.extendJson = extendJson;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public void setGroupMaterialImg(String groupMaterialImg) {
        this.groupMaterialImg = groupMaterialImg;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaterialInfoDOList(ArrayList<XshPicBean> materialInfoDOList) {
        this.materialInfoDOList = materialInfoDOList;
    }

    public void setMaterialNumber(Integer materialNumber) {
        this.materialNumber = materialNumber;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}

/*
 * Serializable record for one picture material, with public fields filled by a deserializer; @Keep
 * stops code shrinking from renaming them, so the names still match the data.
 */
package com.model.xsh.xshnet.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class XshPicBean implements Serializable {

    public int id;
    public String materialName;
    public String sourceImg;
    public String property;
    public String sourceUrl;
    //原素材拥有者
    public String author;
    public int unlockType;
    public int unlockNumber;
    public int pushDay;
    public String materialLabel;
    public String recall_path;

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

}

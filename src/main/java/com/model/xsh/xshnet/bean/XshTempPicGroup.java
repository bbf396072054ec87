/*
 * Response envelope whose data object wraps a list of top-level picture groups; code and msg are
 * both kept as strings.
 */
package com.model.xsh.xshnet.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class XshTempPicGroup implements Serializable {
    public String code;
    public Child data;
    public String msg;

    @Keep
    public static class Child implements Serializable {
        public ArrayList<XshPicGroup> colorBookMainGroupDTOList;
    }
}

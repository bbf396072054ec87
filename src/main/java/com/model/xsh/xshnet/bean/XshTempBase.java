/*
 * Response envelope with code, message, time and a data payload kept as raw text.
 */
package com.model.xsh.xshnet.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class XshTempBase implements Serializable {
    public String code;
    public String data;
    public String msg;
    public String time;
}

/*
 * Serializable pair of an Integer id and a String name; the no-argument constructor leaves both
 * fields null.
 */
package com.model.xsh.xshbean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class XshLibTabBean  implements Serializable {
    public Integer gId;
    public String  gName;

    public XshLibTabBean() {

    }

    public XshLibTabBean(Integer gId, String gName) {
        this.gId = gId;
        this.gName = gName;
    }
}

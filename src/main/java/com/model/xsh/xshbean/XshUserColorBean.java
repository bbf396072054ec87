/*
 * Serializable record of public fields with no accessors. The lists start null, the numbers start
 * at 0 and every boolean starts false; the three explicit false initialisers match the default
 * that the last two flags get anyway.
 */
package com.model.xsh.xshbean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class XshUserColorBean implements Serializable {

    public ArrayList<Integer> unPaintGroupIds;       //剩余的颜色
    public ArrayList<Integer> unPaintColorSizes;
    public int                paintedItemCount;
    public int                totalItemCount;
    public double             progress;
    public boolean            haveDraw    = false;
    public boolean            isContinue  = false;
    public boolean            reDraw      = false;
    public String             materialName;     //名字
    public boolean            rewardProgressGift50  ;
    public boolean            rewardProgressGift100  ;
}

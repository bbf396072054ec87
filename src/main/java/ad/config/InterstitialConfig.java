/*
 * Interstitial placement settings with countdown and bidding timeout on top of AdConfig.
 */
package ad.config;

public class InterstitialConfig extends AdConfig{
    //播放电子书插全分
    public int playinters = 0;
    //倒计时时间
    public double countDown = 5;
    //其他插全分
    public double interOtherItst = 5;
    /**
     * Independent of the inherited bidTimeOut; both default to 10 but change separately.
     */
    public double bidTime0ut = 10;
    public InterstitialConfig(){
    }
    public InterstitialConfig(int adzType, String adzCode){
        this.adzType = adzType;
        this.adzCode = adzCode;
    }


}

/*
 * Splash placement settings with a skip button, a maximum show time and a hot-start flag.
 */
package ad.config;

//开屏广告
public class SplashConfig extends AdConfig {
    public int skipBtn = 1;//跳屏按钮使能：0，1
    public double showMaxTime = 5;//用于开屏countDownTimer
    public int hotsplash = 0; //开屏广告是否为热启动
    public SplashConfig() {
        this.reqOutTime = 3;
    }

    /**
     * Unlike the no-argument constructor, this leaves reqOutTime at the AdConfig default of 8
     * rather than 3.
     */
    public SplashConfig(int adzType, String adzCode, int hotsplash) {
        this.adzType = adzType;
        this.adzCode = adzCode;
        this.hotsplash = hotsplash;
    }
}

/*
 * Banner placement settings: refresh, close, bidding and display timing on top of AdConfig.
 */
package ad.config;

//banner广告
public class BannerConfig extends AdConfig{
    //重刷间隔
    public double banRefreshTime = 30;
    //关闭按钮
    public int closeBtn = 0;
    public double banCloseTime = 60;
    /**
     * A separate field from the inherited bidTimeOut; setting one leaves the other unchanged.
     */
    public double bidTime0ut = 3;
    /**
     * Hides AdConfig.spaceTime rather than replacing it. Reads through an AdConfig reference,
     * including AdConfig.toString, see the base field (0), and only BannerConfig-typed reads see
     * 30.
     */
    public double spaceTime = 30;
    public double interOtherItst = 0;
    //广告模版类型
    public int bannerType = 0;
    public double bidAdvanceTime = 10;
    //展示
    public double banShowInterTime = 0;

    public BannerConfig(){

    }
    /**
     * Sets only type and code; every other field keeps its default.
     */
    public BannerConfig(int adzType, String adzCode){
        this.adzType = adzType;
        this.adzCode = adzCode;
    }
}

/*
 * Video placement settings with close button, video type and bidding timeout on top of AdConfig.
 */
package ad.config;

public class VideoConfig extends AdConfig{
    public int closeBtn = 0;
    //视频插全分
    public int videotype = 0;
    // 视频插全分超时时间
    public double bidTime0ut = 10;
    public VideoConfig(){
    }
    public VideoConfig(int adzType, String adzCode){
        this.adzType = adzType;
        this.adzCode = adzCode;
    }
}

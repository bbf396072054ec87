/*
 * Share placement settings; adds only constructors to AdConfig.
 */
package ad.config;

public class ShareConfig extends AdConfig{
    public ShareConfig() { }

    public ShareConfig(int adzType, String adzCode){
        this.adzType = adzType;
        this.adzCode = adzCode;
    }
}

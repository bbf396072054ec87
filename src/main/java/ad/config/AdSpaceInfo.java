/*
 * Carries the identifiers and settings of one placement together with the platform chosen for it:
 * platform ids, virtual rotation id, set, flow group, rotation, reserved fields and a bidding
 * flag. Several values match AdConfig fields but are stored separately, and nothing here copies
 * between the two.
 */
package ad.config;

public class AdSpaceInfo {
    //广告位id
    public String adzId = "";
    //广告类型
    public int adzType = -1;
    //广告联盟类型
    public int adzUnionType = 0;
    //广告位code
    public String adzCode = "";
    //展示次数限制，//day,hour,min,count
    public String timesLimit = "0,0,0,0";
    //广告平台Id
    public int platformId = 0;
    //广告平台子类型
    public int adzPlat = 0;
    //接入平台id
    public int pPlatId = 0;
    //电子书前插全
    public int playinters = 0;
    // 虚拟轮询组id
    public String virId = "";
    // 广告套餐id
    public int setId = 0;
    // 广告流量组id
    public int flowGroupId = 0;
    // 广告轮询id
    public int rotaId = 0;
    // 广告位保留字段
    public String adzReserved = "";
    // 公版广告位套餐保留字段
    public String setReserved = "";
    // 流量组保留字段
    public String flowGroupReserved = "";
    // 轮询保留字段
    public String rotaReserved = "";
    //超时时间
    public int showTimeOut = 2;
    //是否竞价
    public int bidding;

    /**
     * Includes the platform ids and virId but leaves out adzCode, timesLimit and the set, flow
     * group and rotation data.
     */
    @Override
    public String toString() {
        return String.format("adzId=%s, adzType=%s, adzUnionType=%s, platformId=%s, pPlatId=%s," +
                        " playinters=%s, virId=%s", adzId, adzType, adzUnionType,
                platformId, pPlatId, playinters, virId);
    }
}

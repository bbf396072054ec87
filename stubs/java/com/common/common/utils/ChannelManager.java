// Stand-in for the framework's channel manager: the channel from framework.properties ("channel"),
// replaced by a channel id once one is set.
package com.common.common.utils;

public class ChannelManager {
    private static final ChannelManager instance = new ChannelManager();
    private Integer channelId;

    public static ChannelManager getInstance() {
        return instance;
    }

    public String getChannel() {
        return channelId != null ? String.valueOf(channelId) : FrameworkSettings.get("channel", "");
    }

    public void setChannelId(int id) {
        channelId = id;
    }
}

// Stand-in for the ad framework's SdkInitManager (com.jh.adapters, not public): holds the listener that an ad
// network's init manager answers when the network's SDK is initialised or fails to.
package com.jh.adapters;

public class SdkInitManager {
    public interface InitListener {
        void onInitSucceed(Object object);

        void onInitFail(Object object);
    }
}

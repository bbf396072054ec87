package app.route;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.ads3.PlatformInfo;
import app.registry.PlatformInfoRegistrar;

public class ProviderRegistryTest {

    @Test
    public void aRegisteredProviderWinsOverTheDefaultWhicheverComesFirst() {
        ProviderRegistry registry = ProviderRegistry.getInstance();
        new PlatformInfoRegistrar().register();
        assertEquals("0.0", registry.get(PlatformInfo.class).getPlatformVersion());

        registry.register(PlatformInfo.class, new PlatformInfo() {
            @Override
            public String getPlatformVersion() {
                return "2.0.7";
            }

            @Override
            public String getPlatformMessage() {
                return "";
            }
        });
        new PlatformInfoRegistrar().register();

        assertEquals("2.0.7", registry.get(PlatformInfo.class).getPlatformVersion());
    }
}

// Stand-in for the framework's root bean of the API ad config (AdsCfg.json, read with Gson).
package com.self.api.config.bean;

public class ConfigRootBean {
}

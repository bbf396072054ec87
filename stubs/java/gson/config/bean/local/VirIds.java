// Stand-in for the framework's ad-config bean of virtual ad ids (element type of the config lists).
package gson.config.bean.local;

public class VirIds {
}

// Stand-in for MobLink (com.mob.moblink): a deep link's target; no deep-link service is in this build, so none arrives.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params = new HashMap<>();
}

// Stand-in for MobLink (com.mob.moblink): a screen that can open a deep link's scene; with no deep-link service
// in this build, onReturnSceneData is never called.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}

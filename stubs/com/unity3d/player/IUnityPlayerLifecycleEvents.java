// Stand-in for Unity's engine (the player's lifecycle callbacks), which this project can't have.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {

    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}

// Stand-in for the Unity engine, which hosts the game and its scenes; it is not part of this
// library. See README.
package com.unity3d.player;

import android.app.Activity;

/**
 * The activity that runs the game. Here it shows nothing of its own.
 */
public class UnityPlayerActivity extends Activity {
}

// Stand-in for the Cocos2d-x engine, which hosts the game; it is not part of this library. See
// README.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * The activity that runs the game. Here it shows nothing of its own.
 */
public class Cocos2dxActivity extends Activity {
}

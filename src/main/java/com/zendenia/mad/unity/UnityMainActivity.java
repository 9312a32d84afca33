/*
 * A Unity player activity that forwards its lifecycle events and activity results to Mad. Create,
 * resume and result are forwarded after the superclass call. Pause and destroy are forwarded
 * before it, so Mad handles them while the activity is still in its earlier state.
 */
package com.zendenia.mad.unity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zendenia.mad.Mad;
import com.unity3d.player.UnityPlayerActivity;

public class UnityMainActivity extends UnityPlayerActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mad.onActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so Mad can release what it holds while the activity is
        // still intact.
        Mad.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Mad.onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mad.onActivityResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Mad.onActivityResult(this, requestCode, resultCode, data);
    }
}

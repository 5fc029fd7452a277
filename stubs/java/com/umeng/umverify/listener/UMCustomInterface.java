// Stand-in for the one-key login SDK's click listener of a custom view on its login page (not served).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMCustomInterface {
    void onClick(Context context);
}

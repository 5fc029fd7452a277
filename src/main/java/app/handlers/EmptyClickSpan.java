/*
 * Clickable text span with no behaviour: its constructor accepts a login activity but keeps
 * nothing, and clicking the span changes nothing.
 */
package app.handlers;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hh.wallpaper.activity.LoginMobileAfterActivity;

public class EmptyClickSpan extends ClickableSpan {
    public EmptyClickSpan(LoginMobileAfterActivity activity) {

    }

    @Override
    public void onClick(@NonNull View widget) {

    }
}

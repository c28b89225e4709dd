package de.cytatra.solitaire.scratch;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brasavo.klondike.solitaire.R;

import org.junit.Test;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.GameTestBase;
import de.cytatra.solitaire.logic.KlondikeLogic;

public class ScratchTest extends GameTestBase {
    @Test
    public void holdUndo() {
        startClean(-1);
        for (int i = 0; i < 3; i++) tap(stack(KlondikeLogic.STOCK).view);
        assertEquals(3, stack(KlondikeLogic.WASTE).getCardCount());
        View undo = activity.findViewById(R.id.img_undo);
        long t = SystemClock.uptimeMillis();
        undo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        undo.performLongClick();
        for (int i = 0; i < 100; i++) org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("WASTE after hold: " + stack(KlondikeLogic.WASTE).getCardCount());
        undo.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        System.out.println("WASTE after release: " + stack(KlondikeLogic.WASTE).getCardCount());
    }
}

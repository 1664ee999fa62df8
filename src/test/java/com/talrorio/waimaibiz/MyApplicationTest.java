/*
 * Checks MyApplication's shared instances: the same ConfirmDialog comes back until
 * IsNullInintConfirmDialog clears it, and inIntMediaPlayer always returns one MediaPlayer.
 */
package com.talrorio.waimaibiz;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.talrorio.waimaibiz.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void sharesOneConfirmDialogUntilClearedAndOneMediaPlayer() {
        ConfirmDialog dialog = MyApplication.InintConfirmDialog();
        assertSame(dialog, MyApplication.InintConfirmDialog());
        // After clearing, the next call must build a new dialog.
        MyApplication.IsNullInintConfirmDialog();
        assertNotSame(dialog, MyApplication.InintConfirmDialog());
        assertSame(MyApplication.inIntMediaPlayer(), MyApplication.inIntMediaPlayer());
    }
}

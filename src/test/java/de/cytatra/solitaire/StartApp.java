package de.cytatra.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import de.cytatra.solitaire.ui.GameManager;

/**
 * Starts the app the way the launcher does: the manifest's launcher activity opens the game screen
 * with a dealt game, whose picture is saved as target/start/game.png (Robolectric draws natively
 * on x86 only: there pom.xml's start-picture profile turns its native graphics on). Not a test
 * (surefire's default includes skip the name); run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("started " + splash.getClass().getName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        GameManager game = Robolectric.buildActivity(GameManager.class, next).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        System.out.println("opened " + game.getClass().getName() + " with " + AppServices.gameLogic.getClass().getSimpleName());

        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("could not draw the screen: Robolectric's native graphics draw on x86 only");
            return;
        }
        View root = game.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start/game.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + file.getAbsolutePath());
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            System.out.println("could not draw the screen on this machine: " + e);
        }
    }
}

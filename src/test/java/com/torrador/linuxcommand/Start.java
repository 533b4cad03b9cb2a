/*
 * Makes no assertion, so it fails only if the activity cannot start, the command list cannot be
 * read or the picture cannot be written. NATIVE graphics mode makes drawing produce real pixels.
 */
package com.torrador.linuxcommand;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torrador.linuxcommand.command.Command;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, prints the main screen's title and commands, and writes a
 * picture of it to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.getTitle());
        // The list is read straight from ListGenerator, apart from what the screen shows.
        for (Command command : ListGenerator.getCommandList(activity)) {
            System.out.println(command.getTitle() + " - " + command.getDescription());
        }

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view that setup has laid out; a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target folder must
        // exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: target/main.png");
    }
}

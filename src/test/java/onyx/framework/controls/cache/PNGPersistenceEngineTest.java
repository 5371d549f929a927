/*
 * Round-trips images through the file-based persistence engines, pointing each one at a fresh
 * folder under a JUnit temporary directory. The tests check size and pixels after reading back,
 * and that getKeys follows put and remove. They also check that PersistenceFactory yields an
 * engine for each supported format name and rejects other names, and that JPEG storage drops
 * alpha.
 */
package onyx.framework.controls.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PNGPersistenceEngineTest
{
    @TempDir
    Path folder;

    @Test
    void writesAndReadsBackAnImage() throws Exception
    {
        PNGPersistenceEngine engine = new PNGPersistenceEngine();
        // cacheDir is set directly so the files land in the temporary folder and are deleted after
        // the test.
        engine.cacheDir = folder.resolve("cache").toFile();
        // a grey image is redrawn as 3-byte BGR before it is written
        BufferedImage image = new BufferedImage(70, 40, BufferedImage.TYPE_BYTE_GRAY);
        image.getRaster().setSample(5, 6, 0, 200);
        engine.put("tile", image);

        BufferedImage read = engine.get("tile");
        assertEquals(70, read.getWidth());
        assertEquals(40, read.getHeight());
        // The grey sample 200 is 0xc8, so the pixel reads back with 0xc8 in each colour channel
        // and full alpha. Unset pixels read as opaque black.
        assertEquals(0xffc8c8c8, read.getRGB(5, 6));
        assertEquals(0xff000000, read.getRGB(0, 0));
        assertEquals(Collections.singleton("tile"), engine.getKeys());
        // the key list follows each put and remove
        engine.put("other", image);
        assertEquals(new TreeSet<>(Arrays.asList("other", "tile")), engine.getKeys());
        engine.remove("tile");
        assertEquals(Collections.singleton("other"), engine.getKeys());
    }

    @Test
    void factoryHandsOutAnEngineForEachFormat() throws Exception
    {
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        for (String format : Arrays.asList("PNG", "JPEG", "TIFF"))
        {
            // The cast to BasicPersistenceEngine gives the test access to cacheDir and
            // getFormatName.
            BasicPersistenceEngine engine = (BasicPersistenceEngine) PersistenceFactory.getPersistenceEngine(format);
            assertEquals(format, engine.getFormatName());
            // Each format gets its own folder, so one engine never reads another engine's files.
            engine.cacheDir = folder.resolve(format).toFile();
            engine.put("tile", image);
            assertEquals(30, engine.get("tile").getWidth());
        }
        // GIF is not among the supported names, so the factory is expected to throw.
        assertThrows(PersistenceEngineNotFoundException.class, () -> PersistenceFactory.getPersistenceEngine("GIF"));

        // JPEG holds no alpha: a translucent image is stored without it
        BufferedImage translucent = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
        translucent.setRGB(1, 1, 0xffff0000);
        BasicPersistenceEngine jpeg = (BasicPersistenceEngine) PersistenceFactory.getPersistenceEngine("JPEG");
        jpeg.cacheDir = folder.resolve("translucent").toFile();
        jpeg.put("tile", translucent);
        // Three bands means only red, green and blue are stored.
        assertEquals(3, jpeg.get("tile").getSampleModel().getNumBands());
    }
}

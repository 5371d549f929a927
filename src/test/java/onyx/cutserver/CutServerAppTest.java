package onyx.cutserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.cutter.ICutter;
import onyx.cutters.jingwei.JingweiCutterType;

class CutServerAppTest
{
    @Test
    void svgSentToACutterWithAFolderPortWritesItsOutputFile(@TempDir File dir) throws Exception
    {
        File store = new File(dir, "cutter-1");
        File out = new File(dir, "hot");
        store.mkdirs();
        Properties port = new Properties();
        port.setProperty("type", "Folder");
        port.setProperty("folder", out.getPath());
        try (OutputStream o = new FileOutputStream(new File(store, "port.properties")))
        {
            port.store(o, null);
        }
        ICutter cutter = new JingweiCutterType().createCutter("Plotter", store);

        CutDocument doc = new CutDocument(DocumentLoadWorkerTest.write(dir, "job.svg", DocumentLoadWorkerTest.SVG));
        doc.load();
        CutServerApp.send(cutter, doc.getCutFile());

        File[] written = out.listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].length() > 0);
    }
}

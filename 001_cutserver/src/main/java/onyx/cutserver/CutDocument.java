package onyx.cutserver;

import java.io.File;
import java.io.IOException;

import onyx.core.cutfile.CutFile;
import onyx.cutters.languages.svg.CutFileSVGUtils;
import onyx.cutters.languages.svg.SVGParseException;
import onyx.cutters.languages.xml.CutFileJingweiXMLUtils;

/**
 * One cut file of a cut job. {@link #load()} reads it: an .xml file as Jingwei XML, any other as SVG.
 */
public class CutDocument
{
    private final File file;
    private volatile CutFile cutFile;

    public CutDocument(File file)
    {
        this.file = file;
    }

    /** @return the cut file read by load(), or null before */
    public CutFile getCutFile()
    {
        return cutFile;
    }

    public void load() throws IOException, SVGParseException
    {
        String path = file.getPath();
        if (path.toLowerCase().endsWith(".xml"))
        {
            CutFile read = CutFileJingweiXMLUtils.readXML(path, null);
            if (read == null)
                throw new IOException("Cannot read the cut file " + path);
            cutFile = read;
        }
        else
            cutFile = CutFileSVGUtils.readSVG(path, null);
    }
}

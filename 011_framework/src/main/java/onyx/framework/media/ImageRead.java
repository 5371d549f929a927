/*
 * Loads image files and streams as JAI RenderedOp nodes, either through ImageIO readers or through
 * the JAI codec operators. read first tries every ImageIO reader that accepts the file, with
 * preferred readers first, and falls back to the codec FileLoad path only when none returns an
 * image. Every ImageReadDescriptor.create call is serialized on imageIOReadLock, and each result
 * passes through JAICreator.applyTIFFColorSpace. The static initializer's imaging listener turns
 * JAI runtime failures into exceptions, which the reader loops catch so they can move on to the
 * next reader. Reader progress is forwarded to an ImageProgressListener through the ImageListener
 * adapter.
 */
package onyx.framework.media;

import com.sun.media.jai.codec.FileCacheSeekableStream;
import com.sun.media.jai.codec.ImageDecodeParam;
import com.sun.media.jai.operator.ImageReadDescriptor;

import java.awt.RenderingHints;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.stream.FileCacheImageInputStream;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.media.jai.JAI;
import javax.media.jai.OperationRegistry;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.FileLoadDescriptor;
import javax.media.jai.operator.StreamDescriptor;
import javax.media.jai.util.ImagingListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.media.jai.CacheManager;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.JAICreator;

public class ImageRead
{
    private static ImageRead instance;
    /**
     * Shared by all readImageIO variants, so only one ImageIO-backed JAI read node is created at a
     * time across threads.
     */
    private static Object imageIOReadLock = new Object();

    static
    {
        // Set once per class load on the shared JAI instance, so runtime failures inside JAI
        // operations reach the callers here as exceptions rather than only being reported.
        JAI.getDefaultInstance().setImagingListener(new ConsumingImageListener());
    }

    private ImageRead() {}

    /**
     * Lazily created; synchronized so that concurrent first calls all receive the same instance.
     */
    public static synchronized ImageRead getInstance()
    {
        if(instance == null)
            instance = new ImageRead();
        return instance;
    }

    /**
     * Returns null when neither path gives an image. The ImageIO path also gives null when the
     * file can't be opened, and that failure is logged before the codec path is tried.
     */
    public static RenderedOp read(File imageFile, ImageProgressListener listener, RenderingHints cacheHint) throws IOException
    {
        RenderedOp image = null;

        image = getInstance().getImageIO(imageFile, listener);
        if(image == null)
            image = getInstance().getCodec(imageFile, listener);

        return image;
    }

    private RenderedOp getImageIO(File imageFile, ImageProgressListener listener)
    {
        EventListener listeners[];
        Iterator rIter;
        Iterator iri;
        ArrayList readerList;
        FileImageInputStream fr = null;
        RenderedOp retOp = null;

        try
        {
            fr = new FileImageInputStream(imageFile);
        }
        catch(FileNotFoundException fnfe)
        {
            ErrorLog.getInstance().logError(fnfe.getMessage());
        }
        catch(IOException ioe)
        {
            ErrorLog.getInstance().logError(ioe.getMessage());
        }

        // Null here sends read on to the codec path.
        if(fr == null)
            return null;

        rIter = ImageIO.getImageReaders(fr);
        readerList = new ArrayList();

        // preferred readers go to the front of the list
        while(rIter.hasNext())
        {
            ImageReader reader = (ImageReader) rIter.next();
            // Inserting at index 0 reverses the order of the preferred readers among themselves:
            // preferred P1 then P2 in discovery order end up as [P2, P1, others...].
            if(reader.getClass().getName().startsWith(ActiveObjectDelegate$1.A_B_C_D("")))
                readerList.add(0, reader);
            else
                readerList.add(reader);
        }

        iri = readerList.iterator();
        while(iri.hasNext())
        {
            ImageReader reader = (ImageReader) iri.next();
            ImageListener imageListener;
            listeners = null;
            imageListener = null;

            // A fresh adapter for each attempt keeps the indeterminate flag and the events of a
            // failed reader from carrying over to the next one.
            if(listener != null)
            {
                imageListener = new ImageListener(imageFile, listener);
                listeners = new EventListener[] {imageListener};
            }

            RenderedOp image = null;
            try
            {
                // Reads image index 0 with this reader and its default parameters; the null cache
                // hint selects the shared default tile cache.
                image = readImageIO(fr, 0, null, reader, listeners, null);
            }
            catch(IOException ioex)
            {

            }
            catch(Exception ex)
            {

            }
            catch(Error er)
            {
                // Errors such as running out of memory propagate, while any exception only means
                // the next reader is tried.
                throw er;
            }
            if(image == null)
                continue;
            if(imageListener != null)
                imageListener.setIndeterminate(image.getMaxTileX() > 0 || image.getMaxTileY() > 0);
            return image;
        }
        return retOp;
    }

    /**
     * Swallows every Exception and Error from the codec path, so callers only ever see null on
     * failure.
     */
    private RenderedOp getCodec(File imageFile, ImageProgressListener listener)
    {
        RenderedOp image = null;

        try
        {
            image = readCodec(imageFile, null);
        }
        catch(Exception ex)
        {

        }
        catch(Error er)
        {

        }
        return image;
    }

    public static RenderedOp readImageIO(InputStream is, EventListener listener,
        RenderingHints cacheHint) throws IOException
    {
        // A null hint is replaced by the hint for the tile cache that CacheManager returns for the
        // key from ActiveObjectDelegate$1.A_B_C_D.
        if(cacheHint == null)
            cacheHint = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));

        ImageInputStream fin;
        // Plain streams are buffered into a temporary file so the reader can seek. The directory
        // comes from a system property when it is set, otherwise from ImageIO.getCacheDirectory,
        // where null means the default temporary directory.
        if(is instanceof ImageInputStream)
            fin = (ImageInputStream) is;
        else
        {
            String cacheDir = System.getProperties().getProperty(ActiveObjectDelegate$1.A_B_C_D(""));
            fin = new FileCacheImageInputStream(is, cacheDir == null ? ImageIO.getCacheDirectory()
                : new File(cacheDir, ActiveObjectDelegate$1.A_B_C_D("")));
        }

        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), fin);

        RenderedOp result = null;
        synchronized(imageIOReadLock)
        {
            result = ImageReadDescriptor.create(fin, null, null, null, null, null, null, null, null, cacheHint);
        }

        RenderedOp image = JAICreator.applyTIFFColorSpace(result);

        return image;
    }

    public static RenderedOp readImageIO(InputStream is, RenderingHints cacheHint)
        throws IOException
    {

        return readImageIO(is, null, cacheHint);
    }

    /**
     * Tries each reader in the same preferred-first order as getImageIO and stops at the first
     * non-null result. Every exception and error from an attempt is swallowed, so the whole call
     * only throws when opening the file fails.
     */
    public static RenderedOp readImageIO(File imgFile, EventListener listener,
        RenderingHints cacheHint)
        throws IOException
    {
        if(cacheHint == null)
            cacheHint = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));

        FileImageInputStream fins = new FileImageInputStream(imgFile);
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
        pb.setParameter( ActiveObjectDelegate$1.A_B_C_D(""), fins );

        Iterator iter = ImageIO.getImageReaders(fins);
        ArrayList readerList = new ArrayList();
        RenderedOp result = null;
        ImageReader aReader = null;

        // preferred readers go to the front of the list
        while(iter.hasNext())
        {
            aReader = (ImageReader) iter.next();
            if(aReader.getClass().getName().startsWith(ActiveObjectDelegate$1.A_B_C_D("")))
                readerList.add(0, aReader);
            else
                readerList.add(aReader);
        }

        iter = readerList.iterator();
        while(iter.hasNext())
        {
            aReader = (ImageReader) iter.next();
            ImageReadParam defaultParam = aReader.getDefaultReadParam();
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), fins);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), defaultParam);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), aReader);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), new EventListener[] {listener});
            try
            {
                synchronized(imageIOReadLock)
                {
                    // The listener array holds the given listener even when it is null.
                    result = ImageReadDescriptor.create(fins, null, null, null, null, new EventListener[] {listener}, null, defaultParam, aReader, cacheHint);
                }
            }
            catch(Exception ex)
            {

            }
            catch(Error err)
            {

            }
            if(result != null)
                break;
        }
        RenderedOp image = JAICreator.applyTIFFColorSpace(result);

        return image;
    }

    public static RenderedOp readImageIO(File imgFile, RenderingHints cacheHint)
        throws IOException
    {
        return readImageIO(imgFile, null, cacheHint);
    }

    /**
     * Gives null for null input before anything else is built. A File is opened as a
     * FileImageInputStream, and any other object goes to the descriptor unchanged.
     */
    public static RenderedOp readImageIO(Object input, int index, ImageReadParam param,
        ImageReader aReader, EventListener[] listeners, RenderingHints cacheHint) throws IOException
    {
        if(cacheHint == null)
            cacheHint = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));

        if(input == null)
            return null;
        else if(input instanceof File)
        {
            FileImageInputStream myLocalStream = new FileImageInputStream((File) input);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), myLocalStream);
        }
        else
        {
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), input);
        }
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), new Integer(index));

        if(listeners != null)
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), listeners);

        if(aReader != null)
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), aReader);

        if(param != null)
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), param);

        RenderedOp image = null;
        synchronized(imageIOReadLock)
        {
            // Parameter 0 is the input slot filled above, so a File arrives here already opened as
            // a stream.
            image = ImageReadDescriptor.create(pb.getObjectParameter(0), index, null, null, null, listeners, null, param, aReader, cacheHint);
        }
        image = JAICreator.applyTIFFColorSpace(image);

        return image;
    }

    /**
     * Throws no checked exception; the file is passed to FileLoad by its absolute path.
     */
    public static RenderedOp readCodec(File fileName, ImageDecodeParam param)
    {
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), fileName.getAbsolutePath());
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), param);

        RenderedOp image = FileLoadDescriptor.create(fileName.getAbsolutePath(), param, null, null);

        return image;
    }

    public static RenderedOp readCodec(InputStream is, ImageDecodeParam param)
        throws IOException
    {
        FileCacheSeekableStream imageLocation;
        // StreamDescriptor needs a seekable source, so the plain stream is cached to a file that
        // supports seeking back.
        imageLocation = new FileCacheSeekableStream(is);
        ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), imageLocation);
        pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), param);

        RenderedOp image = StreamDescriptor.create(imageLocation, param, null);

        return image;
    }

    private static class ConsumingImageListener implements ImagingListener
    {
        /**
         * Runtime exceptions are rethrown unless they come from the OperationRegistry. Everything
         * else is dropped, and returning false requests no retry.
         */
        public synchronized boolean errorOccurred(String message, Throwable thrown, Object where,
            boolean isRetryable) throws RuntimeException
        {
            if(thrown instanceof RuntimeException && !(where instanceof OperationRegistry))
                throw (RuntimeException) thrown;
            else
                return false;
        }

    }

    /**
     * Adapts ImageIO read events to the file-based ImageProgressListener; only the image start,
     * progress and complete events are forwarded.
     */
    private class ImageListener
        implements IIOReadProgressListener
    {

        File file;
        ImageProgressListener listener;
        boolean isIndeterminate;

        public ImageListener(File f, ImageProgressListener l)
        {
            listener = l;
            file = f;
        }

        /**
         * Sends -1 once when switching to indeterminate; from then on, start, progress and
         * complete events are no longer passed on.
         */
        public void setIndeterminate(boolean isIndeterminate)
        {
            this.isIndeterminate = isIndeterminate;
            if(this.isIndeterminate)
                listener.imageProgress(file, -1.0F);
        }

        public void imageProgress(ImageReader source, float percentageDone)
        {
            if(!isIndeterminate)
                listener.imageProgress(file, percentageDone);
        }

        public void imageComplete(ImageReader source)
        {
            if(!isIndeterminate)
                listener.imageComplete(file);
        }

        public void imageStarted(ImageReader source, int imageIndex)
        {
            if(!isIndeterminate)
                listener.imageStarted(file);
        }

        /**
         * Abort, sequence and thumbnail events have no counterpart in ImageProgressListener and
         * are ignored.
         */
        public void readAborted(ImageReader source)
        {
        }

        public void sequenceComplete(ImageReader source)
        {
        }

        public void sequenceStarted(ImageReader source, int minIndex)
        {
        }

        public void thumbnailComplete(ImageReader source)
        {
        }

        public void thumbnailProgress(ImageReader source, float percentageDone)
        {
        }

        public void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex)
        {
        }
    }

    /**
     * A percentageDone of -1 signals that progress can't be measured for this image.
     */
    public interface ImageProgressListener
    {
        public void imageProgress(File file, float percentageDone);

        public void imageComplete(File file);

        public void imageStarted(File file);
    }
}
